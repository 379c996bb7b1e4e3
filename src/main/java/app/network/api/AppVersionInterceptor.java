/*
 * OkHttp interceptor that rebuilds each request with two added headers, the version name as given
 * and the version code as decimal text, then passes it down the chain and returns the response
 * that comes back.
 */
package app.network.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Tells the server which app version sends the request.
public final class AppVersionInterceptor implements Interceptor {
    private final String versionName;
    private final int versionCode;

    public AppVersionInterceptor(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        // addHeader appends, so a same-named header already on the request stays as well.
        requestBuilder.addHeader("X-Application-Version", versionName);
        requestBuilder.addHeader("X-Application-Version-Code", String.valueOf(versionCode));

        return chain.proceed(requestBuilder.build());
    }
}
