package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ChordNoteAdapter extends GridItemAdapter {
    public String selected;
    public String alternateSelected;
    public final QuizListView parent;

    public ChordNoteAdapter(QuizListView listInputController, Context context) {
        super(2131493017, -1, context, StringUtils.EMPTY_ARRAY);
        this.parent = listInputController;
    }

    @Override // android.widget.ArrayAdapter
    public final void clear() {
        this.selected = null;
        this.alternateSelected = null;
        notifyDataSetChanged();
        super.clear();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        TextView textView = (TextView) view2.findViewById(android.R.id.text1);
        String str = (String) textView.getTag();
        String[] values = StringUtils.EMPTY_ARRAY;
        if (Utils.isEqual(str, this.selected)) {
            textView.setBackground(DrawableFactory.createGroupBackground(7));
            textView.setTextColor(App.settingsStore.context.getColor(2131101395));
            return view2;
        } else if (Utils.isEqual(str, this.alternateSelected)) {
            textView.setBackground(DrawableFactory.createGroupBackground(8));
            textView.setTextColor(App.settingsStore.context.getColor(2131101395));
            return view2;
        } else {
            QuizListView listInputController = this.parent;
            if (listInputController.quiz.isSubjectChord()) {
                String str2 = (String) getItem(i);
                // Only the root part of the chord name is used for the colour lookup; when no root
                // length is found, the whole name is used.
                int rootLength = NoteNames2.getRootLength(str2);
                if (rootLength > 0) {
                    str2 = str2.substring(0, rootLength);
                }
                int noteValue = NoteNames2.getNoteValue(0, str2);
                textView.setTextColor(App.settingsStore.getBorderColor(noteValue));
                textView.setBackground(DrawableFactory.createSolidRoundedDrawable(noteValue));
                return view2;
            } else if (listInputController.quiz.isSubjectNote()) {
                String str3 = (String) getItem(i);
                boolean octaveMarkup = AppModels.appModel.helmholtzNotation;
                // Octave numbers or markup are stripped so that only the note name reaches the
                // lookup; an empty or null item turns into null.
                if (str3 != null && !str3.isEmpty()) {
                    if (!octaveMarkup) {
                        str3 = str3.replaceAll("-?\\d+$", "");
                    } else if (str3.startsWith("<small><sub>")) {
                        str3 = str3.replaceAll("^<small><sub>\\d+</sub></small>", "");
                    } else if (str3.contains("<small><sup>")) {
                        String replaceAll = str3.replaceAll("<small><sup>\\d+</sup></small>$", "");
                        str3 = Strings2.concat(replaceAll.substring(0, 1).toUpperCase(), replaceAll.substring(1));
                    } else {
                        str3 = Strings2.concat(str3.substring(0, 1).toUpperCase(), str3.substring(1));
                    }
                } else {
                    str3 = null;
                }
                int noteValue2 = NoteNames2.getNoteValue(0, str3);
                textView.setTextColor(App.settingsStore.getBorderColor(noteValue2));
                textView.setBackground(DrawableFactory.createSolidRoundedDrawable(noteValue2));
                return view2;
            } else {
                textView.setBackground(DrawableFactory.createGroupBackground(6));
                textView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
                return view2;
            }
        }
    }

    public final void setSelected(String str) {
        this.selected = str;
        notifyDataSetChanged();
    }
}
