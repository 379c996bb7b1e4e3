/*
 * Hosts the web screen and connects a redux-style store to its view. onCreate records a tracking
 * destination. The binding exists only between onCreateView and onDestroyView. onActivityCreated
 * sets up the back handling and the toolbar, then builds the initial state from the navigation
 * args. It attaches the component's parts to the lifecycle, feeds the merged events into the core,
 * and subscribes effects to actions and the store to state.
 */
package com.melvarel.managerapp.v3.component.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FragmentWebBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.common.model.WebParam
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class WebFragment : ReduxFragment() {

    /** NullableProperties **/

    private var binding: FragmentWebBinding? = null

    /** Subscriptions. **/

    private var subscription: Disposable? = null

    /** Lazy Properties **/

    private val webComponent: WebComponent by lazy { WebComponent.create(this) }
    private val args: WebArgs by lazy { requireNavigationArgs(WebArgs::class.java) }

    /**
     * Throws ViewBindingException outside the onCreateView to onDestroyView window.
     */
    private val requireBinding get() = binding ?: throw ViewBindingException()

    /**
     * Created disabled. It reaches StateView through the component, and once enabled, a back press
     * steps the WebView back instead of leaving the screen.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            requireBinding.webView.goBack()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = args.param
        // Builds a tracking label. For example, GET with url /help and params {x=1, y=2} gives
        // [GET]/help?x=1&y=2. With no params the prefix still appears, giving [GET]/help?. Any
        // other param type gives none.
        val legacyParamsPrefix = if (webView is WebParam.FromUrl) {
            val method = webView.method.name
            val legacyParams = webView.params.entries.joinToString(prefix = "?", separator = "&", transform = ParamFormatter)
            "[$method]${webView.url}$legacyParams"
        } else {
            "none"
        }
        Destination.WebViewScreen(args.title, legacyParamsPrefix).trackFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The framework attaches the returned root itself, so attachToParent is false.
        binding = FragmentWebBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy isn't kept while the fragment lives
        // on.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view doesn't stack duplicates.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        val activity = requireActivity() as AppCompatActivity

        activity.setSupportActionBar(requireBinding.toolbar)

        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // When authRequired is set, content starts as ContentInitial, and Prepare is dispatched
        // below.
        val webContent = when {
            args.authRequired -> State.Content.ContentInitial
            else -> State.Content.Ready(args.param)
        }

        val initialState = GlobalState(
            State(
                title = args.title,
                content = webContent
            )
        )

        val component = webComponent

        lifecycle.addObserver(component.effects)
        lifecycle.addObserver(component.store)
        lifecycle.addObserver(component.activityStarter)

        val core = component.storeLazy

        // Gives the core its initial state and a single merged stream of events from the effects,
        // the store and uiEvents.
        core.updateState(
            initialState,
            Observable.mergeArray(
                component.effects.events,
                component.store.events,
                uiEvents
            )
        )

        // onActivityCreated runs again when the view is recreated, so the old pair is disposed
        // first to avoid duplicate subscribers.
        subscription?.dispose()
        subscription = CompositeDisposable(
            component.effects.subscribe(core.actions),
            component.store.subscribe(core.state)
        )

        // Only the authRequired path starts at ContentInitial, so only that path dispatches
        // Prepare.
        if (initialState.subState.content is State.Content.ContentInitial) {
            dispatch(WebAction.Prepare(args.param))
        }

    }


    /**
     * Formats an entry as key=value, with no encoding.
     */
    private object ParamFormatter : (Map.Entry<String, String>) -> CharSequence {

        override fun invoke(entry: Map.Entry<String, String>): CharSequence {
            return entry.key + "=" + entry.value
        }

    }

}
