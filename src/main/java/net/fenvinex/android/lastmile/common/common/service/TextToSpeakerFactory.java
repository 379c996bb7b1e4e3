/*
 * Dagger factory for TextToSpeaker that passes a provided Context to
 * ServiceModule.provideTextToSpeaker, which builds an unloaded wrapper through
 * TextToSpeaker.creator.
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TextToSpeakerFactory implements Factory<TextToSpeaker> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public TextToSpeakerFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TextToSpeaker get() {
    // Each call yields a separate wrapper with its own engine, since the module creates a new one
    // every time.
    return provideTextToSpeaker(module, contextProvider.get());
  }

  public static TextToSpeakerFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new TextToSpeakerFactory(module, contextProvider);
  }

  public static TextToSpeaker provideTextToSpeaker(ServiceModule module, Context context) {
    // Throws NullPointerException with this message on a null from the module.
    return Preconditions.checkNotNull(module.provideTextToSpeaker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
