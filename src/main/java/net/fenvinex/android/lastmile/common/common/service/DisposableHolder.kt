/*
 * Mutable box that holds at most one RxJava Disposable; only code in this module can create one.
 */
package net.fenvinex.android.lastmile.common.common.service

import io.reactivex.disposables.Disposable

class DisposableHolder internal constructor() {
    var disposable: Disposable? = null
}
