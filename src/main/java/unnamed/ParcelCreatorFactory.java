package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The CREATOR of several parcelable classes in one (written in the Play services field format);
 * kind tells which class it reads: 22 {@link ModuleVersion}. Each reads back what the class's
 * writeToParcel wrote. Kinds of other classes are added with their readers.
 */
@SuppressWarnings("unchecked")
public final class ParcelCreatorFactory<T> implements Parcelable.Creator<T> {

    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel in) {
        switch (kind) {
            case 22:
                return (T) readModuleVersion(in);
            default:
                throw new IllegalStateException("No parcelable class of kind " + kind);
        }
    }

    /** reads the fields 1-4 that ModuleVersion.writeToParcel writes; unknown fields are skipped */
    public static ModuleVersion readModuleVersion(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String moduleName = null;
        int defaultVersion = 0;
        long version = -1L;
        boolean fullyRolledOut = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    moduleName = SafeParcelReader.createString(in, header);
                    break;
                case 2:
                    defaultVersion = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    version = SafeParcelReader.readLong(in, header);
                    break;
                case 4:
                    fullyRolledOut = SafeParcelReader.readBoolean(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new ModuleVersion(moduleName, defaultVersion, version, fullyRolledOut);
    }

    @Override
    public T[] newArray(int size) {
        switch (kind) {
            case 22:
                return (T[]) new ModuleVersion[size];
            default:
                throw new IllegalStateException("No parcelable class of kind " + kind);
        }
    }
}
