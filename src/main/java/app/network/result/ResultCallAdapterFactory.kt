/*
 * get() receives each service method's return type; when RxJava 2 can adapt it and a callback is
 * set, the rx adapter is fed an ObservedCall instead of the real call. ObservedCall forwards every
 * operation to the real call and reports responses on the way back.
 */
package app.network.result

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

/**
 * RxJava 2 call adapters (from [RxJava2CallAdapterFactory]) that hand every response received to [onResult] first.
 */
class ResultCallAdapterFactory private constructor(private val onResult: ((Response<*>) -> Unit)?) : CallAdapter.Factory() {
    private val rxFactory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val rxAdapter = rxFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        // Without a callback the rx adapter is returned unwrapped.
        val onResult = onResult ?: return rxAdapter
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = rxAdapter.responseType()

            override fun adapt(call: Call<Any>): Any = rxAdapter.adapt(ObservedCall(call, onResult))
        }
    }

    private class ObservedCall<T>(private val call: Call<T>, private val onResult: (Response<*>) -> Unit) : Call<T> {
        /**
         * Non-2xx responses come back as Response objects and reach onResult too; an IOException
         * skips it. RxJava2CallAdapterFactory.create() runs calls synchronously, so rx calls take
         * this path.
         */
        override fun execute(): Response<T> = call.execute().also(onResult)

        override fun enqueue(callback: Callback<T>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    onResult(response)
                    callback.onResponse(call, response)
                }

                // Failures pass through unobserved.
                override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailure(call, t)
            })
        }

        /**
         * The rx adapter clones the call for each subscription, so the clone is wrapped too;
         * otherwise onResult would never run.
         */
        override fun clone(): Call<T> = ObservedCall(call.clone(), onResult)
        override fun isExecuted(): Boolean = call.isExecuted
        override fun cancel() = call.cancel()
        override fun isCanceled(): Boolean = call.isCanceled
        override fun request(): Request = call.request()
        override fun timeout(): Timeout = call.timeout()
    }

    companion object {
        @JvmStatic
        fun create(onResult: ((Response<*>) -> Unit)? = null): ResultCallAdapterFactory = ResultCallAdapterFactory(onResult)
    }
}
