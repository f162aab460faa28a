package unnamed;

import java.util.regex.Pattern;

/**
 * The Dropbox SDK's path argument of a files request: it checks the path against the SDK's
 * pattern. It stood in VariationBuilder as the default kind of its String constructor, where the
 * compiler had merged it; the app builds it nowhere (ChordFilter's buildRequest, which used it, moved
 * to DropboxFileRequests). The SDK's error and tag classes are its own, so this file stays out of the
 * build (README).
 */
public final class DropboxPathArg {
    // The validated path.
    public Object first;
    public Object second;
    public Object third;

    public DropboxPathArg(String chainDefinition) {
        if (chainDefinition == null) {
            Errors.fail("Required value for 'path' is null");
            // If Errors.fail returns, throw null still aborts construction with a
            // NullPointerException.
            throw null;
        }
        // Accepted forms are a path starting with "/" (newlines allowed), "ns:" plus
        // digits with an optional "/..." suffix, or "id:" plus anything.
        if (!Pattern.matches("(/(.|[\\r\\n])*)|(ns:[0-9]+(/.*)?)|(id:.*)", chainDefinition)) {
            Errors.fail("String 'path' does not match pattern");
            throw null;
        }
        
        this.first=chainDefinition;
        this.second=TypedValue3.STATE_ONE;
        this.third=null;
    }
}
