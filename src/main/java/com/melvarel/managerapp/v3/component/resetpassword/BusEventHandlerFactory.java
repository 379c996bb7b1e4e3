/*
 * Supplies a BusEventHandler through Dagger's Factory interface by resolving a ContextDelegate and
 * an event Bus from their providers and passing both to the module's provideBusEventHandler. The
 * providers are read on every get(), and the static provideBusEventHandler runs the same step for
 * callers that already hold both values.
 */
package com.melvarel.managerapp.v3.component.resetpassword;

import com.squareup.otto.Bus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class BusEventHandlerFactory implements Factory<BusEventHandler> {
  private final ResetPasswordModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  private final Provider<Bus> eventBusProvider;

  public BusEventHandlerFactory(ResetPasswordModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<Bus> eventBusProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public BusEventHandler get() {
    // The context delegate is resolved before the bus, in the module method's parameter order.
    return provideBusEventHandler(module, contextDelegateProvider.get(), eventBusProvider.get());
  }

  public static BusEventHandlerFactory create(ResetPasswordModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<Bus> eventBusProvider) {
    return new BusEventHandlerFactory(module, contextDelegateProvider, eventBusProvider);
  }

  public static BusEventHandler provideBusEventHandler(ResetPasswordModule instance,
      ContextDelegate contextDelegate, Bus eventBus) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideBusEventHandler(contextDelegate, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
