/*
 * Long-click listener for three list screens, chosen by kind, with target cast to each screen's
 * owner type. Each case first updates or checks the selected row, then builds MenuItemInfo entries
 * from the owner's state and shows them as a popup at the pressed view. The return value tells the
 * AdapterView whether the long click was consumed: case 0 returns true unless pendingName is null,
 * and case 1 always returns false.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class LongClickHandler implements AdapterView.OnItemLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        Grip foundGrip = null;
        boolean handled = true;
        ActionPlacement placement = ActionPlacement.BOTTOM;
        switch (this.kind) {
            case 0: {
                ChordChooseFragment fragment = (ChordChooseFragment) target;
                // Only TextView rows update pendingName, so other views keep the name from an
                // earlier press.
                if (view instanceof TextView) {
                    fragment.pendingName = ((TextView) view).getText();
                }

                // A press on an unselected row selects it, marks the view selected and saves the
                // choice before the menu is built. A negative position never changes the
                // selection.
                int posChanged = (position >= 0 && fragment.chordAdapter.selectedPosition != position ? 1 : 0);
                if (posChanged != 0) {
                    fragment.chordAdapter.select(position);
                    // simulate select
                    view.setSelected(true);
                    fragment.saveSelectedChord();
                }

                ArrayList<MenuItemInfo> items = new ArrayList<MenuItemInfo>();

                // With nothing selected, no entries are added. A favorite name gets only the first
                // entry; a non-favorite name gets the other entry unless the Favorites filter is
                // active. At most one entry is shown.
                if (fragment.chordAdapter.selectedPosition >= 0) {
                    // A null pendingName ends the press unconsumed, with no menu.
                    if (fragment.pendingName == null) {
                        return false;
                    }

                    if (AppContext.getInstance().isFavorite(fragment.pendingName.toString())) {
                        if (StringUtils.isNotEmptyOrBlank(fragment.pendingName) && fragment.chordAdapter.selectedPosition >= 0) {
                            items.add(new MenuItemInfo(2131297925, 2131822513, 2131231167, placement));
                        }
                    } else if (AppContext.getInstance().getDifficulty() != ChordListFilter.Favorites) {
                        items.add(new MenuItemInfo(2131296370, 2131820669, 2131231115, placement));
                    }
                }

                if (!items.isEmpty()) {
                    // When this press also changed the selection, the popup is posted through
                    // DeferredAction2 on the main handler 200 ms later instead of being shown at
                    // once.
                    if (posChanged != 0) {
                        DeferredAction2 action = new DeferredAction2(this, position, items, 0);
                        fragment.host.runOnMainHandlerDelayed(action, 200L);
                    } else {
                        new PopupMenuBuilder(fragment.chooseActivity, view, items, false).show();
                    }
                }

                return handled;
            }
            case 1: {
                AbstractStoreItemListActivity activity = (AbstractStoreItemListActivity)target;
                // A long press on a different row only moves the selection and redraws the list,
                // with no menu. The menu therefore needs a second long press on the row that is
                // already selected.
                if (position >= 0 && activity.listAdapter.selectedPosition != position) {
                    activity.listAdapter.setSelectedPosition(position, true);
                    activity.listView.invalidate();
                    return false;
                }

                if (activity.listAdapter.choiceMode == 1) {
                    Integer favoriteIcon = 2131231334;
                    if (activity.listAdapter.selectedPosition >= 0) {
                        ArrayList<MenuItemInfo> items = new ArrayList<MenuItemInfo>();
                        // For example, one openable selected item, favorites supported with
                        // hasItemWithFlag true only for false, no export and no sharing give five
                        // entries. They are open, the single-item entry, the always-present entry,
                        // one favorite entry and the final title entry.
                        if (activity.isSingleItemSelected()) {
                            if (activity.canOpenSelected()) {
                                items.add(new MenuItemInfo(2131297941, 2131822523, 2131231293, placement));
                            }

                            items.add(new MenuItemInfo(2131297992, 2131822581, 2131231300, placement));
                        }

                        items.add(new MenuItemInfo(2131296953, 2131821157, 2131231167, placement));
                        // Both favorite entries share favoriteIcon and both appear when
                        // hasItemWithFlag is true for both arguments.
                        if (activity.controller.supportsFavorites() && activity.hasItemWithFlag(true)) {
                            items.add(new MenuItemInfo(2131297929, 2131822513, favoriteIcon, placement));
                        }

                        if (activity.controller.supportsFavorites() && activity.hasItemWithFlag(false)) {
                            items.add(new MenuItemInfo(2131296468, 2131820669, favoriteIcon, placement));
                        }

                        if (activity.controller.supportsExport() || activity.controller.supportsCloudExport()) {
                            // The export entry is passed to addSelectionMenuItems before it is
                            // added.
                            MenuItemInfo actionItem = new MenuItemInfo(2131297143, 2131821326, 2131231190, placement);
                            AbstractStoreItemListActivity.addSelectionMenuItems(actionItem);
                            items.add(actionItem);
                        }

                        if (activity.controller.isShareable()) {
                            items.add(new MenuItemInfo(2131298195, 2131822705, 2131231314, placement));
                        }

                        // The last entry always takes the controller's title and the activity's
                        // icon.
                        items.add(new MenuItemInfo(2131297489, Integer.valueOf(activity.controller.getTitle()), activity.getIconResId(), placement));

                        new PopupMenuBuilder(activity, view, items, false).show();
                    }
                }

                return false;
            }
            case 2: {
                Integer fingeringIcon = 2131231334;
                Integer shiftIcon = 2131231295;
                ExpandableListHolder holder = (ExpandableListHolder)target;
                ChordCollection collection = holder.chordCollection;
                // As in case 1, the menu opens only on the row that is already selected. Any other
                // position returns false and leaves the selection unchanged.
                if (position >= 0 && collection.selectedIndex == position) {

                    ArrayList<MenuItemInfo> items = new ArrayList<MenuItemInfo>();
                    // Seven fixed entries come first. Two of them use the constructor without a
                    // placement, and the last three share shiftIcon.
                    items.add(new MenuItemInfo(2131297849, 2131822267, 2131231274, placement));
                    items.add(new MenuItemInfo(2131296975, 2131821178, 2131231169, placement));
                    items.add(new MenuItemInfo(2131298210, 2131822732, 2131231120));
                    items.add(new MenuItemInfo(2131297221, 2131822761, 2131231201));

                    items.add(new MenuItemInfo(2131297955, 2131820888, shiftIcon, placement));
                    items.add(new MenuItemInfo(2131297956, 2131820889, shiftIcon, placement));
                    items.add(new MenuItemInfo(2131297957, 2131820891, shiftIcon, placement));

                    // Without a selected grip, no fingering entry is added, leaving exactly seven
                    // entries.
                    final Grip current = collection.getSelectedGrip();

                    if (current != null) {
                        // The grip is looked up by equals in the fingering set for the
                        // collection's tuning. A match adds one fingering entry and no match adds
                        // the other, so exactly one of the two appears.
                        Set fingerings = ChordFingeringUtils.getSetFor(collection.tuning);

                        if (NullSafeCollections.isNotEmpty(fingerings)) {
                            Iterator iterator = fingerings.iterator();
                            while (iterator.hasNext()) {
                                Grip grip = (Grip) iterator.next();
                                if (grip.equals(current)) {
                                    foundGrip = grip;
                                    break;
                                }
                            }
                        }

                        if (foundGrip != null) {
                            items.add(new MenuItemInfo(2131297932, 2131822516, fingeringIcon));
                        } else {
                            items.add(new MenuItemInfo(2131296397, 2131820645, fingeringIcon));
                        }
                    }

                    new PopupMenuBuilder(holder.activity, view, items, false).show();
                } else {
                    handled = false;
                }

                return handled;
            }
            default:
                return false;
        }
    }

}
