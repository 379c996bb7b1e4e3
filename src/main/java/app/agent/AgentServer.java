package app.agent;

/**
 * Every URL ends with "/", which Retrofit requires when a base URL has a path.
 */
public enum AgentServer {
    DEV1("https://agent-data.dev1.devcloud.example/"),
    QA1("https://agent-data.qa1.devcloud.example/"),
    QA2("https://agent-data.qa2.devcloud.example/"),
    QA3("https://agent-data.qa3.devcloud.example/"),
    QA4("https://agent-data.qa4.devcloud.example/"),
    DEMO("https://api-gateway.delivery.example/dev/"),
    DEMO1("https://service-agent-data.devcloud.example/demo1/"),
    /**
     * STAGING1 uses the same URL as DEMO.
     */
    STAGING1("https://api-gateway.delivery.example/dev/"),
    PROD("https://api-gateway.delivery.example/prod/");

    private final String url;

    AgentServer(String url) {
        this.url = url;
    }

    /**
     * When the system property is set, it replaces the URL for every constant.
     */
    public final String getUrl() {
        // the stand-in backend takes the agent-data calls too when the manager API is pointed at it
        return System.getProperty(app.network.api.Environment.BASE_URL_PROPERTY, url);
    }
}
