/*
 * Composite control that inflates its child layout into itself and coordinates a fretboard view, a
 * tuning control and a min/max range control. refresh shows or hides the tuning and range controls
 * according to two flags, then refreshes the fretboard. Sound works through a touch listener
 * created lazily on the fretboard. updateSound attaches that listener when playSound is true and
 * detaches it when false, and onResume runs it again so current preferences apply.
 */
package de.bravitro.droid.fret;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.R;
import de.bravitro.droid.tuning.TuningCC;

import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.FretboardTouchListener;
import unnamed.MinMaxRangeBinding;
import unnamed.Preferences;
import unnamed.Refreshable;

/**
 * Fretboard Composite Control
 */
public class FretboardCC extends LinearLayout implements Refreshable {

  public FretboardView fretboardView;
  public TuningCC tuningCC;
  public MinMaxRangeControl rangeControl;
  public FretboardTouchListener fretboardSound;

  public MinMaxRangeBinding fretboardListener;
  /**
   * Off by default; change it through setPlaySound so the touch listener is updated too.
   */
  public boolean playSound = false;
  /**
   * showRange and showTuning are read only in refresh, so their setters take effect at the next
   * refresh.
   */
  public boolean showRange = true;
  public boolean showTuning = true;

  public FretboardCC(Context context, AttributeSet attrs) {
    super(context, attrs);
    BaseActivity activity = (BaseActivity) context;
  }

  /**
   * Creates the sound listener once and registers it on the fretboard; later calls return the same
   * instance.
   */
  private FretboardTouchListener getFretboardViewSound() {
    if (fretboardSound == null) {
      fretboardSound = new FretboardTouchListener(fretboardView);
      fretboardView.addTouchListener(fretboardSound);
    }
    return fretboardSound;
  }

  @Override
  public final void refresh() {
    if (showTuning) {
      tuningCC.setVisibility(View.VISIBLE);
      tuningCC.refresh();
    } else {
      tuningCC.setVisibility(View.GONE);
    }
    if (showRange) {
      rangeControl.setVisibility(View.VISIBLE);
      rangeControl.invalidate();
    } else {
      rangeControl.setVisibility(View.GONE);
    }
    fretboardView.refresh();
  }

  /**
   * Each call reloads the instrument from Preferences and the sustain delay from the app model's
   * swipeDelay. If sound was never enabled, no listener exists and nothing happens.
   */
  public final void updateSound() {
    if (playSound) {
      // Just create the listener
      getFretboardViewSound();
    }
    // A listener that already exists is detached when playSound is false, so the fretboard stops
    // producing sound without discarding the listener.
    if (fretboardSound != null) {
      if (playSound) {
        fretboardSound.setInstrument(Preferences.get());
        fretboardSound.sustainDelay = AppModels.appModel.swipeDelay;
        fretboardView.addTouchListener(fretboardSound);
      } else {
        fretboardView.removeTouchListener(fretboardSound);
      }
    }
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void onResume() {
    // Runs again on resume so that instrument or swipe-delay changes made while paused take
    // effect.
    updateSound();
  }

  @Override
  public final void onStop() {
  }

  @Override
  public final void onFinishInflate() {
    // The layout is inflated with this as root, so its children are attached directly inside this
    // LinearLayout.
    super.onFinishInflate();
    ((Activity) getContext()).getLayoutInflater().inflate(2131492981,
        this);
  }

  /**
   * Returns the field when set; otherwise it looks the view up by id on each call without storing
   * it.
   */
  public FretboardView getFretboardView() {
    if (fretboardView != null) {
      return fretboardView;
    } else {
      return (FretboardView) findViewById(R.id.fretboardView);
    }
  }

  public void setPlaySound(boolean playSound) {
    // Acts only on an actual change, so repeating the same value does not run updateSound again.
    if (this.playSound != playSound) {
      this.playSound = playSound;
      updateSound();
    }
  }

  public void setShowRange(boolean showRange) {
    this.showRange = showRange;
  }

  public void setShowTuning(boolean showTuning) {
    this.showTuning = showTuning;
  }

}
