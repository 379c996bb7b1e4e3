/*
 * Hosts the bank account edit screen. It inflates the view binding, sets up the toolbar, and then
 * in onActivityCreated wires the presenter's parts together before dispatching Initialize. Events
 * from effects, the view store and the UI are merged into the state core, and the navigation args
 * seed its initial state. Actions from the core flow back to effects, and its state flows to the
 * view store. The binding exists only between onCreateView and onDestroyView.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.McashMyInfoEditBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.AccountInfoField
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class MyAccountInfoEditFragment : ReduxFragment() {

    private var disposable: Disposable? = null

    private var binding: McashMyInfoEditBinding? = null

    /**
     * The presenter is lazy, so it is first built in onActivityCreated, after onCreateView has set
     * the binding. Reading it before that point throws from requireBinding.
     */
    private val presenter: MyAccountInfoEditFeature by lazy {
        MyAccountInfoEditFeature.create(this, requireBinding())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = McashMyInfoEditBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared here, and from then on requireBinding throws until the next
        // onCreateView.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(requireBinding().toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.mcash_my_info_edit_title)
        }

        val args = requireNavigationArgs(McashMyAccountInfoEditArgs::class.java)

        with(presenter) {
            this@MyAccountInfoEditFragment.lifecycle.apply {
                addObserver(effects)
                addObserver(store)
            }
            storeLazy.updateState(
                GlobalState(
                    State(
                        bankAccount = args.bankAccount,
                        virtualAccount = args.virtualAccount,
                        mcashWithdrawAllowStatus = args.mcashWithdrawAllowStatus
                    )
                ),
                Observable.mergeArray(
                    effects.events,
                    store.events,
                    uiEvents
                )
            )
            // Subscriptions from an earlier run are disposed before being replaced, so running
            // this method again does not leave two pipelines feeding the same store.
            disposable?.dispose()
            disposable = CompositeDisposable(
                effects.subscribe(storeLazy.actions),
                store.subscribe(storeLazy.state)
            )
        }

        // Focus the field the user chose to edit
        when (args.from) {
            AccountInfoField.ACCOUNT_NUMBER -> requireBinding().accountNumberEditText.requestFocus()
            AccountInfoField.ACCOUNT_HOLDER -> requireBinding().accountHolderEditText.requestFocus()
            AccountInfoField.BANK -> requireBinding().bankSpinner.requestFocus()
            else -> Unit
        }

        dispatch(MyAccountInfoEditAction.Initialize)
    }

    private fun requireBinding(): McashMyInfoEditBinding = binding ?: throw ViewBindingException()
}
