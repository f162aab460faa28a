/*
 * Helpers for Base64 encoding and decoding with fixed flags, and for completing a Play services
 * task from a Status.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.util.Base64;

import com.google.android.gms.common.api.Status;

public abstract class GmsTaskUtils {

	public static byte[] decodeBase64(String str) {
		// Null input returns null instead of throwing.
		return str == null ? null : Base64.decode(str, 11);
	}

	public static String encodeBase64(byte[] bArr) {
		return bArr == null ? null : Base64.encodeToString(bArr, 11);
	}

	public static void setTaskResult(Status status, Object result, TaskCompletionSource source) {
		if (status.isSuccess()) {
			source.setResult(result);
		} else {
			source.setException(
					StatusUtils.fromStatus(status));
		}
	}

	/**
	 * Unlike setTaskResult, this returns false instead of throwing when the task is already
	 * complete.
	 */
	public static boolean trySetTaskResult(Status status, Object result, TaskCompletionSource source) {
		return status.isSuccess() ?
		source.trySetResult(result) : source.trySetException(
		StatusUtils.fromStatus(status));
	}
}
