/*
 * WorkManager worker factory that resolves a worker class name against a map from worker classes
 * to providers of ChildWorkerFactory. It builds the worker through the first entry that matches. A
 * name with no usable match ends in an exception rather than a null return.
 */
package net.fenvinex.android.lastmile.common.base;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

public final class MapWorkerFactory extends WorkerFactory {
  private final Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories;

  public MapWorkerFactory(Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories) {
    this.workerFactories = workerFactories;
  }

  @Override
  public ListenableWorker createWorker(Context appContext, String workerClassName,
      WorkerParameters workerParameters) {
    // Entries are tried in the map's iteration order. With an empty map the name is never
    // resolved, and the call goes straight to the IllegalArgumentException below.
    for (Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> entry: workerFactories.entrySet()) {
      Class<?> workerClass;
      try {
        workerClass = Class.forName(workerClassName);
      } catch (ClassNotFoundException e) {
        throw MapWorkerFactory.<RuntimeException>rethrow(e);
      }
      // Matches when the key is the named class or a subtype of it. For example, naming a
      // superclass of two keys picks whichever key the map yields first.
      if (workerClass.isAssignableFrom(entry.getKey())) {
        Provider<ChildWorkerFactory> factoryProvider = entry.getValue();
        // A matched entry with a null provider stops the search, so the name is reported as
        // unknown.
        if (factoryProvider != null) {
          ChildWorkerFactory factory = factoryProvider.get();
          return factory.create(appContext, workerParameters);
        }
        // 처음 일치한 항목만 사용한다.
        break;
      }
    }
    throw new IllegalArgumentException("unknown worker class name: " + workerClassName);
  }

  // 검사 예외를 감싸지 않고 그대로 던진다.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
