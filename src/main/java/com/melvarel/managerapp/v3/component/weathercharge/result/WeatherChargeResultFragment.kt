/*
 * Shows the weather extra-charge result screen and makes its toolbar the action bar. It wires a
 * redux-style component whose effects and store observe the fragment lifecycle. The first State is
 * built from the navigation args' date range. Events from effects, store and UI are merged into
 * one stream handed to storeLazy. Effects and store are then subscribed to storeLazy's actions and
 * state, and a Refresh is dispatched only after that.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.error.message.ViewBindingException
import app.ui.binding.FragmentWeatherChargeResultBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class WeatherChargeResultFragment : ReduxFragment() {
    private var _binding: FragmentWeatherChargeResultBinding? = null
    /**
     * Throws ViewBindingException when read outside the span between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding ?: throw ViewBindingException()
    private val viewModel: WeatherChargeResultComponent by lazy { WeatherChargeResultComponent.create(this) }
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Destination.WeatherSurchargeResultScreen.trackFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWeatherChargeResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared to stop it holding the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setTitle(R.string.weather_charge_result_title)
        }

        with(viewModel) {
            lifecycle.addObserver(effects)
            lifecycle.addObserver(store)
            val args = requireNavigationArgs(WeatherChargeResultArgs::class.java)
            storeLazy.updateState(GlobalState(State(args.startDate, args.endDate)),
                            Observable.mergeArray(effects.events, store.events, uiEvents))
            // onActivityCreated can run again for a recreated view, so earlier subscriptions are
            // disposed before new ones replace them.
            disposable?.dispose()
            disposable = CompositeDisposable(effects.subscribe(storeLazy.actions), store.subscribe(storeLazy.state))
            this@WeatherChargeResultFragment.dispatch(WeatherChargeAction.Refresh)
        }
    }
}
