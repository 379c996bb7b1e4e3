/*
 * Implements StateDiffer by delegating to the two lambdas given at construction;
 * StateDiffer.createAsync builds it this way.
 */
package net.fenvinex.android.architecture.redux

import io.reactivex.Completable

class LambdaStateDiffer<T>(
        private val shouldChange: (T?, T?) -> Boolean,
        private val applyChange: (T?, T?) -> Completable
) : StateDiffer<T> {

    override fun shouldChange(prevState: T?, currState: T?): Boolean {
        return shouldChange.invoke(prevState, currState)
    }

    override fun applyChange(prevState: T?, currState: T?): Completable {
        // When the current state is null, applyChange is skipped and an already-completed
        // Completable is returned.
        return if (currState != null) {
            this.applyChange.invoke(prevState, currState)
        } else {
            Completable.complete()
        }
    }
}
