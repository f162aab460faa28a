/*
 * Stores a set list and its display options as key-value settings under sl_ keys, and reads them
 * back while notifying listeners after each loaded value. saveSettings writes every field between
 * beginWrite and commit, and does nothing while loading is true. The set list itself goes out as
 * JSON under a key resolved through store, but only while store.buffered is off. loadSettings
 * reads the same keys back and rebuilds the set list either from that JSON or from separate older
 * keys. setName turns store.buffered on only around its own write.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.song.model.SongbookMode;
import de.ralribex.chords.util.JsonUtil;

public final class SetListState extends PrefixedSettings
{

  public boolean autoPlay;

  public boolean autoScrollPi;

  /**
   * True if the full screen is active.
   */
  public boolean fullScreen;

  public String lastFolder;

  public boolean midiAccess;

  public String midiReceiveName;

  public String midiSendName;

  public boolean songNavByGesture;

  public int scrollDuration;

  public boolean showInfo;

  public boolean songNavBar;

  public boolean stopSpaceEnabled;

  public boolean startMode;

  /** True to go from one entry to the next without an interstitial in between. */
  public boolean skipInterstitial;

  /** True to have Back on a set-list song return to the set list at once. */
  public boolean closeOnBack;

  /** Cleared once by the start-up migration for data older than 12040 (ScreenHelper.upgradeSettings). */
  public boolean enabled;

  public ChordSheetItemType[][] displayFields;

  public SetList setList;

  public SongbookMode songbookMode;

  public ProgressionModelStorage store;

  /** the one listener set through setListener, null if none */
  private Object listener;

  public SetListState(String name, Document document) {
    super(name, document);
  }

  /**
   * Replaces the listener set before by this one; null only removes it.
   */
  public void setListener(Object listener) {
    if (this.listener != null) {
      removeListener(this.listener);
    }
    this.listener = listener;
    if (listener != null) {
      addListener(listener);
    }
  }

  @Override
  public void saveSettings() {
    if (loading)
      return;
    beginWrite();
    SetList setList = getSetList();
    // The name and JSON steps run only while store.buffered is off. The setName call here commits
    // its own write before the remaining values are put.
    ProgressionModelStorage store = this.store;
    if (!store.buffered) {
      if (this instanceof PrefixedSettings) {
        this.setName(setList.getName());
      }
      String json = JsonUtil.setListToJson(setList);
      putString(store.resolve("sl_json"), json);
    }
    putBoolean("sl_aplay", autoPlay);
    putBoolean("sl_aScrlPI", autoScrollPi);
    putBoolean("sl_flscr", fullScreen);
    ChordSheetItemType[][] dFields = getDisplayFields();
    StringBuilder ipm = new StringBuilder();
    if (dFields != null) {
      for (int row = 0; row < dFields.length; row++) {
        for (int col = 0; col < dFields[row].length; col++) {
          ChordSheetItemType chordSheetItemType = dFields[row][col];
          if (chordSheetItemType != null) {
            // Rows are joined by ';' and cells by ',', with a null cell written as the word null.
            // The default grid saves as KEY,TIME_SIGNATURE,TEMPO,DURATION.
            ipm.append(dFields[row][col].name());
          } else {
            ipm.append("null");
          }
          if (col < dFields[row].length - 1) {
            ipm.append(",");
          }
        }
        if (row < dFields.length - 1) {
          ipm.append(";");
        }
      }
    }
    putString("sl_IPM", ipm.toString());
    putString("sl_lFdr", lastFolder);
    putBoolean("sl_midac", midiAccess);
    putString("sl_midrn", midiReceiveName);
    putString("sl_midsn", midiSendName);
    putBoolean("sl_sNavByG", songNavByGesture);
    // putInt takes the value before the key, unlike putString and putBoolean, and getInt in
    // loadSettings uses the same order.
    putInt(scrollDuration, "sl_ScDu");
    putBoolean("sl_sinfo", showInfo);
    putBoolean("sl_sNavB", songNavBar);
    putBoolean("sl_sStSp", stopSpaceEnabled);
    SongbookMode songbookModeBase = songbookMode;
    // A null mode is stored as a null string, which loadSettings maps back to a null mode.
    putString("sl_SBMO", songbookModeBase != null ? songbookModeBase.name() : null);
    putBoolean("sl_StMd", startMode);
    putBoolean("sl_skIS", skipInterstitial);
    putBoolean("sl_clBk", closeOnBack);
    putBoolean("sl_enabled", enabled);
    commit();
  }

  /**
   * Creates and keeps the default layout on first use: one row of KEY, TIME_SIGNATURE, TEMPO and
   * DURATION. The stored array itself is returned, so edits by callers change the field.
   */
  public ChordSheetItemType[][] getDisplayFields() {
    if (displayFields == null) {
      displayFields = new ChordSheetItemType[1][4];
      displayFields[0][0] = ChordSheetItemType.KEY;
      displayFields[0][1] = ChordSheetItemType.TIME_SIGNATURE;
      displayFields[0][2] = ChordSheetItemType.TEMPO;
      displayFields[0][3] = ChordSheetItemType.DURATION;
    }
    return displayFields;
  }

  public SetList getSetList() {
    if (setList == null) {
      setList = new SetList();
    }
    return setList;
  }

  /**
   * Always notifies, even when the same set list is passed again.
   */
  public void setSetList(SetList setList) {
    this.setList = setList;
    notifyChanged(null);
  }

  public void setSongbookMode(SongbookMode action) {
    // Enum values are compared by reference, so setting the current mode again sends no
    // notification.
    if (songbookMode != action) {
      songbookMode = action;
      notifyChanged(null);
    }
  }

  /**
   * Prefers the set list's own name. When that name is blank, it falls back to the stored sl_name,
   * whose default is that same blank name. This reads this.setList directly, so a set list must
   * already be in place.
   */
  public String getTitle() {
    String setListName = this.setList.getName();
    if (StringUtils.isNotBlank(setListName)) {
      return setListName;
    }
    return getString("sl_name", setListName);
  }

  public boolean hasTitle() {
    String title = getTitle();
    return StringUtils.isNotBlank(title);
  }

  @Override
  public void loadSettings() {
    // loading stays true for the whole method and is cleared only at its end, so saveSettings
    // writes nothing meanwhile.
    loading = true;
    beginLoad();
    ProgressionModelStorage store = this.store;
    SetList setList = new SetList();
    // The name comes from getTitle, which still reads the previous this.setList. When JSON is
    // present, the parsed set list replaces this object and the name set here is not carried over.
    setList.setName(getTitle());
    String json = getString(store.resolve("sl_json"), null);
    if (StringUtils.isNotBlank(json)) {
      setList = JsonUtil.parseSetList(json);
    } else {
      // Without JSON, the set list is filled from separate keys resolved through store, with null
      // for each missing value.
      setList.setDuration(getString(store.resolve("sl_dur"), null));
      setList.setLocation(getString(store.resolve("sl_loc"), null));
      setList.setNotes(getString(store.resolve("sl_notes"), null));
      String timestampKey = store.resolve("sl_tmstp");
      // the default value marks a missing timestamp
      long timestamp = getLong(timestampKey, -345390348502345L);
      // A stored timestamp is wrapped as a Long, and a missing one leaves the timestamp null.
      setList.setTimestamp(timestamp == -345390348502345L ? null : Long.valueOf(timestamp));
      setList.setTags(getString(store.resolve("sl_tag"), null));
    }
    this.setList = setList;
    autoPlay = getBoolean("sl_aplay", autoPlay);
    notifyChanged(null);
    autoScrollPi = getBoolean("sl_aScrlPI", autoScrollPi);
    notifyChanged(null);
    fullScreen = getBoolean("sl_flscr", fullScreen);
    notifyChanged(null);
    String dString = getString("sl_IPM", null);
    // A missing sl_IPM leaves displayFields as they were. A blank value sets them to null, so
    // getDisplayFields later falls back to the default row. For example, KEY,null;TEMPO gives two
    // rows, [KEY, null] and [TEMPO].
    if (dString != null) {
      ChordSheetItemType[][] dFields = null;
      if (StringUtils.isNotBlank(dString)) {
        String[] dStrings = dString.split(";");
        dFields = new ChordSheetItemType[dStrings.length][];
        for (int row = 0; row < dStrings.length; row++) {
          String[] cStrings = dStrings[row].split(",");
          dFields[row] = new ChordSheetItemType[cStrings.length];
          for (int col = 0; col < cStrings.length; col++) {
            if (!"null".equals(cStrings[col])) {
              dFields[row][col] = EnumUtil.parse(ChordSheetItemType.class, cStrings[col], false);
            }
          }
        }
      }
      notifyChanged(51817, displayFields = dFields);
    }
    lastFolder = getString("sl_lFdr", lastFolder);
    commit();
    midiAccess = getBoolean("sl_midac", midiAccess);
    notifyChanged(null);
    midiReceiveName = getString("sl_midrn", midiReceiveName);
    notifyChanged(null);
    midiSendName = getString("sl_midsn", midiSendName);
    notifyChanged(null);
    songNavByGesture = getBoolean("sl_sNavByG", songNavByGesture);
    // Together with the check after sl_sNavB, this keeps at least one navigation means on. If both
    // stored values are false, songNavBar is first forced true, then read back as false, which
    // forces songNavByGesture true.
    if (!songNavByGesture)
      songNavBar = true;
    notifyChanged(null);
    scrollDuration = getInt(scrollDuration, "sl_ScDu");
    notifyChanged(null);
    showInfo = getBoolean("sl_sinfo", showInfo);
    notifyChanged(null);
    songNavBar = getBoolean("sl_sNavB", songNavBar);
    if (!songNavBar)
      songNavByGesture = true;
    notifyChanged(null);
    stopSpaceEnabled = getBoolean("sl_sStSp", stopSpaceEnabled);
    notifyChanged(null);
    String mpMode = getString("sl_SBMO", null);
    SongbookMode mode = (mpMode != null) ? EnumUtil.parse(SongbookMode.class, mpMode, false) : null;
    // Goes through setSongbookMode, so listeners hear about the mode only if it differs from the
    // current one.
    setSongbookMode(mode);
    startMode = getBoolean("sl_StMd", startMode);
    notifyChanged(null);
    skipInterstitial = getBoolean("sl_skIS", skipInterstitial);
    closeOnBack = getBoolean("sl_clBk", closeOnBack);
    notifyChanged(null);
    enabled = getBoolean("sl_enabled", enabled);
    notifyChanged(null);
    loading = false;
  }

  @Override
  public void reset() {
    autoPlay = false;
    autoScrollPi = false;
    fullScreen = false;
    lastFolder = null;
    midiAccess = true;
    midiReceiveName = null;
    midiSendName = null;
    songNavByGesture = true;
    setList = new SetList();
    scrollDuration = 500;
    showInfo = false;
    songNavBar = true;
    stopSpaceEnabled = true;
    songbookMode = null;
    startMode = false;
    skipInterstitial = false;
    closeOnBack = false;
    enabled = true;
  }

  /** Names the set list and stores it in the set-list store under that name. */
  public void saveAs(String name) throws PermissionDeniedException {
    setName(name);
    new StoreModel(null, App.favoriteStore, StoreGroup.SET_LIST).store(name);
  }

  public void setName(String name) {
    SetList setList = this.setList;
    setList.setName(name);
    ProgressionModelStorage store = this.store;
    // store.buffered is on only between these steps, and saveSettings reads the same flag to
    // decide whether to write the name and JSON.
    store.buffered = true;
    putString("sl_name", name);
    commit();
    store.buffered = false;
  }
}
