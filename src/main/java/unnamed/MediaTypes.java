package unnamed;

/**
 * The app's hidden strings (service keys) are stored encoded and read through decode. This build
 * decodes none: decode always fails, and each caller's own path for a missing key runs (they catch
 * the failure and go on without the key).
 */
public final class MediaTypes {

    private MediaTypes() {
    }

    /** Always fails: hidden strings are not decoded in this build. */
    public static String decode(String hidden) {
        throw new IllegalStateException("hidden strings are not decoded in this build");
    }
}
