/*
 * Edits categories by handing the content, UI updates and most actions to a CategoryEditor.
 * onPrepareWindow creates the editor and registers it as a lifecycle listener, so it must run
 * before updateUI or accepts, which call the editor directly. The bottom of the action bar holds a
 * text item and a done-icon save item ahead of the superclass items. Action ids the editor does
 * not accept fall through to the superclass.
 */
package de.bravitro.droid.store.category;

import de.bravitro.droid.R;

import unnamed.BaseActivity;
import unnamed.CategoryEditor;
import unnamed.ActionPlacement;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;

/**
 * Activity to edit your categories.
 */
public class StoreCategoryEditActivity
        extends BaseActivity {

    /**
     * Assigned in onPrepareWindow and null until then.
     */
    public CategoryEditor categoryEditor;

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return R.string.category;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.category;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menuStoreCategory;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.scrollview_content);
    }

    @Override
    public final void populateActionMenu(
            MenuBuilder2 menuBuilder) {
        // The first entry is the cancel button (2131820873 is "Cancel", as beside the done button of the other editors).
        menuBuilder.addItem(R.id.actionAdd, 2131820873, null, ActionPlacement.BOTTOM, null);
        menuBuilder.addItem(R.id.actionSave, null, R.drawable.icons8_done_2, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(menuBuilder);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(R.string.category, R.string.info_editCategories, 59999, null);
    }

    @Override
    public final void updateUI() {
        categoryEditor.updateUI();
        super.updateUI();
    }

    @Override
    public final void onPrepareWindow() {
        categoryEditor = new CategoryEditor(this, 2);
        categoryEditor.activity = this;
        addLifecycleListener(categoryEditor);
    }

    @Override
    public final boolean accepts(
            int actionId) {
        // The editor gets the first claim on every action id.
        if (categoryEditor.accepts(actionId)) {
            return true;
        } else {
            return super.accepts(actionId);
        }
    }

    @Override
    public final void onAfterResume() {
        // nothing
    }

}
