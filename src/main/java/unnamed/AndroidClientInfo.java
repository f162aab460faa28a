/*
 * Immutable value holder for Android device and app details, with field-by-field equality, hashing
 * and a readable dump. The constructor stores its twelve arguments as given, and equals, hashCode
 * and toString read the same twelve fields in declaration order. equals and hashCode call methods
 * on each field, so every field must be non-null before either is used.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    public AndroidClientInfo(
            Integer sdkVersion,
            String model,
            String hardware,
            String device,
            String product,
            String osBuild,
            String manufacturer,
            String fingerprint,
            String locale,
            String country,
            String mccMnc,
            String applicationBuild) {
        // Arguments are stored as given, with no null checks, so a null only shows up once equals
        // or hashCode dereferences that field.
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity short-cut: the same instance is equal without comparing any fields.
        if (o == this) {
            return true;
        }
        if (o instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) o;
            // Fields are compared with equals in declaration order, and && stops at the first
            // difference. The argument's fields are read through a cast to AndroidClientInfo.
            return this.sdkVersion.equals(((AndroidClientInfo) that).sdkVersion)
                    && this.model.equals(((AndroidClientInfo) that).model)
                    && this.hardware.equals(((AndroidClientInfo) that).hardware)
                    && this.device.equals(((AndroidClientInfo) that).device)
                    && this.product.equals(((AndroidClientInfo) that).product)
                    && this.osBuild.equals(((AndroidClientInfo) that).osBuild)
                    && this.manufacturer.equals(((AndroidClientInfo) that).manufacturer)
                    && this.fingerprint.equals(((AndroidClientInfo) that).fingerprint)
                    && this.locale.equals(((AndroidClientInfo) that).locale)
                    && this.country.equals(((AndroidClientInfo) that).country)
                    && this.mccMnc.equals(((AndroidClientInfo) that).mccMnc)
                    && this.applicationBuild.equals(((AndroidClientInfo) that).applicationBuild);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running hash by 1000003 and XORs in one field's hash, so field
        // order changes the result, and int overflow in the multiply simply wraps. Example: h
        // starts at 1 and becomes 1000003. With sdkVersion 30 (an Integer hashes to its value),
        // 1000003 ^ 30 gives 1000029 before model is mixed in.
        int h = 1;
        h *= 1000003;
        h ^= this.sdkVersion.hashCode();
        h *= 1000003;
        h ^= this.model.hashCode();
        h *= 1000003;
        h ^= this.hardware.hashCode();
        h *= 1000003;
        h ^= this.device.hashCode();
        h *= 1000003;
        h ^= this.product.hashCode();
        h *= 1000003;
        h ^= this.osBuild.hashCode();
        h *= 1000003;
        h ^= this.manufacturer.hashCode();
        h *= 1000003;
        h ^= this.fingerprint.hashCode();
        h *= 1000003;
        h ^= this.locale.hashCode();
        h *= 1000003;
        h ^= this.country.hashCode();
        h *= 1000003;
        h ^= this.mccMnc.hashCode();
        h *= 1000003;
        h ^= this.applicationBuild.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        // String concatenation prints a null field as the text null, so this method works with
        // null fields.
        return "AndroidClientInfo{sdkVersion=" + sdkVersion
                + ", model=" + model
                + ", hardware=" + hardware
                + ", device=" + device
                + ", product=" + product
                + ", osBuild=" + osBuild
                + ", manufacturer=" + manufacturer
                + ", fingerprint=" + fingerprint
                + ", locale=" + locale
                + ", country=" + country
                + ", mccMnc=" + mccMnc
                + ", applicationBuild=" + applicationBuild
                + "}";
    }
}
