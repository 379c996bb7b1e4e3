/*
 * MvRx view base that keeps its view id across recreation by restoring it from, and saving it to,
 * the instance-state bundle, and that requests a redraw on every start.
 */
package app.binding2

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId

abstract class BaseMvRxFragment : BasePreferenceFragment(), MvRxView {

    private val mvrxDelegate = MvRxViewId()
    final override val mvrxViewId: String by mvrxDelegate

    override fun onCreate(bundle: Bundle?) {
        // The id is restored before super.onCreate, so anything that reads mvrxViewId during
        // creation sees the saved value.
        mvrxDelegate.restoreFrom(bundle)
        super.onCreate(bundle)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        mvrxDelegate.saveTo(bundle)
    }

    override fun onStart() {
        super.onStart()
        // Schedules invalidate() each time the fragment starts. invalidate() is a no-op here
        // unless a subclass overrides it.
        postInvalidate()
    }

    override fun postInvalidate() = super.postInvalidate()

    // Falls back to the fragment itself while no view lifecycle owner exists
    override val subscriptionLifecycleOwner: LifecycleOwner get() = viewLifecycleOwnerLiveData.value ?: this

    override fun invalidate() = Unit
}
