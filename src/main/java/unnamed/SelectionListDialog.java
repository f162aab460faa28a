/*
 * A multiple-choice PromptDialog for picking chord variations. The constructor loads the stored
 * selection from Preferences and notes whether it holds names outside the visible variation list.
 * setupList wires up the list view, the search field with a text listener, and an extra toggle
 * button, then fills the list through refreshList. Closing through dismiss writes the selection
 * back as one ";"-joined string and runs the caller's Runnable.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.ralribex.droid.widget.ButtonCC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class SelectionListDialog extends PromptDialog {
    /**
     * A LinkedHashSet keeps the stored order and drops duplicate names; its iteration order is
     * what handleClose writes back.
     */
    public final LinkedHashSet selectedItems;
    /**
     * True when a stored name is not among the visible variation names; refreshList then draws
     * unselected candidates from all variation names instead of only the visible ones.
     */
    public boolean hasCustomItems;
    public final ArrayList visibleItems = new ArrayList();
    public ListView listView;
    public EditText searchField;
    public final Runnable onChanged;

    public SelectionListDialog(BaseActivity baseActivity, Runnable runnable) {
        super(baseActivity, baseActivity.getString(R.string.chordVariations), 5);
        this.onChanged = runnable;
        this.iconResId = R.drawable.ic_vector_chord_variations_2;
        this.messageResId = R.string.customSelectionMessage;
        this.selectedItems = new LinkedHashSet(Arrays.asList(Preferences.getInstance().getSelectedVariations()));
        for (String item : (LinkedHashSet<String>) this.selectedItems) {
            if (!Arrays.asList(ChordVariations.getVisibleVariationNames()).contains(item)) {
                this.hasCustomItems = true;
                break;
            }
        }
        Integer positiveText = R.string.addAll;
        ClickHandler clickHandler = new ClickHandler(7, this);
        this.positiveTextRes = positiveText;
        this.positiveListener = clickHandler;
        setNegativeTextRes(R.string.cancel);
    }

    @Override
    public final void dismiss() {
        // super.dismiss runs first, so the dialog closes before saving; an exception thrown by
        // handleClose is only logged.
        super.dismiss();
        try {
            handleClose();
        } catch (Exception e) {
            App.logger.error(e.getMessage());
        }
    }

    /**
     * Stores the chosen variations (";"-separated, as FontBase reads them) and tells the caller.
     */
    public final void handleClose() {
        FontBase preferences = Preferences.getInstance();
        // An empty selection is stored as an empty string.
        preferences.selectedVariations = android.text.TextUtils.join(";", this.selectedItems);
        preferences.notifyChanged(null);
        if (this.onChanged != null) {
            this.onChanged.run();
        }
    }

    public final void refreshList() {
        // The query and each name are lowercased with Locale.ROOT, so matching is a
        // case-insensitive substring test; an empty query matches every name.
        String query = this.searchField.getText().toString().trim().toLowerCase(Locale.ROOT);
        String[] candidates = this.hasCustomItems ? ChordVariations.getAllVariationNames() : ChordVariations.getVisibleVariationNames();
        ArrayList selectedMatches = new ArrayList();
        ArrayList otherMatches = new ArrayList();
        int i = 0;
        Set selected = this.selectedItems;
        // Selected names come from the set itself, sorted, so a selected name is listed even when
        // it is not among the candidates.
        for (String name : ChordVariations.sort((String[]) selected.toArray(new String[0]))) {
            if (selected.contains(name) && (query.isEmpty() || name.toLowerCase(Locale.ROOT).contains(query))) {
                selectedMatches.add(name);
            }
        }
        for (String name : candidates) {
            if (!selected.contains(name) && (query.isEmpty() || name.toLowerCase(Locale.ROOT).contains(query))) {
                otherMatches.add(name);
            }
        }
        ArrayList items = this.visibleItems;
        // Unselected matches come first and selected ones after them; for example, candidates A, B
        // and C with B selected are listed as A, C, B.
        items.clear();
        items.addAll(otherMatches);
        items.addAll(selectedMatches);
        // A new adapter is set on every refresh, and checks are cleared and set again by position,
        // because positions shift whenever the filter or the selection changes.
        this.listView.setAdapter(new MultiModeArrayAdapter(this, this.activity, items));
        this.listView.clearChoices();
        for (; i < items.size(); i++) {
            this.listView.setItemChecked(i, selected.contains(items.get(i)));
        }
    }

    @Override
    public final void setupList(ListView listView, ViewGroup viewGroup, EditText editText, ButtonCC buttonCC) {
        // These references must be set before refreshList runs, since it reads listView and
        // searchField.
        this.listView = listView;
        this.searchField = editText;
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new ItemClickListener(this, listView, 1));
        viewGroup.setVisibility(View.VISIBLE);
        editText.addTextChangedListener(new TextChangeListener(2, this));
        // The dialog's own button is hidden, and a "selected" ButtonCC with a MultiRoleHolder
        // toggle model is inserted at the front of viewGroup in its place.
        buttonCC.setVisibility(View.GONE);
        ButtonCC selectedButton = new ButtonCC(this.activity, 0);
        selectedButton.setText(Integer.valueOf(R.string.selected));
        selectedButton.setIcon(R.drawable.ic_vector_check);
        selectedButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = App.settingsStore.dimenToPx(R.dimen.colpadding);
        selectedButton.setPadding(padding, 0, padding, 0);
        selectedButton.setToggleModel(new MultiRoleHolder(7, this));
        viewGroup.addView(selectedButton, 0);
        refreshList();
    }
}
