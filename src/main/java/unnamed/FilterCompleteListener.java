/*
 * Runs when an adapter filter finishes, branching on mode. Mode 0 reselects the typed chord in a
 * chord chooser, and any other mode handles an empty result in a choice dialog. listener and
 * payload must have the types that the chosen branch casts to, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.Filter;

public final class FilterCompleteListener implements Filter.FilterListener {
    public final int mode;
    public final AdapterView.OnItemClickListener listener;
    public final Object payload;

    public FilterCompleteListener(AdapterView.OnItemClickListener listener, Object payload, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public final void onFilterComplete(int count) {
        switch (mode) {
            case 0: {
                ChordChooseFragment fragment = (ChordChooseFragment) listener;
                ChordListAdapter adapter = (ChordListAdapter) payload;
                String text = fragment.searchEdit.getText().toString();
                // The adapter identity check ignores a completion whose adapter has since been
                // replaced on the fragment, and the selection is applied only when containsItem
                // accepts the current search text.
                if (adapter == fragment.chordAdapter && adapter.containsItem(text)) {
                    adapter.selectItem(text);
                    adapter.notifyDataSetChanged();
                    fragment.gridView.setSelection(adapter.selectedPosition);
                }
                return;
            }
            default: {
                ChoiceListDialog dialog = (ChoiceListDialog) listener;
                CharSequence charSequence = (CharSequence) payload;
                // Only when the filter matched nothing and the dialog still has its initial text
                // does it rerun filtering with a null constraint, creating the ArrayAdapterFilter
                // on first need and reusing it afterwards.
                if (count == 0) {
                    if (dialog.initialTextValid && !StringUtils.isEmptyOrBlank(charSequence)) {
                        if (dialog.pendingCallback == null) {
                            dialog.pendingCallback = new ArrayAdapterFilter(dialog.getAdapter(), dialog.items);
                        }
                        dialog.pendingCallback.filter(null);
                    }
                }
                // Cleared on every completion, so later completions skip the rerun unless
                // initialTextValid is set again.
                dialog.initialTextValid = false;
                return;
            }
        }
    }
}
