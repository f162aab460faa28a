/*
 * Supplies a fragment's store, lifecycle and saved-state registry, along with the default creation
 * extras that go with them. The lifecycle registry and the saved-state controller are created
 * together through initializeOwnerState on the first call to any of the three getters, and kept
 * for later calls. handleLifecycleEvent does not create them. getDefaultViewModelCreationExtras
 * looks for the Application behind the fragment's context and puts it, the fragment, this owner
 * and the fragment's arguments into a new map.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Map;

public final class FragmentOwnerState implements TaskProvider, SavedStateRegistryOwner, PatternSource {
   public final Fragment fragment;
   public final CacheRegistry viewModelStore;
   public LifecycleRegistry lifecycleRegistry = null;
   public SavedStateRegistryController savedStateController = null;

   public FragmentOwnerState(Fragment fragment, CacheRegistry viewModelStore) {
      this.fragment = fragment;
      this.viewModelStore = viewModelStore;
   }

   @Override
   public final CacheRegistry getStyle() {
      this.initializeOwnerState();
      return this.viewModelStore;
   }

   @Override
   public final LifecycleRegistry getLifecycle() {
      this.initializeOwnerState();
      return this.lifecycleRegistry;
   }

   @Override
   public final DrawableCache getSavedStateRegistry() {
      this.initializeOwnerState();
      return ((DrawableCache)this.savedStateController.registry);
   }

   /**
    * Needs the lifecycle registry to exist already, from an earlier getter or initializeOwnerState
    * call; otherwise lifecycleRegistry is null here.
    */
   public final void handleLifecycleEvent(ObserverKey event) {
      this.lifecycleRegistry.handleEvent(event);
   }

   // Lazily creates the lifecycle and the saved-state controller on first access.
   public final void initializeOwnerState() {
      // Checking lifecycleRegistry alone guards both fields, since both are set only together in
      // this block.
      if (this.lifecycleRegistry == null) {
         this.lifecycleRegistry = new LifecycleRegistry(this);
         SavedStateAttacher owner = new SavedStateAttacher(this, new SavedStateCallables(13, this));
         this.savedStateController = new SavedStateRegistryController(owner);
         // attach runs only after both fields are set.
         owner.attach();
      }
   }

   @Override
   public final LinkedSettingsMap getDefaultViewModelCreationExtras() {
      Fragment fragment = this.fragment;
      Context context = fragment.J().getApplicationContext();

      // Unwrap context wrappers until the Application is found.
      Application application;
      while (true) {
         // The wrapper test comes first, and a context that is not a ContextWrapper ends the
         // search with no Application. An Application is itself a ContextWrapper, so it still
         // reaches the next check.
         if (!(context instanceof ContextWrapper)) {
            application = null;
            break;
         }

         if (context instanceof Application) {
            application = (Application)context;
            break;
         }

         context = ((ContextWrapper)context).getBaseContext();
      }

      LinkedSettingsMap extras = new LinkedSettingsMap(0);
      Map data = extras.map;
      // The application, and the arguments below, are added only when present; the fragment and
      // owner entries are always added.
      if (application != null) {
         data.put(AppViewModelFactory.APPLICATION_KEY, application);
      }

      data.put(QuizShareHelper.FRAGMENT_KEY, fragment);
      data.put(QuizShareHelper.OWNER_KEY, this);
      Bundle arg = fragment.m;
      if (arg != null) {
         data.put(QuizShareHelper.ARGUMENTS_KEY, arg);
      }

      return extras;
   }
}
