/*
 * Maps each environment to a fixed base URL that getUrl returns unchanged. DEV1 and the four QA
 * entries share one address, so switching among them changes no endpoint.
 */
package app.environment;

public enum ServerEnvironment {
    DEV1("https://va.dev1.devcloud.example/"),
    QA1("https://va.dev1.devcloud.example/"),
    QA2("https://va.dev1.devcloud.example/"),
    QA3("https://va.dev1.devcloud.example/"),
    QA4("https://va.dev1.devcloud.example/"),
    PROD("https://va.msa.delivery.example/");

    private final String url;

    ServerEnvironment(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
