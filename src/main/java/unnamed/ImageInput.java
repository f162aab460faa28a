package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Describes an image to display, given either by a URI or by a resource ID.
 */
@SuppressWarnings("WeakerAccess")
public final class ImageInput {

    /** Resource reference to display. */
    public final Integer resourceId;
	public final Uri    uri;
	public boolean enabled;
	
	/**
     * A file URI whose path does not exist is replaced by its URL-decoded form.
     */
    public ImageInput(Uri uri) {
        String uriString = uri.toString();

        if (uriString.startsWith("file:///") && !new File(uriString.substring(7)).exists()) {
            try {
                uri = Uri.parse(URLDecoder.decode(uriString, "UTF-8"));
            } catch (final UnsupportedEncodingException ignored) {
            }
        }
        this.uri = uri;

        this.resourceId = null;
        this.enabled = true;
    }

    /**
     * Creates an instance from a URI or path string; strings without a scheme are treated as file paths.
     *
     * @param uri      URI path.
     * @return        the defined image source, or null if {@code uri} is null.
     */
    public static ImageInput fromPath(final String uri) {
        String s = uri;
        if (s == null) {
            // Depending on Checks, this may throw; if it returns, null is returned.
            Checks.fail("Uri must not be null");
            return null;
        }
        
        if (!s.contains("://")) {
            if (s.startsWith("/")) {
                s = s.substring(1);
            }
            s = "file:///".concat(s);
        }
        return new ImageInput(Uri.parse(s));
    }

    /**
     * Create an instance from a resource.
     *
     * @param resId  resource ID.
     */
    public ImageInput(final int resId) {
        this.uri = null;
        this.resourceId = resId;
        this.enabled = true;
    }

}
