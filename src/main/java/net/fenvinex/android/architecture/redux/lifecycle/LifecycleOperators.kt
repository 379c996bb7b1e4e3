package net.fenvinex.android.architecture.redux.lifecycle

import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable

/**
 * Buffers emissions in the middle of its lifecycle until the owner is resumed.
 *
 * @param owner A your fragment or your activity.
 * @return Resolves with value only after the component fully resumed.
 */
fun <T> Observable<T>.bufferUntilResumed(owner: LifecycleOwner): Observable<T> {
  return this.compose<T>(LifecycleTransformer.create(owner))
}

/**
 * Filters emissions so that they pass only while the owner is started.
 *
 * @param owner A your fragment or your activity.
 * @return Emits values only between start and stop of the component.
 */
fun <T> Observable<T>.filterWhileStarted(owner: LifecycleOwner): Observable<T> {
  // A value arriving while stopped is not dropped. The latest one is held and delivered on the
  // next ON_START.
  return this.compose<T>(FilterOnLifecycle.createOnStarted(owner))
}
