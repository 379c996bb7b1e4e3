/*
 * Adapts a Kotlin function to an RxJava Consumer by passing each accepted item straight to that
 * function.
 */
package net.fenvinex.android.architecture.redux

import io.reactivex.functions.Consumer

internal class InvokeConsumer(
        private val function: (Any) -> Unit
) : Consumer<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
