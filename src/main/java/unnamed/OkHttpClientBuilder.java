/*
 * Holds HTTP client settings and gives each one a default in the constructor. Retry, fallback and
 * both redirect flags start as true. One authenticator instance serves both origin and proxy
 * authentication, and the socket factory is the platform default. The connection spec and protocol
 * lists are shared constants. The connection pool and cache start as null until they are assigned,
 * and those two fields and the three timeouts are the only ones that are not final.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;

/**
 * Settings for an HTTP client, filled with their defaults.
 */
public final class OkHttpClientBuilder {

  public ObjectContainer connectionPool;
  public ObjectWriter cache;
  public final ActionDispatcher2 dispatcher = new ActionDispatcher2(9);
  public final ArrayList interceptors = new ArrayList<>();
  public final ArrayList networkInterceptors = new ArrayList<>();
  public final MiscHelper eventListenerFactory;
  public final boolean retryOnConnectionFailure;
  public final boolean fallbackEnabled;
  public final ProgressionDispatcher authenticator;
  public final boolean followRedirects;
  public final boolean followSslRedirects;
  public final QuizStoreHelper cookieJar;
  public final StoreFileHandler dns;
  public final ProgressionDispatcher proxyAuthenticator;
  public final SocketFactory socketFactory;
  public final List connectionSpecs;
  public final List protocols;
  public final HostnameChecker hostnameVerifier;
  public final SetKey certificatePinner;
  public int connectTimeout;
  public int readTimeout;
  public int writeTimeout;

  public OkHttpClientBuilder() {
    eventListenerFactory = new MiscHelper(29);
    retryOnConnectionFailure = true;
    fallbackEnabled = true;
    authenticator = ProgressionDispatcher.MODE_FIRST;
    followRedirects = true;
    followSslRedirects = true;
    cookieJar = QuizStoreHelper.defaultInstance;
    dns = StoreFileHandler.SECONDARY;
    // The proxy authenticator is the same object as the origin authenticator, not a separate
    // instance.
    proxyAuthenticator = authenticator;
    socketFactory = SocketFactory.getDefault();
    connectionSpecs = HttpClient.DEFAULT_CONNECTION_SPECS;
    protocols 		= HttpClient.DEFAULT_PROTOCOLS;
    hostnameVerifier = HostnameChecker.INSTANCE;
    certificatePinner = SetKey.EMPTY;
    // All three timeouts start at 10_000 and can still be changed after construction.
    connectTimeout = 10_000;
    readTimeout = 10_000;
    writeTimeout = 10_000;
  }
}
