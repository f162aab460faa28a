/*
 * Parcelable record of a module name, a version and a fully-rolled-out flag, where a version value
 * of -1 falls back to a default version. Equality, hashing, toString and parceling all use the
 * resolved version from getVersion rather than the raw field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ModuleVersion extends ParcelableBase {

    public static final Parcelable.Creator<ModuleVersion> CREATOR = new ParcelCreatorFactory(22);
    public final String moduleName;
    public final int defaultVersion;
    public final long versionValue;
    public final boolean fullyRolledOut;

    public ModuleVersion(String moduleName, int defaultVersion, long versionValue, boolean fullyRolledOut) {
        super();
        this.moduleName = moduleName;
        this.defaultVersion = defaultVersion;
        this.versionValue = versionValue;
        this.fullyRolledOut = fullyRolledOut;
    }

    public ModuleVersion(String moduleName, long versionValue) {
        // The default stays at -1, so a versionValue of -1 here resolves to -1.
        this(moduleName, -1, versionValue, false);
    }

    public final long getVersion() {
        long version = this.versionValue;
        // For example, defaultVersion 5 with versionValue -1 resolves to 5, while versionValue 7
        // resolves to 7 whatever the default.
        return version == -1L ? (long)this.defaultVersion : version;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ModuleVersion) {
            ModuleVersion that = (ModuleVersion) other;
            // Compares resolved versions, so (m, 5, -1, false) equals (m, -1, 5, false).
            if (ObjectUtil.equal(this.moduleName, that.moduleName) && this.getVersion() == that.getVersion()
                    && this.fullyRolledOut == that.fullyRolledOut) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.moduleName, this.getVersion(), this.fullyRolledOut});
    }

    @Override
    public final String toString() {
        TaggedHolder holder = new TaggedHolder(this);
        holder.addEntry(this.moduleName, "name");
        holder.addEntry(this.getVersion(), "version");
        holder.addEntry(this.fullyRolledOut, "is_fully_rolled_out");
        return holder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be handed back to finishObjectHeader once every field is
        // written.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.moduleName);
        // Each header gives a field number and a byte size: 4 for the int fields and 8 for the
        // long.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.defaultVersion);
        // Field 3 carries the resolved version, not the raw versionValue.
        long version = this.getVersion();
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(version);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.fullyRolledOut ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
