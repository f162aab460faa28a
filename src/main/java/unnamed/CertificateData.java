/*
 * Represents a certificate by its bytes, which it exposes over a binder and compares by content.
 * The constructor accepts only 25-byte input and caches Arrays.hashCode of it. hashCode returns
 * that value, and onTransact code 2 writes it out. Subclasses supply getBytes, which equals and
 * transaction code 1 use.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateData extends RemoteStub implements IInterface {
    /**
     * Computed once in the constructor and never recomputed, so it reflects the array passed in
     * then, not later results of getBytes.
     */
    public final int hash;

    public CertificateData(byte[] certificateBytes) {
        super("com.google.android.gms.common.internal.ICertData", 9);
        // Any other length fails the check before the hash is taken; a null array throws as soon
        // as its length is read.
        ArgumentChecks.checkArgument(certificateBytes.length == 25);
        this.hash = Arrays.hashCode(certificateBytes);
    }

    /**
     * ISO-8859-1 maps each char below 256 to one byte. Every Java platform must support this
     * charset, so the AssertionError is not expected to occur.
     */
    public static byte[] encodeLatin1(String s) {
        try {
            return s.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        boolean isCertificate = other instanceof CertificateData;
        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            if (isCertificate) {
                CertificateData certificateData = (CertificateData) other;
                // The cheap hash comparison runs first, and only equal hashes lead to the
                // byte-by-byte comparison of both arrays.
                if (certificateData.hash == this.hash) {
                    byte[] otherBytes = certificateData.getBytes();
                    byte[] unwrapped = (byte[]) BinderWrapper.unwrap(new BinderWrapper(otherBytes));
                    return Arrays.equals(getBytes(), unwrapped);
                }
            }
            return false;
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Code 2 replies with the cached hash, code 1 replies with a binder wrapping getBytes(),
        // and any other code returns false to leave the transaction unhandled.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            reply.writeNoException();
            reply.writeInt(this.hash);
            return true;
        }
        BinderWrapper wrapper = new BinderWrapper(getBytes());
        reply.writeNoException();
        int i = BinderConstants.value;
        reply.writeStrongBinder(wrapper);
        return true;
    }

    public abstract byte[] getBytes();
}
