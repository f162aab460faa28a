package unnamed;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

/**
 * Parameters typed Object must be the platform object each method casts to, or a
 * ClassCastException follows.
 */
public abstract class CredentialParser {
    /**
     * Builds an IdCredential from bundle entries. id and idToken are required, and the other
     * fields may be null. Any failure, including a missing id or token, is wrapped in
     * MidiException.
     */
    public static IdCredential createGoogleIdCredential(Bundle bundle) {
        try {
            String id = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
            String idToken = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
            String displayName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
            String familyName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
            String givenName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
            // The typed getParcelable overload exists from API 33, so older releases use the
            // untyped call plus a cast.
            Uri profilePictureUri = Build.VERSION.SDK_INT >= 33
                    ? bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                    Uri.class)
                    : (Uri) bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
            String phoneNumber = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");
            return new IdCredential(Objects.requireNonNull(id), Objects.requireNonNull(idToken), displayName, familyName,
                    givenName, profilePictureUri, phoneNumber);
        } catch (Exception e) {
            throw new MidiException(e);
        }
    }

    public static OnBackInvokedDispatcher findBackDispatcher(Toolbar toolbar) {
        return toolbar.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * PackageInfoFlags exists only from API 33, and flags 0 request no extra details. Throws
     * NameNotFoundException when the package is not found.
     */
    public static PackageInfo getPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    /**
     * The typed getParcelable overload requires API 33 or later.
     */
    public static Object getParcelableFrom(Bundle bundle, String str, Class cls) {
        return bundle.getParcelable(str, cls);
    }

    /**
     * getUniqueId and isTextSelectable need API 33 or later.
     */
    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isChildSelectionEnabled(MenuPopup3 menuPopup) {
        return menuPopup.isSelectedChildViewEnabled();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    /**
     * LocaleManager exists only from API 33.
     */
    public static LocaleList getAppLocales(Object obj) {
        return ((LocaleManager) obj).getApplicationLocales();
    }

    public static void setAppLocales(Object obj, LocaleList localeList) {
        ((LocaleManager) obj).setApplicationLocales(localeList);
    }

    /**
     * Registers at priority 1000000, the same priority registerBackCallback uses. Keep the
     * returned adapter so it can be unregistered later.
     */
    public static BackCallbackAdapter createAndRegisterBackCallback(Object obj, BackHandler handler) {
        BackCallbackAdapter callback = new BackCallbackAdapter(0, handler);
        ((OnBackInvokedDispatcher) obj).registerOnBackInvokedCallback(1000000, callback);
        return callback;
    }

    public static void setChildSelectionEnabled(MenuPopup3 menuPopup, boolean z) {
        menuPopup.setSelectedChildViewEnabled(z);
    }

    public static void registerBackCallback(Object obj, BackCallbackAdapter callback) {
        ((OnBackInvokedDispatcher) obj).registerOnBackInvokedCallback(1000000, callback);
    }

    public static void unregisterBackCallback(Object obj, BackCallbackAdapter callback) {
        ((OnBackInvokedDispatcher) obj).unregisterOnBackInvokedCallback(callback);
    }

    public static void removeBackCallback(Object obj, BackCallbackAdapter callback) {
        ((OnBackInvokedDispatcher) obj).unregisterOnBackInvokedCallback(callback);
    }
}
