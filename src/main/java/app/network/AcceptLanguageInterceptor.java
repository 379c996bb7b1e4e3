package app.network;

import java.util.Locale;

import n.b0;
import n.d0;
import n.w;

public final class AcceptLanguageInterceptor implements w {
	private final Locale locale;

	public AcceptLanguageInterceptor(Locale locale) {
		this.locale = locale;
	}

	@Override
	public d0 intercept(w.a chain) {
		b0.a builder = chain.i().h();
		builder.a("Accept-Language", UserAgentProvider.INSTANCE.toBcp47Tag(locale));
		return chain.a(builder.b());
	}
}
