package unnamed;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.appcompat.view.menu.MenuItemImpl;

import de.bravitro.droid.R;

import android.app.ActivityManager;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.fragment.app.DialogFragment;

import de.ralribex.chords.model.ChordStructure;
import de.ralribex.droid.edit.EditPropertyActivity;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.arpeggio.ArpeggioFretboardCC;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.cloud.CloudExplorerActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.pattern.PatternActivity;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * One class serving many unrelated callbacks; kind picks the behaviour and target holds the object
 * each kind works on, so every method casts target to the type its kind stored.
 */
public final class ActionDispatcher2
        implements InsetsHandler, Checkable2, MenuPopupCallback, ChordStructureEditor, PianoListener, ObjectFactory,
        ChangeObserver, FolderNameListener, ValueCallback, PositionFilter {

    public final int kind;
    public Object target;

    /**
     * Kind 17 wraps a GestureDetector built with no handler argument.
     */
    public ActionDispatcher2(BaseActivity activity, GestureDetector.OnGestureListener gestureListener) {
        kind = 17;
        target = new GestureDetector(activity, gestureListener, null);
    }

    /**
     * Kind 18 picks the content-info holder by SDK level, with the API 25 variant from 25 up.
     */
    public ActionDispatcher2(Uri uri, ClipDescription clipDescription, Uri uri2) {
        Object obj;
        kind = 18;
        if (Build.VERSION.SDK_INT >= 25) {
            obj = new ContentInfoImpl25(uri, clipDescription, uri2);
        } else {
            obj = new AppContext2(uri, clipDescription, uri2, 26);
        }
        target = obj;
    }

    public static ActionDispatcher2 instance;

    public void refresh() {
        ((ListPanel) target).listView.refresh();
    }

    /**
     * Kind 21 builds an entry cache sized from the memory class; any other kind gets an EdgeEffect
     * for that context.
     */
    public ActionDispatcher2(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                StringBuilder sb = StringPool.builder;
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                // a seventh of the memory class (in bytes) available to the app
                int j = (int) (((context.getApplicationInfo().flags & 1048576) != 0
                        ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass())
                        * 1048576L / 7);
                target = new EntryLruCache(j);
                return;
            default:
                target = new EdgeEffect(context);
        }
    }

    /**
     * Below API 31 the pull is applied with onPull and the full requested distance is reported as
     * consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, f, f2);
        }
        edgeEffect.onPull(f, f2);
        return f;
    }

    /**
     * Below API 31 no stretch distance can be read, so 0 is reported.
     */
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    public boolean releaseAndCheckFinished() {
        EdgeEffect svrVar = (EdgeEffect) this.target;
        svrVar.onRelease();
        return svrVar.isFinished();
    }

    public ActionDispatcher2(int kind) {
        this.kind = kind;
    }

    public ActionDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns true when the bitmap should not be loaded whole. Checks run in order: total pixels,
     * a fixed 4096 side limit, the GL texture limit, then free heap.
     */
    public boolean isBitmapTooLarge(int i, int i2) {
        int i3;
        Log.d("BitmapSizeValidator", String.format("Prüfe Bitmap-Größe: %d x %d", i, i2));
        // Widened to long before multiplying so 4096 x 4096 and larger sizes cannot overflow int.
        long j = (long) i * i2;
        if (j > 100000000) {
            Log.w("BitmapSizeValidator", "Pixel-Limit überschritten");
            return true;
        } else if (i > 4096 || i2 > 4096) {
            Log.w("BitmapSizeValidator", "Dimensions-Limit überschritten");
            return true;
        } else {
            // target caches the GL max texture size after the first query; 0 marks a failed query
            // so it is not retried.
            Object obj = this.target;
            if (obj != null) {
                i3 = (Integer) obj;
            } else {
                try {
                    int[] iArr = new int[1];
                    // GL_MAX_TEXTURE_SIZE
                    GLES10.glGetIntegerv(3379, iArr, 0);
                    this.target = iArr[0];
                    Log.d("BitmapSizeValidator", "OpenGL Max Texture Size: " + this.target);
                    i3 = (Integer) this.target;
                } catch (Exception e) {
                    Log.e("BitmapSizeValidator", "Fehler beim Ermitteln der Max Texture Size", e);
                    i3 = 0;
                    this.target = 0;
                }
            }
            // With no usable GL limit the fixed 4096 side limit applies again.
            if (i3 <= 0) {
                if (i > 4096 || i2 > 4096) {
                    Log.w("BitmapSizeValidator", "OpenGL Texture-Limit überschritten");
                    return true;
                }
            } else if (i > i3 || i2 > i3) {
                Log.w("BitmapSizeValidator", "OpenGL Texture-Limit überschritten");
                return true;
            }
            // Four bytes per pixel; e.g. 2000 x 1500 needs 12000000 bytes.
            long j2 = j * 4;
            Runtime runtime = Runtime.getRuntime();
            // Heap still available is the max heap minus what is in use now; only a quarter of it
            // may go to one bitmap.
            long maxMemory = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
            long j3 = (long) (((float) maxMemory) * 0.25f);
            Log.d("BitmapSizeValidator", String.format("Benötigter Speicher: %.2f MB, Verfügbar: %.2f MB, Threshold: %.2f MB", new Object[]{Double.valueOf(((double) j2) / 1024.0d / 1024.0d), Double.valueOf(((double) maxMemory) / 1024.0d / 1024.0d), Double.valueOf(((double) j3) / 1024.0d / 1024.0d)}));
            if (j2 <= j3) {
                Log.d("BitmapSizeValidator", "Bitmap kann sicher als Ganzes geladen werden");
                return false;
            }
            Log.w("BitmapSizeValidator", "Memory-Limit überschritten");
            return true;
        }
    }

    @Override
    public void onMenuItemAction(final MenuModel menuBuilderI, final MenuItem menuItemI) {
        final ScrollHolder scrHolder = (ScrollHolder) target;
        // Only the callbacks posted with this menu as token are dropped.
        scrHolder.handler.removeCallbacksAndMessages(menuBuilderI);
    }

    @Override
    public void postNext(final MenuModel menuBuilderI, final MenuItemImpl bgMenuHoverIt) {
        ScrollHolder scr = (ScrollHolder) target;
        Handler handler = scr.handler;
        // Every pending hover callback is cancelled before a new one is scheduled.
        handler.removeCallbacksAndMessages(null);
        ArrayList openMenusList = scr.openMenus;
        int size = openMenusList.size();
        int idx = -1;
        for (int k = 0; k < size; k++) {
            if (menuBuilderI == ((OpenMenuInfo) openMenusList.get(k)).menu) {
                idx = k;
                break;
            }
        }
        // A menu not in the open list gets no hover callback.
        if (idx == -1)
            return;
        final int nextIdx = idx + 1;
        final OpenMenuInfo ipNext = nextIdx < openMenusList.size() ? (OpenMenuInfo) openMenusList.get(nextIdx) : null;
        // The menu is the token, so onMenuItemAction can cancel this callback; it runs 200 ms from
        // now.
        handler.postAtTime(new HoverRunnable(this, ipNext, bgMenuHoverIt, menuBuilderI), menuBuilderI, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public boolean isChecked() {
        switch (kind) {
            case 1:
                return AppModels.getArpeggio().incompleteAllowed;
            case 2:
                SpeedFactor spf = ((AudioPlayerCC) target).player.speedFactor;
                // Checked means a speed other than normal; a null factor counts as normal.
                return !(spf == null || spf == SpeedFactor.x1);
            case 6:
                ChordNameActivity that = (ChordNameActivity) target;
                int mode = ChordNameActivity.MODE;
                return that.isIncompleteAllowed();
            default:
                return AppModels.getPattern().getPattern().isLowerTreble();
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        switch (kind) {
            case 1: {
                ArpeggioActivity that = (ArpeggioActivity) target;
                ChordProgressionState settings = AppModels.getArpeggio();
                settings.incompleteAllowed = isChecked;
                settings.commit(null);
                if (isChecked) {
                    ArpeggioFretboardCC fbc = that.fretboardView;
                    fbc.getClass();
                    if (AppModels.getArpeggio().incompleteAllowed) {
                        FretboardDrawer fd = fbc.fretboardDrawer;
                        fd.update(Preferences.getInstance().displayMode);
                    }
                }
                that.updateUI();
                break;
            }
            case 2: {
                AppNavigator h = App.dialogs;
                AudioPlayerCC aplCC = (AudioPlayerCC) target;
                BaseActivity ctx = aplCC.activity;
                SpeedFactor speedFactor = aplCC.player.speedFactor;
                if (speedFactor == null)
                    speedFactor = SpeedFactor.x1;
                SpeedDialog speedDialog = new SpeedDialog(ctx, speedFactor, new ActionDispatcher(1, this));
                h.getClass();
                AppNavigator.showEditDialog(ctx, speedDialog, null);
                break;
            }
            case 6: {
                ChordNameActivity that = (ChordNameActivity) target;
                int mode = ChordNameActivity.MODE;
                ChordNameSettings settings = AppModels.getChordName();
                settings.allowIncomplete = isChecked;
                settings.commit(null);
                // Recomputes the chord names from the current notes so the new incomplete setting
                // takes effect.
                that.process(that.notes, that.chordOffsets, that.chordPositions);
                break;
            }
            default: {
                PatternPreferences settings = AppModels.getPattern();
                settings.getPattern().setLowerTreble(isChecked);
                settings.persist(null);
                PatternActivity that = (PatternActivity) target;
                that.storeItemNameView.refresh();
                that.updatePickingPatternView();
                that.updateTabModel();
                that.updateUI();
            }
        }
    }

    @Override
    public void setChordStructure(ChordStructure chordStructure) {
        ((ChordStructureHost) target).editor.fretboardView.drawer.setChordStructure(chordStructure);
    }

    @Override
    public ChordStructure getChordStructure() {
        return ((ChordStructureHost) target).getChordStructure();
    }

    @Override
    public void selectItem(final int idx) {
        ((CircleOfFifthActivity) target).getCircleView().select(idx);
    }

    @Override
    public void unselectItem(final int idx) {
        ((CircleOfFifthActivity) target).getCircleView().unselect(idx);
    }

    /**
     * Blank names are rejected and logged; one leading slash is stripped so the joined path has
     * exactly one separator.
     */
    @Override
    public void openSubFolder(final String fld) {
        CloudBrowser cloud = ((CloudExplorerActivity) target).cloudController;
        cloud.getClass();
        String subFld = fld;
        if (StringUtils.isBlank(subFld)) {
            App.logger.error("subFolderName is blank");
            return;
        }
        if (subFld.charAt(0) == '/') {
            subFld = subFld.substring(1);
        }
        cloud.createFolder(StringUtils.endsWithChar(cloud.folderPath, '/') ?
                Utils.concatStrings(cloud.folderPath, subFld) :
                cloud.folderPath + "/" + subFld);
    }

    /**
     * Kind 0 adjusts the action mode bar for the window insets and may consume the top inset;
     * other kinds only store left, right and bottom insets as padding.
     */
    @Override
    public WindowInsetsCompat origHandler(final View v, final WindowInsetsCompat origInsets) {
        switch (kind) {
            default: {
                InsetPaddingLayout ijT = (InsetPaddingLayout) this.target;
                ijT.bottomInset = origInsets.getSystemWindowInsetBottom();
                ijT.leftInset = origInsets.getSystemWindowInsetLeft();
                ijT.rightInset = origInsets.getSystemWindowInsetRight();
                ijT.applyInsets();
                return origInsets;
            }
            case 0: {
                final int originalTop = origInsets.getSystemWindowInsetTop();
                final CompatDelegate aaT = (CompatDelegate) this.target;
                int systemWindowInsetTop = origInsets.getSystemWindowInsetTop();
                if (aaT.actionModeView != null
                        && aaT.actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) aaT.actionModeView.getLayoutParams();
                    boolean recalculateMargins = false;
                    if (aaT.actionModeView.isShown()) {
                        if (aaT.tempRect1 == null) {
                            aaT.tempRect1 = new Rect();
                            aaT.tempRect2 = new Rect();
                        }
                        Rect contentInsets = aaT.tempRect1;
                        Rect localInsets = aaT.tempRect2;
                        contentInsets.set(origInsets.getSystemWindowInsetLeft(), origInsets.getSystemWindowInsetTop(),
                                origInsets.getSystemWindowInsetRight(),
                                origInsets.getSystemWindowInsetBottom());
                        // The added margins are the mandatory system insets minus what the content
                        // parent already takes, never below zero.
                        InsetValues mandatorySystemInsets = origInsets.impl.getInsets(2);
                        ViewGroup contentParent = aaT.subDecor;
                        recalculateMargins = true;
                        if (Build.VERSION.SDK_INT >= 29) {
                            ViewApi29.computeSystemWindowInsets(contentParent, contentInsets, localInsets);
                        } else {
                            // looks up the hidden View.computeFitSystemWindows once
                            if (!ViewHelper.methodFetched) {
                                ViewHelper.methodFetched = true;
                                try {
                                    ViewHelper.computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows",
                                            Rect.class, Rect.class);
                                    if (!ViewHelper.computeFitSystemWindowsMethod.isAccessible()) {
                                        ViewHelper.computeFitSystemWindowsMethod.setAccessible(true);
                                    }
                                } catch (NoSuchMethodException e) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                                }
                            }
                            // Without the method the local insets stay as they were, and the
                            // margins are computed from them.
                            if (ViewHelper.computeFitSystemWindowsMethod != null) {
                                try {
                                    ViewHelper.computeFitSystemWindowsMethod.invoke(contentParent, contentInsets, localInsets);
                                } catch (Exception e) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                                }
                            }
                        }
                        final int leftInset = localInsets.left;
                        final int topInset = localInsets.top;
                        final int rightInset = localInsets.right;
                        final int bottomInset = localInsets.bottom;
                        InsetValues addedInsets = InsetValues.of(Math.max(0, mandatorySystemInsets.left - leftInset),
                                Math.max(0, mandatorySystemInsets.top - topInset),
                                Math.max(0, mandatorySystemInsets.right - rightInset),
                                Math.max(0, mandatorySystemInsets.bottom - bottomInset));
                        final int right = addedInsets.right;
                        // Layout params are set again only when a margin really changed, which
                        // avoids needless layout passes.
                        if (mlp.leftMargin == addedInsets.left && mlp.rightMargin == right) {
                            recalculateMargins = false;
                        } else {
                            mlp.leftMargin = addedInsets.left;
                            mlp.rightMargin = right;
                        }
                        final ActionBarContextView abcv = aaT.actionModeView;
                        final int leftMpWithInsets = contentInsets.left - addedInsets.left;
                        final int topMpWithInsets = contentInsets.top;
                        final int rightMpWithInsets = contentInsets.right - right;
                        abcv.A = leftMpWithInsets;
                        abcv.B = topMpWithInsets;
                        abcv.C = rightMpWithInsets;
                        abcv.k();
                        // When the action bar is not overlaid and already takes the top inset, the
                        // top inset is cleared for the content.
                        if (!aaT.overlayActionMode && contentInsets.top > 0) {
                            systemWindowInsetTop = 0;
                        }
                    }
                    if (recalculateMargins) {
                        aaT.actionModeView.setLayoutParams(mlp);
                    }
                }
                // The insets are copied only when the top value changed.
                WindowInsetsCompat insets = (originalTop == systemWindowInsetTop) ?
                        origInsets :
                        origInsets.replaceSystemWindowInsets(origInsets.getSystemWindowInsetLeft(), systemWindowInsetTop,
                                origInsets.getSystemWindowInsetRight(), origInsets.getSystemWindowInsetBottom());
                return ViewInsets.onApplyWindowInsets(v, insets);
            }
        }
    }

    @Override
    public boolean accepts(final int prpId) {
        PropertyListController coT = (PropertyListController) this.target;
        final ArrayList<Property2> emptyProps = (ArrayList<Property2>) coT.emptyProperties;
        Property2 prop0 = null;
        for (Property2 prop : new ArrayList<>(emptyProps))
            if (prop.viewId == prpId) {
                prop0 = prop;
                break;
            }
        // A missing id is only logged; the null is still added afterwards.
        if (prop0 == null) {
            App.logger.error("Can't removeFromPropertiesEmpty with id: " + prpId);
        } else {
            emptyProps.remove(prop0);
        }
        ((ArrayList<Property2>) coT.properties).add(prop0);
        coT.buildLayout();
        coT.refreshValues();
        ViewGroup view = (ViewGroup) ((LinearLayout) coT.container).findViewById(prop0.viewId);
        if (view != null && prop0.active) {
            {
                EditText editText = (EditText) view.findViewById(R.id.value);
                if (editText != null) {
                    editText.requestFocus();
                    AppNavigator h = App.dialogs;
                    EditPropertyActivity edPopAt = (EditPropertyActivity) coT.activity;
                    h.getClass();
                    AppNavigator.showKeyboard(edPopAt, editText);
                }
            }
        }
        return true;
    }

    /**
     * Predicate is loaded through the target class loader, and the proxy is made with that same
     * loader, so the interface matches the one callers see.
     */
    public Object newPredicateProxy(ValueType valueType0, ValueType valueType1, BinaryFunction function) throws ClassNotFoundException {
        PairPredicate pairPredicate = new PairPredicate(valueType0, valueType1, function);
        ClassLoader rfxT = (ClassLoader) this.target;
        final Class<?> classWild = rfxT.loadClass("java.util.function.Predicate");
        Objects.requireNonNull(classWild);
        final ClassLoader lCl = rfxT;
        final Class<?>[] lIf = new Class<?>[]{classWild};
        Object proxy = Proxy.newProxyInstance(lCl, lIf, pairPredicate);
        Objects.requireNonNull(proxy);

        return proxy;
    }

    public Object newFilteredPredicateProxy(ValueType valueType, UnaryFunction function) throws ClassNotFoundException {
        ValuePredicate valuePredicate = new ValuePredicate(valueType, function);
        ClassLoader rfxT0 = (ClassLoader) this.target;
        final Class<?> classWild0 = rfxT0.loadClass("java.util.function.Predicate");
        Objects.requireNonNull(classWild0);
        final ClassLoader lCl = rfxT0;
        final Class<?>[] lIf = new Class<?>[]{classWild0};
        Object proxy = Proxy.newProxyInstance(lCl, lIf, valuePredicate);
        Objects.requireNonNull(proxy);

        return proxy;
    }

    /**
     * API errors from the revoke call are rethrown as I/O errors carrying the error value.
     */
    public void revokeToken() throws SslAwareIOException {
        try {
            Host host = Host.DEFAULT;
            ((RawApiClient) this.target).rpcStyle("api.dropboxapi.com", "2/auth/token/revoke", null, NoValueSerializer.INSTANCE, NoValueSerializer.INSTANCE, NoValueSerializer.INSTANCE);
        } catch (ApiErrorException e) {
            throw new SslAwareIOException("Unexpected error response for \"token/revoke\":" + e.errorValue, 1);
        }
    }

    @Override
    public Object createEnumMap() {
        // Only a parameterized type whose first argument is a class can give the enum key type;
        // anything else is reported and yields null.
        Type _type = (Type) this.target;
        if (_type instanceof ParameterizedType) {
            Type aType = ((ParameterizedType) _type).getActualTypeArguments()[0];
            if (aType instanceof Class) {
                return new EnumMap((Class<Enum>) aType);
            } else {
                ErrorLog.report(_type, "Invalid EnumMap type: ");
                return null;
            }
        } else {
            ErrorLog.report(_type, "Invalid EnumMap type: ");
            return null;
        }
    }

    /**
     * Kind 10 holds a record buffer on the shared timeline.
     */
    public ActionDispatcher2() {
        kind = 10;
        final TimeUnit tuL = TimeUnit.MINUTES;
        tuL.getClass();

        final FixedDurationTimeline flags = FixedDurationTimeline.l;
        flags.getClass();

        final RecordBuffer cl = new RecordBuffer(flags);
        target = cl;
    }
}
