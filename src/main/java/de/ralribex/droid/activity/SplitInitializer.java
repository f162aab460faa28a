/*
 * Builds a RulesLoader bound to one process-wide AppComponentHolder, creating that holder on first
 * use under its lock, and loads rules parsed from the context into it; getItems returns an empty
 * list.
 */
package de.ralribex.droid.activity;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AppComponentHolder;
import unnamed.ItemSource;
import unnamed.RulesLoader;
import unnamed.SplitBackend;
import unnamed.SplitBackendFactory;

/** Called during app startup to set the activity embedding rules for split screens. */
public class SplitInitializer implements ItemSource {

  @Override
  public final List getItems() {
    return Collections.emptyList();
  }

  @Override
  public final Object createItem(Context context) {
    Context applicationContext = context.getApplicationContext();

    // lazily create the shared instance
    if (AppComponentHolder.instance == null) {
      ReentrantLock lock = AppComponentHolder.lock;
      lock.lock();
      try {
        // The second check inside the lock stops two threads that both passed the outer check from
        // each creating a holder.
        if (AppComponentHolder.instance == null) {
          Context appContext = applicationContext.getApplicationContext();
          SplitBackend backend = SplitBackendFactory.create(appContext);
          AppComponentHolder.instance = new AppComponentHolder(appContext, backend);
        }
      } finally {
        lock.unlock();
      }
    }
    RulesLoader rules = new RulesLoader(AppComponentHolder.instance);
    try {
      rules.setRules(RulesLoader.parseRules(context));
      return rules;
    } catch (Exception e) {
      Log.e("SplitInitializer", "Activity embedding rules could not be set", e);
      return rules;
    }
  }
}
