package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * setting to toggle a boolean value
 */
public abstract class ToggleSetting extends BaseSettingView implements CompoundButton.OnCheckedChangeListener
{

  /**
   * the toggle
   */
  public final CompoundButton toggle;

  /**
   * ignore the stored value
   */
  public boolean ignoreStored;

  public boolean updatingChecked = false;

  /**
   * the stored value
   */
  public Boolean storedValue;

  /**
   * Instantiates a new toggle setting.
   *
   * @param context   the context to use
   * @param id        the setting id
   * @param titleId   the title string id
   * @param detailsId the details string id
   */
  public ToggleSetting(BaseActivity context, int id, int titleId, int detailsId)
  {
    this(context, id, context.getString(titleId), context.getString(detailsId));
  }

  /**
   * Instantiates a new toggle setting.
   *
   * @param context       the context to use
   * @param id            the setting id
   * @param title         string title
   * @param descriptionId string with high lighted text
   */
  public ToggleSetting(BaseActivity context, int id, String title, String descriptionId)
  {
    super(context, id, title, descriptionId);

    setViewGroup((ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.setting_value_and_toggle, null, false));

    toggle = (CompoundButton) viewGroup.findViewById(R.id.settingToggleButton);
    setCurrentText(title);

    setHighlightedText(descriptionId);
    // Clicking the row or the value view both run the same action 9 listener.
    ActionClickListener2 clickListener = new ActionClickListener2(9, this);
    viewGroup.setOnClickListener(clickListener);
    valueView.setClickable(true);
    valueView.setOnClickListener(clickListener);
    toggle.setOnCheckedChangeListener(this);

    if (toggle instanceof SwitchCompat)
      {
        SwitchCompat sw = (SwitchCompat) toggle;
        int[][] states = new int[][]{
            new int[]{android.R.attr.state_checked},
            new int[]{}
        };

        int checkedColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected);

        // thumb color
        int[] colors = new int[]{
            checkedColor,
            ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorDivider),
        };

        ColorStateList thumbTint = new ColorStateList(states, colors);
        sw.setThumbTintList(thumbTint);

        // track color, half transparent when checked, 30% alpha otherwise
        colors = new int[]{
            checkedColor & 0xffffff | 0x80000000,
            0xffffff & ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView) | 0x4d000000,
        };

        sw.setTrackTintList(new ColorStateList(states, colors));
      }
  }

  /**
   * Gets the default value, used when no value is stored.
   *
   * @return if checked
   */
  public abstract boolean getDefaultChecked();

  @Override
  public void refresh()
  {
    // Always set just above, so the check below always takes the first branch.
    updatingChecked = true;
    super.refresh();
    boolean checked = isChecked();

    // update value
    if (updatingChecked)
      {
        // The listener is removed while the state is set, so a refresh does not call
        // onCheckedChanged and store the value as a user choice.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener(this);
      }
    else
      toggle.setChecked(checked);
    updatingChecked = false;
  }

  /**
   * @return true if the setting is checked.
   */
  public final boolean isChecked()
  {
    // A stored value is used only when it exists and is not ignored; otherwise the default
    // applies.
    return !ignoreStored && storedValue != null
        ? storedValue : getDefaultChecked();
  }

  /**
   * Executed when the check property just changed.
   *
   * @param newValue the new check state
   */
  public void onToggled(boolean newValue)
  {
    // The setting is applied right away only when nothing is pending; a dirty state leaves
    // applying to a later step.
    if (!dirty)
      {
        applySetting();
      }
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    storedValue = Boolean.valueOf(isChecked);
    onToggled(isChecked);
    notifyListeners();
    context.updateUI();
  }

  /**
   * @return the text for the current check state
   */
  @Override
  public final String getSettingName()
  {
    boolean checked = isChecked();

    return context.getString(checked ? 2131823480 : 2131822063);
  }

  @Override
  public final boolean isChanged()
  {
    // A stored value equal to the default does not count as changed.
    return storedValue != null && storedValue.booleanValue() != getDefaultChecked();
  }

}
