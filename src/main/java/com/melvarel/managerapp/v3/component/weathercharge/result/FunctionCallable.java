/*
 * Adapts a Kotlin no-argument function to java.util.concurrent.Callable, so code that expects a
 * Callable runs the function and gets its return value.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

final class FunctionCallable implements Callable {
   private final Function0 function;

   FunctionCallable(Function0 function) {
      this.function = function;
   }

   @Override
   public final Object call() {
      return this.function.invoke();
   }
}
