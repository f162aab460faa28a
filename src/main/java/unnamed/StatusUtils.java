/*
 * Maps a Play services Status to a StatusException, resolvable when the status carries a
 * resolution. Also interleaves two strings character by character.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class StatusUtils {
    public static StatusException fromStatus(Status status) {
        if (status.getResolution() != null) {
            return new ResolvableStatusException(status);
        }
        return new StatusException(status);
    }

    public static String interleave(String model, String callback) {
        // model must be as long as callback or one longer. The result alternates starting with
        // model, so "ace" and "bd" give "abcde".
        if (model.length() - callback.length() < 0 || model.length() - callback.length() > 1) {
            Check.throwIllegalState("Invalid input received");
            return null;
        }

        StringBuilder result = new StringBuilder(model.length() + callback.length());
        for (int i = 0; i < model.length(); i++) {
            result.append(model.charAt(i));
            if (callback.length() > i)
                result.append(callback.charAt(i));
        }

        return result.toString();
    }
}
