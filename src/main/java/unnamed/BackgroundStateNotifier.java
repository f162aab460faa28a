/*
 * Passes a background-state change on to the listeners of each AnalyticsInit instance whose
 * backgroundFlag is set. Under AnalyticsInit.LOCK it walks a snapshot of INSTANCES. For each
 * listener it calls onBackground on the TransportActivity held in the owner's ref, but only when
 * inBackground is false.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

//-[ BACKGROUND STATE NOTIFIER ]--------------------------------------------------------
public final class BackgroundStateNotifier implements AppStateListener {
	
	//-[ CLASS FIELDS ]-----------------------------------------------------------------
  public static final AtomicReference listenerRef = new AtomicReference();
  
  
	//-[ METHODS ]----------------------------------------------------------------------
  @Override
  public final void onBackgroundStateChanged(boolean inBackground) {
    synchronized (AnalyticsInit.LOCK) {
      // Copying the values into a new list means the loop works on a fixed snapshot of INSTANCES.
      for (AnalyticsInit app : new ArrayList<AnalyticsInit>(AnalyticsInit.INSTANCES.values())) {
        if (app.backgroundFlag.get()) {
          Log.d("FirebaseApp", "Notifying background state change listeners.");
          for (BackgroundListener listener : (CopyOnWriteArrayList<BackgroundListener>) app.listeners) {
            AnalyticsInit owner = listener.owner;
            if (!inBackground) {
              ((TransportActivity) owner.ref.get()).onBackground();
            }
          }
        }
      }
    }
  }
  
} //Class end
