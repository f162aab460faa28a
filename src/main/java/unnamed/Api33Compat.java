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
 * Library code the compiler had merged into CredentialParser, moved back to its own file and left out of the
 * build: AndroidX's API 33 helpers (back dispatchers and callbacks, package info flags, typed parcelables,
 * accessibility ids, app locales, menu popup child selection); called by nothing in the app. Parameters typed
 * Object must be the platform object each method casts to, or a ClassCastException follows.
 */
public abstract class Api33Compat {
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
