package com.melvarel.managerapp.legacy.accounting

import app.network.api.RemoteErrorException
import app.ui.ErrorMessages
import base.android.kit.util.common.view.helper.DateUtils
import com.melvarel.managerapp.v3.common.service.McashService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesReq
import java.util.Date

/** Loads every m-cash entry from the start of [from]'s day to the end of [to]'s; answers on the main thread. */
fun McashService.findEntriesOfPeriod(from: Date, to: Date, errorMessageProvider: ErrorMessageProvider,
                                     onEntries: (List<McashEntryDto>) -> Unit, onError: (String?) -> Unit): Disposable =
    findMcashEntries(FindMcashEntriesReq(McashMainCategoryDto.values().toSet(), DateUtils.startOfDay(from), DateUtils.endOfDay(to),
        page = 0, size = 1000))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ res -> onEntries(res.entries.orEmpty()) }, { error ->
            onError(ErrorMessages.getErrorMessage((error as? RemoteErrorException)?.error, errorMessageProvider) ?: error.message)
        })
