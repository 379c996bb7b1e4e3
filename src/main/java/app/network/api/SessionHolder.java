package app.network.api;

/**
 * Keeps the signed-in user's token; {@link TokenRefreshInterceptor} reads it and stores the refreshed one.
 */
public interface SessionHolder {
    Token2 getSession();

    /**
     * Stores the refreshed token; later getSession calls are expected to return it.
     */
    void setSession(Token2 token);
}
