/*
 * Stores the chord-naming options (which chord forms are allowed, sound playback, single-chord
 * display, layout mode and saved notes) through the key-value methods inherited from SettingsBase.
 * reset sets defaults. load reads each key, and fields keep their current values when a key is
 * absent. load notifies listeners after each field and raises the loading flag so save writes
 * nothing meanwhile. save writes the same keys and then commits them.
 */
package unnamed;

import de.ralribex.chords.util.SerializationUtil;

public final class ChordNameSettings extends SettingsBase {

  public boolean       allowSlash;
  public boolean       allowInverse;
  public boolean allowIncomplete;
  public boolean       allowRootless;
  public boolean     playSound;
  public boolean     showSingleChord;

  public int layoutMode;

  public     int[] savedNotes;
  public     int[] savedOffsets;
  /**
   * Explicitly set value, or null to fall back to the instrument's default
   */
  public Tuning savedTuning;
  /**
   * A null savedTuning means the instrument's current tuning is used, so the result can change when the
   * instrument changes.
   */
  public Tuning getTuning(){
    return this.savedTuning != null ? this.savedTuning : AppContext.getInstrument().getTuning();
  }

  @Override
  public void reset(){
    this.savedNotes = null;
    this.allowSlash = false;
    this.allowInverse = true;
    this.allowIncomplete = false;
    this.allowRootless = false;
    this.playSound = false;
    this.showSingleChord = true;
    this.layoutMode = 0;
  }

  @Override
  public void load(){

    // If a notified listener calls save during loading, save returns at once and does not write a
    // mix of stored and not-yet-loaded values.
    this.loading = true;

    final String allNotes = getString("cnatns", null);
    // A missing or empty stored string leaves savedNotes unchanged.
    if(StringUtils.isNotEmpty(allNotes)) {
      this.savedNotes = SerializationUtil.parseIntArray(allNotes);
      notifyChanged();
    }

    // Each read passes the current field as the default, so a missing key keeps the value set by
    // reset or an earlier load.
    this.allowSlash = getBoolean("cnasl", this.allowSlash);
    notifyListeners(null);

    this.allowInverse = getBoolean("cnainv", this.allowInverse);
    notifyListeners(null);

    this.allowIncomplete = getBoolean("cnainc", this.allowIncomplete);
    notifyListeners(null);

    this.allowRootless = getBoolean("cnartls", this.allowRootless);
    notifyListeners(null);

    // getInt takes the default first and the key second, the reverse order of getBoolean and
    // getString.
    this.layoutMode = getInt(this.layoutMode, "cnmd");
    notifyValueChanged(51140, this.layoutMode);

    this.playSound = getBoolean("cnps", this.playSound);
    notifyListeners(null);

    this.showSingleChord = getBoolean("cnsjoc", this.showSingleChord);
    notifyListeners(null);

    this.loading = false;
  }

  public ChordNameSettings(final String file, final Document document) {
    super(file, document);
  }

  @Override
  public void save(){
    // nothing is written while values are being loaded
    if(this.loading){
      return;
    }

    putString("cnatns",
        SerializationUtil.intArrayToString(this.savedNotes));

    putBoolean("cnasl", this.allowSlash);
    putBoolean("cnainv", this.allowInverse);
    putBoolean("cnainc", this.allowIncomplete);
    putBoolean("cnartls", this.allowRootless);
    // The argument order matches getInt in load: value first, then key.
    putInt(this.layoutMode, "cnmd");
    putBoolean("cnps", this.playSound);
    putBoolean("cnsjoc", this.showSingleChord);

    // The puts above are only staged. commit runs once, after every key has been written.
    commit();
  }

}
