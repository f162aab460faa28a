package unnamed;

import android.util.Log;
import androidx.profileinstaller.ProfileInstallReceiver;

/**
 * androidx.profileinstaller's result callback of its install receiver: it logs the result code's
 * name and hands the code to the receiver. It stood in ActionHandler, where the compiler had merged
 * it; nothing in the app calls it (the library's receiver does), so this file stays out of the
 * build (README).
 */
public final class ProfileInstallResultCallback {
    public final int kind;
    public final Object target;

    public ProfileInstallResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void setProfileInstallResult(int i10, Object obj) {
        String str;
        switch (i10) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors, with obj used as the Throwable. Unlisted codes
        // log an empty message. The code always reaches the receiver.
        if (i10 != 6 && i10 != 7 && i10 != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i10);
    }
}
