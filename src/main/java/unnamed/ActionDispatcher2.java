/*
 * Serves as a multi-role helper whose behavior depends on the integer kind and the untyped target.
 * It acts as a checkable toggle for the arpeggio, audio speed, chord name and pattern screens,
 * forwards piano key presses to the circle-of-fifths view, and moves a property from the unknown
 * list into the edited list. It also checks whether a bitmap of given dimensions is too large,
 * caching the OpenGL texture limit in target. Version-guarded EdgeEffect helpers are included.
 * Each method casts target to the type it needs, so the constructor arguments must match the
 * methods later called.
 */
package unnamed;




import de.bravitro.droid.R;

import android.opengl.GLES10;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.ralribex.droid.edit.EditPropertyActivity;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.arpeggio.ArpeggioFretboardCC;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.cloud.CloudExplorerActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.pattern.PatternActivity;

import java.util.ArrayList;

public final class ActionDispatcher2
        implements CheckableModel, PianoListener, PositionFilter {

    /**
     * Selects the branch in isChecked and setChecked: 1 is arpeggio, 2 is audio speed, 6 is chord
     * name, and any other value goes to the pattern screen. The gesture constructor stores 17,
     * which falls into those default branches.
     */
    public final int kind;
    /**
     * Holds whatever the current role needs: an activity or controller, an EdgeEffect, a
     * GestureDetector, or the Integer texture size cached by isBitmapTooLarge.
     */
    public Object target;

    public ActionDispatcher2(BaseActivity activity, GestureDetector.OnGestureListener gestureListener) {
        kind = 17;
        target = new GestureDetector(activity, gestureListener, null);
    }

    public static ActionDispatcher2 instance;

    /**
     * On Android 12 and later the platform returns the distance it actually consumed; older
     * versions call onPull and report the whole delta as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        }
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    /**
     * Versions before Android 12 have no stretch distance to report, so 0 is returned.
     */
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return edgeEffect.getDistance();
        }
        return 0.0f;
    }

    /**
     * Requires target to be an EdgeEffect; releases the pull, then reports whether its animation
     * has already ended.
     */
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
     * Checks run in order: total pixels above 100,000,000, either side above 4096, the GL texture
     * limit, then free heap. For example, 5000 x 3000 is 15,000,000 pixels and passes the first
     * check, but 5000 > 4096 returns true.
     */
    public boolean isBitmapTooLarge(int width, int height) {
        int maxTextureSize;
        Log.d("BitmapSizeValidator", String.format("Prüfe Bitmap-Größe: %d x %d", width, height));
        // Multiplying as long avoids int overflow, since 50000 x 50000 = 2,500,000,000 exceeds the
        // int range.
        long pixels = (long) width * height;
        if (pixels > 100000000) {
            Log.w("BitmapSizeValidator", "Pixel-Limit überschritten");
            return true;
        } else if (width > 4096 || height > 4096) {
            Log.w("BitmapSizeValidator", "Dimensions-Limit überschritten");
            return true;
        } else {
            // Target doubles as a cache, so it must be null or an Integer here; once set, even to
            // 0 after a failure, the GL query is not repeated.
            Object cached = this.target;
            if (cached != null) {
                maxTextureSize = (Integer) cached;
            } else {
                try {
                    int[] iArr = new int[1];
                    // GL_MAX_TEXTURE_SIZE
                    GLES10.glGetIntegerv(3379, iArr, 0);
                    this.target = iArr[0];
                    Log.d("BitmapSizeValidator", "OpenGL Max Texture Size: " + this.target);
                    maxTextureSize = (Integer) this.target;
                } catch (Exception e) {
                    Log.e("BitmapSizeValidator", "Fehler beim Ermitteln der Max Texture Size", e);
                    maxTextureSize = 0;
                    this.target = 0;
                }
            }
            if (maxTextureSize <= 0) {
                if (width > 4096 || height > 4096) {
                    Log.w("BitmapSizeValidator", "OpenGL Texture-Limit überschritten");
                    return true;
                }
            } else if (width > maxTextureSize || height > maxTextureSize) {
                Log.w("BitmapSizeValidator", "OpenGL Texture-Limit überschritten");
                return true;
            }
            // Estimates 4 bytes per pixel.
            long requiredBytes = pixels * 4;
            Runtime runtime = Runtime.getRuntime();
            // Available memory is the maximum heap minus the heap in use (total minus free), and a
            // bitmap may take a quarter of it. For example, 256 MB available gives a
            // 67,108,864-byte threshold; 4000 x 4000 x 4 = 64,000,000 bytes fits, so the method
            // returns false.
            long maxMemory = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
            long threshold = (long) (((float) maxMemory) * 0.25f);
            Log.d("BitmapSizeValidator", String.format("Benötigter Speicher: %.2f MB, Verfügbar: %.2f MB, Threshold: %.2f MB", new Object[]{Double.valueOf(((double) requiredBytes) / 1024.0d / 1024.0d), Double.valueOf(((double) maxMemory) / 1024.0d / 1024.0d), Double.valueOf(((double) threshold) / 1024.0d / 1024.0d)}));
            if (requiredBytes <= threshold) {
                Log.d("BitmapSizeValidator", "Bitmap kann sicher als Ganzes geladen werden");
                return false;
            }
            Log.w("BitmapSizeValidator", "Memory-Limit überschritten");
            return true;
        }
    }

    /**
     * For kind 2, the toggle shows on whenever a speed other than x1 is set; a null speed counts
     * as normal speed.
     */
    @Override
    public boolean isChecked() {
        switch (kind) {
            case 1:
                return AppModels.getArpeggio().incompleteAllowed;
            case 2:
                SpeedFactor spf = ((AudioPlayerCC) target).player.speedFactor;
                return !(spf == null || spf == SpeedFactor.x1);
            case 6:
                ChordNameActivity that = (ChordNameActivity) target;
                int mode = ChordNameActivity.FIRST_INDEX;
                return that.isIncompleteAllowed();
            default:
                return AppModels.getPattern().getPattern().isLowerTreble();
        }
    }

    /**
     * Kind 2 ignores isChecked and opens a speed selection dialog instead, passing itself as the
     * callback target. The other kinds store and save the flag, then refresh their screen.
     */
    @Override
    public void setChecked(boolean isChecked) {
        switch (kind) {
            case 1: {
                ArpeggioActivity that = (ArpeggioActivity) target;
                ChordProgressionState settings = AppModels.getArpeggio();
                settings.incompleteAllowed = isChecked;
                settings.save(null);
                // The fretboard drawer is refreshed only when the flag is turned on; turning it
                // off relies on updateUI alone.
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
                // A missing speed is shown as x1 so the dialog always gets a starting value.
                if (speedFactor == null)
                    speedFactor = SpeedFactor.x1;
                FavoritesSelectionDialog speedDialog = new FavoritesSelectionDialog(ctx, speedFactor, new ActionDispatcher(1, this));
                h.getClass();
                AppNavigator.showEditDialog(ctx, speedDialog, null);
                break;
            }
            case 6: {
                ChordNameActivity that = (ChordNameActivity) target;
                int mode = ChordNameActivity.FIRST_INDEX;
                ChordNameSettings settings = AppModels.getChordName();
                settings.allowIncomplete = isChecked;
                settings.save(null);
                // Re-evaluates the current notes so that the result reflects the new setting.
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

    /**
     * Target must be a CircleOfFifthActivity; the key index is passed unchanged to select here and
     * to unselect on release.
     */
    @Override
    public void onKeyPressed(final int idx) {
        ((CircleOfFifthActivity) target).controller.circleView.select(idx);
    }

    @Override
    public void onKeyReleased(final int idx) {
        ((CircleOfFifthActivity) target).controller.circleView.unselect(idx);
    }

    /**
     * Blank names are logged and ignored. One leading slash is dropped, and a slash is inserted
     * only when folderPath lacks a trailing one, so "music" and "/sub" become "music/sub". Only
     * one slash is stripped, so "//sub" keeps "/sub".
     */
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
     * Looks up the first unknown property whose viewId matches, iterating over a copy of the list,
     * then moves it into the edited items. If its rebuilt view exists and the property is active,
     * it focuses the value field and shows the keyboard.
     */
    @Override
    public boolean accepts(final int prpId) {
        SyncDbController coT = (SyncDbController) this.target;
        final ArrayList<SheetProperty> emptyProps = (ArrayList<SheetProperty>) coT.unknowns;
        SheetProperty found = null;
        for (SheetProperty prop : new ArrayList<>(emptyProps))
            if (prop.viewId == prpId) {
                found = prop;
                break;
            }
        if (found == null) {
            App.logger.error("Can't removeFromPropertiesEmpty with id: " + prpId);
        } else {
            emptyProps.remove(found);
        }
        ((ArrayList<SheetProperty>) coT.items).add(found);
        // The layout is rebuilt before findViewById so that the newly added property has a view to
        // find.
        coT.buildLayout();
        coT.refreshValues();
        ViewGroup view = (ViewGroup) ((LinearLayout) coT.container).findViewById(found.viewId);
        if (view != null && found.active) {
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

}
