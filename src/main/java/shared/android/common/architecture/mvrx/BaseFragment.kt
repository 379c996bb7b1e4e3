package shared.android.common.architecture.mvrx

import android.content.Context
import com.airbnb.mvrx.BaseMvRxFragment
import dagger.android.support.AndroidSupportInjection

/** The fragment of the app's MvRx screens; dagger-android injects its fields when it attaches. */
abstract class BaseFragment : BaseMvRxFragment() {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /** The screens subscribe to the parts of the state they show; nothing is redrawn wholesale. */
    override fun invalidate() {}
}
