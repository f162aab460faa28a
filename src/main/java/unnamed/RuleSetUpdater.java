package unnamed;

import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * androidx.window's embedding rule update: registers the rules in the holder's cache and tells the
 * host bridge the new set. Its constructor and setRules stood in ViewDelegate2 (kind 9), called by
 * nothing in the app (SplitInitializer goes through RulesLoader).
 */
public final class RuleSetUpdater {
   public final AppComponentHolder holder;

   public RuleSetUpdater(AppComponentHolder holder) {
      this.holder = holder;
   }

   public void setRules(Set rules) {
      AppComponentHolder holder = this.holder;
      TaggedHolder cache = holder.cache;
      ReentrantLock lock = AppComponentHolder.instanceLock;
      // A ReentrantLock lets the same thread take this lock again below. Each lock() call is
      // paired with its own unlock().
      lock.lock();

      try {
         cache.registerRules(rules);
         HostBridge bridge = holder.hostBridge;
         if (bridge != null) {
            lock.lock();

            try {
               // The rule snapshot is taken while the lock is held, and the bridge is told about
               // it before the outer unlock.
               rules = CollectionUtilsKt.toSet((RuleCollection)cache.primary);
            } finally {
               lock.unlock();
            }

            ((BridgeListener)bridge).onRulesChanged(rules);
         }
      } finally {
         lock.unlock();
      }
   }
}
