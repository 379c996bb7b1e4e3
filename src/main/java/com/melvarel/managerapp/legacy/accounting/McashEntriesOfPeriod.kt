package com.melvarel.managerapp.legacy.accounting

import app.network.api.RemoteErrorException
import app.ui.ErrorMessages
import base.android.kit.util.common.view.helper.DateUtils
import com.melvarel.managerapp.v3.common.service.McashService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesReq
import java.util.Date

/** Loads every m-cash entry from the start of [from]'s day to the end of [to]'s, page by page; answers on the main thread. */
fun McashService.findEntriesOfPeriod(from: Date, to: Date, errorMessageProvider: ErrorMessageProvider,
                                     onEntries: (List<McashEntryDto>) -> Unit, onError: (String?) -> Unit): Disposable =
    findEntriesFrom(0, from, to)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ entries -> onEntries(entries) }, { error ->
            onError(ErrorMessages.getErrorMessage((error as? RemoteErrorException)?.error, errorMessageProvider) ?: error.message)
        })

/** The entries of page [page] and of every page after it. */
private fun McashService.findEntriesFrom(page: Int, from: Date, to: Date): Single<List<McashEntryDto>> =
    findMcashEntries(FindMcashEntriesReq(McashMainCategoryDto.values().toSet(), DateUtils.startOfDay(from), DateUtils.endOfDay(to),
        page = page, size = 1000))
        .flatMap { res ->
            if (res.hasNext) findEntriesFrom(page + 1, from, to).map { res.entries.orEmpty() + it } else Single.just(res.entries.orEmpty())
        }
