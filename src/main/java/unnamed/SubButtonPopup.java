/*
 * Popup that shows menu items as a row of image buttons in container, where slot i lives at child
 * i + 1. Clicking an item that has sub items shows that item, its visible sub items and
 * placeholder buttons in the slots, and remembers it as selectedItem. Clicking the same item
 * again, or clicking a placeholder, restores the top-level items through refreshSubButtons.
 * Clicking an item without sub items reports its id to the listener and dismisses the popup.
 * onClick finds the clicked item by matching the id that bindButton gave its button.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.ralribex.droid.widget.ImageButton;

import java.util.ArrayList;

/**
 * The sub button popup
 */
public final class SubButtonPopup extends UrlHost {

    /**
     * The sub items
     */
    public ArrayList<MenuItemInfo> subItems;

    /**
     * The container view
     */
    public LinearLayout container;

    /**
     * Last selected item
     */
    public MenuItemInfo selectedItem;

    /**
     * The buttonSize
     */
    public int buttonSize;

    /**
     * The maxSlots
     */
    public int maxSlots;

    /**
     * Updates the given button
     *
     * @param button the button
     * @param item   the item
     * @param mode   the mode
     */
    public static void bindButton(ImageButton button, MenuItemInfo item, int mode) {
        // A null item or mode 1 makes the button a placeholder with id 2131297417, which onClick
        // treats as a request to restore the top level. Mode 3 layers a second drawable over the
        // tinted icon to mark the selected parent. Every other mode shows the plain icon.
        if (item == null || mode == 1) {
            button.setId(2131297417);
            button.setImageDrawable(App.settingsStore.getDrawable(2131231357));
        } else {
            button.setId(item.layoutResId);
            Drawable tabDrawable;
            switch (mode) {
                case 3:
                    Drawable drawable[] = new Drawable[2];
                    drawable[0] = App.settingsStore.getTintedDrawableFromAttr(item.getIconResId(), 2130968927);
                    drawable[1] = App.settingsStore.getDrawable(2131230868);
                    tabDrawable = new LayerDrawable(drawable);
                    // The layer takes the icon's bounds so the combined drawable is sized like a
                    // plain icon.
                    tabDrawable.setBounds(drawable[0].getBounds());
                    break;
                case 4:
                default:
                    tabDrawable = App.settingsStore.getDrawable(item.getIconResId());
                    break;
            }
            button.setImageDrawable(tabDrawable);
            ViewUtils.setFeedbackEnabled(button, true);
        }
    }

    /**
     * Apply the style on the layout
     *
     * @param layout the layout
     */
    @Override
    public final void applyButtonStyle(View layout) {
        // Only the dark theme sets a background; otherwise the layout is left as it is.
        if (ThemeUtil.isDarkTheme()) {
            layout.setBackground(App.settingsStore.getDrawable(2131230881));
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // A placeholder click restores the top-level buttons and clears the selection, so the next
        // parent click starts fresh.
        if (id == 2131297417) {
            refreshSubButtons();
            selectedItem = null;
        } else {
            MenuItemInfo selectedSubItem = null;
            // Linear search by layout id. An id that matches no item leaves null and falls through
            // to the listener.
            for (MenuItemInfo n : subItems) {
                if (n.layoutResId == id) {
                    selectedSubItem = n;
                    break;
                }
            }

            if (selectedSubItem != null && NullSafeCollections.isNotEmpty(selectedSubItem.subItems)) {

                // A second click on the open parent collapses it back to the top level.
                if (selectedSubItem == selectedItem) {
                    refreshSubButtons();
                    selectedItem = null;
                    return;
                }

                // How much space do we have
                final int availableSlotCount = maxSlots;
                final ArrayList<MenuItemInfo> visibleSubItems = selectedSubItem.getVisibleSubItems();
                final int subItemCount = visibleSubItems.size();

                final ViewGroup innerContainer = container;
                final int selectedId = selectedSubItem.layoutResId;
                // Child index of the clicked button, or -1 if no child carries that id.
                int selectedButtonPosition = -1;
                for (int i = 0; i < innerContainer.getChildCount(); i++) {
                    if (innerContainer.getChildAt(i).getId() == selectedId) {
                        selectedButtonPosition = i;
                        break;
                    }
                }
                // Converts the child index to a slot index, because slot i sits at child i + 1.
                final int selectedMenuPosition = selectedButtonPosition - 1;

                // Enough space to the right of the selected button?
                if (selectedButtonPosition + subItemCount <= availableSlotCount) {
                    for (int i = 0; i < availableSlotCount; i++) {
                        final ImageButton button = (ImageButton) innerContainer.getChildAt(i + 1);
                        if (i == selectedMenuPosition) {
                            bindButton(button, selectedSubItem, 3);
                        } else if (i < selectedMenuPosition) {
                            bindButton(button, null, 1);
                        } else {
                            // The position in the sub part removing the back button
                            int j = i - selectedMenuPosition - 1;
                            if (j < subItemCount)
                                bindButton(button, visibleSubItems.get(j), 4);
                            else
                                bindButton(button, null, 1);
                        }
                    }
                } else if (subItemCount <= selectedMenuPosition) {
                    for (int i = 0; i < availableSlotCount; i++) {
                        final ImageButton button = (ImageButton) innerContainer.getChildAt(i + 1);
                        if (i == selectedMenuPosition) {
                            bindButton(button, selectedSubItem, 3);
                        } else if (i > selectedMenuPosition) {
                            bindButton(button, null, 1);
                        } else {
                            // The position in the sub part, counted leftwards from the back button
                            int j = selectedMenuPosition - i - 1;
                            if (j < subItemCount)
                                bindButton(button, visibleSubItems.get(j), 4);
                            else
                                bindButton(button, null, 1);
                        }
                    }
                } else {
                    // Neither side has room, so sub items fill the slots from slot 0 in order,
                    // skipping the parent's slot. Sub items beyond the last slot are not shown,
                    // and spare slots become placeholders.
                    App.logger.debug("We have to place the subButtons to the left and to the right");
                    int subIndex = 0;
                    for (int i = 0; i < availableSlotCount; i++) {
                        final ImageButton button = (ImageButton) innerContainer.getChildAt(i + 1);
                        if (i == selectedMenuPosition) {
                            bindButton(button, selectedSubItem, 3);
                        } else if (subIndex < subItemCount) {
                            bindButton(button, visibleSubItems.get(subIndex), 4);
                            subIndex++;
                        } else
                            bindButton(button, null, 1);
                    }
                }
                // Remembered so that a second click on this parent is recognised as a toggle.
                selectedItem = selectedSubItem;
            } else {
                // A leaf item, or an id with no matching item, ends the popup with a selection.
                listener.onItemSelected(id);
                dismiss();
            }
        }
    }

    /**
     * Create a sub button
     *
     * @param context the context
     * @return the sub button
     */
    public final ImageButton createSubButton(BaseActivity context) {
        final ImageButton subButton = new ImageButton(context, null, 2131887626);
        subButton.label = null;
        subButton.refresh();

        // Zero width with weight 1 makes all sub buttons share the row width equally, at height
        // buttonSize.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, buttonSize, 1);
        subButton.setLayoutParams(params);
        subButton.setBackgroundColor(App.settingsStore.context.getColor(2131101375));
        // Routes clicks to onClick, which tells buttons apart by the ids bindButton assigns.
        subButton.setOnClickListener(this);

        return subButton;
    }

    /**
     * Refresh all sub buttons
     */
    public final void refreshSubButtons() {
        // Starts at child 1 to match the slot offset. The container needs a child for each item in
        // subItems after child 0.
        int i = 1;
        for (MenuItemInfo subItem : subItems) {
            final ImageButton subButton = (ImageButton) container.getChildAt(i);
            bindButton(subButton, subItem, 2);
            i++;
        }
    }

    public SubButtonPopup(Context context, int themeId) {
        super(context, themeId);
    }
}
