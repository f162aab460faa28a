/*
 * Connects a NumberSetting to a value picker dialog. The picker opens on the setting's value, and
 * its option list is chosen from the setting's format. A picked value is written back to the
 * setting.
 */
package unnamed;

public final class ChordSettingsBinder extends ValuePickerDialog {
  public final NumberSetting setting;

  @Override
  public final LoopMarker getInitialValue() {
    return new LoopMarker(setting.value, 0);
  }

  @Override
  public final void onValueSelected(LoopMarker item) {
    int selected = item.value;
    NumberSetting current = setting;
    ValueListener listener = current.listener;
    // The listener fires only on a real change, and it fires before the value is stored and the
    // row refreshed.
    if (listener != null && current.value != selected) {
      listener.onValueChanged(selected);
    }
    current.value = selected;
    current.refresh();
  }

  @Override
  public final int[] getOptions() {
    int format = Strings2.ordinal(setting.format);
    if (format != 1) {
      if (format != 2) {
        return PickerOptions.DEFAULT;
      }
      return PickerOptions.SECOND;
    }

    return PickerOptions.FIRST;
  }

  public ChordSettingsBinder(NumberSetting setting, BaseActivity activity) {
    super(activity);
    this.setting = setting;
  }
}
