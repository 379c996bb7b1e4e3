/*
 * Screen for searching weather surcharge history. It sets up the toolbar and wires
 * SearchComponent's effects, store and storeLazy into a Redux loop. The initial state covers today
 * to today, and the events of effects, store and the UI are merged into storeLazy. Effect actions
 * and store state are fed back through subscriptions held in disposable.
 */
package com.melvarel.managerapp.v3.component.weathercharge.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.error.message.ViewBindingException
import app.ui.binding.FragmentWeatherChargeSearchBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Date
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

/** Weather surcharge history search: a period (today, yesterday, week, month or picked), then the result screen. */
class WeatherChargeSearchFragment : ReduxFragment() {
    private var _binding: FragmentWeatherChargeSearchBinding? = null
    private val binding get() = _binding ?: throw ViewBindingException()
    private val component: SearchComponent by lazy { SearchComponent.create(this) }
    /**
     * Holds both subscriptions so they can be disposed before being created again.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Destination.WeatherSurchargeHistoryScreen.trackFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWeatherChargeSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The host is cast to AppCompatActivity to install the toolbar; any other host makes the cast
     * throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setTitle(R.string.weather_charge_search_title)
        }

        with(component) {
            // Registering both as lifecycle observers ties them to the fragment's lifecycle.
            lifecycle.addObserver(effects)
            lifecycle.addObserver(store)
            val today = Date()
            // Both ends of the initial period are the same moment, the current time.
            storeLazy.updateState(GlobalState(SearchState(today, today)),
                Observable.mergeArray(effects.events, store.events, uiEvents))
            // Disposing first keeps a second call from leaving duplicate subscriptions that would
            // deliver actions and state twice.
            disposable?.dispose()
            // Effects feed storeLazy.actions and the store feeds storeLazy.state, and the
            // composite disposes both together.
            disposable = CompositeDisposable(effects.subscribe(storeLazy.actions), store.subscribe(storeLazy.state))
        }
    }
}
