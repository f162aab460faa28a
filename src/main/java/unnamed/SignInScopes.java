/*
 * Creates one shared IoUtils instance, with argument 2, when the class is first loaded.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final IoUtils defaultScopes;

    static {
        defaultScopes = new IoUtils(2);
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
