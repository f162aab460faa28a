/*
 * Handles item clicks for two dialogs, chosen by mode. Mode 0 selects a chord in a chord list and
 * shows it in the chord view. Any other mode keeps a dialog's selected set in line with a
 * multi-choice ListView. handler and payload must match the types cast in the chosen branch.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Set;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final PromptDialog handler;
    public final Object payload;

    public ItemClickListener(PromptDialog promptDialog, Object payload, int mode) {
        this.mode = mode;
        this.handler = promptDialog;
        this.payload = payload;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (mode) {
            case 0: {
                ChordDefDialog chordDefDialog = (ChordDefDialog) handler;
                ChordListAdapter chordDefAdapter = (ChordListAdapter) payload;
                // The position is selected and redrawn first, so getSelectedItem then returns the
                // clicked row's name.
                chordDefAdapter.selectPosition(position);
                chordDefAdapter.notifyDataSetChanged();
                String chordName = (String) chordDefAdapter.getSelectedItem();
                App.logger.info(Strings2.concat("chordDefSelected: ", chordName));
                chordDefDialog.chordView.setChord(ChordNameUtils.parseChord(chordName));
                // The DeferredTask runs 300 ms later on the main handler, after the chord view
                // already holds the new chord.
                chordDefDialog.activity.runOnMainHandlerDelayed(new DeferredTask(16, chordDefDialog), 300L);
                return;
            }
            default: {
                SelectionListDialog selectionListDialog = (SelectionListDialog) handler;
                ListView listView = (ListView) payload;
                String item = (String) selectionListDialog.visibleItems.get(position);
                boolean isItemChecked = listView.isItemChecked(position);
                Set set = selectionListDialog.selectedItems;
                // Mirrors the row's checked state into the set. Because Set add and remove ignore
                // repeats, clicking the same row again cannot duplicate an entry. visibleItems
                // must be indexed like the ListView's rows.
                if (isItemChecked) {
                    set.add(item);
                    return;
                } else {
                    set.remove(item);
                    return;
                }
            }
        }
    }
}
