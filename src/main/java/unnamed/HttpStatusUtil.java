/*
 * Tells whether a status code falls in the 200–299 range.
 */
package unnamed;

public abstract class HttpStatusUtil {

    public static boolean isSuccess(int code) {
        return code >= 200 && code < 300;
    }
}
