package app.binding2

import android.os.Bundle
import androidx.lifecycle.l_2
import com.airbnb.mvrx.t
import com.airbnb.mvrx.u

abstract class BaseMvRxFragment : BasePreferenceFragment(), t {

    private val mvrxDelegate = u()
    final override fun j(): String = mvrxViewId

    private val mvrxViewId: String by mvrxDelegate

    override fun E0(bundle: Bundle) {
        mvrxDelegate.c(bundle)
        super.E0(bundle)
    }

    override fun a1(bundle: Bundle) {
        super.a1(bundle)
        mvrxDelegate.d(bundle)
    }

    override fun b1() {
        super.b1()
        F()
    }

    override fun F() = t.a.c(this)

    // Falls back to the fragment itself while no view lifecycle owner exists
    override fun w(): l_2 = k0().e() ?: this

    override fun a() = Unit
}
