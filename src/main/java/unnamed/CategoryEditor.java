package unnamed;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Edits the store categories (the items of {@link StoreGroup#STORE_CATEGORY}) on the category
 * screen: one row a category with a delete button, a last row that asks for a new name; the save
 * action writes the list back to the store, the cancel action leaves it unsaved.
 */
public final class CategoryEditor implements ScreenLifecycleListener {

    public final int mode;
    public BaseActivity activity;
    /** the category names as edited, not yet saved */
    public final ArrayList<String> names = new ArrayList<>();
    public boolean loaded;

    public CategoryEditor(final BaseActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResume() {
        if (!loaded) {
            load();
        }
        updateUI();
    }

    /** reads the stored category names, in alphabetical order */
    public void load() {
        names.clear();
        for (final Object item : App.favoriteStore.loadStoreItems(StoreGroup.STORE_CATEGORY)) {
            final String name = ((StoreItem) item).getName();
            if (name != null && !containsIgnoreCase(name)) {
                names.add(name);
            }
        }
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        loaded = true;
    }

    public boolean containsIgnoreCase(final String name) {
        for (final String existing : names) {
            if (existing.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** adds the name unless it is blank or already in the list (ignoring case) */
    public boolean add(final String name) {
        final String trimmed = name == null ? "" : name.trim();
        if (trimmed.isEmpty() || containsIgnoreCase(trimmed)) {
            return false;
        }
        names.add(trimmed);
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        return true;
    }

    /**
     * Writes the list: stored categories no longer in it are deleted, new names are added (the
     * store's limit for users without the feature applies).
     */
    public void save() {
        final StoreDatabase store = App.favoriteStore;
        final ArrayList<String> stored = new ArrayList<>();
        for (final Object item : store.loadStoreItems(StoreGroup.STORE_CATEGORY)) {
            final StoreItem storeItem = (StoreItem) item;
            if (containsIgnoreCase(storeItem.getName())) {
                stored.add(storeItem.getName().toLowerCase());
            } else {
                store.deleteStoreItem(storeItem);
            }
        }
        for (final String name : names) {
            if (!stored.contains(name.toLowerCase())) {
                store.addStoreItem(new StoreItem(name, StoreGroup.STORE_CATEGORY.id));
            }
        }
        loaded = false;
    }

    /** the screen's content layout, filled with one row a category */
    public void updateUI() {
        if (activity == null) {
            return;
        }
        if (!(activity.contentView instanceof LinearLayout)) {
            return;
        }
        final LinearLayout list = (LinearLayout) activity.contentView;
        list.removeAllViews();
        for (final String name : names) {
            final LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            final TextView text = new TextView(activity);
            text.setText(name);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            final ImageButton delete = new ImageButton(activity);
            delete.setImageResource(android.R.drawable.ic_menu_delete);
            delete.setContentDescription(activity.getString(R.string.delete));
            delete.setOnClickListener(v -> {
                names.remove(name);
                updateUI();
            });
            row.addView(delete);
            list.addView(row);
        }
        final TextView addRow = new TextView(activity);
        addRow.setText(R.string.addCategory);
        addRow.setOnClickListener(v -> showAddDialog());
        list.addView(addRow);
    }

    /** asks for a new category name and adds it to the list */
    public void showAddDialog() {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.addCategory)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    add(input.getText().toString());
                    updateUI();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The category screen's bottom actions: the first, labelled Cancel (2131820873), leaves without
     * saving; save writes the list and leaves. False for every other id.
     */
    public boolean accepts(final int actionId) {
        if (actionId == R.id.actionAdd) {
            activity.finish();
            return true;
        }
        if (actionId == R.id.actionSave) {
            save();
            activity.finish();
            return true;
        }
        return false;
    }
}
