package com.melvarel.managerapp.v3.common.service;

import android.content.Context;

import common.event.bus.EventBus;

import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker;
import net.fenvinex.android.lastmile.common.common.service.TextToSpeaker;

public final class ProvideForegroundServiceFactory implements h.b.c<NotificationGenerator> {
  private final ServiceModule module;

  private final k.a.a<Context> context;

  private final k.a.a<AccountRepository> accountRepository;

  private final k.a.a<ForegroundNotifier> foregroundNotifier;

  private final k.a.a<TextToSpeaker> textToSpeaker;

  private final k.a.a<AppPreferences> appPreferences;

  private final k.a.a<EventBus> eventBus;

  private final k.a.a<ForegroundChecker> foregroundChecker;

  public ProvideForegroundServiceFactory(ServiceModule module, k.a.a<Context> context,
      k.a.a<AccountRepository> accountRepository, k.a.a<ForegroundNotifier> foregroundNotifier,
      k.a.a<TextToSpeaker> textToSpeaker, k.a.a<AppPreferences> appPreferences, k.a.a<EventBus> eventBus,
      k.a.a<ForegroundChecker> foregroundChecker) {
    this.module = module;
    this.context = context;
    this.accountRepository = accountRepository;
    this.foregroundNotifier = foregroundNotifier;
    this.textToSpeaker = textToSpeaker;
    this.appPreferences = appPreferences;
    this.eventBus = eventBus;
    this.foregroundChecker = foregroundChecker;
  }

  public static ProvideForegroundServiceFactory create(ServiceModule module, k.a.a<Context> context,
      k.a.a<AccountRepository> accountRepository, k.a.a<ForegroundNotifier> foregroundNotifier,
      k.a.a<TextToSpeaker> textToSpeaker, k.a.a<AppPreferences> appPreferences, k.a.a<EventBus> eventBus,
      k.a.a<ForegroundChecker> foregroundChecker) {
    return new ProvideForegroundServiceFactory(module, context, accountRepository, foregroundNotifier, textToSpeaker, appPreferences, eventBus, foregroundChecker);
  }

  public static NotificationGenerator provideForegroundService(ServiceModule instance,
      Context context, AccountRepository accountRepository,
      ForegroundNotifier foregroundNotifier, TextToSpeaker textToSpeaker,
      AppPreferences appPreferences, EventBus eventBus, ForegroundChecker foregroundChecker) {
    return h.b.e_2.c(instance.provideForegroundService(context, accountRepository, foregroundNotifier, textToSpeaker, appPreferences, eventBus, foregroundChecker), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NotificationGenerator get() {
    return provideForegroundService(module, context.get(), accountRepository.get(), foregroundNotifier.get(), textToSpeaker.get(), appPreferences.get(), eventBus.get(), foregroundChecker.get());
  }
}
