/*
 * Adapts a stream of Retrofit responses into Result values, wrapping the body of each successful
 * response. An unsuccessful response ends the stream with an HttpException and sets a flag. After
 * that, the source's later completion is swallowed and any later error is sent to RxJavaPlugins,
 * so neither reaches the downstream.
 */
package app.network.result;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.HttpException;
import retrofit2.Response;

// Emits the body of successful responses and turns other responses into errors.
public final class ResultObservable<T> extends Observable<Result<T>> {
    private final Observable<Response<T>> source;

    public ResultObservable(Observable<Response<T>> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Result<T>> observer) {
        source.subscribe(new ResultObserver<T>(observer));
    }

    private static final class ResultObserver<R> implements Observer<Response<R>> {
        private final Observer<? super Result<R>> downstream;
        private boolean terminated;

        public ResultObserver(Observer<? super Result<R>> observer) {
            this.downstream = observer;
        }

        /**
         * An error that arrives after an HttpException was delivered cannot go downstream again.
         * It becomes the cause of an AssertionError sent to the global RxJava error handler.
         */
        @Override
        public void onError(Throwable throwable) {
            if (!terminated) {
                this.downstream.onError(throwable);
            } else {
                AssertionError error = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                error.initCause(throwable);
                RxJavaPlugins.onError(error);
            }
        }

        @Override
        public void onComplete() {
            if (!terminated) {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onNext(Response<R> response) {
            if (response.isSuccessful()) {
                this.downstream.onNext(new Result<>(response.body()));
            } else {
                // Set before the error is delivered, so the source's follow-up terminal events are
                // suppressed even if downstream.onError throws.
                terminated = true;
                HttpException t = new HttpException(response);
                // If the downstream's onError throws, throwIfFatal rethrows fatal errors. Others
                // are reported globally together with the HttpException in a CompositeException.
                try {
                    this.downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }
    }
}
