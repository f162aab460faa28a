/*
 * Decides at construction whether to create a LicenseChecker, based on the certificates of the
 * installed Play Store package. Each certificate is hashed and compared against two fixed values;
 * the second is accepted only on builds tagged with dev or test keys. The first match creates the
 * checker and ends the scan. In every other case (disabled, missing, unsigned or no match), a
 * message goes to the default logger and verifier stays null.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Checks that the installed Play Store package is signed with a known certificate;
 * {@link #verifier} stays null otherwise.
 */
public final class PlayStoreSignatureVerifier {

    /**
     * This tag is handed to the LicenseChecker; the constructor's own messages use
     * Loggers.DEFAULT.
     */
    public static final LogTag LOG = new LogTag("AgeSignalsService");
    public final LicenseChecker verifier;
    public final Activity activity;

    public PlayStoreSignatureVerifier(final Activity activity) {
        new Handler(Looper.getMainLooper());
        this.activity = activity;
        LogTag logger = Loggers.DEFAULT;
        LicenseChecker checker = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (!packageManager.getApplicationInfo("com.android.vending", 0).enabled) {
                logger.log("Play Store package is disabled.");
            } else {
                // Flag 64 is GET_SIGNATURES, which is needed for signatures to be filled in.
                Signature[] signatures = activity.getPackageManager().getPackageInfo(
                    "com.android.vending", 64).signatures;
                if (signatures == null || signatures.length == 0) {
                    logger.log("Play Store package is not signed " +
                                           "-- possibly self-built package. Could not verify.");
                } else {
                    int length = signatures.length;
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        byte[] byteArray = signatures[i].toByteArray();
                        // Starts empty, so a missing SHA-256 provider yields a hash that matches
                        // neither expected value but is still listed in the log.
                        String hash = "";
                        try {
                            MessageDigest instance = MessageDigest.getInstance("SHA-256");
                            instance.update(byteArray);
                            // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING. This gives one
                            // unpadded line with - and _ in place of + and /.
                            hash = Base64.encodeToString(instance.digest(), 11);
                        } catch (NoSuchAlgorithmException e) {
                        }
                        list.add(hash);
                        if ("8P1sW0EPJcslw7UzRsiXL64w-O50Ed-RBICtay1g24M".equals(hash) || (
                            (
                                Build.TAGS.contains("dev-keys") ||
                                Build.TAGS.contains("test-keys")
                            ) &&
                            "GXWy8XF3vIml3_MfnmSmyuKBpT3B0dWbHRR_4cgq-gA".equals(hash))) {
                            checker = new LicenseChecker(activity, LOG, LicenseResults.DEFAULT);
                            break;
                        }
                    }
                    if (checker == null) {
                        // Joins all collected hashes with ", " so the log shows every certificate
                        // found, for example [a, b] for two certificates.
                        StringBuilder sb = new StringBuilder();
                        Iterator<String> it = list.iterator();
                        if (it.hasNext()) {
                            while (true) {
                                sb.append(it.next());
                                if (!it.hasNext()) {
                                    break;
                                }
                                sb.append(", ");
                            }
                        }
                        logger.log(Strings2.concat("Play Store package certs are not valid. Found these sha256 certs: [", sb.toString(), "]."));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Raised by either package lookup; verifier is left null.
            logger.log("Play Store package is not found.");
        }
        this.verifier = checker;
    }

}
