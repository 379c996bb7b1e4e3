/*
 * Wraps a Kotlin Function1 for RxJava; apply hands each value to invoke and returns whatever it
 * gives back, unchanged.
 */
package com.melvarel.managerapp.v3.component.login;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to an Rx Function.
final class LoginFunctionAdapter implements Function {
    private final Function1 function;

    LoginFunctionAdapter(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
