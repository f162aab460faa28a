package unnamed;

/**
 * The app-wide cache of the rendering option (SettingsStore.renderingOption): whether rendered
 * content may be kept, and what is kept; switching the option drops it.
 */
public final class RenderCache {

    /** Whether the rendering option is on */
    public static boolean enabled;

    /** The kept rendering, null when none */
    public static Object cache;

    private RenderCache() {
    }
}
