/*
 * Runs an mcash withdrawal or agent transfer when invoked with a state whose data has loaded, then
 * reloads data and records the outcome. The state's tab picks which view model call to make. After
 * it completes, loadData refreshes data and dataAsync through reduce, and the chain emits the tab
 * it ran on. execute maps the result into transactionAsync and turns a remote incorrect-password
 * error into McashAmountException.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction

import app.network.api.RemoteErrorException
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import io.reactivex.Completable
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class TabLoadObserver(
    val viewModel: com.melvarel.managerapp.v3.component.mcash.transaction.McashTransactionViewModel,
    val amount: Double,
    val memo: String?
): Function1<State, Unit> {

    override fun invoke(state: State) = onStateChanged(state)

    fun onStateChanged(state: State) {
        // Does nothing unless data is present and dataAsync is Success, so stale data with a
        // loading or failed dataAsync is skipped.
        if(state.data != null && state.dataAsync is Success) {
            // defer builds the call only at subscription, so the exception thrown for a missing
            // target becomes an error of the Completable instead of escaping onStateChanged.
            val transaction = Completable.defer {
                when(val tab = state.tab) {
                    is Tab.DefaultTab -> viewModel.withdrawMcash(amount, memo)
                    is Tab.TransferToAgent -> {
                        // A TransferToAgent with a null target is reported as
                        // McashTransactionException rather than the IllegalArgumentException from
                        // requireNotNull.
                        val target = try {
                            requireNotNull(tab.target)
                        } catch (ex: IllegalArgumentException) {
                            throw McashTransactionException()
                        }
                        viewModel.transferMcash(
                            McashTransactionViewModel.TransferRecipient.AGENT, target.id, amount, memo)
                    }
                }
            }
                .andThen(
                    viewModel.loadData(state)
                        .doOnSuccess { data ->
                            viewModel.reduce { copy(data = data, dataAsync = Success(data)) }
                        }
                        .doOnError { throwable ->
                            viewModel.reduce { copy(dataAsync = Fail(throwable)) }
                        }
                        .ignoreElement()
                )
                .toSingleDefault(state.tab)

            with(viewModel) {
                transaction.execute { transactionAsync ->
                    val async = when(transactionAsync) {
                        is Fail -> {
                            val throwable = transactionAsync.error
                            // Only a RemoteErrorException yields an error code; any other
                            // throwable gives null and is passed on unchanged.
                            val errorCode = (throwable as? RemoteErrorException)?.error?.errorCode
                            //비밀번호가 틀릴 경우
                            val exception = if(errorCode == ErrorCodeDto.PASSWORD_INCORRECT)
                                McashAmountException(this@TabLoadObserver.amount) else transactionAsync.error
                            Fail<Tab>(exception)
                        }
                        else -> transactionAsync
                    }
                    copy(transactionAsync = async)
                }
            }
        }
    }

}
