/*
 * Runs one of four UI updates when a selection changes. The update is chosen by the kind given at
 * construction and applied to the untyped target, which must be the class that kind casts to. Kind
 * 0 pushes the selected grip into a circle view and a piano, kinds 1 and 2 refresh navigation or
 * tool buttons, and any other kind refilters a selection dialog.
 */
package unnamed;

import android.widget.TextView;

import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.tool.ToolActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Deferred ui action, selected by {@code kind}.
 */
public final class UiUpdateTask implements SelectionChangedListener {

    @Override
    public final void onSelectionChanged() {
        switch (kind) {
            case 0: {
                CircleOfFifthActivity activity = (CircleOfFifthActivity) target;
                Grip chord = ((ChordCollection) activity.gripAdapter.gripList).getSelectedGrip();
                // Nothing happens when no grip is selected. Otherwise the voicing is built with
                // the circle view's current tuning, and that same instance goes to both the view
                // and the piano.
                if (chord != null) {
                    activity.gripAdapter.notifyDataSetChanged();
                    ChordInstance voicing = new ChordInstance(chord, activity.controller.circleView.getTuning());
                    activity.controller.circleView.setChordInstance(voicing);
                    activity.updatePiano(voicing);
                }
                break;
            }
            case 1:
                ((SetListActivity) target).navigationController.refresh();
                break;
            case 2:
                ((ToolActivity) target).updateToolButtons();
                break;
            default: {
                ItemSelectionDialog dialog = (ItemSelectionDialog) target;
                ArrayList list = new ArrayList<>();
                ToolSpinnerModel state = (ToolSpinnerModel) dialog.spinnerModel;
                ChoiceKind filter = state.getSelectedKind();
                for (HelpEntry entry : (ArrayList<HelpEntry>) dialog.entries) {
                    // A null selected kind keeps every entry; otherwise an entry stays only if its
                    // choices contain that kind.
                    if (filter != null && !Arrays.asList(entry.choices).contains(filter)) {
                        continue;
                    }
                    list.add(entry);
                }
                dialog.setEntries(list);
                int count = state.count;
                int hasCount = count > 0 ? 1 : 0;
                TextView titleView = (TextView) dialog.selectionText;
                // A positive count shows the selection joined with ", " (for example A and B
                // become "A, B") inside the format. A count of zero or less shows a fixed resource
                // string.
                if (hasCount != 0) {
                    titleView.setText(count > 0 ? StringUtils.formatSelection(state.activity, StringUtils.join(", ", state.getSelection())) : "");
                } else {
                    titleView.setText(dialog.context.getString(2131822663));
                }
                break;
            }

        }
    }

    public final int kind;

    public UiUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final Object target;
}
