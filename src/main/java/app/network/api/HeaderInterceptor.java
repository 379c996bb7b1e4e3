/*
 * OkHttp interceptor that adds four app-identity headers to every outgoing request, using values
 * fixed at construction. It then passes the rebuilt copy down the chain and returns that chain's
 * response.
 */
package app.network.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    private final String osName;
    private final String packageName;
    private final String buildNumber;
    private final String appHash;

    public HeaderInterceptor(String osName, String packageName, String buildNumber, String appHash) {
        this.osName = osName;
        this.packageName = packageName;
        this.buildNumber = buildNumber;
        this.appHash = appHash;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays alongside the new one.
        requestBuilder.addHeader("X-Application-Os", osName);
        requestBuilder.addHeader("X-Application-Package", packageName);
        requestBuilder.addHeader("X-Application-Build", buildNumber);
        // OkHttp rejects a null header value, so a null appHash is sent as an empty value; osName,
        // packageName and buildNumber get no such mapping and must be non-null.
        requestBuilder.addHeader("X-Application-Hash", appHash == null ? "" : appHash);

        return chain.proceed(requestBuilder.build());
    }
}
