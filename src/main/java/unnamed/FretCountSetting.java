/*
 * Option that reads and stores the metronome's backlightBrightness, taking the new value from
 * BarTypes.barValues by list position.
 */
package unnamed;

public final class FretCountSetting extends FretCountOption {
  public FretCountSetting(BaseActivity context) {
    super(context);
  }

  @Override
  public final Integer getCurrentValue() {
    return AppModels.getMetronome().backlightBrightness;
  }

  @Override
  public final void setValue(int position) {
    MetronomeSettings config = AppModels.getMetronome();
    config.backlightBrightness = BarTypes.barValues[position];
    // A negative table entry falls back to 40 before the settings are saved.
    if (config.backlightBrightness < 0) {
      config.backlightBrightness = 40;
    }
    config.save(null);
  }
}
