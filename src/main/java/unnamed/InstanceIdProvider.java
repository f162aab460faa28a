package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * Provides a unique instance ID for this instance of the SDK (generally 1:1 with an installation).
 */
public final class InstanceIdProvider {
  /** Component registration of this provider. */
  public static final DependencyComponent COMPONENT;

  static {
    // Built with the two required dependencies; the factory is selected by the number given.
    ComponentBuilder builder = DependencyComponent.builder(InstanceIdProvider.class);
    builder.add(Dependency.required(SdkConfig.class));
    builder.add(Dependency.required(Context.class));
    builder.factory = new ComponentFactory(23);
    COMPONENT = builder.build();
  }

  /** Shared preferences key for the instance ID value in Android's shared preferences. */
  static final String INSTANCE_ID_KEY = "ml_sdk_instance_id";

  /** Context reference, to access {@link SharedPreferences}. */
  public final Context context;

  public InstanceIdProvider(Context context) {
    this.context = context;
  }

  /**
   * Returns the shared instance ID. If none exists, it is generated and cached in Android shared
   * preferences.
   */
  public final synchronized String getInstanceId() {
    String instanceId = context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE)
      .getString(INSTANCE_ID_KEY, null);
    if (instanceId != null) {
      return instanceId;
    }

    // apply() writes asynchronously, but later reads in this process see the new value at once.
    instanceId = UUID.randomUUID().toString();
    context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE)
      .edit()
      .putString(INSTANCE_ID_KEY, instanceId)
      .apply();
    return instanceId;
  }
}
