package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Texts and pictures of the app's resources for its HTML pages: the text of a raw resource, and
 * the address of a drawable named in a page, as "{icon:NAME}" or as a src/href value
 * "@drawable/NAME".
 */
public final class IconResolver {

    /** "{icon:NAME}": group 1 is the drawable's name. */
    public static final Pattern ICON_PATTERN = Pattern.compile("\\{icon:([A-Za-z0-9_]+)\\}");
    /** src='@drawable/NAME' or href: group 1 the attribute with '=', group 2 the quote, group 3 the name. */
    public static final Pattern LINK_PATTERN = Pattern.compile("((?:src|href)\\s*=\\s*)(['\"])@drawable/([A-Za-z0-9_]+)\\2");

    private IconResolver() {
    }

    /** The address of the drawable with that name, or null when the app has none. */
    public static String resolve(Context context, String name) {
        if (name == null || context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : "file:///android_res/drawable/" + name;
    }

    /** The text (UTF-8) of the raw resource; empty when it cannot be read. */
    public static String readRaw(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | Resources.NotFoundException e) {
            App.logger.warn("Raw resource " + rawId + " cannot be read: " + e.getMessage());
            return "";
        }
    }
}
