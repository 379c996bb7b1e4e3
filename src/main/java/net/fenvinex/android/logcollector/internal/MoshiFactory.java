/*
 * Dagger factory that returns CollectorModule.provideMoshi() and rejects null. It keeps no
 * instance, so the component's caching provider is what makes Moshi shared.
 */
package net.fenvinex.android.logcollector.internal;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class MoshiFactory implements Factory<Moshi> {

    private final CollectorModule module;

    public MoshiFactory(CollectorModule module) {
        this.module = module;
    }

    public static MoshiFactory create(CollectorModule module) {
        return new MoshiFactory(module);
    }

    public static Moshi provideInstance(CollectorModule module) {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Moshi get() {
        return provideInstance(module);
    }
}
