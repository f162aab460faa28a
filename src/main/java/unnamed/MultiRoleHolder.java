/*
 * Holds an integer type code and an untyped target, and answers several unrelated interface calls
 * by switching on the code and casting target to the class that code expects. For range calls,
 * code 21 serves a volume page and every other code serves a transpose dialog. For the checked
 * getter and setter, codes 5, 7, 15 and 17 map to particular settings or dialogs, and any other
 * code is treated as a MIDI sound page. Setters store the flag and then notify or rebuild whatever
 * depends on it.
 */
package unnamed;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.View;

import de.ralribex.chords.model.ChordPadItem;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.chord.pad.ChordPadItemButton;
import de.bravitro.droid.settings.MIDISoundActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


public final class MultiRoleHolder implements CheckableModel, PlaybackControls, Range, MenuActivator {
    /**
     * Must match the class of target, because methods cast by it without checking.
     */
    public final int type;
    /**
     * Stays null unless a constructor sets it.
     */
    public Object target;

    public static MultiRoleHolder instance = null;


    /**
     * Lazily creates one shared holder with code 0 and no target; synchronization keeps two
     * threads from each creating one.
     */
    public static synchronized MultiRoleHolder getInstance() {
        if(instance == null) {
            instance = new MultiRoleHolder(0, false);
        }
        return instance;
    }

    /**
     * Code 21 has a fixed size of 200; otherwise the transpose dialog's maximum item width is
     * used.
     */
    @Override
    public int getSize() {
        switch(this.type) {
            case 21: {
                return 200;
            }
            default: {
                return ((TransposeDialog)this.target).maxItemWidth;
            }
        }
    }

    /**
     * Codes 5 and 15 read app-wide settings rather than the target.
     */
    @Override
    public boolean isChecked() {
        switch(this.type) {
            case 5: {
                int firstIndex = ChordNameActivity.FIRST_INDEX;
                return AppModels.getChordName().allowSlash;
            }
            case 7: {
                return ((SelectionListDialog)this.target).hasCustomItems;
            }
            case 15: {
                return AppModels.getDrumMachine().drumBackground;
            }
            case 17: {
                return ((ChordExportDialog)this.target).cloudTarget;
            }
            default: { // 22
                return ((MIDISoundActivity)this.target).updatePreview;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Reads target as a BooleanSupplier, whatever the code.
     */
    @Override
    public Boolean isVisible() {
        return ((BooleanSupplier)this.target).get();
    }

    /**
     * For video tracks that report both width and height, this adds the aspect ratio under
     * mpx-dar; for example, 1920 by 1080 gives about 1.778.
     */
    public MediaFormat getTrackFormat2(int index) {
        MediaFormat trackFormat = ((MediaExtractor)this.target).getTrackFormat(index);
        if(trackFormat.getString("mime").startsWith("video/") && trackFormat.containsKey("width") && trackFormat.containsKey("height")) {
            trackFormat.setFloat("mpx-dar", ((float)trackFormat.getInteger("width")) / ((float)trackFormat.getInteger("height")));
        }
        return trackFormat;
    }

    /**
     * Returns 0 when no chord pad item is selected.
     */
    @Override
    public Integer getStartTone() {
        ChordPadItem selectedItem = ((ChordPadFragment)this.target).selectedItem;
        return selectedItem == null ? 0 : selectedItem.getChordDef().baseTone;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public Integer getEndTone() {
        return null;
    }

    @Override
    public void setChecked(boolean checked) {
        switch(this.type) {
            case 5: {
                ChordNameActivity activity = (ChordNameActivity)this.target;
                int firstIndex = ChordNameActivity.FIRST_INDEX;
                ChordNameSettings settings = AppModels.getChordName();
                settings.allowSlash = checked;
                settings.notifyChanged(null);
                // Reruns chord naming on the activity's current notes so the new slash setting
                // applies at once.
                activity.process(activity.notes, activity.chordOffsets, activity.chordPositions);
                return;
            }
            case 7: {
                SelectionListDialog dialog = (SelectionListDialog)this.target;
                dialog.hasCustomItems = checked;
                dialog.refreshList();
                return;
            }
            case 15: {
                DrumMachineSettings settings = AppModels.getDrumMachine();
                settings.drumBackground = checked;
                settings.notifyChanged(null);
                DrumMachineFragment fragment = (DrumMachineFragment)this.target;
                // The drum fragment is reset and set up again after the setting changes.
                fragment.resetPlayback();
                fragment.onSetup();
                return;
            }
            case 17: {
                ((ChordExportDialog)this.target).cloudTarget = checked;
                return;
            }
            default: { // 22
                ((MIDISoundActivity)this.target).updatePreview = checked;
                return;
            }
        }
    }

    /**
     * Code 21 returns the slider value. Otherwise the song's own line width is used, or else an
     * estimate from its text lines.
     */
    @Override
    public int getStart() {
        switch(this.type) {
            case 21: {
                return ((VolumeSettingsPage)this.target).sliderValue;
            }
            default: {
                TransposeDialog dialog = (TransposeDialog)this.target;
                Song song = dialog.song;
                // The getter is only called when the raw field is set; a null here starts the
                // estimate.
                Integer charsPerLine = song.charsPerLine == null ? null : song.getCharsPerLine();
                if(charsPerLine == null) {
                    Song currentSong = dialog.song;
                    int maxLength = 0;
                    if(currentSong != null && currentSong.songLineInfos != null) {
                        ArrayList lengths = new ArrayList();
                        // The estimate is the longest TEXT line length that is not an outlier.
                        for(Object item: (List)currentSong.songLineInfos) {
                            SongLine property = (SongLine)item;
                            if(property.tag == ChordProTag.TEXT) {
                                lengths.add(property.getLength());
                            }
                        }
                        if(NullSafeCollections.isNotEmpty(lengths)) {
                            ArrayList sorted = new ArrayList(lengths);
                            Collections.sort(sorted);
                            int size = sorted.size();
                            double median;
                            // An even count averages the two middle values; for example, sorted
                            // 10, 20, 30, 40 gives 25.
                            if(size % 2 == 0) {
                                int half = size / 2;
                                int lower = (Integer)sorted.get(half - 1);
                                median = (((Integer)sorted.get(half)).intValue() + lower) / 2.0;
                            }
                            else {
                                median = (double)(((int)(((Integer)sorted.get(size / 2)))));
                            }
                            double lowerQuartile = Percentiles.percentile(sorted, 25.0);
                            // Lines longer than median + 1.6 * interquartile range count as outliers.
                            double limit = median + (Percentiles.percentile(sorted, 75.0) - lowerQuartile) * 1.6;
                            for(Object value: lengths) {
                                int length = (int)(((Integer)value));
                                if(((double)length) <= limit) {
                                    maxLength = Math.max(length, maxLength);
                                }
                            }
                        }
                    }
                    // With no song, no line info or no TEXT lines, the estimate stays 0.
                    charsPerLine = maxLength;
                }
                // A width of 0 or less falls back to the dialog's itemWidth.
                return charsPerLine.intValue() <= 0 ? dialog.itemWidth : charsPerLine.intValue();
            }
        }
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    /**
     * Transposes the chord pad by playCount, redraws each chord button, then refreshes the host.
     */
    @Override
    public void setPlayback(int playCount, boolean loop, boolean volume) {
        ChordPadFragment fragment = (ChordPadFragment)this.target;
        fragment.chordPad.transpose(playCount);
        for(int index = 0; fragment.buttonLayout.getChildCount() > index; ++index) {
            View child = fragment.buttonLayout.getChildAt(index);
            if(child instanceof ChordPadItemButton) {
                child.invalidate();
            }
        }
        fragment.host.updateUI();
    }

    @Override
    public int getEnd() {
        switch(this.type) {
            case 21: {
                return 80;
            }
            default: {
                return ((TransposeDialog)this.target).minItemWidth;
            }
        }
    }

    /**
     * Only the code is stored, and target stays null.
     */
    public MultiRoleHolder(int v, boolean special) {
        this.type = v;
    }

    public MultiRoleHolder(int v, Object target) {
        this.type = v;
        this.target = target;
    }

    /**
     * Code 3 starts with an AtomicInteger at 0 as target; any other code leaves target null.
     */
    public MultiRoleHolder(int v) {
        this.type = v;
        switch(v) {
            case 3: {
                this.target = new AtomicInteger(0);
                return;
            }
        }
    }

}
