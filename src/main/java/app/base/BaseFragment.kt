package app.base

import android.content.Context
import com.airbnb.mvrx.BaseMvRxFragment
import dagger.android.support.AndroidSupportInjection

/** The MvRx screens' fragment: injected by dagger-android on attach; views render from their own subscriptions. */
abstract class BaseFragment : BaseMvRxFragment() {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun invalidate() = Unit
}
