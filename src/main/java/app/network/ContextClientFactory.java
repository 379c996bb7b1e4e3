package app.network;

import android.content.Context;

import n.z;

public final class ContextClientFactory implements h.b.c<z> {
    public static z provideContextClient(
            HttpClientFactory networkModule, Context context, z client) {
        return h.b.e_2.c(
                networkModule.withDefaultHeaders(context, client),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
