package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;

import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.sync.SyncFileActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ColorRangeTracker implements Checkable2, MenuActivator, Range, IconProvider, CancelListener {

    public final int kind;
    public Object target;

    public ColorRangeTracker(BaseActivity baseActivity) {
        this.kind = 0;
        this.target = Typeface.createFromAsset(baseActivity.getAssets(), "font/musisync.ttf");
    }

    /**
     * Builds the position-to-color map from a marked string in which each '^' is followed by an
     * optional color word. For a song line of type ordinal 2, the characters that line up with the
     * bracketed parts of songLine.text are removed first, and the first character is forced to
     * '^'.
     */
    public ColorRangeTracker(String str, SongLine songLine) {
        this.kind = 14;
        this.target = new TreeMap<>();
        if (str != null && songLine != null && ChordPosition.chordLineType(songLine.chordPositions) == 2) {
            // drop the characters covered by bracketed parts of the song line text
            String str2 = songLine.text;
            StringBuilder sb = new StringBuilder(str);
            boolean z = false;
            int i = 0;
            for (int i2 = 0; i2 < str2.length(); i2++) {
                char charAt = str2.charAt(i2);
                if (charAt == '[') {
                    z = true;
                }
                // Brackets are removed together with their content. Cursor i advances only on
                // characters that are kept, so that later deletions stay aligned with the
                // shortened builder.
                if (z) {
                    if (i < sb.length()) {
                        sb.deleteCharAt(i);
                    }
                } else {
                    i++;
                }
                if (charAt == ']') {
                    z = false;
                }
            }
            if (sb.length() > 0) {
                sb.setCharAt(0, '^');
            }
            str = sb.toString();
        }
        TreeMap treeMap = (TreeMap) this.target;
        Integer num = 0;
        String[] strArr = StringUtils.DIGITS;
        // Strings that are null, empty, or do not start with '^' leave the map empty.
        if (str != null && str.length() > 0 && str.charAt(0) == '^') {
            // each '^' marks a position; a following color word starts a color, anything else ends it
            int i3 = 0;
            boolean z2 = false;
            do {
                if (str != null) {
                    i3 = str.indexOf(94, i3);
                } else {
                    i3 = -1;
                }
                if (i3 >= 0) {
                    int i4 = i3 + 1;
                    String word;
                    // The word runs from just after the '^' up to the next '^' or whitespace. A
                    // '^' at the very end gives an empty word.
                    if (str != null && !str.isEmpty() && i4 >= 0 && i4 < str.length()) {
                        int i5 = i4;
                        while (i5 < str.length() && str.charAt(i5) != '^' && !Character.isWhitespace(str.charAt(i5))) {
                            i5++;
                        }
                        word = str.substring(i4, i5);
                    } else {
                        word = "";
                    }
                    if (StringUtils.isNotBlank(word)) {
                        // z2 records whether a color is currently open. A blank word adds an end
                        // marker only when a color is open.
                        z2 = ColorUtils2.isValidColor(word);
                        if (z2) {
                            treeMap.put(i3, word);
                        } else {
                            treeMap.put(i3, null);
                        }
                        // After a word, the search restarts at the word's last character rather
                        // than past the '^'. A '^' directly after the word is therefore still
                        // found.
                        i4 = word.length() + i3;
                    } else {
                        if (z2) {
                            treeMap.put(i3, null);
                        }
                        z2 = false;
                    }
                    i3 = i4;
                }
            } while (i3 > 0 && i3 < str.length());
            // A leading end marker at position 0 is dropped when other entries exist. It comes
            // from the forced '^' in front of non-color text.
            if (treeMap.size() > 1 && treeMap.containsKey(num) && treeMap.get(num) == null) {
                treeMap.remove(num);
            }
            return;
        }
    }

    /**
     * Kind 21 leaves target null. Kind 22 uses a concurrent set for listeners, and any other kind
     * uses an insertion-ordered set.
     */
    public ColorRangeTracker(int i) {
        this.kind = i;
        switch (i) {
            case 21:
                return;
            case 22:
                this.target = Collections.newSetFromMap(new ConcurrentHashMap<>());
                return;
            default:
                this.target = new LinkedHashSet<>();
                return;
        }
    }

    /**
     * Maps a staff element type to a single glyph character of the music font. Types 6, 15 and 16
     * use the default 'w'. Any other unmapped type raises a runtime error.
     */
    public static String getMusicFontGlyph(int i) {
        char c = 119;
        int type = Strings2.ordinal(i);
        if (type == 0) {
            c = 71;
        } else if (type == 1) {
            c = 63;
        } else if (type == 2) {
            c = 103;
        } else if (type == 3) {
            c = 208;
        } else if (type == 4) {
            c = 88;
        } else if (type == 5) {
            c = 98;
        } else if (type == 7) {
            c = 169;
        } else if (type == 8) {
            c = 168;
        } else if (type == 9) {
            c = 180;
        } else if (type == 10) {
            c = 66;
        } else if (type == 11) {
            c = 189;
        } else if (type == 12) {
            c = ' ';
        } else if (type == 13) {
            c = 223;
        } else if (type == 14) {
            c = '*';
        } else if (type != 15 && type != 16) {
            MiscHelper.throwRuntime("Not every StaffElementType is mapped to a MusicFont");
            return null;
        }

        return String.valueOf(c);
    }

    @Override
    public int getSize() {
        return 25;
    }

    public void hideKeyboard() {
        View view = (View) this.target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void requestFocusSafely() {
        View view = (View) this.target;
        if (view != null) {
            View findFocus;
            // Views that take text input get focus directly. For other views, the current focus in
            // the window is used, or else the content root.
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                findFocus = view;
            } else {
                findFocus = view.getRootView().findFocus();
            }
            if (findFocus == null) {
                findFocus = view.getRootView().findViewById(android.R.id.content);
            }
            if (findFocus != null && findFocus.hasWindowFocus()) {
                findFocus.post(new ShowKeyboardRunnable(findFocus, 0));
            }
        }
    }

    @Override
    public boolean isChecked() {
        switch (this.kind) {
            case 7:
                return AppModels.getScale().favoritesOnly;
            case 8:
                return ((AbstractChordFragment) this.target).parentContext.released;
            default:
                return AppModels.getSongWriter().wrapAround;
        }
    }

    /** Kind 1: the pattern screen's tab playback has ended. */
    public void refreshView() {
        ((PatternActivity) this.target).updateUI();
    }

    @Override
    public Boolean isVisible() {
        SyncFileActivity syncFileActivity = (SyncFileActivity) this.target;
        int mode = SyncFileActivity.defaultValue;
        return syncFileActivity.hasFiles();
    }

    @Override
    public int getIconResId() {
        StoreItem currentItem = ((ItemActionHandler) this.target).getCurrentItem();
        return (currentItem != null && currentItem.enabled) ? 2131822513 : 2131820669;
    }

    @Override
    public boolean isEnabled() {
        SyncFileActivity syncFileActivity = (SyncFileActivity) this.target;
        BaseAdapter baseAdapter = syncFileActivity.syncAdapter;
        if (baseAdapter == null || baseAdapter.isEmpty()) {
            return false;
        }
        CategoryAdapter categoryAdapter = syncFileActivity.syncAdapter;
        ArrayList arrayList = categoryAdapter.items;
        // This is true when the adapter has no items, or when not every item is selected.
        return arrayList.size() <= 0 || categoryAdapter.selected.size() != arrayList.size();
    }

    @Override
    public Integer getIconColor() {
        return null;
    }

    @Override
    public Drawable getIcon() {
        ItemActionHandler itemActionHandler = (ItemActionHandler) this.target;
        StoreItem currentItem = itemActionHandler.getCurrentItem();
        if (currentItem == null || !currentItem.enabled) {
            if (itemActionHandler.icon == null) {
                itemActionHandler.icon = App.settingsStore.getTintedDrawable(2131231334,
                        App.settingsStore.context.getColor(2131101395));
            }
            return itemActionHandler.icon;
        } else {
            if (itemActionHandler.badge == null) {
                itemActionHandler.badge = App.settingsStore.getTintedDrawable(2131231334,
                        App.settingsStore.context.getColor(2131101410));
            }
            return itemActionHandler.badge;
        }
    }

    @Override
    public void onCancel() {
        ((Cancellable) this.target).cancel();
    }

    @Override
    public void setChecked(boolean z) {
        switch (this.kind) {
            case 7:
                PlayerSettings scale = AppModels.getScale();
                scale.favoritesOnly = z;
                scale.save(null);
                App.metronome.stopAll();
                ((ScaleFavoriteActivity) this.target).updateUI();
                return;
            case 8:
                AbstractChordFragment abstractChordFragment = (AbstractChordFragment) this.target;
                abstractChordFragment.parentContext.released = z;
                abstractChordFragment.updateScales();
                abstractChordFragment.onSetup();
                return;
            default:
                DisplaySettings songWriter = AppModels.getSongWriter();
                songWriter.wrapAround = z;
                songWriter.save(null);
                PlayerFragment playerFragment = (PlayerFragment) this.target;
                // The live timing model is updated only during playback. The saved setting applies
                // to later playback either way.
                if (playerFragment.playState.playing) {
                    CircularCursor timingModel = playerFragment.timingModel;
                    if (timingModel != null) {
                        timingModel.wrapAround = z;
                    }
                }
                return;
        }
    }

    @Override
    public int getEnd() {
        return 1;
    }


    @Override
    public int getStart() {
        // The scroll speed defaults to 5 when none is set and is scaled by 10. For example, a
        // speed of 3 gives 30. With no auto scroller, the result is 5 unscaled.
        AutoScroller autoScroller = ((SongControlsOverlay) this.target).activity.autoScroller;
        float f = 5.0f;
        if (autoScroller != null) {
            ScrollData scrollData = autoScroller.scrollData;
            Song settings = scrollData.song;
            if (settings != null && settings.getScrollSpeed() != null) {
                f = scrollData.song.getScrollSpeed();
            }
            f = f * 10.0f;
        }
        return (int) f;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 14:
                return Strings2.concat("SongLineInfoColor{positionColorMap=",
                        String.valueOf((TreeMap) this.target), "}");
            default:
                return super.toString();
        }
    }

    /**
     * Adds a colored or cleared range from firstPos to lastPos, kept as a map of position to color
     * word, where a null value marks the end of a color. The entries around the range are trimmed
     * or moved so that no color starts inside it, and the range itself starts with an end marker.
     */
    public void addColorRange(int firstPos, int lastPos) {
        TreeMap treeMap = (TreeMap) this.target;
        // This gives the first entry at or after firstPos, and the next line gives the last entry
        // at or before lastPos. When both give the same entry, that is the only marker inside the
        // range.
        Map.Entry lowerEntry = treeMap.higherEntry(firstPos - 1);
        Map.Entry higherEntry = treeMap.lowerEntry(lastPos + 1);
        if (lowerEntry != null && ((Integer) lowerEntry.getKey()).intValue() >= firstPos
                && ((Integer) lowerEntry.getKey()).intValue() <= lastPos) {
            if (lowerEntry.getValue() == null) {
                Log2.getInstance().debug("addColor: Remove end color at %d", lowerEntry.getKey());
                treeMap.remove(lowerEntry.getKey());
                treeMap.put(firstPos, null);
                Map.Entry lowerEntry2 = treeMap.lowerEntry(firstPos);
                if (lowerEntry2 != null && lowerEntry2.getValue() != null
                        && ((Integer) lowerEntry2.getKey()).intValue() + ((String) lowerEntry2.getValue()).length() >= firstPos) {
                    treeMap.remove(lowerEntry2.getKey());
                    Log2.getInstance().debug("addColor: Remove start color %s at %d", lowerEntry.getValue(), lowerEntry.getKey());
                }
            } else if (lowerEntry.equals(higherEntry)) {
                Map.Entry higherEntry2 = treeMap.higherEntry((Integer) lowerEntry.getKey());
                if (higherEntry2 == null) {
                    treeMap.remove(lowerEntry.getKey());
                    // A color is moved to lastPos only when lastPos is below 1001. Beyond that the
                    // color is just removed.
                    if (lastPos < 1001) {
                        Log2.getInstance().debug("addColor: move color %s to the end %d", lowerEntry.getValue(), lastPos);
                        treeMap.put(lastPos, (String) lowerEntry.getValue());
                        treeMap.put(firstPos, null);
                    }
                } else if (lastPos + ((String) lowerEntry.getValue()).length() < ((Integer) higherEntry2.getKey()).intValue()) {
                    Log2.getInstance().debug("addColor: move color %s to the end", lowerEntry.getValue());
                    treeMap.remove(lowerEntry.getKey());
                    treeMap.put(lastPos, (String) lowerEntry.getValue());
                    treeMap.put(firstPos, null);
                } else {
                    Log2.getInstance().debug("addColor: remove color %s a we cannot move", lowerEntry.getValue());
                    treeMap.remove(lowerEntry.getKey());
                }
            } else {
                Log2.getInstance().debug("addColor: remove firstEntry ", lowerEntry.getValue());
                treeMap.remove(lowerEntry.getKey());
                if (lowerEntry.getValue() != null) {
                    treeMap.put(firstPos, null);
                }
            }
        } else if (ObjectUtil.areEqual(lowerEntry, higherEntry)) {
            Log2.getInstance().info("cleanupColor: firstEntry equals lastEntry");
        } else if (higherEntry != null && higherEntry.getValue() != null
                && ((Integer) higherEntry.getKey()).intValue() < firstPos
                && ((Integer) higherEntry.getKey()).intValue() + ((String) higherEntry.getValue()).length() < firstPos) {
            treeMap.put(firstPos, null);
            Map.Entry higherEntry3 = treeMap.higherEntry(firstPos);
            // A preceding color is reopened at lastPos only when there is room for its word and a
            // '^' before the next marker.
            if (higherEntry3 == null || ((Integer) higherEntry3.getKey()).intValue() - (((String) higherEntry.getValue()).length() + 1) > lastPos) {
                Log2.getInstance().debug("addColor: add color %s to the range end", higherEntry.getValue());
                treeMap.put(lastPos, (String) higherEntry.getValue());
            }
        } else if (higherEntry != null && higherEntry.getValue() != null
                && ((Integer) higherEntry.getKey()).intValue() < firstPos
                && ((Integer) higherEntry.getKey()).intValue() + ((String) higherEntry.getValue()).length() >= firstPos) {
            Log2.getInstance().debug("addColor: remove color %s a we cannot close", higherEntry.getValue());
            treeMap.remove(higherEntry.getKey());
        }
        // This runs after every branch above, so firstPos always ends up holding an end marker.
        treeMap.put(firstPos, null);
        // The bounds are exclusive, so markers strictly inside the range are removed and an entry
        // at lastPos is kept.
        for (int i = firstPos + 1; i < lastPos; i++) {
            if (treeMap.containsKey(i)) {
                Log2.getInstance().debug("addColor: remove in range: %d - %s", i, treeMap.remove(i));
            }
        }
        // Drop end markers (null values) that do not close a preceding color;
        // each end marker consumes the color before it.
        boolean foundColor = false;
        // The loop walks over a copy so that entries can be removed from treeMap while iterating.
        Iterator it = new ArrayList(treeMap.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() != null) {
                foundColor = true;
            } else if (foundColor) {
                foundColor = false;
            } else {
                treeMap.remove(entry.getKey());
            }
        }
    }

    public ColorRangeTracker(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * This is the inverse of parsing the map. It pads with spaces up to each marker position and
     * inserts '^' plus any color word there. Position 0 reuses the leading '^'.
     */
    public String buildColorString() {
        StringBuilder sb = new StringBuilder();
        sb.append('^');
        for (Map.Entry entry : (Set<Map.Entry>) ((TreeMap) this.target).entrySet()) {
            int intValue = ((Integer) entry.getKey()).intValue();
            // Inserted words make the builder longer, so a later key may already fall inside the
            // builder. In that case no padding is added and the insert goes at the key's index.
            if (intValue > sb.length()) {
                // pad with spaces up to the marker position
                int length = intValue - sb.length();
                if (length < 0) {
                    Check.throwIllegalArgument(StringFormat2.prefix(length, "count is negative: "));
                    return null;
                }
                String padding;
                if (length != 0) {
                    padding = " ";
                    if (length != 1) {
                        if (1 > Integer.MAX_VALUE / length) {
                            throw new OutOfMemoryError(ChordMerger.wrapInt(length, "Repeating 1 bytes String ",
                                    " times will produce a String exceeding maximum size."));
                        }
                        StringBuilder spaces = new StringBuilder(length);
                        for (int i = 0; i < length; i++) {
                            spaces.append(" ");
                        }
                        padding = spaces.toString();
                    }
                } else {
                    padding = "";
                }
                sb.append(padding);
            }
            if (intValue > 0) {
                sb.insert(intValue, '^');
            }
            if (entry.getValue() != null) {
                sb.insert(((Integer) entry.getKey()).intValue() + 1, (String) entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * Wraps each colored run of str in HTML spans. Offset i tracks the characters inserted so far,
     * so that map positions still refer to the original text.
     */
    public String applyColorSpans(String str) {
        TreeMap treeMap = (TreeMap) this.target;
        if (treeMap.isEmpty()) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str);
        Iterator it = treeMap.entrySet().iterator();
        boolean z = false;
        int i = 0;
        while (true) {
            String str3 = "</span>";
            if (!it.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() != null) {
                // A new color right after another color closes the open span before it opens a new
                // one. End markers with no open span are skipped.
                if (!z) {
                    str3 = "";
                }
                str3 = StringFormat2.concat(str3, "<span style='color: ", (String) entry.getValue(), "'>");
                z = true;
            } else if (z) {
                z = false;
            } else {
                continue;
            }
            // Positions beyond the text are clamped to the end of the text.
            sb.insert(Math.min(((Integer) entry.getKey()).intValue() + i, sb.length()), str3);
            i += str3.length();
        }
        // A color that is never closed is closed at the end of the string.
        if (z) {
            sb.append("</span>");
        }
        return sb.toString();
    }

    /**
     * Returns str from i to i2 with spans that match the colors in force over that slice. A color
     * that started before i is reopened at the front.
     */
    public String substringWithColors(String str, int i, int i2) {
        // If str is null or i is past its end, the empty string is used and no substring is taken.
        String substring = (str == null || i >= str.length()) ? "" : str;
        substring = substring.isEmpty() ? substring : substring.substring(i, i2);
        TreeMap treeMap = (TreeMap) this.target;
        if (treeMap.isEmpty()) {
            return substring;
        }
        StringBuilder sb = new StringBuilder(substring);
        Iterator it = treeMap.entrySet().iterator();
        String str2 = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            // This finds the color open just before i. A marker exactly at i overrides it, so no
            // leading span is added in that case.
            if (((Integer) entry.getKey()).intValue() < i) {
                if (entry.getValue() == null) {
                    str2 = null;
                } else {
                    str2 = (String) entry.getValue();
                }
            } else if (((Integer) entry.getKey()).intValue() == i) {
                str2 = null;
                break;
            }
        }
        // set start color if any
        int i3 = 0;
        boolean z = false;
        if (str2 != null) {
            String str3 = "<span style='color: " + str2 + "'>";
            sb.insert(0, str3);
            i3 = str3.length();
            z = true;
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            String str4 = "</span>";
            // Only markers inside [i, i2) are applied. Each one is shifted by -i and by the length
            // of the tags inserted so far.
            if (((Integer) entry.getKey()).intValue() < i || ((Integer) entry.getKey()).intValue() >= i2) {
                continue;
            }
            if (entry.getValue() != null) {
                if (!z) {
                    str4 = "";
                }
                str4 = StringFormat2.concat(str4, "<span style='color: ", (String) entry.getValue(), "'>");
                z = true;
            } else {
                // an end marker at the start or without an open color adds nothing
                if (((Integer) entry.getKey()).intValue() == i || !z) {
                    continue;
                }
                z = false;
            }
            int insertPost = Math.min(((Integer) entry.getKey()).intValue() - i + i3, sb.length());
            sb.insert(insertPost, str4);
            i3 += str4.length();
        }
        if (z) {
            sb.append("</span>");
        }
        return sb.toString();
    }

    public synchronized void removeListener(ChangeListener listener) {
        ((Set) this.target).remove(listener);
    }

}
