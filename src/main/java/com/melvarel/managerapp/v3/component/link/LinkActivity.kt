/*
 * Resolves an incoming link, forwards the user to the matching screen, then finishes. As the task
 * root it hands the raw intent data to the splash screen. Otherwise it takes the URI from the
 * intent or from the app_link parameter of a Firebase dynamic link, waiting at most three seconds.
 * It then weighs the parsed route against the current account and the activity stack to choose
 * login, splash or the route's own intents.
 */
package com.melvarel.managerapp.v3.component.link

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import dagger.android.support.DaggerAppCompatActivity
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.base.isAuthRequired
import com.melvarel.managerapp.v3.base.isNoAuthRequired
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.component.agreement.login.LoginAgreementFragment
import com.melvarel.managerapp.v3.component.cert.CertFragment
import com.melvarel.managerapp.v3.component.changepassword.PasswordChangeRequiredFragment
import com.melvarel.managerapp.v3.component.findpassword.FindPasswordFragment
import com.melvarel.managerapp.v3.component.login.LoginActivity
import com.melvarel.managerapp.v3.component.splash.SplashActivity
import com.melvarel.managerapp.v3.component.splash.SplashDeepLinkRouter
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.architecture.core.FragmentTypeProvider
import net.fenvinex.android.architecture.core.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * LINK 설정된 URL로 웹브라우저를 통해서 접근했을 때 App Link로 접속해서 실행.
 * 딥링크 분기를 거쳐서 해당 화면으로 안내함.
 */
class LinkActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var accountManager: AccountRepository

    /**
     * True only when every activity on the stack is a splash, link or login activity, or hosts one
     * of the listed fragment types. An empty stack also gives true, and permitLogin forces false.
     */
    private fun isNoBlockingActivity(permitLogin: Boolean = false): Boolean {
        if (permitLogin) return false
        val activities = (application as ManagerApplication).activityStack
        return activities.all { activity ->
            when {
                activityTypes.any { it.isInstance(activity) } -> true
                activity is FragmentTypeProvider -> {
                    fragmentTypes.any { fragmentType ->
                        fragmentType.isAssignableFrom(activity.fragmentClass)
                    }
                }
                else -> false
            }
        }
    }

    private fun getUri(): Maybe<Uri> {
        // If no listener answers within 3000 ms the Maybe fails with a timeout and reaches onError
        // in routeIncomingLink. Results move to the main thread because the timeout fires on
        // another scheduler and the subscriber starts activities.
        return Maybe.create<Uri> { emitter ->
            val directUri = intent.data
            if (directUri != null) {
                if (!emitter.isDisposed) emitter.onSuccess(directUri)
            } else {
                // The layout is shown only while a dynamic link is looked up.
                setContentView(R.layout.activity_dynamic_link)
                val task = FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                with(task) {
                    addOnSuccessListener {
                        if (!emitter.isDisposed) {

                            // A missing link or a link without app_link completes empty, so
                            // nothing is started and the activity just finishes.
                            val uri = it?.link
                                ?.getQueryParameter("app_link")
                                ?.let(Uri::parse)

                            if (uri != null) {
                                emitter.onSuccess(uri)
                            } else {
                                emitter.onComplete()
                            }
                        }
                    }

                    addOnCanceledListener {
                        Logger.log(TAG, "Cancelled to get dynamic link")
                        if (!emitter.isDisposed) emitter.onComplete()
                    }

                    addOnFailureListener {
                        Logger.warn(TAG, "Failed to get dynamic link", it)
                        if (!emitter.isDisposed) emitter.onComplete()
                    }
                }
            }
        }
            .timeout(3000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Several intents start together as a back stack, ignoring requestCode. A single intent starts
     * for result only when the route has a requestCode, and an empty list starts nothing.
     */
    private fun startIntents(navigationRoute: NavigationRoute) {
        val intents = NavigationIntents.createIntents(this, navigationRoute)
        if (intents.isNotEmpty()) {
            val intent = intents.first()
            if (intents.size > 1) {
                startActivities(intents)
            } else {
                val requestCode = navigationRoute.requestCode
                if (requestCode != null) {
                    startActivityForResult(intent, requestCode)
                } else {
                    startActivity(intent)
                }
            }
        }
    }

    private fun routeIncomingLink() {
        // Every path ends in finish(): here directly, or through doFinally after success, error,
        // empty completion or disposal at ON_DESTROY.
        if (isTaskRoot) {
            // Launch the app splash screen as it's an entry point to this app
            val uri = intent.data
            startActivity(SplashActivity.newIntent(this, uri))
            finish()
        } else {
            // The link lookup is bound to the activity until it is destroyed
            getUri().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .doFinally { finish() }
                .subscribeBy(onError = {
                    Logger.warn(TAG, "Failed to parse uri", it)
                    if (isNoBlockingActivity()) {
                        // A failure such as the timeout falls back to the splash screen only when
                        // the stack holds nothing but non-blocking screens.
                        startActivity(SplashActivity.newIntent(this))
                    }
                }, onSuccess = { uri ->
                    val navigationRoute = SplashDeepLinkRouter.parse(uri, isTaskRoot)
                    val currentAccount = accountManager.getAccount()
                    when {
                        // A signed-out user on a protected route goes to login, which clears the
                        // task and carries the route as next.
                        navigationRoute.isAuthRequired() && currentAccount == null -> {
                            startIntents(NavigationRoute.Login(clearTask = true, next = navigationRoute))
                        }

                        // A route meant for signed-out users, opened while an account exists, goes
                        // to splash without the link.
                        navigationRoute.isNoAuthRequired() && currentAccount != null -> {
                            startActivity(SplashActivity.newIntent(this))
                        }

                        else -> {
                            // skipInitialize is passed as permitLogin, so true always opens the
                            // route directly. Otherwise splash handles the link when only
                            // non-blocking screens are open, and direct navigation is used when a
                            // real screen is already showing.
                            val skipInitialize = SplashDeepLinkRouter.shouldSkipInitialize(uri)
                            if (isNoBlockingActivity(skipInitialize)) {
                                startActivity(SplashActivity.newIntent(this, uri))
                            } else {
                                startIntents(navigationRoute)
                            }
                        }

                    }

                })

        }
    }

    private fun initDependencies() = Destination.LinkScreen.track(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracking runs before routing, which may finish the activity at once.
        initDependencies()
        routeIncomingLink()
    }

    companion object {

        private const val TAG = "LinkActivity"

        private val activityTypes: Set<Class<out Activity>> = setOf(
            SplashActivity::class.java, LinkActivity::class.java, LoginActivity::class.java
        )

        private val fragmentTypes: Set<Class<out Fragment>> = setOf(
            CertFragment::class.java,
            LoginAgreementFragment::class.java,
            FindPasswordFragment::class.java,
            PasswordChangeRequiredFragment::class.java
        )

        @JvmStatic
        fun createIntent(context: Context, uri: Uri? = null): Intent {
            // NO_HISTORY keeps this activity out of the back stack after it is left. data is set
            // only for a non-null uri, so without one getUri falls back to the Firebase lookup.
            return Intent(context, LinkActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
            ).apply {
                if (uri != null) data = uri
            }
        }

    }

}
