package unnamed;

import java.lang.ref.Reference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp's connection pool (RealConnectionPool: keep-alive of 300 s, the cleanup task, leak
 * reports) and the public ConnectionPool() that builds it on the shared task runner. The pool
 * stood in RecordBuffer and the public constructor in ActionDispatcher2 as kind 10; nothing in
 * the app builds them.
 */
public final class ConnectionPoolCore {
  public long keepAliveDurationNs;
  public final Object address;
  public final Object cleanupTask;
  public final AbstractCollection connections;

  /** OkHttp's public ConnectionPool(): five minutes on the shared task runner. */
  public static ConnectionPoolCore createDefault() {
    final TimeUnit tuL = TimeUnit.MINUTES;
    tuL.getClass();
    final FixedDurationTimeline flags = FixedDurationTimeline.l;
    flags.getClass();
    return new ConnectionPoolCore(flags);
  }

  public ConnectionPoolCore(TaskRunner5 taskRunner) {
    keepAliveDurationNs = 300000000000L;
    address = taskRunner.createQueue();
    String name = Strings2.concat(new StringBuilder(), Defaults.clientName, " ConnectionPool connection closer");
    this.cleanupTask = new CleanupTask(1, this, name);
    connections = new ConcurrentLinkedQueue<>();
  }

  /**
   * Removes cleared references and reports each one as a leak. Returns the count of live ones.
   */
  public int pruneLeaked(Response2 response, long now) {
    TimeZone timeZone = Defaults.UTC;
    ArrayList calls = response.calls;
    int i = 0;
    while(i < calls.size()) {
      Reference reference = (Reference)calls.get(i);
      if(reference.get() != null) {
        ++i;
        continue;
      }

      LeakReference leak = (LeakReference)reference;
      String message = "A connection to " + response.route.address.host + " was leaked. Did you forget to close a response body?";
      LogPlatform platform = LogPlatform.current;
      LogPlatform.current.reportLeak(leak.stackTrace, message);
      calls.remove(i);
      if(!calls.isEmpty()) {
        continue;
      }

      // When the last reference goes, idleAtNs is backdated by the full keep-alive duration and 0
      // is returned.
      response.idleAtNs = now - keepAliveDurationNs;
      return 0;
    }

    return calls.size();
  }
}
