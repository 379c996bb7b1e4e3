package com.melvarel.managerapp.v3.common.service;

import android.content.Context;

public final class ProvideDatabaseFactory implements h.b.c<UserPreferences> {
  private final ServiceModule module;

  private final k.a.a<Context> context;

  public ProvideDatabaseFactory(ServiceModule module, k.a.a<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static ProvideDatabaseFactory create(ServiceModule module, k.a.a<Context> context) {
    return new ProvideDatabaseFactory(module, context);
  }

  public static UserPreferences provideDatabase(ServiceModule instance, Context context) {
    return h.b.e_2.c(instance.provideAppStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserPreferences get() {
    return provideDatabase(module, context.get());
  }
}
