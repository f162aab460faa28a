/*
 * Grid adapter that colours each note or chord label cell. A cell whose tag matches the primary or
 * the alternate selection gets a highlight background. Otherwise the owning quiz view's subject
 * decides: chord and note labels are reduced to a note name and coloured by its note value, and
 * other subjects get a theme style. setSelected and clear change the highlight state and ask the
 * grid to redraw.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ChordNoteAdapter extends GridItemAdapter {
    /**
     * Tag of the cell drawn with group background 7; null means no primary highlight.
     */
    public String selected;
    /**
     * Tag of the cell drawn with group background 8; in this class it is only reset, by clear().
     */
    public String alternateSelected;
    public final QuizListView parent;

    public ChordNoteAdapter(QuizListView listInputController, Context context) {
        super(2131493017, -1, context, StringUtils.EMPTY_ARRAY);
        this.parent = listInputController;
    }

    @Override // android.widget.ArrayAdapter
    public final void clear() {
        // Selections are reset before the items are removed, so no stale highlight survives a
        // refill.
        this.selected = null;
        this.alternateSelected = null;
        notifyDataSetChanged();
        super.clear();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = super.getView(i, view, viewGroup);
        TextView textView = (TextView) rowView.findViewById(android.R.id.text1);
        String tag = (String) textView.getTag();
        String[] values = StringUtils.EMPTY_ARRAY;
        // Compared against the text view's tag rather than getItem(i); when both selections match,
        // the primary one wins.
        if (Utils.isEqual(tag, this.selected)) {
            textView.setBackground(DrawableFactory.createGroupBackground(7));
            textView.setTextColor(App.settingsStore.context.getColor(2131101395));
            return rowView;
        } else if (Utils.isEqual(tag, this.alternateSelected)) {
            textView.setBackground(DrawableFactory.createGroupBackground(8));
            textView.setTextColor(App.settingsStore.context.getColor(2131101395));
            return rowView;
        } else {
            QuizListView listInputController = this.parent;
            if (listInputController.quiz.isSubjectChord()) {
                String noteName = (String) getItem(i);
                // With a positive root length only the root is kept, so a chord is coloured by its
                // root note; with length 0 the whole label is passed on.
                int rootLength = NoteNotation.getRootLength(noteName);
                if (rootLength > 0) {
                    noteName = noteName.substring(0, rootLength);
                }
                int noteValue = NoteNotation.getNoteValue(0, noteName);
                textView.setTextColor(App.settingsStore.getBorderColor(noteValue));
                textView.setBackground(DrawableFactory.createSolidRoundedDrawable(noteValue));
                return rowView;
            } else if (listInputController.quiz.isSubjectNote()) {
                String label = (String) getItem(i);
                // Helmholtz off: a trailing octave number is stripped, e.g. "C4" becomes "C" and
                // "A-1" becomes "A". Helmholtz on: a leading subscript octave tag is dropped; a
                // trailing superscript tag is dropped and the first letter upper-cased, e.g.
                // "c<small><sup>2</sup></small>" becomes "C"; any other label just gets its first
                // letter upper-cased.
                boolean octaveMarkup = AppModels.appModel.helmholtzNotation;
                if (label != null && !label.isEmpty()) {
                    if (!octaveMarkup) {
                        label = label.replaceAll("-?\\d+$", "");
                    } else if (label.startsWith("<small><sub>")) {
                        label = label.replaceAll("^<small><sub>\\d+</sub></small>", "");
                    } else if (label.contains("<small><sup>")) {
                        String replaceAll = label.replaceAll("<small><sup>\\d+</sup></small>$", "");
                        label = Strings2.concat(replaceAll.substring(0, 1).toUpperCase(), replaceAll.substring(1));
                    } else {
                        label = Strings2.concat(label.substring(0, 1).toUpperCase(), label.substring(1));
                    }
                } else {
                    // A null or empty label reaches getNoteValue as null.
                    label = null;
                }
                int noteValue2 = NoteNotation.getNoteValue(0, label);
                textView.setTextColor(App.settingsStore.getBorderColor(noteValue2));
                textView.setBackground(DrawableFactory.createSolidRoundedDrawable(noteValue2));
                return rowView;
            } else {
                // Used when the quiz subject is neither chord nor note, so the colour comes from
                // the theme, not from a note value.
                textView.setBackground(DrawableFactory.createGroupBackground(6));
                textView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
                return rowView;
            }
        }
    }

    public final void setSelected(String selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
