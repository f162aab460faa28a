/*
 * Renders a picking pattern as a tab by building a TabModel from it: an optional header, a pattern
 * marker, one text line for each run of note events on the same position, and a closing barline.
 * setPickingPattern rebuilds only when a different pattern object is passed, and showDescription
 * must be set before that call to affect the header.
 */
package de.bravitro.droid.pattern;

import android.content.Context;
import android.util.AttributeSet;

import de.bravitro.droid.tab.TabView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarlineMarker;
import unnamed.FormatUtils;
import unnamed.NoteEvent;
import unnamed.PickingPattern;
import unnamed.RepeatType;
import unnamed.Strings2;
import unnamed.TabItemText;
import unnamed.TabItemTextTab;
import unnamed.TabLabel;
import unnamed.TabModel;
import unnamed.TabTextElement;
import unnamed.Tuning;

/**
 * Shows a picking pattern as a tab.
 */
public class PickingPatternView extends TabView {

    public PickingPattern pickingPattern;
    public boolean showDescription;

    public PickingPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return Returns the pickingPattern.
     */
    public PickingPattern getPickingPattern() {
        return pickingPattern;
    }

    /**
     * @param pPattern The pickingPattern to set.
     */
    public void setPickingPattern(PickingPattern pPattern) {
        // Passing the same reference skips the rebuild, but the view is still redrawn.
        if (pickingPattern != pPattern) {
            pickingPattern = pPattern;

            boolean status = showDescription;
            Tuning tuning = pPattern.getTuningId();
            TabModel tm = new TabModel(tuning);

            // Create Header
            if (status) {
                tm.addItem(new TabItemText(RepeatType.TextLeft,
                        Strings2.format(pPattern
                                .nameOfficial, " ", FormatUtils
                                .patternTypeName(pPattern.type))
                ));
            }
            tm.addItem(new TabTextElement(RepeatType.TextPAT));

            // Create staff
            int stringCount = Math.max(pPattern
                    .getStringCount(), pPattern
                    .getTuningId().strings.length);
            int currentString = 0;
            TabItemTextTab currentList = new TabItemTextTab();
            for (NoteEvent noteEvent : (List<NoteEvent>) pPattern.getNotes()) {

                // Create lines
                int index = noteEvent.position;
                // A new line starts each time the position changes, and the line built so far is
                // added first. If the first event's position is not 0, an empty first line is
                // added.
                if (currentString != index) {
                    tm.addItem(currentList);
                    currentList = new TabItemTextTab();
                    currentString = index;
                }

                // Add the fret
                Integer fret = noteEvent.getStringIndex();
                // Events without an index add no label, but they can still start a new line above.
                if (fret == null)
                    continue;

                Integer realIndex;
                // Negative values count from the last string, so with 6 strings -1 gives 5 and -6
                // gives 0. Positive values are 1-based, so 1 gives 0.
                if (fret < 0)
                    realIndex = stringCount - Math.abs(fret);
                else
                    realIndex = fret - 1;
                TabLabel label = new TabLabel(
                        realIndex, String.valueOf(noteEvent.articulation));
                ((ArrayList) currentList.getTabTexts()).add(label);
            }
            tm.addItem(currentList);

            // Add Barline end
            tm.addItem(new BarlineMarker(RepeatType.LineBarEnd));

            // Final
            setTabModel(tm);
        }
        invalidate();
    }

    /**
     * @param showDescription The showDescription to set.
     */
    public void setShowDescription(boolean showDescription) {
        this.showDescription = showDescription;
    }

}
