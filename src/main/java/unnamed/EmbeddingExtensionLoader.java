/*
 * Builds the activity-embedding backend from the window extensions, or returns null. createBackend
 * checks the vendor level first, then whether the component is available and a class loader
 * exists, then wires the adapters into an EmbeddingBridge, logging rather than throwing on
 * failure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.window.extensions.embedding.ActivityEmbeddingComponent;

public abstract class EmbeddingExtensionLoader {

  public EmbeddingExtensionLoader() {
  }

  public static EmbeddingBridge createBackend(Context context) {
    int apiLevel = ExtensionVersionChecker.getVendorApiLevel2();
    EmbeddingBridge extension = null;
    // No Extension API below vendor level 1
    if (apiLevel >= 1) {
      try {
        if (EmbeddingComponentProvider.isEmbeddingComponentAvailable()) {
          ClassLoader loader = AppComponentHolder.class.getClassLoader();
          if (loader != null) {
            ActivityEmbeddingComponent embeddingComponent = EmbeddingComponentProvider.getEmbeddingComponent();
            ExtensionAdapter consumer = new ExtensionAdapter(new ActionDispatcher2(28, loader));
            MultiRoleHolder splitRulesParser = new MultiRoleHolder(10, loader);

            // The instance is discarded; only its constructor runs, and only at vendor level 8 or
            // above.
            if (apiLevel >= 8) {
              new ActivityStackManager(embeddingComponent, consumer);
            }

            if (apiLevel >= 6) {
              new EmbeddingExtension(embeddingComponent);
            }

            extension = new EmbeddingBridge(embeddingComponent, consumer, splitRulesParser, context);
          }
        }
      } catch (Throwable e) {
        // Catching Throwable means errors such as a missing class also end in a null result
        // instead of propagating.
        Log.d("EmbeddingBackend", "Failed to load embedding extension: " + e);
      }
    }

    // Reached on every path that left extension null: level below 1, component unavailable, null
    // class loader, or a caught failure.
    if (extension == null) {
      Log.d("EmbeddingBackend", "No supported embedding extension found");
    }
    return extension;
  }

  public EmbeddingExtensionLoader(int unused) {
  }

}
