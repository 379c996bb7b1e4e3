/*
 * Wires the log collector object graph. The builder collects nine required inputs, and build
 * checks them and creates a new CollectorModule. initialize then turns each input into a provider
 * and chains the factories so that Moshi, the database, the HTTP client, Retrofit, the
 * CollectorService, the LogSyncer and the LogCollectorCore are each made once and cached.
 * Environment and both DAOs are not cached. collector() is the only way out and returns the cached
 * core. Factories capture providers by reference when they are built, so initialize must run in
 * dependency order.
 */
package net.fenvinex.android.logcollector.internal;

import android.app.Application;

import app.environment.ServerEnvironment;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.logcollector.internal.persist.CollectorDatabase;
import net.fenvinex.android.logcollector.internal.persist.LogEntityDao;
import net.fenvinex.android.logcollector.internal.persist.MetaLogEntityDao;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerLogCollectorComponent implements LogCollectorComponent {

  private Provider<Application> application;

  private Provider<String> baseUrl;

  private Provider<String> apiKey;

  private Provider<String> name;

  private Provider<String> deviceId;

  private Provider<Environment> environment;

  private Provider<Moshi> moshi;

  private Provider<ServerEnvironment> serverEnvironment;

  /**
   * A cached provider, so both DAO factories and the syncer built from them read one database
   * instance.
   */
  private Provider<CollectorDatabase> database;

  private Provider<LogEntityDao> logEntityDao;

  private Provider<MetaLogEntityDao> metaLogEntityDao;

  private Provider<OkHttpClient> okHttpClientInstance;

  /**
   * Holds the client the module returns for okHttpClientInstance. Caching means repeated gets
   * return the same client.
   */
  private Provider<OkHttpClient> httpClient;

  private Provider<Retrofit> retrofit;

  private Provider<CollectorService> collectorService;

  private Provider<Integer> buildCode;

  private Provider<Integer> version;

  private Provider<LogSyncer> logSyncer;

  private Provider<LogCollectorCore> logCollectorCore;

  private DaggerLogCollectorComponent(
      CollectorModule collectorModuleParam,
          Application applicationParam,
          OkHttpClient okHttpClientParam,
          ServerEnvironment appInfoParam,
          String nameParam,
          String baseUrlParam,
          String apiKeyParam,
          String deviceIdParam,
          Integer buildCodeParam,
          Integer versionParam) {

    // All provider wiring happens here, once. collector() then only has to read the last link of
    // the chain.
    initialize(collectorModuleParam, applicationParam, okHttpClientParam, appInfoParam, nameParam, baseUrlParam, apiKeyParam, deviceIdParam, buildCodeParam, versionParam);
  }

  /**
   * The returned builder needs every setter called before build, or build throws.
   */
  public static LogCollectorComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(
      CollectorModule collectorModuleParam,
      Application applicationParam,
      OkHttpClient okHttpClientParam,
      ServerEnvironment appInfoParam,
      String nameParam,
      String baseUrlParam,
      String apiKeyParam,
      String deviceIdParam,
      Integer buildCodeParam,
      Integer versionParam){

     // Plain inputs become InstanceFactory providers, each returning the same object on every
     // get().
     this.application = InstanceFactory.create(applicationParam);
     this.baseUrl = InstanceFactory.create(baseUrlParam);
     this.apiKey = InstanceFactory.create(apiKeyParam);
     this.name = InstanceFactory.create(nameParam);
     this.deviceId = InstanceFactory.create(deviceIdParam);
     // Not cached, so each get() makes a new Environment. Only the cached core factory reads it,
     // so one Environment is built per component.
     this.environment = EnvironmentFactory.create(application, name, deviceId);
     // The module's Moshi is cached because the syncer, the core and Retrofit all read it and
     // should share one instance.
     this.moshi = DoubleCheck.provider(MoshiFactory.create(collectorModuleParam));
     this.serverEnvironment = InstanceFactory.create(appInfoParam);
     // The Application provider is passed through a raw cast where a Context provider is expected.
     // Application is a Context, so the database factory receives it as one.
     this.database = DoubleCheck.provider(CollectorDatabaseFactory.create(collectorModuleParam, (Provider) application, serverEnvironment));
     // The DAO providers are uncached and would ask the module again on each get(). The cached
     // syncer reads each of them only once.
     this.logEntityDao = CollectorDaoFactory.create(collectorModuleParam, database);
     this.metaLogEntityDao = SyncDaoFactory.create(collectorModuleParam, database);
     this.okHttpClientInstance = InstanceFactory.create(okHttpClientParam);
     // The caller's client is passed through the module, and the module's returned client is what
     // Retrofit uses.
     this.httpClient = DoubleCheck.provider(OkHttpClientFactory.create(collectorModuleParam, okHttpClientInstance));
     // Retrofit needs serverEnvironment, the cached client and Moshi. Their assignments must come
     // first, or this factory would capture null fields.
     this.retrofit = DoubleCheck.provider(RetrofitFactory.create(collectorModuleParam, serverEnvironment, httpClient, moshi));
     this.collectorService = DoubleCheck.provider(CollectorServiceFactory.create(collectorModuleParam, retrofit));
     this.buildCode = InstanceFactory.create(buildCodeParam);
     this.version = InstanceFactory.create(versionParam);
     // The syncer joins storage and network: it takes both DAOs, the service, Moshi and the two
     // version numbers, and is cached so the core holds one syncer.
     this.logSyncer = DoubleCheck.provider(PendingSyncFactory.create(logEntityDao, metaLogEntityDao, collectorService, moshi, buildCode, version));
     // Last in the chain because it needs environment and logSyncer. Like every provider here, it
     // builds nothing until its get() is first called.
     this.logCollectorCore = DoubleCheck.provider(LogCollectorFactory.create(((Provider) application), baseUrl, apiKey, environment, moshi, logSyncer));
  }

  @Override
  public LogCollectorCore collector() {
    // The first call builds the whole graph lazily through the cached providers: core, syncer,
    // DAOs, database, Retrofit and client. Later calls return the same core.
    return logCollectorCore.get();
  }

  /**
   * Holds raw values until build. Each interface setter delegates to a matching method that
   * rejects null and returns this for chaining.
   */
  private static final class Builder implements LogCollectorComponent.Builder {

    private Application application;

    private OkHttpClient okHttpClient;

    private ServerEnvironment serverEnvironment;

    private String name;

    private String baseUrl;

    private String apiKey;

    private String deviceId;

    private Integer buildCode;

    private Integer version;

    @Override
    public LogCollectorComponent.Builder setName(String name) {
      name(name);
      return this;
    }

    @Override
    public LogCollectorComponent.Builder setVersion(int version) {
      version(version);
      return this;
    }

    @Override
    public LogCollectorComponent build() {
      // Each check throws an IllegalStateException if its setter never ran, so a partly configured
      // builder fails here rather than deep inside a factory.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(okHttpClient, OkHttpClient.class);
      Preconditions.checkBuilderRequirement(serverEnvironment, ServerEnvironment.class);
      Preconditions.checkBuilderRequirement(name, String.class);
      Preconditions.checkBuilderRequirement(baseUrl, String.class);
      Preconditions.checkBuilderRequirement(apiKey, String.class);
      Preconditions.checkBuilderRequirement(deviceId, String.class);
      Preconditions.checkBuilderRequirement(buildCode, Integer.class);
      Preconditions.checkBuilderRequirement(version, Integer.class);
      // A new CollectorModule is made per build, so each built component has its own module and
      // its own cached providers.
      return new DaggerLogCollectorComponent(new CollectorModule(), application, okHttpClient, serverEnvironment, name, baseUrl, apiKey, deviceId, buildCode, version);
    }

    @Override
    public LogCollectorComponent.Builder setBaseUrl(String s) {
      baseUrl(s);
      return this;
    }

    @Override
    public LogCollectorComponent.Builder setApiKey(String key) {
      apiKey(key);
      return this;
    }

    @Override
    public LogCollectorComponent.Builder setApplication(Application app) {
      application(app);
      return this;
    }

    @Override
    public LogCollectorComponent.Builder setDeviceId(String key) {
      deviceId(key);
      return this;
    }

    @Override
    public LogCollectorComponent.Builder setBuildCode(int code) {
      buildCode(code);
      return this;
    }

    @Override
    public LogCollectorComponent.Builder setAppInfo(ServerEnvironment serverEnvironment) {
      serverEnvironment(serverEnvironment);
      return this;
    }

    @Override
    public LogCollectorComponent.Builder setClient(OkHttpClient okHttpClient) {
      okHttpClient(okHttpClient);
      return this;
    }

    public Builder baseUrl(String baseUrl) {
      this.baseUrl = Preconditions.checkNotNull(baseUrl);
      return this;
    }

    public Builder apiKey(String apiKey) {
      this.apiKey = Preconditions.checkNotNull(apiKey);
      return this;
    }

    public Builder application(Application app) {
      this.application = Preconditions.checkNotNull(app);
      return this;
    }

    public Builder version(int version) {
      // version is an int boxed to Integer, so this null check cannot fail. It matters only for
      // the reference-typed setters.
      this.version = Preconditions.checkNotNull(version);
      return this;
    }

    public Builder okHttpClient(OkHttpClient client) {
      this.okHttpClient = Preconditions.checkNotNull(client);
      return this;
    }

    public Builder buildCode(int buildCode) {
      this.buildCode = Preconditions.checkNotNull(buildCode);
      return this;
    }

    public Builder serverEnvironment(ServerEnvironment appInfo) {
      this.serverEnvironment = Preconditions.checkNotNull(appInfo);
      return this;
    }

    public Builder name(String name) {
      this.name = Preconditions.checkNotNull(name);
      return this;
    }

    public Builder deviceId(String deviceId) {
      this.deviceId = Preconditions.checkNotNull(deviceId);
      return this;
    }
  }
}
