/*
 * Confirmation dialog for a store-item list that cannot be cancelled. It keeps the owner, the
 * items and its check box on the instance, and wraps the given listener together with this dialog
 * as the positive action.
 */
package unnamed;

import de.ralribex.droid.widget.CheckBoxSC;

import java.util.ArrayList;

public final class CheckBoxDialog extends DialogFragmentBase {
  public CheckBoxSC checkBox;
  public final ActionArgs owner;
  public final ArrayList items;

  public CheckBoxDialog(
      AbstractStoreItemListActivity activity,
      ActionArgs owner,
      ArrayList items,
      String title,
      ActionClickListener3 listener) {
    super(activity, activity.getString(2131822432), new int[] {7, 1});
    cancelable = false;
    this.owner = owner;
    this.items = items;
    this.title = title;
    Integer icon = 2131823480;
    ActionClickListener3 l =
        new ActionClickListener3(20, this, listener);
    iconResId = icon;
    positiveListener = l;
    messageResId = 2131822063;
  }

  @Override
  public final void setupCheckBox(CheckBoxSC checkBox) {
    this.checkBox = checkBox;
    checkBox.setText(2131822515);
    // The check box is checked by default, so confirming without touching it keeps the option on.
    checkBox.setChecked(true);
  }
}
