/*
 * Base for dialog fragments that are MvRx views and also act as the Dagger Android injector for
 * their child fragments. Its own fields are injected on attach, and a stable view id is carried
 * across recreation through the saved state. The view is asked to redraw each time it starts,
 * while invalidate does nothing here, so subclasses render there.
 */
package app.base.mvrx.ui.core

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** A dialog fragment that shows MvRx view models; its fields are injected when it attaches. */
abstract class BaseDialogFragment : AppCompatDialogFragment(), MvRxView, HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private val mvrxViewIdProperty = MvRxViewId()

    override val mvrxViewId: String by mvrxViewIdProperty

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate so the saved id is in place before anything in the create
        // path reads it.
        savedInstanceState?.let { mvrxViewIdProperty.restoreFrom(it) }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxViewIdProperty.saveTo(outState)
    }

    override fun onStart() {
        super.onStart()
        postInvalidate()
    }

    override fun invalidate() {}
}
