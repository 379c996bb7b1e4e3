package app.network.api;

public final class HeaderInterceptor implements n.w {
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
    public n.d0 intercept(n.w.a chain) {
        n.b0.a requestBuilder = chain.i().h();

        requestBuilder.a("X-Application-Os", osName);
        requestBuilder.a("X-Application-Package", packageName);
        requestBuilder.a("X-Application-Build", buildNumber);
        requestBuilder.a("X-Application-Hash", appHash == null ? "" : appHash);

        return chain.a(requestBuilder.b());
    }
}
