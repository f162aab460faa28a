package unnamed;

/**
 * A library builder that the compiler had merged into {@link MenuBuilder2}: it collects a flag,
 * two names and a second flag and builds a {@code Config} from them. Nothing in the app builds one.
 */
public final class ConfigBuilder {

    public boolean enabled;

    public Object data;

    public Object result;

    public boolean ignoreCase;

    /**
     * data and result must be String or null here; any other type fails the cast.
     */
    public Config buildConfig() {
        return new Config(enabled,
                (String) data,
                (String) result,
                ignoreCase,
                null,
                null,
                false,
                null,
                null);
    }
}
