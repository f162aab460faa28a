/*
 * Lets the user pick a tuning from a sorted list, or build a new one on up to nine note wheels,
 * and returns the chosen Tuning to the caller in the "return" extra with RESULT_OK. initContent
 * binds the views and takes a starting tuning from the "tuning" extra. onAfterResume reads the
 * wheel limits, refills the list and checks the current tuning. accepts handles each toolbar
 * action: drawer_new toggles between list and edit mode and copies the current tuning onto the
 * wheels. The increase, decrease and shift actions change the wheels, and drawer_save either
 * builds a new Tuning from the wheels or returns the selected one. updateUI then brings wheel,
 * panel and button visibility in line with wheelCount and editMode.
 */
package de.bravitro.droid.tuning;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import de.bravitro.droid.R;

import kankan.wheel.widget.WheelView;

import unnamed.App;
import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.ActionPlacement;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.CollectionUtil;
import unnamed.AppNavigator;
import unnamed.DialogUtil;
import unnamed.DoubleTapItemClickListener;
import unnamed.ItemComparator;
import unnamed.ListViewUtils;
import unnamed.FileNameFilter;
import unnamed.MenuBuilder2;
import unnamed.MessageType;
import unnamed.DialogUtil;
import unnamed.NoteNames;
import unnamed.PaddedTextStyle;
import unnamed.ResourceConfig;
import unnamed.ResponseAdapter;
import unnamed.StoreGroup;
import unnamed.StringUtils;
import unnamed.Strings2;
import unnamed.Tuning;

public class CustomTuningActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Nine wheels exist in the layout; wheelCount says how many of them, counted from the first,
     * are visible and form the tuning.
     */
    public kankan.wheel.widget.WheelView[] wheels;
    public Button decButton;
    public Button incButton;
    public View saveButton;
    public View listPanel;

    public View editPanel;
    public EditText nameEdit;

    public ListView listView;
    public ResponseAdapter adapter;
    /**
     * Holds the tunings in the same order as the adapter rows, so one list position indexes both.
     */
    public ArrayList tunings;

    public int wheelCount;

    /**
     * The selected or newly built tuning; outside edit mode this is what drawer_save returns.
     */
    public Tuning tuning;

    public boolean editMode;
    /**
     * Wheel count limits read on each resume; maxCount is capped at 9, the number of wheels.
     */
    public int minCount;
    public int maxCount;

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.editPanel;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.icon_custom_tuning;
    }

    @Override
    public final int getTitleResId() {
        return R.string.customTuning;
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
    public final boolean accepts(int actionItem) {
        switch (actionItem) {
            case R.id.drawer_new:
                // Each press flips between list and edit mode; closeDrawerIfOpen uses this same
                // path to leave edit mode.
                editMode = !editMode;

                if (tuning == null) {
                    tuning = AppContext.get().getDefaultTuning();
                }

                if (editMode) {
                    editPanel.setVisibility(View.VISIBLE);
                    // Editing starts from a copy of the current tuning's notes, one per wheel,
                    // with at most nine taken.
                    int[] strings = ArrayUtil.copy(tuning.strings);
                    wheelCount = Math.min(9, strings.length);
                    for (int i = 0; i < wheelCount; i++) {
                        wheels[i].setCurrentItem(strings[i]);
                    }

                    // The default name is the source label plus the localised copy suffix, fully
                    // selected so that typing replaces it.
                    String s = tuning.label + " - " + getString(R.string.copy);

                    nameEdit.setText(s);
                    nameEdit.selectAll();
                    nameEdit.requestFocus();
                    AppNavigator.showKeyboard(this, nameEdit);

                    listPanel.setVisibility(View.GONE);
                } else {
                    listPanel.setVisibility(View.VISIBLE);
                    editPanel.setVisibility(View.GONE);
                }

                updateUI();
                return true;
            case R.id.drawer_decreaseWheels:
                // Presses outside the limits are still reported as handled.
                if (wheelCount <= minCount) {
                    return true;
                }
                wheelCount--;
                updateUI();
                return true;
            case R.id.drawer_increaseWheels:
                if (wheelCount >= maxCount) {
                    return true;
                }
                // The newly shown wheel starts on the note of the wheel before it, which needs at
                // least one wheel already visible.
                wheels[wheelCount].setCurrentItem(wheels[wheelCount - 1].getCurrentItem());
                wheelCount++;

                // With maxCount capped at 9, this notice appears each time the count reaches 8 or
                // 9.
                if (wheelCount >= 8) {
                    DialogUtil.show(this, getString(R.string.customTuningWarning), true, MessageType.Info);
                }
                updateUI();
                return true;
            case R.id.drawer_standardTuning:
                if (adapter != null) {
                    // Marks and scrolls to the first row labelled exactly "Standard";
                    // setItemChecked does not go through onItemClick, so the tuning field is left
                    // as it was.
                    for (int typeIndex = 0; typeIndex < adapter.getCount(); typeIndex++) {
                        Tuning tuningN = (Tuning) adapter.getItem(typeIndex);
                        if (tuningN == null) {
                            continue;
                        }
                        if ("Standard".equals(tuningN.label)) {
                            listView.setItemChecked(typeIndex, true);

                            ListViewUtils.scrollToPosition(listView, typeIndex, false);
                            return true;
                        }
                    }
                }
                return true;
            case R.id.drawer_shiftWheelDown:
                shiftWheels(-1);
                return true;
            case R.id.drawer_shiftWheelUp:
                shiftWheels(1);
                return true;
            case R.id.drawer_shiftWheelsDownDuo:
                shiftWheels(-2);
                return true;
            case R.id.drawer_shiftWheelsUpDuo:
                shiftWheels(2);
                return true;
            case R.id.drawer_save:
                if (editMode) {

                    // An empty name keeps the activity open and shows a warning instead of saving.
                    if (StringUtils.isNullOrEmpty(nameEdit.getText().toString())) {
                        DialogUtil.show(this, getString(R.string.requiredFieldMissing), false, MessageType.Warning);
                        return true;

                    }

                    // Wheel item indexes become the note values of the new tuning, in wheel order.
                    int[] string = new int[wheelCount];
                    for (int i = 0; i < wheelCount; i++) {
                        string[i] = wheels[i].getCurrentItem();
                    }
                    String n = nameEdit.getText().toString();
                    // The id is built only from the "CT#" prefix and the name, so saving twice
                    // with one name yields equal ids.
                    String id = Strings2.concat("CT#",n);

                    tuning = new Tuning(id, n, string);
                }

                Intent intent = new Intent();
                // Outside edit mode the current selection is returned as it stands, whether it was
                // picked in the list or passed in by the caller.
                intent.putExtra("return", tuning);

                finishWithResult(intent, Activity.RESULT_OK);
                return true;
            default:
                return super.accepts(actionItem);
        }
    }

    public final void shiftWheels(int val) {
        if (0 == val) {
            return;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < wheelCount; i++) {
            int cur = wheels[i].getCurrentItem();
            min = Math.min(cur, min);
            max = Math.max(cur, max);
        }
        // Every wheel gets an adapter over NoteNames.getDefault(), so wheel 0's item count serves
        // for the range check.
        int count = wheels[0].getViewAdapter().getItemsCount();
        // Upward needs val < count - max, downward needs -val <= min. With 12 items and highest
        // note 9, +2 passes but +3 does not.
        if ((val > 0 && val < count - max) || (val < 0 && val * -1 <= min)) {
            // Either every visible wheel moves or none does; downward, a lowest note of 1 allows
            // -1 but not -2.
            for (int i = 0; i < wheelCount; i++) {
                int current = wheels[i].getCurrentItem();
                wheels[i].setCurrentItem(current + val);
            }

            return;
        }

        // Reached when the shift would push some note past either end of the wheel.
        DialogUtil.show(this, getString(R.string.customTuningNotFit), false, MessageType.Warning);
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        // Closing first leaves edit mode and keeps the activity open; only from the list view does
        // it cancel with no result data.
        if (editMode) {
            return accepts(R.id.drawer_new);
        }
        finishWithResult(null, Activity.RESULT_CANCELED);
        return true;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.custom_tuning);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new DoubleTapItemClickListener(this, this, 3));

        listView.setClickable(true);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        editPanel = findViewById(R.id.editPanel);
        editPanel.setVisibility(View.GONE);

        nameEdit = (EditText) findViewById(R.id.editName);
        // The name field keeps out the characters a stored tuning uses as separators.
        nameEdit.setFilters(new InputFilter[] { new FileNameFilter() });

        wheels = new kankan.wheel.widget.WheelView[9];
        wheels[0] = (WheelView) findViewById(R.id.wheel1);
        wheels[1] = (WheelView) findViewById(R.id.wheel2);
        wheels[2] = (WheelView) findViewById(R.id.wheel3);
        wheels[3] = (WheelView) findViewById(R.id.wheel4);
        wheels[4] = (WheelView) findViewById(R.id.wheel5);
        wheels[5] = (WheelView) findViewById(R.id.wheel6);
        wheels[6] = (WheelView) findViewById(R.id.wheel7);
        wheels[7] = (WheelView) findViewById(R.id.wheel8);
        wheels[8] = (WheelView) findViewById(R.id.wheel9);

        int padding = App.settingsStore.dpToPx(4.0f);
        // With this flag set, all nine wheels wrap around and get horizontal padding.
        if (AppModels.appStore.wordCountEnabled) {
            for (int i = 0; i < wheels.length; i++) {
                wheels[i].setCyclic(true);
                wheels[i].setHorizontalPadding(padding);
            }
        }

        for (int i = 0; i < wheels.length; i++) {
            // Each wheel gets its own adapter over the same note names, with text size 14 and
            // equal padding on both sides.
            PaddedTextStyle adapter = new PaddedTextStyle(this, NoteNames.getDefault());
            adapter.textSize = 14;
            adapter.paddingLeft = padding;
            adapter.paddingRight = padding;
            wheels[i].setViewAdapter(adapter);
        }

        decButton = (Button) findViewById(R.id.drawer_decreaseWheels);
        incButton = (Button) findViewById(R.id.drawer_increaseWheels);
        saveButton = findViewById(R.id.drawer_save);

        listPanel = findViewById(R.id.drawer_new);

        setupButton(R.id.drawer_shiftWheelsUpDuo);
        setupButton(R.id.drawer_shiftWheelsDownDuo);
        setupButton(R.id.drawer_shiftWheelUp);
        setupButton(R.id.drawer_shiftWheelDown);
        setupButton(R.id.drawer_decreaseWheels);
        setupButton(R.id.drawer_increaseWheels);

        // A tuning passed in by the caller becomes the starting selection; without one,
        // onAfterResume falls back to the default.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Serializable serializableExtra = intent.getExtras().getSerializable("tuning");
            if (serializableExtra != null) {
                tuning = (Tuning) serializableExtra;
            }
        }
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        menu.addItem(R.id.drawer_standardTuning, null, R.drawable.actionbar_menu_standard, ActionPlacement.BOTTOM, true);
        menu.addItem(R.id.drawer_new, 2131821110, null, ActionPlacement.BOTTOM, null);
        menu.addItem(R.id.drawer_save, null, R.drawable.actionbar_menu_save, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(menu);
    }

    @Override
    public final void onAfterResume() {
        minCount = AppContext.get().getMinWheels();
        maxCount = Math.min(AppContext.get().getMaxWheels(), 9);

        // The adapter is rebuilt on each call, so rows from an earlier resume do not pile up.
        adapter = new ResponseAdapter(this, R.layout.simplelist_item_single_choice, 0);

        if (tuning == null) {
            tuning = AppContext.get().getDefaultTuning();
        }

        tunings = AppContext.get().getTunings();
        Collections.sort(tunings, new ItemComparator(19));
        // The loop variable shadows the tuning field, which keeps the current selection.
        for (Tuning tuning : (ArrayList<Tuning>) tunings) {
            adapter.add(tuning);
        }

        listView.setAdapter(adapter);

        // idx is -1 when the current tuning is not among the listed ones, which leaves no row
        // checked.
        int idx = CollectionUtil.indexOf(tunings, tuning);
        if (idx >= 0) {
            listView.setItemChecked(idx, true);
            ListViewUtils.scrollToPosition(listView, idx, false);
        }
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        // Wheels from index wheelCount on are hidden: with wheelCount 6, wheels 6 to 8 disappear
        // and 0 to 5 show.
        for (int i = wheelCount; i < wheels.length; i++) {
            wheels[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < wheelCount; i++) {
            wheels[i].setVisibility(View.VISIBLE);
        }

        if (editMode) {
            editPanel.setVisibility(View.VISIBLE);
        } else {
            editPanel.setVisibility(View.GONE);
        }

        // In simple mode the wheel count cannot be changed; otherwise each button is enabled only
        // while one more step stays within minCount to maxCount.
        if (App.playerService.isSimpleMode()) {
            decButton.setVisibility(View.GONE);
            incButton.setVisibility(View.GONE);
        } else {
            decButton.setVisibility(View.VISIBLE);
            incButton.setVisibility(View.VISIBLE);

            decButton.setEnabled(wheelCount > minCount);
            incButton.setEnabled(wheelCount < maxCount);
        }

        saveButton.setEnabled(tuning != null);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        editPanel.setVisibility(View.GONE);

        // The row position doubles as an index into tunings because the adapter was filled in the
        // same order.
        tuning = (Tuning) tunings.get(position);

        listView.setItemChecked(position, true);
        listPanel.setEnabled(true);

        updateUI();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter while editing closes the keyboard and moves focus to the first wheel, instead of
        // reaching the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && editMode) {
            AppNavigator.hideKeyboard(this, nameEdit);
            wheels[0].requestFocus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tuning in the new intent replaces the selection; the list's checked row is not changed
        // here.
        if (intent.getExtras() != null) {
            Serializable serializableExtra = intent.getExtras().getSerializable("tuning");
            if (serializableExtra != null) {
                tuning = (Tuning) serializableExtra;
            }
        }
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://docs.example/general/tunings/", 2131821131, 59999);
    }
}
