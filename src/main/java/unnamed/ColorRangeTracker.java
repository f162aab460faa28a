/*
 * Serves as one multi-purpose helper whose behavior is chosen by the integer kind and the untyped
 * target object it wraps. Kind 14 keeps a sorted map from caret-string positions to color words,
 * where a null value marks the end of a color. That map is parsed from a caret-marked string,
 * edited by addColorRange, written back by buildColorString, and rendered as HTML spans by
 * applyColorSpans and substringWithColors. Other kinds wrap a view, screen, fragment or listener
 * set and answer the checkable, menu, range, icon and cancel callbacks for it. Each method casts
 * target to the type its kind expects.
 */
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

public class ColorRangeTracker implements CheckableModel, MenuActivator, Range, IconProvider, CancelListener {

    /**
     * Set by the constructors: 0 for the font constructor, 14 for the color-map constructor,
     * otherwise the value passed in. isChecked, setChecked and toString branch on it.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind: a Typeface, a TreeMap of Integer to String, a Set, a View,
     * or a screen or fragment. Methods cast without checking, so calling a method meant for
     * another kind fails with ClassCastException.
     */
    public Object target;

    public ColorRangeTracker(BaseActivity baseActivity) {
        this.kind = 0;
        // Kind 0 holds the music font loaded from the app assets.
        this.target = Typeface.createFromAsset(baseActivity.getAssets(), "font/musisync.ttf");
    }

    public ColorRangeTracker(String marked, SongLine songLine) {
        this.kind = 14;
        this.target = new TreeMap<>();
        // Bracket stripping only runs for chord line type 2. Example: with line text "a[C]b" and
        // marked "^ABCDE", 'a' advances i to 1, then '[', 'C' and ']' each delete sb[1], giving
        // "^DE"; bracket characters and their contents are removed at the same position.
        if (marked != null && songLine != null && ChordPosition.chordLineType(songLine.chordPositions) == 2) {
            // drop the characters covered by bracketed parts of the song line text
            String lineText = songLine.text;
            StringBuilder sb = new StringBuilder(marked);
            boolean inBracket = false;
            int i = 0;
            for (int j = 0; j < lineText.length(); j++) {
                char charAt = lineText.charAt(j);
                if (charAt == '[') {
                    inBracket = true;
                }
                if (inBracket) {
                    if (i < sb.length()) {
                        sb.deleteCharAt(i);
                    }
                } else {
                    i++;
                }
                if (charAt == ']') {
                    inBracket = false;
                }
            }
            if (sb.length() > 0) {
                // Forcing the first character to '^' keeps the leading marker that the parsing
                // below requires.
                sb.setCharAt(0, '^');
            }
            marked = sb.toString();
        }
        TreeMap treeMap = (TreeMap) this.target;
        Integer num = 0;
        String[] strArr = StringUtils.DIGITS;
        // A null or empty string, or one not starting with '^', leaves the map empty.
        if (marked != null && marked.length() > 0 && marked.charAt(0) == '^') {
            // each '^' marks a position; a following color word starts a color, anything else ends it
            int caret = 0;
            boolean colorOpen = false;
            do {
                if (marked != null) {
                    // 94 is the char code of '^'.
                    caret = marked.indexOf(94, caret);
                } else {
                    caret = -1;
                }
                if (caret >= 0) {
                    int wordStart = caret + 1;
                    String word;
                    // The word runs from just after the caret up to the next '^', whitespace or
                    // string end; a caret at the last character gives an empty word.
                    if (marked != null && !marked.isEmpty() && wordStart >= 0 && wordStart < marked.length()) {
                        int wordEnd = wordStart;
                        while (wordEnd < marked.length() && marked.charAt(wordEnd) != '^' && !Character.isWhitespace(marked.charAt(wordEnd))) {
                            wordEnd++;
                        }
                        word = marked.substring(wordStart, wordEnd);
                    } else {
                        word = "";
                    }
                    if (StringUtils.isNotBlank(word)) {
                        // colorOpen records whether a color is currently open. A blank word adds an end
                        // marker only when a color is open.
                        colorOpen = ColorUtils2.isValidColor(word);
                        if (colorOpen) {
                            treeMap.put(caret, word);
                        } else {
                            treeMap.put(caret, null);
                        }
                        // Resuming the search at caret plus word length lands on the word's last
                        // character. Because a word never contains '^', no marker is skipped.
                        wordStart = word.length() + caret;
                    } else {
                        if (colorOpen) {
                            treeMap.put(caret, null);
                        }
                        colorOpen = false;
                    }
                    caret = wordStart;
                }
            } while (caret > 0 && caret < marked.length());
            // A leading end marker, produced by an invalid word at position 0, is dropped when
            // other markers follow.
            if (treeMap.size() > 1 && treeMap.containsKey(num) && treeMap.get(num) == null) {
                treeMap.remove(num);
            }
            return;
        }
    }

    public ColorRangeTracker(int kind) {
        this.kind = kind;
        // Kind 21 leaves target null, kind 22 gets a concurrent set, and any other kind gets an
        // insertion-ordered set. removeListener relies on these sets.
        switch (kind) {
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
     * Maps an element type's ordinal to a single-character glyph string. Ordinals 15 and 16 keep
     * the default code 119. Any ordinal not listed, such as 6 or anything above 16, goes to
     * throwRuntime, and null is returned if that call returns.
     */
    public static String getMusicFontGlyph(int elementType) {
        char glyph = 119;
        int type = Strings2.ordinal(elementType);
        if (type == 0) {
            glyph = 71;
        } else if (type == 1) {
            glyph = 63;
        } else if (type == 2) {
            glyph = 103;
        } else if (type == 3) {
            glyph = 208;
        } else if (type == 4) {
            glyph = 88;
        } else if (type == 5) {
            glyph = 98;
        } else if (type == 7) {
            glyph = 169;
        } else if (type == 8) {
            glyph = 168;
        } else if (type == 9) {
            glyph = 180;
        } else if (type == 10) {
            glyph = 66;
        } else if (type == 11) {
            glyph = 189;
        } else if (type == 12) {
            glyph = ' ';
        } else if (type == 13) {
            glyph = 223;
        } else if (type == 14) {
            glyph = '*';
        } else if (type != 15 && type != 16) {
            MiscHelper.throwRuntime("Not every StaffElementType is mapped to a MusicFont");
            return null;
        }

        return String.valueOf(glyph);
    }

    @Override
    public int getSize() {
        // Constant for every kind.
        return 25;
    }

    public void hideKeyboard() {
        // Kind for a View target. The window token is needed so the input method can hide the
        // keyboard for that view's window.
        View view = (View) this.target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void requestFocusSafely() {
        View view = (View) this.target;
        if (view != null) {
            View focusView;
            // Prefers the target itself when it is an editor, requesting focus on it first.
            // Otherwise it falls back to whatever holds focus in the root, and then to the root's
            // content view.
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                focusView = view;
            } else {
                focusView = view.getRootView().findFocus();
            }
            if (focusView == null) {
                focusView = view.getRootView().findViewById(android.R.id.content);
            }
            // Showing the keyboard is posted to the view's queue and only happens while its window
            // has focus; without window focus nothing is shown.
            if (focusView != null && focusView.hasWindowFocus()) {
                focusView.post(new ShowKeyboardRunnable(focusView, 0));
            }
        }
    }

    @Override
    public boolean isChecked() {
        // Kind 7 reads the scale favorites flag, kind 8 reads the fragment's released flag, and
        // any other kind reads the song writer's wrap-around flag, matching the cases in
        // setChecked.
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
        // True when the sync screen reports that it has files.
        return syncFileActivity.hasFiles();
    }

    @Override
    public int getIconResId() {
        StoreItem currentItem = ((ItemActionHandler) this.target).getCurrentItem();
        // Picks one of two string resources depending on whether a current item exists and is
        // enabled.
        return (currentItem != null && currentItem.enabled) ? 2131822513 : 2131820669;
    }

    @Override
    public boolean isEnabled() {
        SyncFileActivity syncFileActivity = (SyncFileActivity) this.target;
        BaseAdapter baseAdapter = syncFileActivity.syncAdapter;
        // Returns false with no adapter or an empty one. Otherwise it returns true unless every
        // item is selected: with 5 items and 3 selected it gives true, and with 5 of 5 it gives
        // false.
        if (baseAdapter == null || baseAdapter.isEmpty()) {
            return false;
        }
        CategoryAdapter categoryAdapter = syncFileActivity.syncAdapter;
        ArrayList arrayList = categoryAdapter.items;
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
        // Two tinted drawables are cached on the handler: icon for a missing or disabled item and
        // badge for an enabled one. Each is created once on first use and then reused.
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
    public void setChecked(boolean checked) {
        // Kind 7 saves favoritesOnly, stops metronome playback and refreshes the favorites screen.
        // Kind 8 sets the fragment's released flag and rebuilds its scales and setup.
        switch (this.kind) {
            case 7:
                PlayerSettings scale = AppModels.getScale();
                scale.favoritesOnly = checked;
                scale.save(null);
                App.metronome.stopAll();
                ((ScaleFavoriteActivity) this.target).updateUI();
                return;
            case 8:
                AbstractChordFragment abstractChordFragment = (AbstractChordFragment) this.target;
                abstractChordFragment.parentContext.released = checked;
                abstractChordFragment.updateScales();
                abstractChordFragment.onSetup();
                return;
            default:
                // The default kind saves wrapAround. If playback is running, the live timing model
                // is also updated so the current playback follows the new setting at once.
                DisplaySettings songWriter = AppModels.getSongWriter();
                songWriter.wrapAround = checked;
                songWriter.save(null);
                PlayerFragment playerFragment = (PlayerFragment) this.target;
                if (playerFragment.playState.playing) {
                    CircularCursor timingModel = playerFragment.timingModel;
                    if (timingModel != null) {
                        timingModel.wrapAround = checked;
                    }
                }
                return;
        }
    }

    @Override
    public int getEnd() {
        // Constant end of the range for every kind.
        return 1;
    }


    @Override
    public int getStart() {
        AutoScroller autoScroller = ((SongControlsOverlay) this.target).activity.autoScroller;
        // Without an auto scroller this returns the default 5 unscaled. With one, the song's
        // scroll speed, or 5 when none is set, is multiplied by 10 and truncated: speed 2.5 gives
        // 25, no speed gives 50.
        float speed = 5.0f;
        if (autoScroller != null) {
            ScrollData scrollData = autoScroller.scrollData;
            Song settings = scrollData.song;
            if (settings != null && settings.getScrollSpeed() != null) {
                speed = scrollData.song.getScrollSpeed();
            }
            speed = speed * 10.0f;
        }
        return (int) speed;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 14 prints the position-to-color map.
            case 14:
                return Strings2.concat("SongLineInfoColor{positionColorMap=",
                        String.valueOf((TreeMap) this.target), "}");
            default:
                return super.toString();
        }
    }

    /**
     * Removes color from the positions firstPos to lastPos in the map. A color marker at key
     * occupies key through key plus word length in the caret string that buildColorString writes,
     * so the length checks below keep markers from overlapping. lowerEntry is the first marker at
     * or after firstPos and higherEntry is the last marker at or before lastPos.
     */
    public void addColorRange(int firstPos, int lastPos) {
        TreeMap treeMap = (TreeMap) this.target;
        Map.Entry lowerEntry = treeMap.higherEntry(firstPos - 1);
        Map.Entry higherEntry = treeMap.lowerEntry(lastPos + 1);
        if (lowerEntry != null && ((Integer) lowerEntry.getKey()).intValue() >= firstPos
                && ((Integer) lowerEntry.getKey()).intValue() <= lastPos) {
            // The first marker in range is an end marker: it moves to firstPos. A color starting
            // just before firstPos whose word reaches firstPos is then dropped, since it has no
            // room to stand.
            if (lowerEntry.getValue() == null) {
                AppLog.getInstance().debug("addColor: Remove end color at %d", lowerEntry.getKey());
                treeMap.remove(lowerEntry.getKey());
                treeMap.put(firstPos, null);
                Map.Entry lowerEntry2 = treeMap.lowerEntry(firstPos);
                if (lowerEntry2 != null && lowerEntry2.getValue() != null
                        && ((Integer) lowerEntry2.getKey()).intValue() + ((String) lowerEntry2.getValue()).length() >= firstPos) {
                    treeMap.remove(lowerEntry2.getKey());
                    AppLog.getInstance().debug("addColor: Remove start color %s at %d", lowerEntry.getValue(), lowerEntry.getKey());
                }
            } else if (lowerEntry.equals(higherEntry)) {
                Map.Entry higherEntry2 = treeMap.higherEntry((Integer) lowerEntry.getKey());
                if (higherEntry2 == null) {
                    treeMap.remove(lowerEntry.getKey());
                    // With no following marker the color is moved only when lastPos is below 1001;
                    // otherwise it is just removed.
                    if (lastPos < 1001) {
                        AppLog.getInstance().debug("addColor: move color %s to the end %d", lowerEntry.getValue(), lastPos);
                        treeMap.put(lastPos, (String) lowerEntry.getValue());
                        treeMap.put(firstPos, null);
                    }
                } else if (lastPos + ((String) lowerEntry.getValue()).length() < ((Integer) higherEntry2.getKey()).intValue()) {
                    AppLog.getInstance().debug("addColor: move color %s to the end", lowerEntry.getValue());
                    treeMap.remove(lowerEntry.getKey());
                    treeMap.put(lastPos, (String) lowerEntry.getValue());
                    treeMap.put(firstPos, null);
                } else {
                    AppLog.getInstance().debug("addColor: remove color %s a we cannot move", lowerEntry.getValue());
                    treeMap.remove(lowerEntry.getKey());
                }
            } else {
                AppLog.getInstance().debug("addColor: remove firstEntry ", lowerEntry.getValue());
                treeMap.remove(lowerEntry.getKey());
                if (lowerEntry.getValue() != null) {
                    treeMap.put(firstPos, null);
                }
            }
        } else if (ObjectUtil.areEqual(lowerEntry, higherEntry)) {
            AppLog.getInstance().info("cleanupColor: firstEntry equals lastEntry");
        } else if (higherEntry != null && higherEntry.getValue() != null
                && ((Integer) higherEntry.getKey()).intValue() < firstPos
                && ((Integer) higherEntry.getKey()).intValue() + ((String) higherEntry.getValue()).length() < firstPos) {
            // The range lies inside a color that opened earlier. The color is ended at firstPos
            // and reopened at lastPos when the next marker leaves room. Example: {0: red} with
            // range 5 to 9 becomes {0: red, 5: null, 9: red}.
            treeMap.put(firstPos, null);
            Map.Entry higherEntry3 = treeMap.higherEntry(firstPos);
            if (higherEntry3 == null || ((Integer) higherEntry3.getKey()).intValue() - (((String) higherEntry.getValue()).length() + 1) > lastPos) {
                AppLog.getInstance().debug("addColor: add color %s to the range end", higherEntry.getValue());
                treeMap.put(lastPos, (String) higherEntry.getValue());
            }
        } else if (higherEntry != null && higherEntry.getValue() != null
                && ((Integer) higherEntry.getKey()).intValue() < firstPos
                && ((Integer) higherEntry.getKey()).intValue() + ((String) higherEntry.getValue()).length() >= firstPos) {
            // The earlier color's word reaches firstPos, so it cannot be closed there and is
            // removed.
            AppLog.getInstance().debug("addColor: remove color %s a we cannot close", higherEntry.getValue());
            treeMap.remove(higherEntry.getKey());
        }
        // In every case firstPos ends up as an end marker, overwriting any marker there. Markers
        // strictly between the bounds are removed, while one at lastPos is kept so a moved color
        // survives.
        treeMap.put(firstPos, null);
        for (int i = firstPos + 1; i < lastPos; i++) {
            if (treeMap.containsKey(i)) {
                AppLog.getInstance().debug("addColor: remove in range: %d - %s", i, treeMap.remove(i));
            }
        }
        // Drop end markers (null values) that do not close a preceding color;
        // each end marker consumes the color before it.
        boolean foundColor = false;
        // Iterating over a copy lets entries be removed from the map without a
        // ConcurrentModificationException.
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

    public ColorRangeTracker(int kind, Object target) {
        this.kind = kind;
        // Generic kinds wrap whatever target the caller passes.
        this.target = target;
    }

    /**
     * Writes the map back to the caret string form that the kind 14 constructor parses. For each
     * marker it pads with spaces until the builder reaches the key, inserts '^' there and puts the
     * color word right after it.
     */
    public String buildColorString() {
        StringBuilder sb = new StringBuilder();
        sb.append('^');
        for (Map.Entry entry : (Set<Map.Entry>) ((TreeMap) this.target).entrySet()) {
            int intValue = ((Integer) entry.getKey()).intValue();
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
            // Key 0 reuses the initial '^'. Example: {0: red, 5: null, 9: red} gives "^red ^
            // ^red", which parses back to the same map.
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
     * Wraps each colored run of text in HTML spans. Offset i tracks the characters inserted so far,
     * so that map positions still refer to the original text.
     */
    public String applyColorSpans(String text) {
        TreeMap treeMap = (TreeMap) this.target;
        if (treeMap.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text);
        Iterator it = treeMap.entrySet().iterator();
        boolean spanOpen = false;
        int i = 0;
        while (true) {
            String tag = "</span>";
            if (!it.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            // Opening a color closes any open span first. An end marker with no open span is
            // skipped, and insert positions are clamped to the text end.
            if (entry.getValue() != null) {
                if (!spanOpen) {
                    tag = "";
                }
                tag = StringFormat2.concat(tag, "<span style='color: ", (String) entry.getValue(), "'>");
                spanOpen = true;
            } else if (spanOpen) {
                spanOpen = false;
            } else {
                continue;
            }
            sb.insert(Math.min(((Integer) entry.getKey()).intValue() + i, sb.length()), tag);
            // Example: "hello world" with {0: red, 5: null} becomes "<span style='color:
            // red'>hello</span> world".
            i += tag.length();
        }
        if (spanOpen) {
            sb.append("</span>");
        }
        return sb.toString();
    }

    /**
     * Returns text from start to end with spans that match the colors in force over that slice. A color
     * that started before the slice is reopened at the front.
     */
    public String substringWithColors(String text, int start, int end) {
        // If text is null or start is past its end, the empty string is used and no substring is taken.
        String substring = (text == null || start >= text.length()) ? "" : text;
        // start and end must be valid substring bounds for a nonempty text, or substring throws.
        substring = substring.isEmpty() ? substring : substring.substring(start, end);
        TreeMap treeMap = (TreeMap) this.target;
        if (treeMap.isEmpty()) {
            return substring;
        }
        StringBuilder sb = new StringBuilder(substring);
        Iterator it = treeMap.entrySet().iterator();
        String openColor = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            // This finds the color open just before start. A marker exactly at start overrides it, so no
            // leading span is added in that case.
            if (((Integer) entry.getKey()).intValue() < start) {
                if (entry.getValue() == null) {
                    openColor = null;
                } else {
                    openColor = (String) entry.getValue();
                }
            } else if (((Integer) entry.getKey()).intValue() == start) {
                openColor = null;
                break;
            }
        }
        // set start color if any
        int inserted = 0;
        boolean spanOpen = false;
        // Example: "hello world", map {0: red, 5: null}, start 2, end 8. The substring "llo wo"
        // gets a leading red span, and the end marker at 5 lands at 3 plus the tag length, giving
        // "<span style='color: red'>llo</span> wo".
        if (openColor != null) {
            String openTag = "<span style='color: " + openColor + "'>";
            sb.insert(0, openTag);
            inserted = openTag.length();
            spanOpen = true;
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            String tag = "</span>";
            // Only markers inside [start, end) are applied. Each one is shifted by -start and by the length
            // of the tags inserted so far.
            if (((Integer) entry.getKey()).intValue() < start || ((Integer) entry.getKey()).intValue() >= end) {
                continue;
            }
            if (entry.getValue() != null) {
                if (!spanOpen) {
                    tag = "";
                }
                tag = StringFormat2.concat(tag, "<span style='color: ", (String) entry.getValue(), "'>");
                spanOpen = true;
            } else {
                // an end marker at the start or without an open color adds nothing
                if (((Integer) entry.getKey()).intValue() == start || !spanOpen) {
                    continue;
                }
                spanOpen = false;
            }
            // Positions past the slice end are clamped to the builder's length.
            int insertPost = Math.min(((Integer) entry.getKey()).intValue() - start + inserted, sb.length());
            sb.insert(insertPost, tag);
            inserted += tag.length();
        }
        if (spanOpen) {
            sb.append("</span>");
        }
        return sb.toString();
    }

    /**
     * Synchronized on this object. The target must be one of the listener sets, so it cannot be
     * used with kind 21, whose target is null.
     */
    public synchronized void removeListener(ChangeListener listener) {
        ((Set) this.target).remove(listener);
    }

}
