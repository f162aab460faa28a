package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.Parcel;

/**
 * ML Kit's document scanner client call: sends the label to the scanner service and completes the
 * task. Library code the compiler had merged into DigestAlgorithm (its accept); nothing in the app
 * calls it, so it stays out of the build.
 */
public final class DocumentScannerCall implements RemoteCall {

	public final String label;

	public DocumentScannerCall(String label) {
		this.label = label;
	}

	@Override
	public void accept(Object obj, Object obj2) {
		try {
			TaskCompletionSource listener3 = (TaskCompletionSource) obj2;
			ScannerService service = (ScannerService) ((DocumentScannerClient) obj).getService();
			String label = this.label;
			ScannerServiceProxy proxy = (ScannerServiceProxy) service;
			// Calls the document scanner service with this label, then completes the task
			Parcel data = Parcel.obtain();
			data.writeInterfaceToken("com.google.mlkit.vision.docscan.ui.aidls.IDocumentScannerService");
			data.writeString(label);
			Parcel reply = Parcel.obtain();
			try {
				proxy.remote.transact(1, data, reply, 0);
				reply.readException();
			} finally {
				data.recycle();
				reply.recycle();
			}
			listener3.setResult(null);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
