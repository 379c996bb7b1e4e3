/*
 * Static helper that passes the Context and a client to HttpClientFactory.withDefaultHeaders and
 * returns the result, rejecting null with a NullPointerException. NetworkComponentImpl calls it on
 * every getClient.
 */
package app.network;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import android.content.Context;

public final class ContextClientFactory {
    public static OkHttpClient provideContextClient(
            HttpClientFactory networkModule, Context context, OkHttpClient client) {
        return Preconditions.checkNotNull(
                networkModule.withDefaultHeaders(context, client),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
