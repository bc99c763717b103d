/*
 * Supplies a new ConfigModule on each call to get, built from ten injected value providers. The
 * providers are stored at construction and are only queried inside get, so each call reads
 * whatever they return at that moment. Whether those values are shared or fresh depends on the
 * providers themselves. The static create method is an equivalent shortcut for the constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzazb;

import java.util.concurrent.Executor;

public final class ConfigModuleFactory implements Supplier {
  public final ValueProvider<Executor> executor;
  public final ValueProvider<AdNetworkClient> networkClient;
  public final ValueProvider<AdClock> clock;
  public final ValueProvider<zzazb> config;
  public final ValueProvider<String> appId;
  public final ValueProvider<String> apiKey;
  public final ValueProvider<Context> context;
  public final ValueProvider<AdSignals> signals;
  public final ValueProvider<AdLogger> logger;
  public final ValueProvider<WebBridge> storage;

  public ConfigModuleFactory(
      ValueProvider<Executor> executor,
      ValueProvider<AdNetworkClient> networkClient,
      ValueProvider<AdClock> clock,
      ValueProvider<zzazb> config,
      ValueProvider<String> appId,
      ValueProvider<String> apiKey,
      ValueProvider<Context> context,
      ValueProvider<AdSignals> signals,
      ValueProvider<AdLogger> logger,
      ValueProvider<WebBridge> storage) {
    this.executor = executor;
    this.networkClient = networkClient;
    this.clock = clock;
    this.config = config;
    this.appId = appId;
    this.apiKey = apiKey;
    this.context = context;
    this.signals = signals;
    this.logger = logger;
    this.storage = storage;
  }

  @Override
  public final Object get() {
    // The arguments are read in field order and passed by position, so reordering this list or the
    // ConfigModule constructor parameters mixes up the values. appId and apiKey are both strings,
    // so swapping them would still compile.
    return new ConfigModule(
        executor.get(),
        networkClient.get(),
        clock.get(),
        config.get(),
        appId.get(),
        apiKey.get(),
        context.get(),
        signals.get(),
        logger.get(),
        storage.get());
  }

  public static ConfigModuleFactory create(
      ValueProvider<Executor> executor,
      ValueProvider<AdNetworkClient> networkClient,
      ValueProvider<AdClock> clock,
      ValueProvider<zzazb> config,
      ValueProvider<String> appId,
      ValueProvider<String> apiKey,
      ValueProvider<Context> context,
      ValueProvider<AdSignals> signals,
      ValueProvider<AdLogger> logger,
      ValueProvider<WebBridge> storage) {
    return new ConfigModuleFactory(
        executor, networkClient, clock, config, appId, apiKey, context, signals, logger, storage);
  }
}
