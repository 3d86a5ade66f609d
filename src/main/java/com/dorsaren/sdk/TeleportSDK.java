package com.dorsaren.sdk;

import android.content.Context;
import android.net.Uri;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.customization.DefaultQualityGetter;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.interfaces.ManifestAcceptor;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.StatType;
import com.dorsaren.sdk.network.OkHttpProvider;
import com.dorsaren.sdk.webview.WebViewEngine;
import com.dorsaren.sdk.webview.WebViewTaskDispatcher;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;

import java.io.IOException;

/**
 * The public API of the SDK.
 * Used for initialization, configuration and managing SDK state.
 * <p>
 * To enable the SDK inside application:
 * <ol>
 * <li>Call {@link TeleportSDK#init(android.content.Context)}</li>
 * <li>Initialize with {@link TeleportSDK#TeleportSDK(String)}</li>
 * <li>Call {@link TeleportSDK#start}</li>
 * <li>Get modified manifest url using {@link TeleportSDK#getChangedManifestUrl}</li>
 * </ol>
 * </p>
 * <p>
 * Usage:
 * <p>
 * <code>TeleportSDK.init(context);</code>
 * <code>teleportSDK = new TeleportSDK("api_key");</code>
 * </p>
 */
public class TeleportSDK {

  /**
   * Static and read only in init, so it must be set before init for the update to use it.
   */
  public static boolean NeedUpdate = true;

  private static final int START_PORT = 2000;
  private static final int END_PORT = 50000;

  private static Context context;
  private static ScriptUpdater scriptUpdater;

  private boolean isInitialized = false;
  private Engine engine;
  private Dispatcher tasksDispatcher;
  private ZeroPixelManager zeroPixelManager;
  private Configuration configuration;
  private StatsAggregator statsAggregator;
  private HttpProxy proxy;
  private boolean isProxyRunning;

  private TeleportEvents events;

  /**
   * Initialization method for static variables in SDK.
   * Creates the script updater and runs an update.
   *
   * @param context application context
   */
  public static void init(Context context) {
    // Holds the application context rather than the caller's, so a static field does not keep an
    // activity alive.
    TeleportSDK.context = context.getApplicationContext();

    scriptUpdater = new ScriptUpdater(TeleportSDK.context);

    // An update failure is swallowed here; start still reads whatever script readScript returns
    // and reports errors from there.
    try {
      scriptUpdater.update(NeedUpdate);
    } catch (IOException e) {
      e.getMessage();
    }
  }

  /**
   * Constructor of TeleportSDK object.
   * Nothing is created when the key is null or empty.
   *
   * @param apikey API key
   */
  public TeleportSDK(String apikey) {
    // With an empty key every field stays null, so every setter becomes a no-op and start throws
    // the api key error.
    if (apikey == null || apikey.isEmpty()) return;

    configuration = new Configuration();

    // Uses the static context, so init must run before this constructor or the engine gets a null
    // context.
    engine = new WebViewEngine(context, apikey, configuration);
    statsAggregator = new StatsAggregator(engine);
    tasksDispatcher = new WebViewTaskDispatcher(engine, configuration, statsAggregator);

    // The pixel URL embeds the api key as its last path segment.
    zeroPixelManager = new ZeroPixelManager(OkHttpProvider.getConnection(), Uri.parse("https://pixel.example/android/" + apikey));
    engine.setQualityGetter(new DefaultQualityGetter());
  }

  /**
   * Stops the proxy and releases the dispatcher and the engine.
   */
  public void dispose() {
    // Dispose does not reset isInitialized, but clearing isProxyRunning is enough to make
    // getChangedManifestUrl return uris unchanged.
    if (proxy != null) {
      proxy.stop();
    }
    isProxyRunning = false;
    if (tasksDispatcher != null) {
      tasksDispatcher.release();
    }
    if (engine != null) {
      engine.release();
    }
  }

  /**
   * Getting statistic about segments delivered by the SDK.
   *
   * @param type     type of data
   * @param callback callback interface for getting results
   */
  public void getStats(StatType type, StatsCallback callback) {
    if (statsAggregator != null) {
      statsAggregator.getStats(type, callback);
    }
  }

  /**
   * Get proxy manifest uri.
   * <p>
   * Returns the given uri unchanged until {@link TeleportSDK#start} has succeeded.
   * </p>
   *
   * @param uri original manifest uri
   * @return proxy manifest uri
   */
  public Uri getChangedManifestUrl(Uri uri) {
    // Both flags are needed: isProxyRunning is set before engine.start, so a start that fails
    // later leaves it true while isInitialized stays false.
    if (isInitialized && isProxyRunning) {
      // The tracker and base uri are set before the engine learns of the manifest, so the proxy
      // can resolve requests for it.
      proxy.initTracker(uri);
      proxy.setBaseUri(uri);
      engine.registerManifest(uri.toString());
      proxy.getProxyUri().toString();
      uri = proxy.getProxyUri();
    }
    return uri;
  }

  /**
   * Set interface for decoding video segment content. Could be useful for scrambled content.
   *
   * @param acceptor segment acceptor
   */
  public void setSegmentAcceptor(SegmentAcceptor acceptor) {
    if (engine != null) {
      engine.setSegmentAcceptor(acceptor);
    }
  }

  /**
   * Set interface for decoding manifest content. Could be useful for scrambled content.
   *
   * @param manifestAcceptor manifest acceptor
   */
  public void setManifestAcceptor(ManifestAcceptor manifestAcceptor) {
    if (engine != null) {
      engine.setManifestAcceptor(manifestAcceptor);
    }
  }

  /**
   * Set interface for decoding URLs.
   *
   * @param urlCleaner url cleaner
   */
  public void setUrlCleaner(UrlCleaner urlCleaner) {
    if (engine != null) {
      engine.setUrlCleaner(urlCleaner);
    }
  }

  /**
   * Set interface that determines the quality of a segment.
   *
   * @param qualityGetter quality getter
   */
  public void setQualityGetter(QualityGetter qualityGetter) {
    if (engine != null) {
      engine.setQualityGetter(qualityGetter);
    }
  }

  /**
   * Set {@link PeeringMode} of the engine.
   *
   * @param mode peering mode
   * @see PeeringMode
   */
  public void setPeeringMode(PeeringMode mode) {
    if (engine != null) {
      engine.setPeeringMode(mode);
    }
  }

  /**
   * Get events callback while working with player.
   *
   * @param events callback
   */
  public void setTeleportEventsListener(TeleportEvents events) {
    // Kept so a proxy created later in startProxy receives the same listener.
    this.events = events;
    if (engine != null) {
      engine.setTeleportEventsListener(events);
    }
    if (proxy != null) {
      proxy.setTeleportEvents(events);
    }
  }

  /**
   * Start the SDK: reads the script, starts the http proxy and the engine.
   *
   * @throws InitializationException exception
   */
  public void start() throws InitializationException {
    // The checks run in this order, so a missing init is reported before a missing api key.
    try {
      if (scriptUpdater == null) {
        throw new InitializationException("TeleportSDK not initialized. Call method TeleportSDK.init()");
      }
      String script = scriptUpdater.readScript();

      if (engine == null) {
        throw new InitializationException("Api key not must be null or empty");
      }

      // The proxy is started before the engine so the engine never runs without a port to serve
      // through.
      isProxyRunning = startProxy();
      if (!isProxyRunning) {
        throw new InitializationException("Can`t start http proxy");
      }

      engine.start(script);

      if (zeroPixelManager != null) {
        zeroPixelManager.send();
      }
      if (statsAggregator != null) {
        statsAggregator.setStartTime(System.currentTimeMillis());
      }
      // Set last, so a failure in any earlier step leaves getChangedManifestUrl passing uris
      // through.
      isInitialized = true;
    } catch (OldWebViewVersionException e) {
      throw new InitializationException("WebView must have version 58 or newer");
    } catch (IOException e) {
      throw new InitializationException(e.getMessage());
    } catch (Exception e) {
      throw new InitializationException(e.getMessage());
    }
  }

  /**
   * Notifies the engine that the player is buffering.
   */
  public void buffering() {
    if (engine != null) {
      engine.buffering();
    }
  }


  /**
   * Set interface that provides the player buffer size to the dispatcher.
   */
  public void setBufferSizeGetter(BufferSizeGetter bufferSizeGetter) {
    if (tasksDispatcher != null) {
      tasksDispatcher.setBufferSizeGetter(bufferSizeGetter);
    }
  }

  /**
   * Returns true on the first port that starts; false only after ports 2000 through 49999 all
   * failed with IOException.
   */
  private boolean startProxy() {
    // tries ports one after another until the proxy starts
    for (int freePort = START_PORT; freePort < END_PORT; freePort++) {
      try {
        // A failed attempt leaves proxy pointing at the unstarted instance until the next one
        // replaces it.
        proxy = new HttpProxy(freePort, tasksDispatcher);
        proxy.start();
        if (events != null) {
          proxy.setTeleportEvents(events);
        }
        return true;
      } catch (IOException e) {
        continue;
      }
    }
    return false;
  }

}
