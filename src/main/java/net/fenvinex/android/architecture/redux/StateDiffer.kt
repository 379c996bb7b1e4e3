/*
 * Reduces a comparison of two GlobalState snapshots to a comparison of their sub-states.
 * shouldTransition asks shouldChange about the two subState values, and applyTransition passes
 * them to applyChange, which returns a Completable. The companion builds differs from lambdas:
 * createAsync takes an async change, and createSync and the create1 to create4 helpers compare up
 * to four extracted values and then run a synchronous side effect.
 */
package net.fenvinex.android.architecture.redux

import io.reactivex.Completable
import net.fenvinex.android.architecture.redux.core.StateTransition

interface StateDiffer<T> : StateTransition<GlobalState<T>> {

    fun shouldChange(prevState: T?, currState: T?): Boolean

    fun applyChange(prevState: T?, currState: T?): Completable

    /**
     * When there is no previous state, applyChange receives null as prevState.
     */
    override fun applyTransition(
            prevState: GlobalState<T>?,
            currState: GlobalState<T>
    ): Completable {
        return applyChange(prevState?.subState, currState.subState)
    }

    override fun shouldTransition(
            prevState: GlobalState<T>,
            currState: GlobalState<T>
    ): Boolean {
        // The reference check short-circuits when the same GlobalState instance is passed twice,
        // so shouldChange is not called then; a new instance with equal contents still reaches
        // shouldChange.
        return prevState !== currState && shouldChange(prevState.subState, currState.subState)
    }

    companion object {

        fun <T> createAsync(
                shouldChange: (T?, T?) -> Boolean,
                applyChange: (T?, T?) -> Completable
        ): StateDiffer<T> {
            return LambdaStateDiffer(shouldChange, applyChange)
        }

        fun <T> createSync(
                shouldChange: (T?, T?) -> Boolean,
                applyChange: (T?, T?) -> Unit
        ): StateDiffer<T> {
            // Completable.fromAction runs the side effect only on subscription and reports any
            // exception it throws as the Completable's error.
            return createAsync(shouldChange) { prevState, currState ->
                Completable.fromAction {
                    applyChange(prevState, currState)
                }
            }
        }

        fun <T, A> create1(
                getA: (T?) -> A,
                applyChange: (T?, T?) -> Unit
        ): StateDiffer<T> {
            // Extracted values are compared with equals. For example, with getA = { it?.count },
            // counts of 3 and 3 give false and applyChange is skipped, while 3 then 4 gives true.
            return createSync({ prevState, currState ->
                getA(prevState) != getA(currState)
            }, applyChange)
        }

        fun <T, A, B> create2(
                getA: (T?) -> A,
                getB: (T?) -> B,
                applyChange: (T?, T?) -> Unit
        ): StateDiffer<T> {
            return createSync({ prevState, currState ->
                getA(prevState) != getA(currState) || getB(prevState) != getB(currState)
            }, applyChange)
        }

        fun <T, A, B, C> create3(
                getA: (T?) -> A,
                getB: (T?) -> B,
                getC: (T?) -> C,
                applyChange: (T?, T?) -> Unit
        ): StateDiffer<T> {
            // A difference in any one extractor is enough; because || stops at the first
            // difference, the later getters may not run.
            return createSync({ prevState, currState ->
                getA(prevState) != getA(currState) ||
                getB(prevState) != getB(currState) ||
                getC(prevState) != getC(currState)
            }, applyChange)
        }

        fun <T, A, B, C, D> create4(
                getA: (T?) -> A,
                getB: (T?) -> B,
                getC: (T?) -> C,
                getD: (T?) -> D,
                applyChange: (T?, T?) -> Unit
        ): StateDiffer<T> {
            return createSync({ prevState, currState ->
                getA(prevState) != getA(currState) ||
                getB(prevState) != getB(currState) ||
                getC(prevState) != getC(currState) ||
                getD(prevState) != getD(currState)
            }, applyChange)
        }
    }
}
