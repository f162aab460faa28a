/*
 * A bound-service client for the ML Kit document scanner in Google Play services. It gives the
 * base client the interface descriptor, start action, required feature and minimum APK version. It
 * then turns the binder it receives into a ScannerService: the in-process implementation when one
 * exists, otherwise a RemoteServiceProxy that sends calls across processes.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class DocumentScannerClient extends BaseServiceClient {
    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // touches the stub class
        int marker = ScannerServiceStub.marker;
        // No binder means no service interface, so null is passed back to the base client.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the service lives in this process; the
        // descriptor must match getInterfaceDescriptor.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.mlkit.vision.docscan.ui.aidls.IDocumentScannerService");
        if (iInterface instanceof ScannerService) {
            return (ScannerService)iInterface;
        }
        return new RemoteServiceProxy(iBinder);
    }

    @Override
    public final Feature[] getFeatures() {
        return new Feature[]{ItemsDefaults.SCANNER_FEATURE};
    }

    @Override
    public final String getInterfaceDescriptor() {
        return "com.google.mlkit.vision.docscan.ui.aidls.IDocumentScannerService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.mlkit.docscan.ui.DocumentScanningChimeraService.START";
    }

    @Override
    public final boolean isBindable() {
        return true;
    }

    @Override
    public final boolean isAutoConnect() {
        return true;
    }

    public DocumentScannerClient(Context context, Looper looper, int clientId, CacheEntry cacheEntry, ConnectionListener connectionListener, ConnectionFailureListener failureListener, int flags) {
        super(context, looper, clientId, cacheEntry, connectionListener, failureListener, flags);
    }
}
