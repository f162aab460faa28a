package unnamed;

public final class FretCountSetting extends FretCountOption {
  public FretCountSetting(BaseActivity context) {
    super(context);
  }

  /**
   * Reads and writes the metronome bar value rather than a fret count.
   */
  @Override
  public final Integer getCurrentValue() {
    return AppModels.getMetronome().barValue;
  }

  @Override
  public final void applySelection(int position) {
    MetronomeSettings config = AppModels.getMetronome();
    config.barValue = BarTypes.barValues[position];
    // A negative table value is replaced with 40 before it is saved.
    if (config.barValue < 0) {
      config.barValue = 40;
    }
    config.save(null);
  }
}
