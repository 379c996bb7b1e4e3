package net.fenvinex.android.architecture.core

import android.os.Bundle
import javax.inject.Inject

open class InjectableActivity : RecreatableActivity(), h.a.g_2 {
    @Inject
    lateinit var androidInjector: h.a.e_2<Any>

    override fun h(): h.a.b<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        h.a.a.a(this)
        super.onCreate(savedInstanceState)
    }
}
