/*
 * Wraps Retrofit call adapters so that errors from Rx return types (Completable, Single, Maybe,
 * Observable, Flowable) reach subscribers as ApiException. get() first obtains an adapter from a
 * ResultCallAdapterFactory built from the optional onResult callback. It then picks a wrapper by
 * the raw class of the return type. Each wrapper's adapt() keeps the inner stream and sends every
 * error through transformThrowable, which by default calls toApiException. Return types outside
 * these five keep the inner adapter unchanged.
 */
package app.network

import app.network.result.ResultCallAdapterFactory
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Retrofit CallAdapter 팩토리로, Rx 반환 유형의 오류를 [ApiException] 으로 변환하는 어댑터를 생성한다.
 *
 * 네트워크 및 HTTP 오류 응답을 포함하는 상황에 적용될 수 있다.
 */
open class RxErrorCallAdapterFactory @JvmOverloads constructor (
        onResult: ((Response<*>) -> Unit)? = null
) : CallAdapter.Factory(){
    /**
     * Every adapter that get returns starts from this factory's result, so the Rx wrappers below
     * only add error mapping on top of what it produces.
     */
    private val errorTransformer: ResultCallAdapterFactory = ResultCallAdapterFactory.create(onResult)
    /**
     * Order matters: an existing ApiException is returned as-is so it is not wrapped twice, an
     * HttpException carrying a response becomes kind HTTP, and only then are IOException (NETWORK)
     * and everything else (UNEXPECTED) split. For example, an HttpException for a 401 response
     * becomes kind HTTP with code 401, so isUnauthorized is true.
     */
    private fun toApiException(exception: Throwable): ApiException {
        if (exception is ApiException) {
            return exception
        }

        // 응답이 없는 HttpException 은 일반 예외로 처리
        val response = (exception as? HttpException)?.response()
        if (response != null) {
            // The URL is read from the raw OkHttp request behind the response, so it is the URL
            // that was actually called.
            return ApiException.fromResponse(response.raw().request.url.toString(), response)
        }

        // An HttpException whose response() is null reaches this point and, not being an
        // IOException, becomes UNEXPECTED.
        return when (exception) {
            is IOException -> {
                ApiException.fromIOException(exception)
            }
            else -> {
                ApiException.fromThrowable(exception)
            }
        }
    }

    /**
     * Retrofit 호출을 위한 CallAdapter 생성자 메서드
     *
     * @param returnType Retrofit 메서드의 반환 유형
     * @param retrofit Retrofit 인스턴스
     *
     * @return [CallAdapter] 인스턴스
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Reduces a generic type to its class, e.g. Single<List<Foo>> becomes Single, so the when
        // below can match on the class alone.
        val rawType = getRawClass(returnType)

        var adapter = errorTransformer.get(returnType, annotations, retrofit)

        /*
         * Rx 확장형 Adapter.
         */
        when (rawType) {
            Completable::class.java -> {
                adapter = CompletableCallAdapter(retrofit, adapter as CallAdapter<Any, Completable>)
            }
            Single::class.java -> {
                adapter = SingleCallAdapter(retrofit, adapter as CallAdapter<Any, Single<*>>)
            }
            Maybe::class.java -> {
                adapter = MaybeCallAdapter(retrofit, adapter as CallAdapter<Any, Maybe<*>>)
            }
            Observable::class.java -> {
                adapter = ObservableCallAdapter(retrofit, adapter as CallAdapter<Any, Observable<*>>)
            }
            Flowable::class.java -> {
                adapter = FlowableCallAdapter(retrofit, adapter as CallAdapter<Any, Flowable<*>>)
            }
            else -> {}
        }

        // For any other raw type the inner factory's adapter is returned as-is, and its errors are
        // not converted.
        return adapter

    }


    /**
     * Rx 오류 응답 변환식 추가
     *
     * @param throwable 변환할 오류 응답
     *
     * @return 오류 응답으로 부터 생성한 [ApiException]
     */
    protected open fun transformThrowable(throwable: Throwable): Throwable {
        // All five wrappers call this method rather than toApiException, so a subclass can
        // override it to change the error mapping for every Rx type at once.
        return toApiException(throwable)
    }

    private abstract inner class BaseCallAdapter<T, R>(
            retrofit: Retrofit?,
            protected val wrapped: CallAdapter<T, R>
    ) : CallAdapter<T, R> {
        /**
         * Delegating keeps the body type that Retrofit converts the same as the one the inner
         * adapter expects.
         */
        override fun responseType(): Type = wrapped.responseType()
    }

    /**
     * Single
     */
    private inner class SingleCallAdapter<T> internal constructor(
            retrofit: Retrofit?,
            wrapped: CallAdapter<T, Single<*>>
    ) : BaseCallAdapter<T, Single<*>>(retrofit, wrapped) {
        override fun adapt(call: Call<T>): Single<*> {
            // onErrorResumeNext swaps only the error signal for the converted one; successful
            // values pass through untouched. The other wrappers follow the same pattern for their
            // own Rx type.
            return wrapped.adapt(call)
                    .onErrorResumeNext { t: Throwable -> Single.error(transformThrowable(t)) }
        }
    }

    /**
     * Maybe
     */
    private inner class MaybeCallAdapter<T> internal constructor(
            retrofit: Retrofit?,
            wrapped: CallAdapter<T, Maybe<*>>
    ) : BaseCallAdapter<T, Maybe<*>>(retrofit, wrapped) {
        override fun adapt(call: Call<T>): Maybe<*> {
            return wrapped.adapt(call)
                    .onErrorResumeNext { t: Throwable -> Maybe.error(transformThrowable(t)) }
        }
    }

    /**
     * Observable
     */
    private inner class ObservableCallAdapter<T> internal constructor(
            retrofit: Retrofit?,
            wrapped: CallAdapter<T, Observable<*>>
    ) : BaseCallAdapter<T, Observable<*>>(retrofit, wrapped) {
        override fun adapt(call: Call<T>): Observable<*> {
            return wrapped.adapt(call)
                    .onErrorResumeNext { t: Throwable -> Observable.error(transformThrowable(t)) }
        }
    }

    /**
     * Flowable
     */
    private inner class FlowableCallAdapter<T> internal constructor(
            retrofit: Retrofit?,
            wrapped: CallAdapter<T, Flowable<*>>
    ) : BaseCallAdapter<T, Flowable<*>>(retrofit, wrapped) {
        override fun adapt(call: Call<T>): Flowable<*> {
            return wrapped.adapt(call)
                    .onErrorResumeNext { t: Throwable -> Flowable.error(transformThrowable(t)) }
        }
    }

    /**
     * Completable
     */
    private inner class CompletableCallAdapter<T>(
            retrofit: Retrofit?,
            wrapped: CallAdapter<T, Completable>
    ) : BaseCallAdapter<T, Completable>(retrofit, wrapped) {
        override fun adapt(call: Call<T>): Completable {
            return wrapped.adapt(call)
                    .onErrorResumeNext { t: Throwable -> Completable.error(transformThrowable(t)) }
        }
    }

    companion object {

        /**
         * Resolves any reflective Type to a Class, recursing for arrays and wildcards.
         */
        private fun getRawClass(currentType: Type): Class<*> {
            return when (currentType) {
                is Class<*> -> currentType
                is ParameterizedType -> {
                    // A ParameterizedType such as List<String> yields List; a raw type that is not
                    // a Class is rejected with IllegalArgumentException.
                    val rawType = currentType.rawType
                    if (rawType is Class<*>) {
                        rawType
                    } else {
                        throw IllegalArgumentException()
                    }
                }
                is GenericArrayType -> {
                    val componentType: Type = currentType.genericComponentType
                    // For List<String>[], the component type resolves to List, and an empty List
                    // array is created only to get its class, List[].
                    java.lang.reflect.Array.newInstance(getRawClass(componentType), 0).javaClass
                }
                is TypeVariable<*> -> Any::class.java
                is WildcardType -> getRawClass(currentType.upperBounds[0])
                else -> {
                    val className = if (currentType == null) "null" else currentType.javaClass.name
                    // Any other Type implementation ends here with an IllegalArgumentException
                    // naming the type and its class.
                    throw IllegalArgumentException("Expected a Class, ParameterizedType, or "
                            + "GenericArrayType, but <" + currentType + "> is of type " + className)
                }
            }
        }
    }

}
