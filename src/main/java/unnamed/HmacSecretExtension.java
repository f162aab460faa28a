/*
 * Parcelable value holding three optional byte sequences and an int protocol number. equals and
 * hashCode cover all four fields and allow the sequences to be null. toString and writeToParcel
 * turn each sequence into a byte array, passing null through for an absent one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class HmacSecretExtension extends AbstractExtension {
    /**
     * Parcelable's required static CREATOR, supplied by ParcelCreatorFactory.
     */
    public static final Parcelable.Creator<HmacSecretExtension> CREATOR = new ParcelCreatorFactory(8);
    public final ByteSequence coseKeyAgreement;
    public final ByteSequence saltEnc;
    public final ByteSequence saltAuth;
    public final int pinUvAuthProtocol;

    public HmacSecretExtension(ByteSequence coseKeyAgreement, ByteSequence saltEnc, ByteSequence saltAuth, int pinUvAuthProtocol) {
        this.coseKeyAgreement = coseKeyAgreement;
        this.saltEnc = saltEnc;
        this.saltAuth = saltAuth;
        this.pinUvAuthProtocol = pinUvAuthProtocol;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so null and objects of other types are never equal to this
        // one.
        if (!(obj instanceof HmacSecretExtension)) {
            return false;
        }
        HmacSecretExtension hmacSecretExtension = (HmacSecretExtension) obj;
        return java.util.Objects.equals(this.coseKeyAgreement, hmacSecretExtension.coseKeyAgreement) && java.util.Objects.equals(this.saltEnc, hmacSecretExtension.saltEnc) && java.util.Objects.equals(this.saltAuth, hmacSecretExtension.saltAuth) && this.pinUvAuthProtocol == hmacSecretExtension.pinUvAuthProtocol;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields as equals, with the int boxed, so equal values hash alike as
        // long as ByteSequence's own equals and hashCode agree.
        return Arrays.hashCode(new Object[]{this.coseKeyAgreement, this.saltEnc, this.saltAuth, Integer.valueOf(this.pinUvAuthProtocol)});
    }

    @Override
    public final String toString() {
        ByteSequence keyAgreement = this.coseKeyAgreement;
        // GmsTaskUtils.encode receives null for an absent sequence; the result reads
        // HmacSecretExtension{coseKeyAgreement=..., saltEnc=..., saltAuth=...,
        // getPinUvAuthProtocol=2}.
        String keyAgreementText = GmsTaskUtils.encode(keyAgreement == null ? null : keyAgreement.toBytes());
        ByteSequence enc = this.saltEnc;
        String saltEncText = GmsTaskUtils.encode(enc == null ? null : enc.toBytes());
        ByteSequence auth = this.saltAuth;
        String saltAuthText = GmsTaskUtils.encode(auth != null ? auth.toBytes() : null);
        StringBuilder builder = Utils.concat("HmacSecretExtension{coseKeyAgreement=", keyAgreementText, ", saltEnc=", saltEncText, ", saltAuth=");
        builder.append(saltAuthText);
        builder.append(", getPinUvAuthProtocol=");
        return Strings2.appendAndClose(builder, this.pinUvAuthProtocol, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written under numbers 1 to 4 inside an object header; finishObjectHeader
        // needs the start position that beginObjectHeader returned.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ByteSequence keyAgreement = this.coseKeyAgreement;
        ParcelWriter.writeByteArray(parcel, 1, keyAgreement == null ? null : keyAgreement.toBytes());
        ByteSequence enc = this.saltEnc;
        ParcelWriter.writeByteArray(parcel, 2, enc == null ? null : enc.toBytes());
        ByteSequence auth = this.saltAuth;
        ParcelWriter.writeByteArray(parcel, 3, auth != null ? auth.toBytes() : null);
        // Writes a header for field 4 with length 4, the byte size of the int written next.
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.pinUvAuthProtocol);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
