package app.binding2

import android.content.Context
import h.a.b
import h.a.e_2
import h.a.g_2
import javax.inject.Inject

abstract class BaseInjectionFragment : BaseMvRxFragment(), g_2 {

    @Inject
    lateinit var androidInjector: e_2<Any>

    override fun B0(context: Context) {
        h.a.h.a.b(this)
        super.B0(context)
    }

    override fun h(): b<Any> = androidInjector
}
