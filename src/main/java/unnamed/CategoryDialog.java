/*
 * A prompt dialog that hosts one of three kinds of content, chosen by the constructor and kept in
 * mode. Mode 0 shows a read-only table of a quiz activity's visible settings, mode 1 scrolls a
 * single setting view, and mode 2 hosts a toggle list for choosing categories, either to assign
 * them or to filter by them. The overridden hooks branch on mode: setupExtra builds the content
 * into the dialog body, handlePositiveClick passes the chosen categories to the listener and
 * stores them, and dismiss detaches a mode 1 setting view.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nex3z.flowlayout.FlowLayout;

import de.ralribex.droid.widget.SwitchCC;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public final class CategoryDialog extends PromptDialog {

    /**
     * Fixed by the constructor: 0 quiz settings table, 1 single setting view, 2 category toggle
     * list.
     */
    public final int mode;

    /**
     * Holds an AbstractQuizActivity in mode 0, a BaseSettingView in mode 1 and a
     * ToggleListFragment in mode 2; each branch casts it to that type.
     */
    public Object content;

    /**
     * listMode 1 means assignment and other values filtering; listMode 2 also gets the tag icon
     * and the side switch. The adapter is kept on the fragment and receives the result on the
     * positive click.
     */
    public CategoryDialog(BaseActivity activity, StoreGroup storeGroup, int listMode, CategoryListener adapter) {
        super(activity, App.getString(2131820881), 4);
        mode = 2;
        iconResId = (2 == listMode) ? R.drawable.ic_local_offer_black_24dp : R.drawable.ic_category_black_24dp;
        // For listMode 1 both ids take their first choice, otherwise their second; the id named
        // title becomes messageResId and the one named message becomes the positive button text.
        int titleResId = (1 == listMode) ? 2131820736 : 2131820722;
        int messageResId = (1 == listMode) ? 2131823009 : 2131823011;
        positiveTextRes = messageResId;
        this.messageResId = titleResId;
        setNegativeTextRes(2131820873);
        matchWidth = true;
        ToggleListFragment fragment = new ToggleListFragment(activity, storeGroup);
        fragment.mode = listMode;
        fragment.adapter = adapter;
        content = fragment;

    }

    @Override
    public void updateMessageViews() {
        switch (mode) {
            case 1:
                super.updateMessageViews();
                ((BaseSettingView) content).refresh();
                break;
            default:
                super.updateMessageViews();
                break;
        }
    }

    @Override
    public void dismiss() {
        switch (mode) {
            case 1:
                BaseSettingView settingView = (BaseSettingView) content;
                // The setting view is detached before the base dismiss runs; a null content is
                // skipped.
                if (settingView != null) {
                    settingView.onDetach();
                }
                super.dismiss();
                break;
            default:
                super.dismiss();
                break;
        }
    }

    @Override
    public void handlePositiveClick(View view) {
        switch (mode) {
            case 1:
                // Mode 1 dismisses explicitly after the base click handling.
                super.handlePositiveClick(view);
                dismiss();
                break;
            case 2:
                ToggleListFragment fragment = (ToggleListFragment) content;
                CategoryListener categoryAdapter = fragment.adapter;
                // Assignment mode collects the selection into a category list, hands it to
                // assignCategory and saves a filter rebuilt from the list's serialized form.
                if (1 == fragment.mode) {
                    CategoryList categoryList = new CategoryList();
                    fragment.collectSelections(categoryList);
                    categoryAdapter.assignCategory(categoryList);
                    CategoryFilter state = new CategoryFilter(categoryList.serialized);
                    fragment.saveFilterState(state);
                } else {
                    // Filter mode reads includeAll from the side switch and reserializes after
                    // collecting, so the listener and the saved state get the same string.
                    CategoryFilter state = new CategoryFilter();
                    state.includeAll = fragment.sideSwitch.switchView.isChecked();
                    fragment.collectSelections(state);
                    state.updateSerialized();
                    categoryAdapter.onFilter(state);
                    fragment.saveFilterState(state);
                }

                // The base handling runs only after the listener has been called and the state
                // saved.
                super.handlePositiveClick(view);
                break;
            default:
                super.handlePositiveClick(view);
                break;
        }
    }

    @Override
    public final void setupExtra(LinearLayout linearLayout) {
        switch (mode) {
            case 0:
                AbstractQuizActivity quizActivity2 = (AbstractQuizActivity) content;
                int quizType = quizActivity2.getQuizType();
                LinkedList<BaseSettingView> settings = SettingsHtml.createSettingsList(quizActivity2, quizType);
                ArrayList<BaseSettingView> list2 = new ArrayList<>();
                // Flattens the settings: disabled entries are dropped, and a group contributes its
                // enabled children in childOrder. Example: A enabled, group G with B enabled and C
                // disabled, D disabled gives [A, B].
                for (BaseSettingView setting : settings) {
                    if (!setting.isEnabled()) {
                        continue;
                    }

                    if (setting instanceof ExpandableSettingsGroup) {
                        ExpandableSettingsGroup group = (ExpandableSettingsGroup) setting;
                        SparseArray<BaseSettingView> children = group.children;
                        int size = children.size();
                        ArrayList<BaseSettingView> list = new ArrayList<>(size);
                        Iterator iterator = group.childOrder.iterator();
                        while (iterator.hasNext()) {
                            list.add(children.get(((Integer) iterator.next()).intValue()));
                        }
                        for (BaseSettingView setting3 : list) {
                            if (setting3.isEnabled()) {
                                list2.add(setting3);
                            }
                        }
                    } else {
                        list2.add(setting);
                    }
                }
                // Only entries whose shouldShow is true are counted; the count sizes both rows of
                // the table.
                int count = 0;
                for (BaseSettingView settingsHtml : list2) {
                    if (!settingsHtml.shouldShow()) {
                        continue;
                    }
                    count++;
                }

                // Row 0 takes each shown setting's current text and row 1 its name, in list order;
                // for [A, B] both shown this is {{A text, B text}, {A name, B name}}.
                String[][] entries = new String[2][count];
                int pos = 0;
                for (BaseSettingView setting : list2) {
                    if (setting instanceof ExpandableSettingsGroup) {
                        // A nested group is logged and skipped without taking a column.
                        App.logger.warn("Not foreseen to have Categories included");
                    } else {
                        if (!setting.shouldShow()) {
                            continue;
                        }
                        entries[0][pos] = setting.currentText;
                        entries[1][pos] = setting.getSettingName();
                        pos++;
                    }
                }

                // The setting views are destroyed once their strings are copied; the table keeps
                // only the strings.
                SettingsHtml.destroyAll(list2);

                SettingsTable settingsTable = new SettingsTable(quizActivity2);
                settingsTable.owner = (quizActivity2);
                settingsTable.entries = (entries);
                // Owner and entries are set before onFinishInflate is called directly.
                settingsTable.onFinishInflate();
                settingsTable.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                linearLayout.addView(settingsTable);
                break;
            case 1:
                BaseActivity activity = this.activity;
                // The setting's view group goes into a scroll view so a tall setting stays
                // reachable.
                ScrollView sv = new ScrollView(activity);
                sv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                BaseSettingView settingView = (BaseSettingView) content;

                sv.addView(settingView.viewGroup);

                linearLayout.addView(sv);
                // The setting view is refreshed after it has been attached.
                settingView.refresh();
                break;
            default:
                ViewGroup flowLayout = (ViewGroup) inflater.inflate(R.layout.category_select, null);
                ToggleListFragment fragment = (ToggleListFragment) content;
                // The container is assigned before the findView lookups below.
                fragment.container = flowLayout;
                Context context = fragment.host;
                CategoryFilter filterState;
                // the stored filter is kept per store group, separately for assignment and filter mode
                if (1 == fragment.mode) {
                    PrefixedSettings preferences = AppModels.storeRegistry;
                    StoreGroup storeGroup = fragment.getCategoryStore();
                    // Assignment mode uses the "CatAsM" key and filter mode the "CatFiM" key; both
                    // fall back to ";Genre:;" when nothing is stored.
                    String stored = preferences.getString(StoreItemRepository.storeGroupKey(storeGroup, "CatAsM"), ";Genre:;");
                    filterState = new CategoryFilter(stored);
                } else {
                    PrefixedSettings preferences = AppModels.storeRegistry;
                    StoreGroup storeGroup = fragment.getCategoryStore();
                    String stored = preferences.getString(StoreItemRepository.storeGroupKey(storeGroup, "CatFiM"), ";Genre:;");
                    filterState = new CategoryFilter(stored);
                }
                fragment.categoryFilterModel = filterState;
                // With a data holder present the stored filter is discarded: it is reset to
                // serialized ";", no names, includeAll off and no selected categories, then filled
                // from the holder.
                if (fragment.dataHolder != null) {
                    filterState.serialized = String.valueOf(';');
                    filterState.names.clear();
                    filterState.includeAll = false;
                    HashSet selected = filterState.selectedCategories;
                    if (selected != null) {
                        selected.clear();
                    }
                    fragment.categoryFilterModel.addAll(fragment.dataHolder, true);
                }
                // When the fragment offers no "no category" choice, that marker name is removed
                // and the serialized string rebuilt, so it cannot stay selected.
                if (!fragment.showNoCategoryOption()) {
                    CategoryList filter = fragment.categoryFilterModel;
                    filter.names.remove("__NO_CATEGORY__");
                    filter.updateSerialized();
                }
                fragment.categoryFilterModel = fragment.categoryFilterModel;
                SwitchCC sideSwitch = (SwitchCC) fragment.findView(2131298467);
                fragment.sideSwitch = sideSwitch;
                // Only listMode 2 shows the side switch, with its texts and its initial state
                // taken from includeAll; otherwise it is hidden but still stored on the fragment.
                if (2 == fragment.mode) {
                    sideSwitch.setOffText(context.getString(2131822176));
                    fragment.sideSwitch.setOnText(context.getString(2131820704));
                    fragment.sideSwitch.setChecked(fragment.categoryFilterModel.includeAll);
                } else {
                    sideSwitch.setVisibility(View.GONE);
                }
                fragment.categoryContainerView = (FlowLayout) fragment.findView(2131298415);
                // Category views are synced only after the container view has been looked up.
                fragment.syncCategoryViews();
                fragment.findView(2131298401).setOnClickListener(new ActionClickListener2(27, fragment));
                flowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                linearLayout.addView(flowLayout);
                break;
        }
    }

    /**
     * Leaves content null; it must be set to a BaseSettingView before setupExtra, which uses it
     * without a null check.
     */
    public CategoryDialog(BaseActivity activity, String text, int[] iArray2) {
        super(activity, text, iArray2);
        mode = 1;
    }

    /**
     * The first activity becomes the content for the settings table; the second is passed to the
     * base dialog.
     */
    public CategoryDialog(AbstractQuizActivity activity, AbstractQuizActivity q, String text, int[] iArray) {
        super(q, text, iArray);
        mode = 0;
        content = activity;
    }
}
