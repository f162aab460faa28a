/*
 * Writes fields into a Parcel as tagged records and skips any null value, so an absent field
 * leaves no bytes. Each record starts with an int whose low 16 bits are the field id. Fixed-size
 * values carry their size in the high 16 bits through writeHeader. Variable-size values are
 * bracketed by beginObjectHeader and finishObjectHeader, which put 0xFFFF in the high bits and
 * fill in a separate length int after the payload is written.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelWriter {
    public static final ModuleVersion moduleInstallFeature = new ModuleVersion("moduleinstall", 7L);
    public static final ModuleVersion[] features = {

            ParcelWriter.moduleInstallFeature

    };

    public static void writeBundle(int n, Bundle bundle, Parcel parcel) {
        if (bundle == null) {
            return;
        }
        final int n1 = beginObjectHeader(parcel, n);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, n1);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] bytes) {
        if (bytes == null) {
            return;
        } else {
            int n = beginObjectHeader(parcel, id);
            parcel.writeByteArray(bytes);
            finishObjectHeader(parcel, n);
            return;
        }
    }

    public static void writeInteger(Parcel parcel, int n, Integer n2) {
        if (n2 == null) {
            return;
        }
        else {
            // Integers use the fixed form: field 3 gets header 0x00040003, followed by the value.
            writeHeader(parcel, n, 4);
            parcel.writeInt(n2);
            return;
        }
    }

    public static void writeParcelable(Parcel parcel, int n, Parcelable parcelable, int n2) {
        if (parcelable == null) {
            return;
        }
        final int n1 = beginObjectHeader(parcel, n);
        parcelable.writeToParcel(parcel, n2);
        finishObjectHeader(parcel, n1);
    }


    public static void writeString(Parcel parcel, int n, String s) {
        if (s == null) {
            return;
        }
        else {
            final int n1 = beginObjectHeader(parcel, n);
            parcel.writeString(s);
            finishObjectHeader(parcel, n1);
            return;
        }
    }


    public static void writeStringList(Parcel parcel, int n, List list) {
        if (list == null) {
            return;
        }
        final int n1 = beginObjectHeader(parcel, n);
        parcel.writeStringList(list);
        finishObjectHeader(parcel, n1);
    }

    /**
     * Writes the element count, then for each element either 0 for null or a length int followed
     * by its payload. The length slot first holds 1 and is overwritten once the payload is
     * written, so a 12-byte element is prefixed with 12.
     */
    public static void writeParcelableArray(Parcel parcel, int n, Parcelable[] array, int m) {
        if (array == null) {
            return;
        }
        final int n1 = beginObjectHeader(parcel, n);
        final int length = array.length;
        parcel.writeInt(length);

        int v = 0;
        while (v < length) {
            final Parcelable parcelable = array[v];
            if (parcelable == null) {
                parcel.writeInt(0);
            }
            else {
                final int n2 = parcel.dataPosition();
                parcel.writeInt(1);
                final int n3 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, m);
                final int n4 = parcel.dataPosition();
                parcel.setDataPosition(n2);
                parcel.writeInt(n4 - n3);
                parcel.setDataPosition(n4);
            }
            ++v;
        }
        finishObjectHeader(parcel, n1);
    }

    /**
     * Same layout as writeParcelableArray, but every element is written with flags 0.
     */
    public static void writeParcelableList(Parcel parcel, int n, List list) {
        if (list == null) {
            return;
        }
        final int n1 = beginObjectHeader(parcel, n);
        final int size = list.size();
        parcel.writeInt(size);

        int v = 0;
        while (v < size) {
            final Parcelable parcelable = (Parcelable) list.get(v);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                final int n2 = parcel.dataPosition();
                parcel.writeInt(1);
                final int n3 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                final int n4 = parcel.dataPosition();
                parcel.setDataPosition(n2);
                parcel.writeInt(n4 - n3);
                parcel.setDataPosition(n4);
            }
            ++v;
        }
        finishObjectHeader(parcel, n1);
    }

    public static void writeHeader(Parcel parcel, int n, int n2) {
        // Field ids must fit in 16 bits, since the size is ORed in from bit 16 upward.
        parcel.writeInt(n | n2 << 16);
    }

    public static int beginObjectHeader(Parcel parcel, int i) {
        parcel.writeInt(i | 0xFFFF0000);
        parcel.writeInt(0);
        // Returns the position just after the zero placeholder, which is where the payload starts
        // and what finishObjectHeader needs.
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        final int end = parcel.dataPosition();
        // The placeholder sits 4 bytes before start: with a payload from 108 to 140, the value 32
        // is written at 104. The position then returns to 140 so writing continues after the
        // payload.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
