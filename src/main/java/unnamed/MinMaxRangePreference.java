/*
 * Settings row with a two-thumb range slider and a description text. Subclasses supply the texts
 * and fill the control from their stored range in updateRangeControl. Slider moves arrive in
 * onLayout, which records the values, applies the setting unless dirty, notifies listeners and
 * updates the activity UI. refresh refills the control with its listener detached.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.ralribex.droid.widget.MinMaxRangeControl;

public abstract class MinMaxRangePreference extends BaseSettingView implements
    RangeChangeListener {

  public final MinMaxRangeControl rangeControl;

  public final TextView descriptionView;
  
  /**
   * Null means the description is shown only when it has non-blank text; true or false forces it
   * shown or hidden.
   */
  public Boolean visibilityOverride;
  
  /**
   * Null until the slider first reports a change; while either value is null, isChanged is false.
   */
  public Integer minValue;

  public Integer maxValue;

  public MinMaxRangePreference(BaseActivity context, int _idPreference,
      int _idTitle, int _idSummary) {
    super(context, _idPreference, context.getString(_idTitle), context.getString(_idSummary));
    
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflates a fixed layout resource without a parent; it must contain the description and
    // rangeSeekBar views looked up below.
    ViewGroup v = (ViewGroup) inflater.inflate(2131493184, null,
        false);
    setViewGroup(v);

    descriptionView = (TextView) viewGroup.findViewById(R.id.description);

    // enable links
    descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

    // event on change of settings
    rangeControl = (MinMaxRangeControl) viewGroup
        .findViewById(R.id.rangeSeekBar);
    // With this listener set, slider moves arrive in onLayout.
    rangeControl.setMinMaxRangeControlListener(this);

    // defaults
    setCurrentText(context.getString(_idTitle));
    setHighlightedText(context.getString(_idSummary));
  }

  public abstract void updateRangeControl(MinMaxRangeControl _rangeControl);
  
  public abstract String getMinText();

  public abstract String getMaxText();

  /**
   * Example: values 5 and 10 against texts "5" and "12" give true; against "5" and "10" they give
   * false.
   */
  @Override
  public boolean isChanged() {
    // Changed when both values are set and differ in content from getMinText() / getMaxText().
    return !(minValue == null || maxValue == null
        || ((minValue != null ? String.valueOf(minValue) : getMinText()).equals(getMinText())
        && (maxValue != null ? String.valueOf(maxValue) : getMaxText()).equals(getMaxText())));
  }

  @Override
  public void onLayout(int oldValue, int newValue, int oldMaxValue, int newMaxValue) {
    // The new values are stored before onRangeChanged and the listeners run, so isChanged and the
    // getters see the new range.
    minValue = newValue;
    maxValue = newMaxValue;

    onRangeChanged(oldValue, newValue, oldMaxValue, newMaxValue);
    
    // notify the listeners on this event
    notifyListeners();
    context.updateUI();
  }
  
  public void onRangeChanged(int oldValue, int newValue, int oldMaxValue, int newMaxValue) {
    // The setting is applied only when the row is not already dirty.
    if (!dirty) {      
      applySetting();
    }
  }

  @Override
  public String getSettingName() {
    // Example: texts "2" and "9" give "2 - 9".
    return getMinText() + " - " + getMaxText();
  }
  
  @Override
  public void refresh() {
    super.refresh();
    
    // Hidden rows are not refreshed, so their description and control keep their last state.
    if (shouldShow()) {
      // description visible - some have none
      if (visibilityOverride != null) {
        descriptionView.setVisibility(visibilityOverride ? View.VISIBLE : View.GONE);
      }
      else {
        descriptionView.setVisibility(StringUtils.isNotEmptyOrBlank(descriptionView.getText()) ? View.VISIBLE : View.GONE);
      }
      
      // no change listener
      rangeControl.setMinMaxRangeControlListener(null);

      // update range control
      updateRangeControl(rangeControl);

      // listen to range changes of the slider
      rangeControl.setMinMaxRangeControlListener(this);
    }
  }
}
