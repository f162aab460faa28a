/*
 * Comparator whose order depends on mode. Mode 0 orders the buttons of the
 * MaterialButtonToggleGroup held in target; any other mode orders menu items by title text, with
 * target used as the Context.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ToggleOrderComparator implements Comparator {
    public final int mode;
    public final Object target;

    public ToggleOrderComparator(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) target;
                MaterialButton firstButton = (MaterialButton) first;
                MaterialButton secondButton = (MaterialButton) second;
                // Unchecked buttons come before checked ones, then unpressed before pressed, then
                // by index in the group. For example, two unchecked, unpressed buttons at indexes
                // 3 and 1 put index 1 first.
                int compare = Boolean.compare(firstButton.isChecked(), secondButton.isChecked());
                if (compare == 0) {
                    compare = Boolean.compare(firstButton.isPressed(), secondButton.isPressed());
                }
                return compare == 0 ? Integer.compare(materialButtonToggleGroup.indexOfChild(firstButton), materialButtonToggleGroup.indexOfChild(secondButton)) : compare;
            default:
                Context context = (Context) target;
                MenuItemInfo firstItem = (MenuItemInfo) first;
                MenuItemInfo secondItem = (MenuItemInfo) second;
                // Titles are resolved from the context's resources and compared with
                // StringUtils.compareNullable.
                return StringUtils.compareNullable(context.getResources().getString(firstItem.getTitleResId(), new Object[0]), context.getResources().getString(secondItem.getTitleResId(), new Object[0]));
        }
    }
}
