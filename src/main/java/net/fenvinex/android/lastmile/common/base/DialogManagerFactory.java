/*
 * Produces a DialogManager for the activity that activityProvider currently returns, by handing
 * that activity to the ServiceFactory module's createDialogManager. Each get() fetches the
 * activity again and builds a new manager; nothing is cached. A null result from the module is
 * rejected with a NullPointerException that carries the message given.
 */
package net.fenvinex.android.lastmile.common.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public final class DialogManagerFactory implements Factory<DialogManager> {
    private final ServiceFactory module;

    private final Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;

    public DialogManagerFactory(ServiceFactory module, Provider<androidx.appcompat.app.AppCompatActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @java.lang.Override
    public DialogManager get() {
        return provideDialogManager(module, activityProvider.get());
    }

    public static DialogManagerFactory create(ServiceFactory module, Provider<androidx.appcompat.app.AppCompatActivity> activityProvider) {
        return new DialogManagerFactory(module, activityProvider);
    }

    /**
     * The static form lets callers that already hold an activity skip the provider.
     */
    public static DialogManager provideDialogManager(ServiceFactory instance, androidx.appcompat.app.AppCompatActivity activity) {
        return Preconditions.checkNotNull(instance.createDialogManager(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
