/*
 * Supplies a NotificationGenerator built by ServiceModule.provideNotificationGenerator from seven
 * dependencies: a Context, an AccountRepository, a ForegroundNotifier, a TextToSpeaker,
 * AppPreferences, an event Bus and a ForegroundChecker. The get method resolves each dependency
 * from its provider and passes them all to the static method. That method forwards them to the
 * module and rejects a null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.squareup.otto.Bus;

import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker;
import net.fenvinex.android.lastmile.common.common.service.TextToSpeaker;

public final class ProvideForegroundServiceFactory implements Factory<NotificationGenerator> {
  private final ServiceModule module;

  private final Provider<Context> context;

  private final Provider<AccountRepository> accountRepository;

  private final Provider<ForegroundNotifier> foregroundNotifier;

  private final Provider<TextToSpeaker> textToSpeaker;

  private final Provider<AppPreferences> appPreferences;

  private final Provider<Bus> eventBus;

  private final Provider<ForegroundChecker> foregroundChecker;

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public ProvideForegroundServiceFactory(ServiceModule module, Provider<Context> context,
      Provider<AccountRepository> accountRepository, Provider<ForegroundNotifier> foregroundNotifier,
      Provider<TextToSpeaker> textToSpeaker, Provider<AppPreferences> appPreferences, Provider<Bus> eventBus,
      Provider<ForegroundChecker> foregroundChecker) {
    this.module = module;
    this.context = context;
    this.accountRepository = accountRepository;
    this.foregroundNotifier = foregroundNotifier;
    this.textToSpeaker = textToSpeaker;
    this.appPreferences = appPreferences;
    this.eventBus = eventBus;
    this.foregroundChecker = foregroundChecker;
  }

  public static ProvideForegroundServiceFactory create(ServiceModule module, Provider<Context> context,
      Provider<AccountRepository> accountRepository, Provider<ForegroundNotifier> foregroundNotifier,
      Provider<TextToSpeaker> textToSpeaker, Provider<AppPreferences> appPreferences, Provider<Bus> eventBus,
      Provider<ForegroundChecker> foregroundChecker) {
    return new ProvideForegroundServiceFactory(module, context, accountRepository, foregroundNotifier, textToSpeaker, appPreferences, eventBus, foregroundChecker);
  }

  /**
   * Callers that hold the seven dependencies directly can call this without any providers; the
   * arguments reach provideNotificationGenerator in this same order.
   */
  public static NotificationGenerator provideForegroundService(ServiceModule instance,
      Context context, AccountRepository accountRepository,
      ForegroundNotifier foregroundNotifier, TextToSpeaker textToSpeaker,
      AppPreferences appPreferences, Bus eventBus, ForegroundChecker foregroundChecker) {
    // checkNotNull throws NullPointerException with the given message when the module returns
    // null.
    return Preconditions.checkNotNull(instance.provideNotificationGenerator(context, accountRepository, foregroundNotifier, textToSpeaker, appPreferences, eventBus, foregroundChecker), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NotificationGenerator get() {
    // Providers are read left to right each time get runs, Context first and ForegroundChecker
    // last. A provider that throws stops the rest from being read, and no generator is built.
    return provideForegroundService(module, context.get(), accountRepository.get(), foregroundNotifier.get(), textToSpeaker.get(), appPreferences.get(), eventBus.get(), foregroundChecker.get());
  }
}
