/*
 * An activity base that receives Dagger injection and serves as the injector for its fragments.
 */
package net.fenvinex.android.architecture.core

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import android.os.Bundle
import javax.inject.Inject

open class InjectableActivity : RecreatableActivity(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, which may restore fragments that ask this activity
        // for their injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
