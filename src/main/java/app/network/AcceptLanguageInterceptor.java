/*
 * OkHttp interceptor that adds an Accept-Language header to every outgoing request, derived from
 * the locale fixed at construction.
 */
package app.network;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AcceptLanguageInterceptor implements Interceptor {
	private final Locale locale;

	public AcceptLanguageInterceptor(Locale locale) {
		this.locale = locale;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request.Builder builder = chain.request().newBuilder();
		// addHeader appends, so a request that already carries Accept-Language ends up with two
		// values.
		builder.addHeader("Accept-Language", UserAgentProvider.INSTANCE.toBcp47Tag(locale));
		return chain.proceed(builder.build());
	}
}
