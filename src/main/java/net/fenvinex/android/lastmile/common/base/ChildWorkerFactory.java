/*
 * Builds one WorkManager worker from a context and its parameters; MapWorkerFactory picks an
 * implementation by worker class.
 */
package net.fenvinex.android.lastmile.common.base;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface ChildWorkerFactory {

  ListenableWorker create(Context context, WorkerParameters workerParameters);
}
