/*
 * Hosts the reset-password screen and wires its injected collaborators to the view model. When the
 * activity is created, it builds the initial State from saved or navigation ResetPasswordArgs. It
 * then hands the view model the merged event streams of the extra handler and state view, and
 * subscribes the handler to the view model's actions and the view to its state. On save, it writes
 * the args back with the expiry taken from the current state, so a recreated screen starts from
 * that value. The binding exists only between onCreateView and onDestroyView.
 */
package com.melvarel.managerapp.v3.component.resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ResetPasswordBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.InjectableFragment

class ResetPasswordFragment : InjectableFragment() {

    private var binding: ResetPasswordBinding? = null
    /**
     * Throws ViewBindingException if called outside the view lifetime, for example after
     * onDestroyView.
     */
    private fun getBinding() = binding ?: throw ViewBindingException()

    private var disposables: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ResetPasswordBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state =
            viewModel.dispatcher?.state?.subState ?: return
        val args = requireNavigationArgs(ResetPasswordArgs::class.java)
            .copy(
                authNumberExpireAt = state.authNumberExpireAt
            )
        // Sets the class loader so ResetPasswordArgs can be unmarshalled from the bundle.
        outState.classLoader = args.javaClass.classLoader
        outState.putParcelable("navigation_args", args)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = this.activity as AppCompatActivity
        activity.run {

            setSupportActionBar(getBinding().toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)

                setDisplayShowHomeEnabled(true)

                setDisplayShowTitleEnabled(true)

                setTitle(R.string.reset_password_title)
            }
        }

        lifecycle.run {

            addObserver(extraHandler)
            addObserver(stateView)

            addObserver(busEventHandler)
        }

        // Saved args take priority over the original navigation args, which keeps the refreshed
        // expiry after recreation.
        val args = savedInstanceState?.let {
            it.classLoader = ResetPasswordArgs::class.java.classLoader
            it.getParcelable<ResetPasswordArgs>("navigation_args")
        } ?: requireNavigationArgs(ResetPasswordArgs::class.java)
        val state = State(
            userName = args.userName,
            phoneNumber = args.phoneNumber,
            authNumberExpireAt = args.authNumberExpireAt
        )
        val initState = GlobalState(subState = state)
        // All user and extra events form a single action stream for the view model.
        val action = Observable.mergeArray(
            extraHandler.events,
            stateView.events
        )
        viewModel.updateState(initState, action)

        // onActivityCreated can run again for a new view, so earlier subscriptions are disposed
        // before new ones are made.
        disposables?.dispose()
        disposables = CompositeDisposable(
            extraHandler.subscribe(viewModel.actions),
            stateView.subscribe(viewModel.state)
        )
    }

    @Inject
    lateinit var viewModel: ResetPasswordViewModel

    @Inject
    lateinit var extraHandler: ExtraHandler

    @Inject
    lateinit var stateView: StateView

    @Inject
    internal lateinit var busEventHandler: BusEventHandler
}
