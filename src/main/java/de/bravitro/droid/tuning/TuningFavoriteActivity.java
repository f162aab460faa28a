/*
 * Shows the favorite tunings from the settings in a single-choice list where the user can pick
 * one, add one through CustomTuningActivity, open an edit dialog for the checked row, ask to
 * restore, or save. initContent fills tuningAdapter from the settings, and onAfterResume checks
 * the row matching the current tuning. selectedTuning is the shared selection: clicks, resume, the
 * delete action and the add result all set it, and the add and save paths read it. saveTunings
 * writes the adapter rows back as the favorites, makes selectedTuning the current tuning, and
 * finishes the activity. Leaving through closeDrawerIfOpen first asks whether to keep the changes.
 */
package de.bravitro.droid.tuning;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppTexts;
import unnamed.AppContext;
import unnamed.BaseActivity;
import unnamed.DialogAction;
import unnamed.DoubleTapItemClickListener;
import unnamed.FontBase;
import unnamed.ItemComparator;
import unnamed.MenuBuilder2;
import unnamed.MessageType;
import unnamed.DialogUtil;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.ResponseAdapter;
import unnamed.StoreGroup;
import unnamed.StringUtils;
import unnamed.Tuning;
import unnamed.TuningFavoriteButtonListener;
import unnamed.TuningFavoriteListAdapter;
import unnamed.TuningFavoriteState;
import unnamed.ViewDelegate2;

public class TuningFavoriteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final int defaultPosition = 0;

    /**
     * The settings' current tuning, captured when the content is built.
     */
    public Tuning currentTuning;

    /**
     * Holds the editable list; saveTunings copies its rows back to the settings in display order.
     */
    public ResponseAdapter tuningAdapter;

    public ListView tuningList;

    /**
     * Last chosen tuning; the add action passes it to the editor as a template, and saveTunings
     * makes it the current tuning.
     */
    public Tuning selectedTuning;

    @Override
    public final boolean accepts(int id) {
        switch (id) {
        case R.id.menu_info:
            // Only asks for confirmation here; the answer is handled by a DialogAction bound to
            // this activity.
            App.dialogs.showDialogWithTwoButtons(this, R.string.warning, getString(R.string.restore_tunings_question),
                    new DialogAction(19, this), null);
            return true;
        case R.id.menu_delete:
            // ListView returns -1 when no row is checked, so the edit dialog opens only when a row
            // is chosen.
            int pos = tuningList.getCheckedItemPosition();
            if (pos >= 0) {
                selectedTuning = (Tuning) tuningAdapter.getItem(pos);
                if (selectedTuning != null)
                    App.dialogs.showEditDialog(this,
                            new TuningFavoriteListAdapter(this, this, selectedTuning), null);
            }
            return true;
        case R.id.menu_save:
            saveTunings();
            return true;
        case R.id.menu_add:
            // without the store feature only one custom tuning may be added
            if (tuningAdapter.getCount() >= 2
                    && !App.playerService.hasFeature(ProFeature.STORE_TUNING)) {
                // For example, with two rows listed and no STORE_TUNING feature, the shop dialog
                // opens instead of the editor.
                App.dialogs.showShopDialog(this, ProFeature.STORE_TUNING);
                return true;
            }
            Intent intent = new Intent();
            intent.setClass(this, CustomTuningActivity.class);
            if (selectedTuning != null)
                intent.putExtra("tuning", selectedTuning);
            startActivityForResult(intent, 1345);
            return true;
        default:
            break;
        }
        return super.accepts(id);
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        App.dialogs.showDialogWithTwoButtons(this, R.string.warning, getString(R.string.keep_questions),
                new TuningFavoriteButtonListener(this, 0), new TuningFavoriteButtonListener(this, 1));
        return true;
    }

    /**
     * Linear search by equals; returns -1 when the adapter or tuning is null or nothing matches.
     */
    public final int findTuningPosition(Tuning tuning) {
        if (tuningAdapter != null && tuning != null) {
            for (int i = 0; i < tuningAdapter.getCount(); i++) {
                if (tuning.equals((Tuning) tuningAdapter.getItem(i)))
                    return i;
            }
        }
        return -1;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        // The help id given here is the same 59999 that getHelpId returns.
        return new ResourceConfig("https://docs.example/general/tunings/", R.string.tunings, 59999);
    }

    @Override
    public final int getCurrentMenuItemId() {
            return R.id.menu_tuning_favorites;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_menu_tuning;
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.NO_STORE_GROUP;
    }

    @Override
    public final int getTitleResId() {
        return R.string.tuning_favorites;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.tuning_favorites_layout);
        // The name of the settings key is appended to the title in parentheses.
        String key = App.instrumentManager.getKeyName(AppContext.getSettings().key);
        setTitle(getString(R.string.tuning_favorites) + " (" + key + ")");
        tuningList = (ListView) findViewById(R.id.tuning_list);
        // Row clicks are routed through a DoubleTapItemClickListener built with this activity.
        tuningList.setOnItemClickListener(new DoubleTapItemClickListener(this, this,
                6));
        tuningList.setClickable(true);
        // Single choice keeps getCheckedItemPosition down to one row for the delete action.
        tuningList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        currentTuning = AppContext.getSettings().getTuning();
        tuningAdapter = new ResponseAdapter(this, R.layout.tuning_spinner_item, 1);
        // Favorites are added in stored order; the list is sorted only after a tuning is added.
        Iterator<Tuning> it = AppContext.getSettings().getFavoriteTunings().iterator();
        while (it.hasNext()) {
            tuningAdapter.add(it.next());
        }
        tuningList.setAdapter(tuningAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1345) {
            // A cancelled edit leaves list and settings unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    // A missing "return" extra is logged as an error and leaves the list
                    // unchanged.
                    if (intent.getExtras() != null && intent.getExtras().getSerializable("return") != null) {
                        selectedTuning = (Tuning) intent.getExtras().getSerializable("return");
                        // The new tuning becomes the current tuning in the settings at once,
                        // before any save.
                        AppContext.getSettings().setTuning(selectedTuning);
                        tuningAdapter.add(selectedTuning);
                        tuningAdapter.sort(new ItemComparator(19));
                        tuningAdapter.notifyDataSetChanged();
                        // Checks the row of the added tuning at its position after sorting.
                        tuningList.setItemChecked(findTuningPosition(selectedTuning), true);
                    } else
                        App.logger.error("No EXTRA returned by intent");
                }
            }
        } else
            App.logger.info("Canceled REQUEST_CODE: " + requestCode);
        // Every request code, including 1345, is passed on to the base class.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onAfterResume() {
        // If the current tuning is not among the favorites, nothing is checked and selectedTuning
        // keeps its previous value.
        Tuning tuning = AppContext.getSettings().getTuning();
        int pos = findTuningPosition(tuning);
        if (pos >= 0) {
            tuningList.setItemChecked(pos, true);
            selectedTuning = tuning;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int id, long pos) {
        // The third parameter, named id, is the adapter position used for both getItem and
        // setItemChecked.
        selectedTuning = (Tuning) tuningAdapter.getItem(id);
        tuningList.setItemChecked(id, true);
        updateUI();
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 actionMenu) {
        // Info, delete and save get activators built from TuningFavoriteState with indexes 0, 1
        // and 2; add gets none.
        actionMenu.addItem(R.id.menu_info, null, R.drawable.info, ActionPlacement.BOTTOM, null).setActivator(new ViewDelegate2(1,
                new TuningFavoriteState(this, 0)));
        actionMenu.addItem(R.id.menu_delete, null, R.drawable.delete, ActionPlacement.BOTTOM, null).setActivator(new ViewDelegate2(1,
                new TuningFavoriteState(this, 1)));
        actionMenu.addItem(R.id.menu_add, null, R.drawable.ic_menu_add, ActionPlacement.BOTTOM, null);
        actionMenu.addItem(R.id.menu_save, null, R.drawable.ic_ok, ActionPlacement.BOTTOM, null).setActivator(new ViewDelegate2(1,
                new TuningFavoriteState(this, 2)));
        super.populateActionMenu(actionMenu);
    }

    public final void saveTunings() {
        if (selectedTuning != null) {
            Tuning currentTuning = AppContext.getSettings().getTuning();
            // The current tuning and the info message change only when the selection differs from
            // the stored tuning.
            if (!selectedTuning.equals(currentTuning)) {
                AppContext.getSettings().setTuning(selectedTuning);
                DialogUtil.show(this, AppTexts.getSongInfoText(this, selectedTuning), true, MessageType.Info);
            }
            int cnt = tuningAdapter.getCount();
            // Copies the adapter rows in display order, so any additions and the sort after an add
            // are saved.
            ArrayList<Tuning> tunings = new ArrayList(cnt);
            for (int i = 0; i < cnt; i++) {
                tunings.add((Tuning) tuningAdapter.getItem(i));
            }
            FontBase settings = AppContext.getSettings();
            settings.favoriteTunings = tunings;
            // The list is assigned to the settings first, and then listeners are notified with
            // that same list.
            settings.notifyChanged(50382, tunings);
        } else
            App.logger.warn("No tuning to set");
        // Runs on both paths, so the activity closes even when nothing was saved.
        finishSelf();
    }
}
