/*
 * Wraps a Kotlin Function1 as an RxJava Function: apply passes its argument straight to invoke and
 * returns the result unchanged, with no type checks.
 */
package net.fenvinex.android.lastmile.common.common.service;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements io.reactivex.functions.Function {
    private final Function1 function;
    
    public FunctionAdapter(Function1 function) {
        this.function = function;
    }
    
    @Override
    public final Object apply(Object it) {
        return this.function.invoke(it);
    }
}
