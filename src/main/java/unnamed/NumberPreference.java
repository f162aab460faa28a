/*
 * Abstract single-choice list row. Subclasses supply the choices through createChoices and the
 * current index through getDefaultIndex. refresh2, also used by the action button, shows a toast
 * when there are no choices and a shop dialog when a required feature is missing. Otherwise it
 * shows OptionListDialog, or starts a list activity for result with request code 1300.
 * onActivityResult reads the chosen index from the "return" extra, stores the choice, sets the
 * title, runs the two hooks, notifies listeners and updates the UI.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

public abstract class NumberPreference extends CollapsibleHtmlItem implements
    ActivityResultHandler {

  public NumberPreference(BaseActivity a, int k, int beginnerLevel, int t) {
    super(a, k, beginnerLevel, t);
    // Only this constructor forces the simple single-choice dialog and loads choices. The String
    // constructor leaves choices null until loadChoices or reset runs.
    useSimpleDialog = true;
    multiChoice = false;
    loadChoices();
  }

  public NumberPreference(BaseActivity a, int k, String beginnerLevel, String text) {
    super(a, k, beginnerLevel, text);
  }

  public final void loadChoices() {
    choices = createChoices();
  }

  @Override
  public final void reset() {
    loadChoices();
  }

  public boolean isSpecialChoice() {
    return (Object) this instanceof ChordChooser;
  }

  public abstract String[] createChoices();

  public abstract Integer getDefaultIndex();

  @Override
  public String getTitleText() {
    Integer def = getDefaultIndex();
    if (def != null) {
      // A null or out-of-range index gives an empty title.
      if (ArrayUtil.isValidIndex(def, choices)) {
        return choices[def];
      }
    }
    return "";
  }

  public boolean isMultiSelect() {
    return false;
  }

  @Override
  public void refresh2() {
    if (ArrayUtil.isEmpty(choices)) {
      App.dialogs.showToast(context, MessageType.Info, 2131822099);
      return;
    }
    // The feature check runs only once choices exist.
    if (proFeature != null && !App.playerService.hasFeature(proFeature)) {
      App.dialogs.showShopDialog(context, proFeature);
      return;
    }
    if (useSimpleDialog) {
      new OptionListDialog(context, this, multiChoice, null).show();
      return;
    }
    Integer defaultIndex = getDefaultIndex();
    ComponentActivity activity = context;
    activity.startActivityForResult(
        App.dialogs.createListIntent(activity, titleRes, summaryRes, choices, null, null,
            defaultIndex, summaryRes),
        getRequestCode());
  }

  /** The action button opens the choices as the row does. */
  @Override
  public void onActionClick() {
    refresh2();
  }

  public void onChoiceSelected(int index) {
  }

  public void onChoiceSelectedText(String selectedChoice) {
  }

  @Override
  public final boolean onActivityResult(int requestCode, int resultCode,
      Intent intent) {
    // A cancelled result or a missing intent changes nothing. A warning is logged only when the
    // intent has no extras.
    if (resultCode == Activity.RESULT_OK) {
      if (intent != null) {
        if (intent.getExtras() != null) {
          Bundle bundle = intent.getExtras();
          selectedIndex = bundle
              .getInt("return");
          // The returned index must lie within choices.
          selectedChoice = choices[selectedIndex];
          setTitleHtml(selectedChoice);
          // Both hooks run before listeners are notified, so listeners see the subclass's updated
          // state.
          onChoiceSelected(selectedIndex);
          onChoiceSelectedText(selectedChoice);
          notifyListeners();
          context.updateUI();
        } else {
          App.logger.warn("No EXTRA returned by intent");
        }
      }
    }

    return false;
  }

  @Override
  public final int getRequestCode() {
    return 1300;
  }

  public final String[] copyChoices() {
    int newLen = choices.length;
    if (newLen < 0) {
      newLen = choices.length;
    }
    String[] copy = new String[newLen];
    System.arraycopy(choices, 0, copy, 0, Math.min(choices.length, newLen));
    return copy;
  }

  public String[] choices;

  public String selectedChoice;

  public Integer selectedIndex;

  public boolean useSimpleDialog;

  public boolean multiChoice;

  /** whether the chosen value is shown as the row's summary too */
  public boolean showValue;

  @Override
  public void refresh() {
    super.refresh();
    // The current choice is shown as highlighted text only when showValue is set and the row is
    // shown.
    if (showValue && shouldShow()) {
      setHighlightedText(getTitleText());
    }
  }
}
