package com.melvarel.managerapp.v3.common.service;

import android.content.Context;

import net.fenvinex.android.lastmile.common.common.service.DialogHelper;

public final class ProvideTaskFactory implements h.b.c<DialogHelper> {
  private final ServiceModule module;

  private final k.a.a<Context> context;

  public ProvideTaskFactory(ServiceModule module, k.a.a<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static ProvideTaskFactory create(ServiceModule module, k.a.a<Context> context) {
    return new ProvideTaskFactory(module, context);
  }

  public static DialogHelper provideTask(ServiceModule instance, Context context) {
    return h.b.e_2.c(instance.provideReleaseInfo(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DialogHelper get() {
    return provideTask(module, context.get());
  }
}
