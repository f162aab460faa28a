/*
 * Identifies a client either by package name, paired with the Google Play services package name
 * and a trusted flag, or by a ComponentName, with the other fields left null and trusted false.
 * equals and hashCode cover all four fields, and toString prints the package name when there is
 * one, otherwise the flattened component.
 */
package unnamed;

import android.content.ComponentName;

import java.util.Arrays;

public final class ClientIdentity {
    public final String packageName;
    public final String gmsPackage;
    public final ComponentName component;
    public final boolean trusted;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClientIdentity)) {
            return false;
        }
        ClientIdentity clientIdentity = (ClientIdentity) o;
        return java.util.Objects.equals(this.packageName, clientIdentity.packageName) && java.util.Objects.equals(this.gmsPackage, clientIdentity.gmsPackage) && java.util.Objects.equals(this.component, clientIdentity.component) && this.trusted == clientIdentity.trusted;
    }

    @Override
    public final int hashCode() {
        // The fixed number among the hashed values is the same for every instance, so equal
        // identities still get equal hash codes.
        return Arrays.hashCode(new Object[]{this.packageName, this.gmsPackage, this.component, 4225, Boolean.valueOf(this.trusted)});
    }

    @Override
    public final String toString() {
        String packageName = this.packageName;
        if (packageName != null) {
            return packageName;
        }
        ComponentName componentName = this.component;
        // Reached only for component identities, whose constructor already required a non-null
        // component.
        MidiStatusNames.checkNotNull(componentName);
        return componentName.flattenToString();
    }

    public ClientIdentity(String pkg, boolean trusted) {
        MidiStatusNames.checkNotEmpty(pkg);
        this.packageName = pkg;
        MidiStatusNames.checkNotEmpty("com.google.android.gms");
        this.gmsPackage = "com.google.android.gms";
        this.component = null;
        this.trusted = trusted;
    }

    public ClientIdentity(ComponentName componentName) {
        this.packageName = null;
        this.gmsPackage = null;
        MidiStatusNames.checkNotNull(componentName);
        this.component = componentName;
        this.trusted = false;
    }
}
