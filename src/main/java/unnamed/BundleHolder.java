/*
 * Holder built from a Bundle. The Bundle constructor throws NullPointerException on null, and the
 * int argument is ignored.
 */
package unnamed;

import android.os.Bundle;

public final class BundleHolder extends RegistrationResponseBase {

    public BundleHolder(Bundle bundle) {
        super();
        bundle.getClass();
    }

    public BundleHolder() {
        this(new Bundle());
    }

    public BundleHolder(int ignored) {}
}
