/*
 * Dagger factory for LogCollectorCore. get() resolves the context, base URL, API key, environment,
 * Moshi and syncer providers and hands them in that order to newInstance, which calls the
 * constructor. It adds no caching and no null checks. The component wraps it in a caching
 * provider, so only one core is made per component.
 */
package net.fenvinex.android.logcollector.internal;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogCollectorFactory implements Factory<LogCollectorCore> {
  /**
   * Typed as a Context provider, but the component supplies its Application provider through a raw
   * cast.
   */
  private final Provider<Context> context;

  private final Provider<String> baseUrl;

  private final Provider<String> apiKey;

  private final Provider<Environment> environment;

  private final Provider<Moshi> moshi;

  private final Provider<LogSyncer> logSyncer;

  public LogCollectorFactory(Provider<Context> context, Provider<String> baseUrl,
      Provider<String> apiKey, Provider<Environment> environment, Provider<Moshi> moshi,
      Provider<LogSyncer> logSyncer) {
    this.context = context;
    this.baseUrl = baseUrl;
    this.apiKey = apiKey;
    this.environment = environment;
    this.moshi = moshi;
    this.logSyncer = logSyncer;
  }

  @Override
  public LogCollectorCore get() {
    // Each get() resolves every provider afresh. Called through the component's cache, this
    // happens only once, on the first collector().
    return newInstance(context.get(), baseUrl.get(), apiKey.get(), environment.get(), moshi.get(), logSyncer.get());
  }

  public static LogCollectorFactory create(Provider<Context> context,
      Provider<String> baseUrl, Provider<String> apiKey, Provider<Environment> environment,
      Provider<Moshi> moshi, Provider<LogSyncer> logSyncer) {
    return new LogCollectorFactory(context, baseUrl, apiKey, environment, moshi, logSyncer);
  }

  public static LogCollectorCore newInstance(Context context, String baseUrl,
      String apiKey, Environment environment, Moshi moshi, LogSyncer logSyncer) {
    // Argument order must match the constructor. baseUrl and apiKey are both Strings, so swapping
    // them would still compile.
    return new LogCollectorCore(context, baseUrl, apiKey, environment, moshi, logSyncer);
  }
}
