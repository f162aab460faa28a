package unnamed;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * OkHttp's RouteSelector: the proxies to try for a request's address (the proxy selector's list,
 * or a direct connection when the URI has no host) and whether any remain. The compiler had merged
 * its constructor and hasNext into PatternBuilder; nothing in the app makes one, and it needs
 * OkHttp's internal address, call and route-database classes (ClientContext, Call, Shared), so
 * this file stays out of the build (README).
 */
public final class RouteSelectorCopy {

  public final ArrayList patterns;

  public Object tuning;
  public int startIndex;
  public Object scale;
  public Object scaleType;
  public boolean useAllFrets;
  public Object patternFilter;
  public Object candidates;

  public RouteSelectorCopy(ClientContext tuning, ColorRangeTracker scale, Call scaleType, boolean useAllFrets) {
    scale.getClass();
    this.tuning = tuning;
    this.scale = scale;
    this.scaleType = scaleType;
    this.useAllFrets = useAllFrets;
    // Both start as Sentinel.NONE; candidates is replaced below and patternFilter stays a sentinel
    // for this constructor.
    this.patternFilter = this.candidates = Sentinel.NONE;
    this.patterns = new ArrayList();

    Request request = tuning.request;
    scaleType.listener.getClass();
    request.getClass();
    List toList;
    URI url = request.uri();
    // A URI with no host gets a single direct, no-proxy entry instead of asking the selector.
    if (url.getHost() == null) {
      toList = Defaults.asList(new Proxy[]{Proxy.NO_PROXY});
    } else {
      List<Proxy> proxiesOrNull = tuning.proxySelector.select(url);
      // A null or empty selector result also falls back to the single no-proxy entry, so
      // candidates never ends up empty.
      if (proxiesOrNull != null && !proxiesOrNull.isEmpty()) {
        toList = Defaults.toList(proxiesOrNull);
      } else {
        toList = Defaults.asList(new Proxy[]{Proxy.NO_PROXY});
      }
    }
    this.candidates = toList;
    this.startIndex = 0;
    Shared listener = scaleType.listener;
    List candidates = (List) this.candidates;
    listener.getClass();
    candidates.getClass();
  }

  /**
   * True while candidate entries remain from startIndex or patterns were already collected.
   */
  public boolean hasMorePatterns() {
    return this.startIndex < ((List) this.candidates).size() || !this.patterns.isEmpty();
  }
}
