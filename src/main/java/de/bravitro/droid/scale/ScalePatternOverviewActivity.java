/*
 * A screen showing every fretboard pattern of the current scale in a grid, with the subtitle
 * naming the scale. Each onAfterResume builds a fresh ScalePatternAdapter from the current scale
 * and pattern selection and selects the stored pattern. accepts maps the overflow menu's ids to
 * practice and scale-list commands, and a few setting-change events redraw the grid and reapply
 * its column count.
 */
package de.bravitro.droid.scale;

import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardGrid;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ChooserTask;
import unnamed.ColorTable;
import unnamed.DelayedRunnable;
import unnamed.ScalePatternAdapter;
import unnamed.ItemClickListener2;
import unnamed.MenuBuilder2;
import unnamed.MenuHelper;
import unnamed.MultiCallback;
import unnamed.PracticeHelper;
import unnamed.ResourceConfig;
import unnamed.Scale;
import unnamed.ScaleMenuBuilder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaggedValue;

public class ScalePatternOverviewActivity extends BaseActivity {

    public ScalePatternAdapter adapter;
    public FretboardGrid grid;
    public ColorTable patternSelection;

    public TextView subtitleView;

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_scale_patterns;
    }

    public final int getNavigationItemId() {
        return R.id.menu_scale_patterns;
    }

    @Override
    public final int getHelpId() {
        return 50790;
    }

    @Override
    public final int getIconResId() {
        return 2131231302;
    }

    @Override
    public final int getTitleResId() {
        return 2131822603;
    }

    @Override
    public final boolean accepts(int itemId) {
        // Each command answers to a numeric id and its named R.id; unmatched ids go to the base
        // activity.
        switch (itemId) {
            // The overflow's items, built by ScaleMenuBuilder and PracticeHelper as on ScaleActivity,
            // send the numbers that ScaleActivity takes; here they run the same commands.
            case 2131296387: // Add to practice > All notes
            case R.id.menu_scale_pattern_practice:
                // The "Add to practice" entries pass true to ChooserTask and the "New practice"
                // entries false; the root variants also pass the current scale's root, the others
                // null.
                ScaleMenuBuilder.openPracticeScale(this, new ChooserTask(6, this, null, true));
                return true;
            case 2131296389: // Add to practice > From root to root
            case R.id.menu_scale_pattern_practice_selected_root:
                // The root is read when the item is chosen, so it follows the scale current at
                // that moment.
                Integer context_scale_root = AppModels.getScale().getCurrentScale().root;
                ScaleMenuBuilder.openPracticeScale(this, new ChooserTask(6, this, context_scale_root, true));
                return true;
            case 2131296915: // New practice > All notes
            case R.id.menu_scale_practice:
                ScaleMenuBuilder.openPracticeScale(this, new ChooserTask(6, this, null, false));
                return true;
            case 2131296917: // New practice > From root to root
            case R.id.menu_scale_practice_selected_root:
                Integer context_scale_root_1 = AppModels.getScale().getCurrentScale().root;
                ScaleMenuBuilder.openPracticeScale(this, new ChooserTask(6, this, context_scale_root_1, false));
                return true;
            case 2131297812: // Pattern editor
            case R.id.menu_scale_suggestions:
                ScaleMenuBuilder.openPracticeScale(this, new DelayedRunnable(20, this));
                return true;
            case 2131297881: // Print
            case R.id.menu_scale_list:
                // The scale list opens for the instrument's current tuning.
                ScaleMenuBuilder.openScaleList(this, AppContext.getInstance().getTuning());
                return true;
            default:
                return super.accepts(itemId);
        }
    }

    @Override
    public final void initContent() {
        setContentView(2131492983);

        subtitleView = (TextView) findViewById(R.id.subtitle_text_view);

        grid = (FretboardGrid) findViewById(R.id.pattern_grid);
        // An empty StateListDrawable as selector means the grid draws no selection highlight of
        // its own.
        grid.setSelector(new StateListDrawable());
        // The column count comes from the app store; updateUI reapplies it so a changed value
        // shows without reopening the screen.
        grid.setNumColumns(AppModels.appStore.spacingOffset);
        grid
            .setOnItemClickListener(new ItemClickListener2(15, this));
        grid.setGestureOnChangeListener(new MultiCallback(7));

        setupButton(R.id.menu_options);
    }

    @Override
    public final void onAfterResume() {
        Scale scale = AppModels.getScale().getCurrentScale();
        patternSelection = AppModels.getScale().getPatternSelection();

        // Rebuilt on every resume so a scale or selection changed on another screen is reflected
        // here.
        adapter = new ScalePatternAdapter(this, patternSelection, scale);

        grid.setAdapter(adapter);
        // set current pattern
        int index = patternSelection.selectedIndex;
        // Restores the pattern that the selection currently marks.
        grid.setSelection(index);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menuActions) {
        ScaleMenuBuilder.addNavigationItems(menuActions);
        MenuHelper.addDefaultItems(menuActions, null);
        MenuHelper.addSettingsItems(menuActions);
        PracticeHelper.addPracticeMenuItems(menuActions);
        PracticeHelper.addHiddenMenuItem(menuActions);
        ScaleMenuBuilder.addHiddenItem(menuActions);
        super.populateActionMenu(menuActions);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(TaggedValue sv) {
        // These three setting tags redraw the grid and rerun updateUI; every other tag goes to the
        // base activity.
        switch (sv.tag) {
            case 50008:
            case 50381:
            case 50382:
                grid.invalidate();
                updateUI();
                break;
            default:
                super.onEventSettingChanged(sv);
                break;
        }
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://help.example/docs/scales/scale-patterns/", 2131822603,
            50790);
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // redraw view
        if (grid != null) {
            grid.setNumColumns(AppModels.appStore.spacingOffset);
            grid.invalidate();
        }
        // The subtitle is rebuilt on each update so it names the scale now selected.
        subtitleView.setText(ScaleMenuBuilder.buildTitle());
    }

    public static final int NONE = 0;
}
