package com.melvarel.managerapp.legacy.accounting.agent

import android.content.Context
import app.network.api.RemoteErrorException
import app.ui.ErrorMessages
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.McashService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesReq
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Loads the m-cash entries of a period and sums them up per agent (the counterpart of each entry). */
class AgentPresenter(
    private val context: Context,
    private val view: View,
    private val mcashService: McashService,
    private val accountRepository: AccountRepository,
    private val errorMessageProvider: ErrorMessageProvider
) {
    interface View {
        fun showAgents(agents: List<AgentAccountingInfo>)
        fun showError(message: String?)
    }

    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("MM.dd HH:mm", Locale.getDefault())
    private var from = Date()
    private var to = Date()
    private var disposable: Disposable? = null

    val rangeStart: String get() = dateFormat.format(from)
    val rangeEnd: String get() = dateFormat.format(to)

    fun load(from: Date, to: Date) {
        this.from = from
        this.to = to
        accountRepository.requireAccount()
        disposable?.dispose()
        val categories = McashMainCategoryDto.values().toSet()
        disposable = mcashService.findMcashEntries(FindMcashEntriesReq(categories, from, to, page = 0, size = 1000))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                view.showAgents(res.entries.orEmpty().groupBy { it.correspondingName ?: "" }.map { (name, entries) ->
                    AgentAccountingInfo(
                        name,
                        entries.mapNotNull { it.createdAt }.maxOrNull()?.let { timeFormat.format(it) } ?: "",
                        entries.size,
                        entries.sumOf { it.amount?.amount ?: 0.0 }.toInt()
                    )
                })
            }, { error ->
                view.showError(ErrorMessages.getErrorMessage((error as? RemoteErrorException)?.error, errorMessageProvider) ?: error.message)
            })
    }

    fun stop() = disposable?.dispose()
}
