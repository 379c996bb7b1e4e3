// Stands in for androidx.work:work-rxjava2 (not served here): a ListenableWorker whose work is the Single that
// createWork() returns, subscribed on the worker's background executor and disposed when the work is stopped.
package androidx.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class RxWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {
    @Volatile
    private var disposable: Disposable? = null

    abstract fun createWork(): Single<Result>

    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
        disposable = createWork()
            .subscribeOn(Schedulers.from(backgroundExecutor))
            .subscribe({ completer.set(it) }, { completer.setException(it) })
        completer.addCancellationListener(Runnable { disposable?.dispose() }, backgroundExecutor)
        "RxWorker"
    }

    override fun onStopped() {
        disposable?.dispose()
    }
}
