package unnamed;

import de.ralribex.chords.util.SerializationUtil;

public final class ChordNameSettings extends SettingsBase {

  public boolean       autoSelect;
  public boolean       invertOrder;
  public boolean incrementalChords;
  public boolean       artlessStyle;
  public boolean     showPositions;
  public boolean     showJoinedChords;

  public int measureDisplay;

  public     int[] chordNoteSet;
  public     int[] chordNoteBackup;
  /**
   * Explicitly set value, or null to fall back to the instrument's default
   */
  public Tuning theme;
  /**
   * A null theme means the instrument's current tuning is used, so the result can change when the
   * instrument changes.
   */
  public Tuning getActiveTheme(){
    return this.theme != null ? this.theme : AppContext.getInstrument().getTuning();
  }

  @Override
  public void reset(){
    this.chordNoteSet = null;
    this.autoSelect = false;
    this.invertOrder = true;
    this.incrementalChords = false;
    this.artlessStyle = false;
    this.showPositions = false;
    this.showJoinedChords = true;
    this.measureDisplay = 0;
  }

  @Override
  public void load(){

    // Keeps save() from writing while the notifications below fire, until the flag is cleared at
    // the end.
    this.loading = true;

    final String allNotes = getString("cnatns", null);
    // A missing or empty stored string leaves chordNoteSet unchanged.
    if(StringHelper.isNotEmpty(allNotes)) {
      this.chordNoteSet = SerializationUtil.parseIntArray(allNotes);
      notifyChanged();
    }

    // Each read falls back to the current field value, so missing keys keep the reset defaults.
    this.autoSelect = getBoolean("cnasl", this.autoSelect);
    notifyListeners(null);

    this.invertOrder = getBoolean("cnainv", this.invertOrder);
    notifyListeners(null);

    this.incrementalChords = getBoolean("cnainc", this.incrementalChords);
    notifyListeners(null);

    this.artlessStyle = getBoolean("cnartls", this.artlessStyle);
    notifyListeners(null);

    // Unlike getBoolean, the int argument comes before the key here and in putInt.
    this.measureDisplay = getInt(this.measureDisplay, "cnmd");
    notifyValueChanged(51140, this.measureDisplay);

    this.showPositions = getBoolean("cnps", this.showPositions);
    notifyListeners(null);

    this.showJoinedChords = getBoolean("cnsjoc", this.showJoinedChords);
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
        SerializationUtil.intArrayToString(this.chordNoteSet));

    putBoolean("cnasl", this.autoSelect);
    putBoolean("cnainv", this.invertOrder);
    putBoolean("cnainc", this.incrementalChords);
    putBoolean("cnartls", this.artlessStyle);
    putInt(this.measureDisplay, "cnmd");
    putBoolean("cnps", this.showPositions);
    putBoolean("cnsjoc", this.showJoinedChords);

    commit();
  }

}
