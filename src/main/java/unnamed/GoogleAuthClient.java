/*
 * Declares an auth client that passes all of its constructor arguments straight to the superclass.
 * It also builds two static descriptors at class load: an API object named "GoogleAuthService.API"
 * and a module "Auth" that lists "GoogleAuthServiceClient".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class GoogleAuthClient extends y11 {

    public static final bg4 AUTH_API = new bg4(
            "GoogleAuthService.API",
            new fd1(11),
            new z41(4));

    public static final ja AUTH_MODULE = new ja(
            "Auth",
            new String[]{"GoogleAuthServiceClient"});

    public GoogleAuthClient(final Context context,
                            final Activity activity,
                            final bg4 api,
                            final y8 options,
                            final x11 observer) {
        super(context, activity, api, options, observer);
    }
}
