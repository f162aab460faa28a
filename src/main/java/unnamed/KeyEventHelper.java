/*
 * Static helpers that replay the platform's key dispatch below API 28 and defer to a
 * KeyEventHandler from API 28 on. For an Activity, dispatchKeyEventCompat tries the action bar
 * menu-key hook, then the window, the decor view and KeyEvent.dispatch. For a Dialog it tries the
 * dialog's key listener and then the same window chain; for anything else it tries a view and then
 * the handler. The reflective method and field are looked up once and cached in static fields,
 * guarded by the two resolved flags. trackKeyForView keeps per-view state in a view tag.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class KeyEventHelper {
    /**
     * Cached action bar menu-key method; null after the lookup means the action bar class has
     * none.
     */
    public static Method onMenuKeyEventMethod;
    /**
     * Cached Dialog key-listener field, made accessible once; null if the field does not exist.
     */
    public static Field onKeyListenerField;
    public static boolean onKeyListenerResolved;
    public static boolean menuMethodResolved;

    /**
     * Below API 28, returns true when the view's tracker holds a captured entry for the event's
     * key code. It returns false when no entry is found, when the same event object was already
     * seen, and always on API 28 and up. The tracker is created on first use and stored under a
     * tag id on the view.
     */
    public static boolean trackKeyForView(View view, KeyEvent keyEvent) {
        WeakHashMap weakHashMap = ViewCompatHelper.tagMap;
        // this is always false for Android >= 28
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList arrayList = ViewHighlightTracker.cache;
            ViewHighlightTracker viewHighlightTracker = (ViewHighlightTracker) view.getTag(2131298526);
            Reference reference = null;
            if (viewHighlightTracker == null) {
                viewHighlightTracker = new ViewHighlightTracker();
                viewHighlightTracker.viewsWithListeners = null;
                viewHighlightTracker.capturedKeys = null;
                viewHighlightTracker.parentRef = null;
                view.setTag(2131298526, viewHighlightTracker);
            }
            Reference parentRef = viewHighlightTracker.parentRef;
            // The weak reference to the last event makes a repeated call with the same KeyEvent
            // object skip the lookup and return false.
            if (parentRef == null || parentRef.get() != keyEvent) {
                viewHighlightTracker.parentRef = new WeakReference<>(keyEvent);
                if (viewHighlightTracker.capturedKeys == null) {
                    viewHighlightTracker.capturedKeys = new SparseArray<>();
                }
                SparseArray capturedKeys = viewHighlightTracker.capturedKeys;
                // For action 1 the entry is removed from the array, so it matches once and is then
                // forgotten; for other actions it is only read.
                if (keyEvent.getAction() == 1) {
                    int indexOfKey = capturedKeys.indexOfKey(keyEvent.getKeyCode());
                    if (indexOfKey >= 0) {
                        reference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                        capturedKeys.removeAt(indexOfKey);
                    }
                }
                if (reference == null) {
                    reference = (WeakReference) capturedKeys.get(keyEvent.getKeyCode());
                }
                if (reference != null) {
                    View capturedView = (View) reference.get();
                    // A captured view that has been collected or is detached still yields true,
                    // with no listener called.
                    if (capturedView != null && capturedView.isAttachedToWindow()) {
                        ArrayList listeners = (ArrayList) capturedView.getTag(2131298527);
                        if (listeners != null) {
                            // Only the most recently added entry in the tag's listener list is
                            // used.
                            int last = listeners.size() - 1;
                            if (last >= 0) {
                                listeners.get(last).getClass();
                                MultiCallback.onUnhandledKey();
                                return true;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false when no handler is given. From API 28 the handler alone decides; below that,
     * the event is routed by the callback's type.
     */
    public static boolean dispatchKeyEventCompat(KeyEventHandler keyEventHandler, View view, Window.Callback callback, KeyEvent keyEvent) {
        boolean bl2 = false;
        if (keyEventHandler != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                return keyEventHandler.onKey(keyEvent);
            }
            boolean bl4 = callback instanceof Activity;
            KeyEvent.DispatcherState state = null;
            // Starts as true, so any stage that consumes the event makes the method return true;
            // only the final KeyEvent.dispatch can set it to false.
            boolean result = true;
            if (bl4) {
                Activity activity = (Activity) callback;
                activity.onUserInteraction();
                Window window = activity.getWindow();
                // The menu key goes to the action bar only when the window has this feature and
                // the activity has an action bar.
                if (window.hasFeature(8)) {
                    ActionBar actionBar = activity.getActionBar();
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        // The flag is set even when the lookup fails, so a missing method is never
                        // looked up again.
                        if (!menuMethodResolved) {
                            try {
                                KeyEventHelper.onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                            } catch (NoSuchMethodException noSuchMethodException) {
                                // the action bar has no menu key handler
                            }
                            menuMethodResolved = true;
                        }
                        Method method = KeyEventHelper.onMenuKeyEventMethod;
                        if (method != null) {
                            try {
                                Object handled = method.invoke(actionBar, keyEvent);
                                if (handled != null) {
                                    bl2 = (Boolean) handled;
                                }
                            } catch (IllegalAccessException | InvocationTargetException exception) {
                                // treated as not handled
                            }
                        }
                        // Only a handled menu key returns here; otherwise the normal window
                        // dispatch follows.
                        if (bl2) {
                            return result;
                        }
                    }
                }
                // Each step runs only if the previous one did not consume the event: the window
                // first, then the decor view via ViewCompatHelper, then KeyEvent.dispatch with the
                // decor's dispatcher state, or null without a decor view.
                if (!window.superDispatchKeyEvent(keyEvent)) {
                    View decorView = window.getDecorView();
                    if (!ViewCompatHelper.dispatchKeyToView(decorView, keyEvent)) {
                        result = keyEvent.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : state, activity);
                    }
                }
                return result;
            }
            if (callback instanceof Dialog) {
                Dialog dialog = (Dialog) callback;
                if (!onKeyListenerResolved) {
                    try {
                        (KeyEventHelper.onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener")).setAccessible(true);
                    } catch (NoSuchFieldException noSuchFieldException) {
                        // the dialog keeps no key listener field
                    }
                    onKeyListenerResolved = true;
                }
                Field field = KeyEventHelper.onKeyListenerField;
                DialogInterface.OnKeyListener onKeyListener;
                if (field != null) {
                    try {
                        onKeyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                    } catch (IllegalAccessException illegalAccessException) {
                        onKeyListener = null;
                    }
                } else {
                    onKeyListener = null;
                }
                // A listener that returns true ends dispatch with true. With no listener, or when
                // it declines, the window chain runs as it does for an activity.
                if (onKeyListener == null || !onKeyListener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                    Window window = dialog.getWindow();
                    if (!window.superDispatchKeyEvent(keyEvent)) {
                        View decorView = window.getDecorView();
                        if (!ViewCompatHelper.dispatchKeyToView(decorView, keyEvent)) {
                            result = keyEvent.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : state, dialog);
                        }
                    }
                }
                return result;
            }
            // For any other callback, a non-null view gets the event first, and the handler gets
            // it only if the view does not consume it.
            if (view != null && ViewCompatHelper.dispatchKeyToView(view, keyEvent) || keyEventHandler.onKey(keyEvent)) {
                return true;
            }
        }
        return false;
    }
}
