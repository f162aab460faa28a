package unnamed;

import android.widget.TextView;

import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.tool.ToolActivity;

import java.util.ArrayList;

/**
 * Deferred ui action, selected by {@code kind}.
 */
public final class UiUpdateTask implements ActionHandler4 {

    @Override
    public final void onSelectionChanged() {
        // kind picks both the action and the type target is cast to; a mismatched pair throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                CircleOfFifthActivity activity = (CircleOfFifthActivity) target;
                ChordEntry chord = ((ChordSelection) activity.chordAdapter.source).getSelectedChord();
                // With no selected chord nothing is refreshed, not even the adapter.
                if (chord != null) {
                    activity.chordAdapter.notifyDataSetChanged();
                    ChordVoicing voicing = new ChordVoicing(chord, activity.chordPanel.chordView.getTuning());
                    activity.chordPanel.chordView.setChordInstance(voicing);
                    activity.selectChord(voicing);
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
                FilterListDialog dialog = (FilterListDialog) target;
                ArrayList list = new ArrayList<>();
                FilterState state = (FilterState) dialog.filterState;
                ItemFilter filter = state.getFilter();
                for (FilterEntry entry : (ArrayList<FilterEntry>) dialog.allItems) {
                    // A null filter lets every entry through.
                    if (filter != null && !FilterMatcher.matches(entry.key, filter)) {
                        continue;
                    }
                    list.add(entry);
                }
                dialog.showItems(list);
                int count = state.count;
                // A positive count shows the filter summary in the title; zero or negative shows
                // the fixed text instead.
                int hasCount = count > 0 ? 1 : 0;
                TextView titleView = (TextView) dialog.titleView;
                if (hasCount != 0) {
                    titleView.setText(count > 0 ? StringUtils.formatFilterSummary((BaseActivity) state.owner, StringUtils.filterToString(state.getFilter(), true)) : "");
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
