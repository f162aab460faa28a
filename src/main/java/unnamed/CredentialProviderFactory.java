/*
 * Picks the credential provider a request should go to. resolveCredentialProvider sends the
 * clear-restore type, TV and automotive devices, and API 33 or lower straight to
 * findCredentialProvider. On API 34 and up it prefers the platform provider and falls back to the
 * manifest lookup only when the platform provider is unavailable. findCredentialProvider reads
 * provider class names from the metadata of this package's services and builds each one by
 * reflection with the stored Context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * androidx.credentials' credential provider factory: it picks the platform provider from API 34 or the
 * one a Play services library declares in the manifest. Its constructor (the default kind of
 * ChordFilter(Context, int)), resolveCredentialProvider and findCredentialProvider stood in
 * ChordFilter, where the compiler had merged them; nothing in the app calls them. The provider,
 * request and option classes are the library's own, so this file stays out of the build (README).
 */
public final class CredentialProviderFactory {
    public final Context target;

    public CredentialProviderFactory(Context context) {
        // getClass() throws NullPointerException for a null context, so a bad argument fails here
        // rather than later inside resolveCredentialProvider.
        context.getClass();
        this.target = context;
    }

    public static CredentialProvider resolveCredentialProvider(CredentialProviderFactory factory, Object obj) {
        obj.getClass();
        // A request given as this type string always bypasses the platform provider.
        if (obj.equals("androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL")) {
            return factory.findCredentialProvider();
        }
        if (obj instanceof CredentialRequest) {
            // the options are walked but none of them changes the provider choice
            for (CredentialOption option : (List<CredentialOption>) ((CredentialRequest) obj).options) {
            }
        }
        Context context = (Context) factory.target;
        context.getClass();
        // On leanback (TV) or automotive devices the platform provider is never tried; the
        // manifest lookup decides alone.
        if (!context.getPackageManager().hasSystemFeature("android.software.leanback") && !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            int ii = Build.VERSION.SDK_INT;
            CredentialProvider credentialProvider = null;
            if (ii >= 34) {
                PlatformCredentialProvider platformCredentialProvider = new PlatformCredentialProvider(context);
                if (platformCredentialProvider.isAvailableOnDevice()) {
                    credentialProvider = platformCredentialProvider;
                }
                if (credentialProvider == null) {
                    return factory.findCredentialProvider();
                }
                return credentialProvider;
            }
            if (ii <= 33) {
                return factory.findCredentialProvider();
            }
            return null;
        }
        return factory.findCredentialProvider();
    }

    /**
     * Throws the throwable unchanged through an unchecked generic cast, so checked exceptions such
     * as a missing package propagate without being declared; the RuntimeException return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public CredentialProvider findCredentialProvider() {
        try {
            Context context = (Context) this.target;
            // Flag 132 is GET_SERVICES (4) plus GET_META_DATA (128), so services and their
            // metaData are filled in.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 132);
            ArrayList arrayList = new ArrayList();
            ServiceInfo[] serviceInfoArr = packageInfo.services;
            if (serviceInfoArr != null) {
                int length = serviceInfoArr.length;
                for (int i = 0; i < length; i++) {
                    BaseBundle bundle = serviceInfoArr[i].metaData;
                    if (bundle != null) {
                        String string = bundle.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY");
                        if (string != null) {
                            arrayList.add(string);
                        }
                    }
                }
            }
            List listList = CollectionUtilsKt.toList(arrayList);
            // No service declares a provider key, so there is nothing to try and the result is
            // null.
            if (listList.isEmpty()) {
                return null;
            }
            Iterator it = listList.iterator();
            CredentialProvider credentialProvider = null;
            while (it.hasNext()) {
                try {
                    // Each named class needs a public constructor taking a Context; a missing
                    // class, constructor or CredentialProvider type is swallowed and that name is
                    // skipped.
                    Object objNewInstance = Class.forName((String) it.next()).getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
                    objNewInstance.getClass();
                    CredentialProvider credentialProvider2 = (CredentialProvider) objNewInstance;
                    if (credentialProvider2.isAvailableOnDevice()) {
                        // A second available provider makes the whole result null rather than
                        // keeping the first, e.g. two available classes give null.
                        if (credentialProvider != null) {
                            Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed");
                            return null;
                        }
                        credentialProvider = credentialProvider2;
                    }
                } catch (Throwable unused) {
                }
            }
            return credentialProvider;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }
}
