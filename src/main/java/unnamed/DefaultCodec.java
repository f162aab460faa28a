package unnamed;

/**
 * The Spotify connection parameters' default message codec (SettingsCache kind 2 keeps it beside
 * the parameters' JSON mapper, GsonMapper): messages go as JSON through that mapper. One shared
 * instance; the parameters only carry it.
 */
public final class DefaultCodec {

    public static final DefaultCodec instance = new DefaultCodec();

    private DefaultCodec() {
    }
}
