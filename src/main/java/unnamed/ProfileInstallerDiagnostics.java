/*
 * Maps each profile installer result code to its constant name and logs it, at debug level or, for
 * failures, at error level with the extras as the throwable.
 */
package unnamed;

import android.util.Log;

/**
 * androidx.profileinstaller's logging diagnostics callback (tag ProfileInstaller). It stood in
 * SongStoreHelper; nothing in the app calls it.
 */
public final class ProfileInstallerDiagnostics implements ProfileDiagnosticsCallback {

  @Override
  public void logCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

  @Override
  public void onResultCode(int code, Object extras) {
    // Codes without a branch here (such as 9) keep the empty name, so they still log an empty
    // debug line.
    String str = "";
    if (code == 1) {
      str = "RESULT_INSTALL_SUCCESS";
    } else if (code == 2) {
      str = "RESULT_ALREADY_INSTALLED";
    } else if (code == 6) {
      str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
    } else if (code == 7) {
      str = "RESULT_IO_EXCEPTION";
    } else if (code == 8) {
      str = "RESULT_PARSE_EXCEPTION";
    } else if (code == 10) {
      str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
    } else if (code == 11) {
      str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
    } else if (code == 3) {
      str = "RESULT_UNSUPPORTED_ART_VERSION";
    } else if (code == 4) {
      str = "RESULT_NOT_WRITABLE";
    } else if (code == 5) {
      str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
    }
    // Only codes 6, 7 and 8 reach the error log; the extras must then be a Throwable or null, or
    // the cast throws.
    if (code != 6 && code != 7 && code != 8) {
      Log.d("ProfileInstaller", str);
      return;
    }
    Log.e("ProfileInstaller", str, (Throwable) extras);
  }
}
