/*
 * A ReduxFragment that gets its Dagger members injected on attach and serves its injector to
 * children through HasAndroidInjector.
 */
package net.fenvinex.android.architecture.redux

import android.content.Context
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

open class InjectableFragment : ReduxFragment(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are ready for the rest of
        // attach.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
