/*
 * Picks the shared strategy once at class load: LegacyStrategy when the SDK level is known and
 * below 34, otherwise ModernStrategy.
 */
package unnamed;

public abstract class PlatformStrategy {
    public static final RandomProvider platformStrategy;

    static {
        Integer sdkInt = SdkVersion.SDK_INT;
        platformStrategy = (sdkInt != null && sdkInt < 34)
                ? new LegacyStrategy() : new ModernStrategy();
    }

    public PlatformStrategy() {}

    public PlatformStrategy(int value) {}
}
