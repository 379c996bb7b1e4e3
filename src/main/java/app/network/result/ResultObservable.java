package app.network.result;

import j.b.o_2;
import j.b.r_2;

import q.j_2;
import q.t;

// Emits the body of successful responses and turns other responses into errors.
public final class ResultObservable<T> extends o_2<Result<T>> {
    private final o_2<t<T>> source;

    public ResultObservable(o_2<t<T>> source) {
        this.source = source;
    }

    @Override
    protected void F0(r_2<? super Result<T>> observer) {
        source.e(new ResultObserver<T>(observer));
    }

    private static final class ResultObserver<R> implements r_2<t<R>> {
        private final r_2<? super Result<R>> downstream;
        private boolean terminated;

        public ResultObserver(r_2<? super Result<R>> observer) {
            this.downstream = observer;
        }

        @Override
        public void a(Throwable throwable) {
            if (!terminated) {
                this.downstream.a(throwable);
            } else {
                AssertionError error = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                error.initCause(throwable);
                j.b.f0.a.s(error);
            }
        }

        @Override
        public void b() {
            if (!terminated) {
                this.downstream.b();
            }
        }

        @Override
        public void g(t<R> response) {
            if (response.f()) {
                this.downstream.g(new Result<>(response.a()));
            } else {
                terminated = true;
                j_2 t = new j_2(response);
                try {
                    this.downstream.a(t);
                } catch (Throwable inner) {
                    j.b.a0.b.b(inner);
                    j.b.f0.a.s(new j.b.a0.a(t, inner));
                }
            }
        }

        @Override
        public void d(j.b.z.b disposable) {
            this.downstream.d(disposable);
        }
    }
}
