/*
 * Lets the user choose a picking pattern from a list and returns it to the calling screen as an
 * activity result. initContent builds the list controller and registers it as a lifecycle
 * listener. accepts first offers ids to that controller, then handles back, which cancels, and
 * select, which stores the pattern's name in the shared model and returns it in the result intent.
 * updateUI enables the play and select buttons only while the selected index lies inside the
 * pattern list.
 */
package de.bravitro.droid.pattern;

import android.content.Intent;
import android.view.View;

import de.bravitro.droid.R;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppModels;
import unnamed.ArrayPool;
import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import unnamed.PickingPattern;
import unnamed.PatternType;
import unnamed.PickingPatternAdapter;
import unnamed.PickingSelectionListener;
import unnamed.ResourceConfig;
import unnamed.SongListController;
import unnamed.StoreGroup;

public class PickingPatternsActivity extends BaseActivity {

    /**
     * Created in initContent; both accepts and updateUI use it, so they must not run before that.
     */
    public SongListController pickingPatternAdapter;

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.pickingPatterns;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.NO_STORE_GROUP;
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return R.string.pickingPatterns;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.folder;
    }

    @Override
    public final boolean accepts(int itemId) {

        if (pickingPatternAdapter.accepts(itemId))
            return true;

        switch (itemId) {
            case R.id.back:
                finishWithResult(null, RESULT_CANCELED);
                break;
            case R.id.select:
                PickingPattern item = ((PickingPatternAdapter) pickingPatternAdapter.adapter).getSelectedItem();
                // With no selection the screen stays open and only refreshes its buttons.
                if (item != null) {

                    //Prepare intent
                    PatternType name = item.patternType;
                    // The name is stored in the shared model as well as in the result intent,
                    // under two extras with the same value.
                    AppModels.getPattern().setPickingPatternName(name);
                    Intent intent = new Intent();
                    intent.putExtra("pickingPatternInternalName", name.toString());
                    intent.putExtra("return", name.toString());
                    finishWithResult(intent, RESULT_OK);

                } else {
                    App.logger.warn("No pickingPattern selected. Cancel activity");
                    updateUI();
                }
                break;
            default:
                return super.accepts(itemId);
        }

        return true;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(
                "https://help.example/docs/picking-patterns/picking-patterns-overview/",
                R.string.pickingPatterns, getHelpId());
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {

        menu.add(R.id.selectPickingPattern, R.string.select, R.drawable.check, ActionPlacement.BOTTOM,
                new ArrayPool(13));
        // Back
        menu.addItem(R.id.back, R.string.back, null, ActionPlacement.BOTTOM, null);
        // Select
        menu.addItem(R.id.select, R.string.ok, null, ActionPlacement.BOTTOM, null);

        super.populateActionMenu(menu);
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.pickingpatterns);

        navigationController.compactMode = true;

        // adapter
        pickingPatternAdapter = new SongListController(this, 1);
        pickingPatternAdapter.onSelectionListener = new PickingSelectionListener(this);
        addLifecycleListener(pickingPatternAdapter);
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        // Play and select are only active when a pattern is selected
        PickingPatternAdapter adapter = (PickingPatternAdapter) pickingPatternAdapter.adapter;
        int selectedIndex = adapter.selectedPosition;
        // Example: with 5 patterns, index 4 enables both buttons, while -1 or 5 disables them.
        boolean selectionAvailable = selectedIndex >= 0 && selectedIndex < adapter.patterns.size();
        View view = findViewById(R.id.playStaff);
        // The buttons may be missing from the layout, so each one is null-checked.
        if (view != null)
            view.setEnabled(selectionAvailable);
        view = findViewById(R.id.select);
        if (view != null)
            view.setEnabled(selectionAvailable);
        pickingPatternAdapter.onSetup();
    }

}
