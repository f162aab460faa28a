package unnamed;

import de.bravitro.droid.metro.MetronomeActivity;

/**
 * Used to enable/disable the flash metronome view or to apply a changed value
 * to the metronome settings.
 * 
 */
public final class ToggleListener implements CheckableModel, ProgressListener {

  /** The owner. */
  public final MetronomeActivity activity;

  /**
   * Consturcts a new listener.
   *
   * @param a the parent activity
   */
  public ToggleListener(final MetronomeActivity a) {
    activity = a;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isChecked() {
    // The state is read from the shared settings each time, so changes made elsewhere show up
    // here.
    return AppModels.getMetronome().flashVisible;
  }

  /** {@inheritDoc} */
  @Override
  public void onProgress(final int tempo) {
    final MetronomeSettings settings = AppModels.getMetronome();
    settings.backlightTimeout = tempo;
    // The tempo is stored and saved before the metronome is restarted.
    settings.save(null);
    final int id = MetronomeActivity.DEFAULT_ID;
    activity.restartMetronome();
  }

  /** {@inheritDoc} */
  @Override
  public void setChecked(final boolean enabled) {
    // save
    final MetronomeSettings settings = AppModels.getMetronome();
    // The setting is saved first; only then are the flash view and the UI updated.
    settings.flashVisible = enabled;
    settings.save(null);
    // update the view
    activity.metronomeView.setFlashView(enabled);
    activity.updateUI();
  }
}
