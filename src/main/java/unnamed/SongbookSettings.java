/*
 * Holds the songbook's display, player, search and color preferences together with the current
 * Song, and moves them to and from prefixed key-value storage through the inherited get and put
 * helpers. setDefaults assigns the stored fields and creates the song, mode and color set that
 * load and saveSettings dereference without null checks. load reads each key, mostly falling back
 * to the field's current value, repairs or clamps a few values and fires change events as it goes.
 * saveSettings writes everything back between beginEdit and commit, and does nothing while the
 * loading flag is set. Several getters replace a null field with a default and keep it, so later
 * saves persist that default.
 */
package unnamed;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.PlayerSelection;
import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.chords.song.model.SongStyleElement;
import de.ralribex.chords.song.model.SongbookMode;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.chords.util.SerializationUtil;

public final class SongbookSettings
extends PrefixedSettings
{
  /**
   * Storage keys, one per saved field; values already stored under a key are found only if the key
   * text stays the same.
   */
  private static final String PF_AUTOSEA = "sb_autoSear";
  private static final String PF_CCM  = "sb_ccm";
  private static final String PF_CGDC = "sb_cGdC";
  private static final String PF_CGD  = "sb_schrdGd";
  private static final String PF_CHALL= "sb_schrd";
  private static final String PF_CHO  = "sb_txt";
  private static final String PF_CPL  = "sb_cpl";
  private static final String PF_CPLF = "sb_cplF";
  private static final String PF_CPP =  "sb_crdpg";
  private static final String PF_CPPEX= "sb_crdpgex";
  private static final String PF_CPDL = "sb_crdpdl";
  private static final String PF_CCS =  "sb_clrSet";
  private static final String PF_CNT  = "sb_count";
  private static final String PF_CBD  = "sb_crdbld";
  private static final String PF_CO  =  "sb_scmt";
  private static final String PF_DARK = "sb_dark";

  private static final String PF_ENC   = "sb_enc";

  private static final String PF_FLSCA_INC  = "sb_flscrAI";
  private static final String PF_FLSCA_PLAY = "sb_flscrAP";

  private static final String PF_FONTN = "sb_fontN";
  private static final String PF_GAL   = "sb_sgal";
  private static final String PF_IMOVR = "sb_impover";
  private static final String PF_INFO =  "sb_sinfo";
  private static final String PF_LNBR =  "sb_lnbr";
  private static final String PF_LNHGT = "sb_lnHgt";
  private static final String PF_MDFLV = "sb_m_FlsV";
  private static final String PF_MDMUT = "sb_m_mut";
  private static final String PF_MDVIB = "sb_m_vib";
  private static final String PF_MOD= "sb_mod";
  private static final String PF_MTRO = "sb_smetro";

  private static final String PF_OGCPN =  "sb_sorigcrdnm";

  private static final String PF_NM = "sb_nm";

  private static final String PF_PLYS = "sb_plySct";
  private static final String PF_PLYT = "sb_plyTypD";
  private static final String PF_PLYM  = "sb_PFILyM";
  private static final String PF_PIN  = "sb_pin";
  private static final String PF_PNO  = "sb_piano";

  private static final String PF_PRCR = "sb_prtCrd";
  private static final String PF_SA = "sb_saudio";

  private static final String PF_SCF  = "sb_sclFc";
  private static final String PF_SCD  = "sb_sclDvc";
  private static final String PF_SCH2 = "sb_sclDyD";
  private static final String PF_SCWP = "sb_sclWhPg";

  private static final String PF_SCM = "sb_sscsp";

  private static final String PF_SE = "sb_searEng";
  private static final String PF_SP = "sb_searPvw";
  private static final String PF_SRTCN = "sb_srtCN";
  private static final String PF_STAF =   "sb_sgfilet";
  private static final String PF_STAT =   "sb_sgcntt";
  private static final String PF_SCIRC =  "sb_siadr";

  private static final String PF_SS   = "sb_stscr";

  private static final String PF_STA = "sb_stab";
  private static final String PF_STAT2= "sb_staupl";
  private static final String PF_STRO = "sb_stmetro";
  private static final String PF_SWP =  "sb_swpg";
  private static final String PF_SY =  "sb_sly";

  private static final String PF_TXTE = "sb_txt_ed";
  private static final String PF_TXTP = "sb_sTxtPdd";

  private static final String PF_VDAR= "sb_VdAR";

  private static final String PF_AUTO_START_PLAYER = "sb_autoPly";
  private static final String PF_COMPACT_CHORD_DIALOG = "sb_cmpCrdDlg";
  private static final String PF_ENABLED = "sb_enabled";
  private static final String PF_FULL_HEIGHT = "sb_fullHgt";
  private static final String PF_FIT_WIDTH = "sb_fitWdt";
  private static final String PF_HANDLEBAR_VISIBLE = "sb_hndlbar";
  private static final String PF_HIDE_CONTROLS = "sb_hideCtl";
  private static final String PF_HIDE_MENU_FULL_SCREEN = "sb_flscrHM";
  private static final String PF_HIDE_PLAYER_FULL_SCREEN = "sb_flscrHP";
  private static final String PF_LINE_BREAK_OPTIMIZED = "sb_lnbrOpt";
  private static final String PF_PLAYER_VISIBLE = "sb_plyVis";
  private static final String PF_SHOW_CONTROL_BAR = "sb_sctlbar";
  private static final String PF_SHOW_FRETBOARD = "sb_sfret";
  private static final String PF_SHOW_INPUT_BAR = "sb_sinbar";
  private static final String PF_SHOW_NOTES = "sb_snotes";
  private static final String PF_SHOW_NUMBERS = "sb_snum";
  private static final String PF_SHOW_PAGE_NUMBERS = "sb_spgnum";
  private static final String PF_SHOW_PARSE_RESULT = "sb_sprsres";
  private static final String PF_SHOW_PLAYER_TABS = "sb_splytab";
  private static final String PF_SHOW_SECTION = "sb_ssect";
  private static final String PF_SHOW_SIDE_VIEW = "sb_sside";
  private static final String PF_SHOW_SONG_TITLE = "sb_sttl";
  private static final String PF_SPOTIFY_ENABLED = "sb_spotify";
  private static final String PF_TOOLBAR_HINT_SHOWN = "sb_tbHint";
  private static final String PF_USE_CHORD_LIST = "sb_crdLst";
  private static final String PF_USE_SONG_RENDERER = "sb_sngRnd";
  private static final String PF_USE_SPACING = "sb_spacing";
  private static final String PF_VIDEO_ENABLED = "sb_video";
  private static final String PF_SCROLL_CHORD_LINES = "sb_sclCrdLn";
  private static final String PF_CHORD_CLICK_ACTION = "sb_crdClk";
  private static final String PF_DEFAULT_SCROLL_DELAY = "sb_sclDly";
  private static final String PF_DISPLAY_OPTIONS = "sb_dspOpt";
  private static final String PF_HEADER_MODE = "sb_hdrMod";
  private static final String PF_IMPORT_MODE = "sb_impMod";
  private static final String PF_LINE_BREAK_MODE = "sb_lnbrMod";
  private static final String PF_ZOOM = "sb_zoom";
  private static final String PF_AUTO_ADVANCE = "sb_autoAdv";
  private static final String PF_EASINESS_FACTOR = "sb_easyF";
  private static final String PF_DEFAULT_AUDIO_SOURCE = "sb_audSrc";
  private static final String PF_EXCLUDED_SITES = "sb_searExcl";
  private static final String PF_SEARCH_SITE = "sb_searSite";
  private static final String PF_SEARCH_TEXT = "sb_searTxt";
  private static final String PF_SONG_FOLDER = "sb_sngFldr";
  private static final String PF_TRACK_ID = "sb_trackId";
  private static final String PF_VIDEO_SOURCE = "sb_vidSrc";

  /**
   * Any stored chord page source containing this host is replaced by "-" when loading.
   */
  private static final String VAL_YOUR= "yourchords.com";
  /**
   * The three chord delimiter styles; chordSamples holds the same styles around a sample chord, in
   * the same order.
   */
  private static final String VAL_00= "[]";
  private static final String VAL_01= "  ";
  private static final String VAL_02= "__";
  public static final String[] chordPlaceholders = { VAL_00, VAL_01, VAL_02 };

  private static final String VAL_E0= "[Am]";
  private static final String VAL_E1= " Am ";
  private static final String VAL_E2= "_Am_";
  public static final String[] chordSamples = { VAL_E0, VAL_E1, VAL_E2 };
  public static final String[] chordExtensions= { "cho", "crd",
      "chordpro", "chopro" };
  /**
   * songExtensions is the default list of songbook file types, used by setDefaults and by load
   * when nothing is stored.
   */
  public static final String[] songExtensions = { "cho" , "crd",
      "chordpro", "chopro", "sccrd", "tab" };

  /**
   * Accepts 20 through 990 except 50, so 50 counts as invalid: getCPL returns 50 for it anyway and
   * load stores -1. Examples: 49 is valid, 50 and 991 are not.
   */
  public static boolean isValidChordLimit(int chordsPerLine)
  {
    return chordsPerLine >= 20 && chordsPerLine <=990
      &&  chordsPerLine != 50; // 50 is the default
  }

  @Override
  public final void saveSettings()
  {
  // A save triggered while load is running would write a mix of loaded and not yet loaded values,
  // so it is skipped.
  if (loading)
    return;

  beginEdit();
  // Writes getCPL rather than the raw field, so -1 or any invalid value is stored as 50, which
  // load turns back into -1. putInt and getInt take the value first and the key second, unlike the
  // string, float and boolean helpers.
  putInt(getCPL(), PF_CPL);

  putFloat(PF_CPLF,  chordFontScale);
  putInt(chordGridColumns, PF_CGDC);

  putString(PF_CPP,   chordPageSource);
  putString(PF_CPPEX,  chordPageExtra);

  putInt(chordColorMode, PF_CCM);
  // getCPDelimiter turns a null delimiter into the first placeholder style before it is written,
  // and keeps it in the field.
  putString(PF_CPDL,  getCPDelimiter());

  // songColorSet must be non-null here; resetColors always builds one.
  putString(PF_CCS, JsonUtil.songColorSetToJson(songColorSet));

  putBoolean(PF_CNT,   countSongs);
  putBoolean(PF_CBD,   chordBuild);

  putBoolean(PF_DARK, darkMode);

  putString(PF_ENC,   encoding);
  putString(PF_FONTN, fontName);
  putBoolean(PF_FLSCA_INC,  fullscreenAutoInc);
  putBoolean(PF_FLSCA_PLAY, fullscreenAutoPlay);
  putBoolean(PF_IMOVR, imageOverlay);
  putBoolean(PF_LNBR,  lineBreaks);
  putInt(lineHeight, PF_LNHGT);

  putBoolean(PF_MDFLV, mediaFlashVolume);
  putBoolean(PF_MDMUT, mediaMute);
  putBoolean(PF_MDVIB, mediaVibrate);
  // songbookMode and song are dereferenced without checks; setDefaults creates both.
  putInt(songbookMode.getValue(), PF_MOD);
  putString(PF_NM    , song.name);

  putInt(getPlayerSelection().getValue(), PF_PLYS);
  // A null player type is stored as Audio, and the field keeps Audio after the save.
  if (playerType == null) {
    playerType = PlayerType.Audio;
  }
  putString(PF_PLYT, playerType.name());
  putBoolean(PF_PNO, playerPiano);
  putBoolean(PF_PIN, playerPin);
  putBoolean(PF_PRCR,  printChords);
  putBoolean(PF_PLYM,  playerFileLyrics);

  putFloat(PF_SCF,   scaleFactor);
  putFloat(PF_SCD,   scaleDevice);
  putInt(scaleDynamic, PF_SCH2);
  putBoolean(PF_SCWP,  scaleWhitePage);

  putString(PF_SE,    searchEngine);
  putBoolean(PF_SP,    searchPreview);
  putBoolean(PF_AUTOSEA, autoSearch);
  putBoolean(PF_CHALL, showChords);
  putBoolean(PF_CGD,   showChordGuide);
  putBoolean(PF_CO,    showComments);
  putBoolean(PF_GAL,   showGallery);
  putBoolean(PF_INFO,  showInfo);
  putBoolean(PF_SCIRC, showIndexAds);
  putBoolean(PF_SY,    slideLyrics);
  putBoolean(PF_MTRO,  showMetronome);
  putBoolean(PF_OGCPN,   showOriginalChordNames);
  putBoolean(PF_SA,    audioEnabled);
  putBoolean(PF_SCM,   showScrollSpeed);
  putBoolean(PF_STA,   showTabs);
  putInt(songbookContentType, PF_STAT);
  String ft;
  String[] fts = getSongbookFileTypes();
  // getSongbookFileTypes never returns an empty array, so the types are joined with ";", e.g.
  // {"cho","crd"} becomes "cho;crd"; load splits the text back into an array.
  ft = ArrayUtil.isEmpty(fts) ? "" : Strings2.joinArray(";", fts);
  putString(PF_STAF,  ft);

  putInt(textPadding, PF_TXTP);
  putBoolean(PF_SRTCN, sortCustomNames);
  putBoolean(PF_STAT2, startupLoad);
  putBoolean(PF_STRO,  startMetronome);
  putBoolean(PF_SS   , startScroll);
  putBoolean(PF_SWP,   swipePage);
  // The current song's ChordPro text, name and cached key name are stored with the settings and
  // rebuilt into the song by load.
  putString(PF_CHO,   song.chordProText);
  putString(PF_TXTE,  song.cachedKeyName);
  putBoolean(PF_VDAR,  videoAutoResume);
  putBoolean(PF_AUTO_START_PLAYER, autoStartPlayer);
  putBoolean(PF_COMPACT_CHORD_DIALOG, compactChordDialog);
  putBoolean(PF_ENABLED, enabled);
  putBoolean(PF_FULL_HEIGHT, fullHeight);
  putBoolean(PF_FIT_WIDTH, fitWidth);
  putBoolean(PF_HANDLEBAR_VISIBLE, handlebarVisible);
  putBoolean(PF_HIDE_CONTROLS, hideControls);
  putBoolean(PF_HIDE_MENU_FULL_SCREEN, hideMenuFullScreen);
  putBoolean(PF_HIDE_PLAYER_FULL_SCREEN, hidePlayerFullScreen);
  putBoolean(PF_LINE_BREAK_OPTIMIZED, lineBreakOptimized);
  putBoolean(PF_PLAYER_VISIBLE, playerVisible);
  putBoolean(PF_SHOW_CONTROL_BAR, showControlBar);
  putBoolean(PF_SHOW_FRETBOARD, showFretboard);
  putBoolean(PF_SHOW_INPUT_BAR, showInputBar);
  putBoolean(PF_SHOW_NOTES, showNotes);
  putBoolean(PF_SHOW_NUMBERS, showNumbers);
  putBoolean(PF_SHOW_PAGE_NUMBERS, showPageNumbers);
  putBoolean(PF_SHOW_PARSE_RESULT, showParseResult);
  putBoolean(PF_SHOW_PLAYER_TABS, showPlayerTabs);
  putBoolean(PF_SHOW_SECTION, showSection);
  putBoolean(PF_SHOW_SIDE_VIEW, showSideView);
  putBoolean(PF_SHOW_SONG_TITLE, showSongTitle);
  putBoolean(PF_SPOTIFY_ENABLED, spotifyEnabled);
  putBoolean(PF_TOOLBAR_HINT_SHOWN, toolbarHintShown);
  putBoolean(PF_USE_CHORD_LIST, useChordList);
  putBoolean(PF_USE_SONG_RENDERER, useSongRenderer);
  putBoolean(PF_USE_SPACING, useSpacing);
  putBoolean(PF_VIDEO_ENABLED, videoEnabled);
  putBoolean(PF_SCROLL_CHORD_LINES, scrollChordLines);
  putInt(chordClickAction, PF_CHORD_CLICK_ACTION);
  putInt(defaultScrollDelay, PF_DEFAULT_SCROLL_DELAY);
  putInt(displayOptions, PF_DISPLAY_OPTIONS);
  putInt(headerMode, PF_HEADER_MODE);
  putInt(importMode, PF_IMPORT_MODE);
  putInt(lineBreakMode, PF_LINE_BREAK_MODE);
  putInt(zoom, PF_ZOOM);
  putFloat(PF_AUTO_ADVANCE, autoAdvance);
  putFloat(PF_EASINESS_FACTOR, easinessFactor);
  putString(PF_DEFAULT_AUDIO_SOURCE, defaultAudioSource);
  putString(PF_EXCLUDED_SITES, excludedSites);
  putString(PF_SEARCH_SITE, searchSite);
  putString(PF_SEARCH_TEXT, searchText);
  putString(PF_SONG_FOLDER, songFolder);
  putString(PF_TRACK_ID, trackId);
  putString(PF_VIDEO_SOURCE, videoSource);

  commit();
  }

  /**
   * chordsPerLine uses -1 for "no explicit limit", which getCPL reports as 50; scaleDynamic also
   * defaults to -1.
   */
  public int lineHeight, scaleDynamic, chordsPerLine;
  public float scaleFactor, scaleDevice, chordFontScale;

  public boolean audioEnabled, fullscreenAutoInc, fullscreenAutoPlay, keepScreenOn, playerPiano, showChords, darkMode;

  public boolean lineBreaks, sortCustomNames, startupLoad, startMetronome, startScroll, swipePage, videoAutoResume, autoSearch;

  public boolean countSongs, imageOverlay, showInfo;

  public boolean showHints, showMetronome, unusedFlag, showGallery, showIndexAds;

  public boolean mediaFlashVolume, mediaMute, mediaVibrate;

  public boolean printChords, showComments, slideLyrics, scaleWhitePage, searchPreview;

  public boolean showOriginalChordNames, showScrollSpeed, showTabs, showChordGuide, playerPin;

  public boolean chordBuild, playerFileLyrics;
  public String encoding, fontName;
  public String searchEngine;

  /**
   * song is the current song; setDefaults and removeSong keep it non-null, and load and
   * saveSettings use it without a null check.
   */
  public Song song, songbackup;

  public int chordGridColumns, chordColorMode, textPadding;

  public String title, subtitle;

  /**
   * playerSelection and chordDelimiter may be null; getPlayerSelection and getCPDelimiter fill in
   * Automatic and the first placeholder.
   */
  public PlayerSelection playerSelection;
  public PlayerType playerType;
  public String chordPageSource, chordPageExtra, chordDelimiter;
  public SongColorSet songColorSet;
  public SongbookMode songbookMode;

  public int songbookContentType;
  /**
   * May hold the shared songExtensions array itself, since setDefaults and load assign it
   * directly, so writing into its elements also changes that array.
   */
  public String[] songbookFileTypes;

  public boolean autoStartPlayer, compactChordDialog, enabled, fitWidth, fullHeight, handlebarVisible, hideControls, hideMenuFullScreen, hidePlayerFullScreen, lineBreakOptimized, playerVisible, showControlBar, showFretboard, showInputBar, showNotes, showNumbers, showPageNumbers, showParseResult, showPlayerTabs, showSection, showSideView, showSongTitle, spotifyEnabled, toolbarHintShown, useChordList, useSongRenderer, useSpacing, videoEnabled, scrollChordLines;
  public int chordClickAction, defaultScrollDelay, displayOptions, headerMode, importMode, lineBreakMode, zoom;
  public float autoAdvance, easinessFactor;
  public String defaultAudioSource, excludedSites, searchSite, searchText, songFolder, trackId, videoSource;

  // Runtime state of the song screens, not stored.
  public String searchQuery, searchTerm;
  public boolean openDisplayDialog, openLineBreakDialog, openZoomDialog, syncActive, useLongRead;

  public final AppTheme getAppTheme()
  {
  if (darkMode)
    return AppTheme.Dark;

  return AppTheme.Light;
  }

  public final int getCPL()
  {
  // Any value isValidChordLimit rejects, including the -1 sentinel and 50 itself, yields 50.
  if (!isValidChordLimit(chordsPerLine))
    return 50;

  return chordsPerLine;
  }

  public final String getCPDelimiter()
  {
  if (chordDelimiter == null)
    chordDelimiter = VAL_00;

  return chordDelimiter;
  }

    /** @noinspection WeakerAccess*/
    public final int getColor2(AppTheme theme, SongStyleElement element)
  {
  // Uses the entry of the theme passed in, whatever darkMode currently selects.
  return songColorSet.getSongColor(theme, null).getColor(element);
  }

    /** @noinspection WeakerAccess*/
    public final PlayerSelection getPlayerSelection()
  {
  if (playerSelection == null)
    playerSelection = PlayerSelection.Automatic;

  return playerSelection;
  }

  public final SongColor getSongColorCopy()
  {
  // Picks the entry for the theme darkMode selects and hands it to the SongColor constructor,
  // returning that new object instead of the stored one, unlike setColor0 which edits the stored
  // entry.
  AppTheme theme00 = getAppTheme();
  SongColor songColor0 = songColorSet.getSongColor(theme00, null);
  return new SongColor(songColor0);
  }

  public final String[] getSongbookFileTypes()
  {
  // A null or empty array becomes the one-element {"tab"} and is kept, so callers always receive
  // at least one type; this fallback differs from the songExtensions list setDefaults and load
  // use.
  if (songbookFileTypes == null || songbookFileTypes.length == 0)
    songbookFileTypes = new String[] { "tab" };

  return songbookFileTypes;
  }

  /**
   * Besides colors it resets font, scales, line height, padding, chord delimiter and full-screen
   * flags, and replaces the color set with a new one holding a dark and a light entry.
   */
  public final void resetColors()
  {
  chordFontScale = 1;
  // A null delimiter is turned back into the first placeholder by getCPDelimiter on next use.
  chordDelimiter = null;
  chordBuild = true;
  darkMode = false;
  fontName = null;
  fullscreenAutoInc = false;
  fullscreenAutoPlay = false;
  lineHeight = 100;
  scaleFactor = 1;
  scaleDevice = 1;
  showIndexAds = false;

  SongColorSet songColorSet0 = new SongColorSet();
  SongColor songColor1 = SongColorSet.createSongColor(AppTheme.Dark, SongColorSet.Variant.DarkBright);
  songColorSet0.setSongColor(AppTheme.Dark, songColor1);
  songColor1 = SongColorSet.createSongColor(AppTheme.Light, SongColorSet.Variant.LightButterfly);
  songColorSet0.setSongColor(AppTheme.Light, songColor1);
  songColorSet = songColorSet0;
  textPadding = 0;
  }

  public final void setColor0(AppTheme theme, SongStyleElement element, int color)
  {
  // Edits the stored SongColor for the theme in place, then clears the song's caches and notifies
  // listeners, as load does when the delimiter or dark mode changes.
  SongColor songColorCopy0 = songColorSet.getSongColor(theme, null);
  songColorCopy0.setColor(element, color);
  if (song != null)
    song.clearCaches();

  fireChanged();
  }

  public final void setPlayerSelection(PlayerSelection s)
  {
  playerSelection = s;
  fireChanged();
  }

  public final void setSong(Song newSong)
  {
  song = newSong;
  // Listeners receive event code 51770 with the new song; addSong and removeSong both go through
  // here.
  fireEvent(51770, song);
  }

  /** Makes the song the songbook's current song. */
  public final void addSong(Song newSong)
  {
  setSong(newSong);
  }

  /** Drops the song when it is the current one, leaving an empty song in its place. */
  public final void removeSong(Song oldSong)
  {
  // Compares by reference, so a different but equal Song leaves the current one in place, and null
  // is ignored.
  if (oldSong != null && oldSong == song)
    setSong(new Song());
  }

  public final void setPlayerVisible(boolean visible)
  {
  playerVisible = visible;
  fireChanged();
  }

  public final void setAudioEnabled(boolean selected)
  {
  audioEnabled = selected;
  fireChanged();
  }

  public SongbookSettings(String fileName, Object appContext2)
  {
  // Only the base class is set up; song, songbookMode and songColorSet stay null until setDefaults
  // runs, and load and saveSettings need them.
  super(fileName, appContext2);
  }

  @Override
  public final void setDefaults()
  {
  // Runs first so the color set and appearance fields exist; the assignments below cover the
  // remaining stored fields.
  resetColors();

  autoSearch = true;
  // -1 means no explicit limit; getCPL reports it as 50.
  chordsPerLine = -1;
  chordGridColumns = 3;
  chordColorMode = 0;

  chordPageSource = null;
  chordPageExtra = null;

  countSongs = false;
  encoding="ISO-8859-1";
  imageOverlay = false;
  lineBreaks = true;

  mediaFlashVolume = true;
  mediaMute = true;
  mediaVibrate = true;
  playerPiano = false;
  playerPin = true;
  playerFileLyrics = false;
  playerSelection = PlayerSelection.Automatic;
  playerType = PlayerType.Audio;

  printChords = true;
  keepScreenOn = false;
  showHints = false;
  unusedFlag = false;
  scaleDynamic = -1;
  scaleWhitePage = false;
  searchEngine = null;
  searchPreview = true;
  showChords = true;
  showChordGuide = false;
  showComments = true;
  showGallery = false;
  showInfo = false;
  slideLyrics = true;
  showMetronome = false;
  showOriginalChordNames = false;

  audioEnabled = false;
  showScrollSpeed = false;
  showTabs = true;
  song = new Song();
  songbookContentType = 0;
  // Shares the songExtensions array itself rather than a new one.
  songbookFileTypes = songExtensions;
  songbookMode = SongbookMode.Default;
  sortCustomNames = true;
  startMetronome = false;
  startupLoad = true;
  startScroll = true;
  swipePage = false;

  videoAutoResume = true;
  autoStartPlayer = false;
  compactChordDialog = false;
  enabled = true;
  fullHeight = false;
  fitWidth = false;
  handlebarVisible = true;
  hideControls = false;
  hideMenuFullScreen = false;
  hidePlayerFullScreen = false;
  lineBreakOptimized = false;
  playerVisible = false;
  showControlBar = true;
  showFretboard = false;
  showInputBar = true;
  showNotes = true;
  showNumbers = false;
  showPageNumbers = false;
  showParseResult = false;
  showPlayerTabs = true;
  showSection = true;
  showSideView = false;
  showSongTitle = true;
  spotifyEnabled = false;
  toolbarHintShown = false;
  useChordList = false;
  useSongRenderer = true;
  useSpacing = true;
  videoEnabled = false;
  scrollChordLines = false;
  chordClickAction = 0;
  defaultScrollDelay = 0;
  displayOptions = 0;
  headerMode = 0;
  importMode = 0;
  lineBreakMode = 0;
  zoom = 100;
  autoAdvance = 1;
  easinessFactor = 1;
  defaultAudioSource = null;
  excludedSites = null;
  searchSite = null;
  searchText = null;
  songFolder = null;
  trackId = null;
  videoSource = null;
  }

  @Override
  public final void load()
  {
  // Blocks saveSettings until the end of load; it is cleared only on the last step, so an
  // exception partway through leaves it set.
  loading = true;
  startRead();

  // The fallback is getCPL, never -1. Examples: stored 120 stays 120, stored 50 or 1000 becomes
  // -1.
  int cpl = getInt(getCPL(), PF_CPL);
  chordsPerLine = !isValidChordLimit(cpl) ? -1 : cpl;
  fireChanged();
  chordFontScale = getFloat(PF_CPLF, chordFontScale);
  fireChanged();
  chordGridColumns = getInt(chordGridColumns, PF_CGDC);
  fireChanged();
  String pageSource = getString(PF_CPP, chordPageSource);
  // A null source stays null; one containing the host becomes "-".
  chordPageSource = pageSource != null && pageSource.contains(VAL_YOUR) ? "-" : pageSource;
  fireChanged();

  // Falls back to an empty string rather than the field, so a missing key clears chordPageExtra.
  chordPageExtra =  getString(PF_CPPEX, "");
  String delimiter = getString(PF_CPDL, getCPDelimiter());

  // Compares references, not text, so any read string that is a different object clears the song
  // caches and fires a change, even with equal text.
  if (chordDelimiter != delimiter) {
    chordDelimiter = delimiter;
    if (song != null)
      song.clearCaches();

    fireChanged();
    }

  chordColorMode  = getInt(chordColorMode, PF_CCM);
  fireChanged();

  String colorSetJson = getString(PF_CCS, null);

  // Only a non-blank JSON value replaces the color set; otherwise the one from resetColors stays.
  if (Strings2.isNotBlank(colorSetJson)) {
    songColorSet = JsonUtil.parseSongColorSet(colorSetJson);
    fireChanged();
    }

  countSongs = getBoolean(PF_CNT,  countSongs);
  fireChanged();

  chordBuild = getBoolean(PF_CBD,  chordBuild);
  fireChanged();

  boolean darkFlagNew = getBoolean(PF_DARK, darkMode);

  // Needs a non-null song; caches are cleared only when the dark flag actually changes.
  if (darkMode != darkFlagNew)
    song.clearCaches();

  darkMode  = darkFlagNew;
  fireChanged();

  encoding = getString(PF_ENC, encoding);
  // An encoding change is announced with its own event code carrying the new value rather than a
  // plain change.
  fireEvent(51730, encoding);

  // Falls back to null, not the current font name, so a missing key clears it.
  fontName    = getString(PF_FONTN, null);
  fireChanged();

  fullscreenAutoInc = getBoolean(PF_FLSCA_INC,  fullscreenAutoInc);
  fireChanged();
  fullscreenAutoPlay = getBoolean(PF_FLSCA_PLAY, fullscreenAutoPlay);
  fireChanged();

  imageOverlay  = getBoolean(PF_IMOVR, imageOverlay);
  fireChanged();
  lineBreaks   = getBoolean(PF_LNBR, lineBreaks);
  fireChanged();
  lineHeight  = getInt(lineHeight, PF_LNHGT);
  fireChanged();

  mediaFlashVolume = getBoolean(PF_MDFLV, mediaFlashVolume);
  fireChanged();
  mediaMute = getBoolean(PF_MDMUT, mediaMute);
  fireChanged();
  mediaVibrate= getBoolean(PF_MDVIB, mediaVibrate);
  fireChanged();
  // setPlayerSelection fires its own change; the fallback is the int value of the current or
  // default selection.
  setPlayerSelection(
    PlayerSelection.fromValue(
      getInt(getPlayerSelection().getValue(), PF_PLYS)
    )
  );
  // No fallback to the current field: the stored name, or null when missing, is converted by
  // EnumUtil.fromName, and saveSettings later stores a null type as Audio.
  PlayerType loadedPlayerType = EnumUtil.fromName(PlayerType.class, getString(PF_PLYT, null), true);
  if (playerType != loadedPlayerType)
  {
    playerType = loadedPlayerType;
    fireChanged();
  }
  playerPiano = getBoolean(PF_PNO, playerPiano);
  fireChanged();
  playerPin = getBoolean(PF_PIN, playerPin);
  fireChanged();

  printChords = getBoolean(PF_PRCR, printChords);
  fireChanged();

  playerFileLyrics= getBoolean(PF_PLYM, playerFileLyrics);
  fireChanged();
  scaleFactor = getFloat(PF_SCF, scaleFactor);
  // A scale change is announced with its own event code carrying the new factor.
  fireEvent(51757, scaleFactor);
  scaleDevice = getFloat(PF_SCD, scaleDevice);
  fireChanged();
  scaleDynamic = getInt(scaleDynamic, PF_SCH2);
  fireChanged();

  scaleWhitePage = getBoolean(PF_SCWP, scaleWhitePage);
  fireChanged();

  searchEngine = getString(PF_SE, searchEngine);
  fireChanged();

  searchPreview = getBoolean(PF_SP, searchPreview);
  fireChanged();
  autoSearch = getBoolean(PF_AUTOSEA, autoSearch);
  fireChanged();
  showChords = getBoolean(PF_CHALL, showChords);
  fireChanged();
  showChordGuide = getBoolean(PF_CGD, showChordGuide);
  fireChanged();
  showComments = getBoolean(PF_CO, showComments);
  fireChanged();
  showGallery = getBoolean(PF_GAL, showGallery);
  fireChanged();
  showInfo = getBoolean(PF_INFO, showInfo);
  fireChanged();
  showIndexAds  = getBoolean(PF_SCIRC, showIndexAds);
  fireChanged();
  slideLyrics   = getBoolean(PF_SY, slideLyrics);
  fireChanged();
  showMetronome = getBoolean(PF_MTRO, showMetronome);
  fireChanged();

  // setAudioEnabled stores the value and fires the change itself.
  setAudioEnabled(getBoolean(PF_SA, audioEnabled));
  showScrollSpeed = getBoolean(PF_SCM, showScrollSpeed);
  fireChanged();

  showTabs = getBoolean(PF_STA, showTabs);
  fireChanged();
  songbookContentType = getInt(songbookContentType, PF_STAT);
  fireChanged();
  // Clamped to 0 through 20; e.g. stored -3 gives 0, 35 gives 20, 12 stays 12.
  textPadding = Math.min(Math.max (getInt(textPadding, PF_TXTP), 0), 20);
  fireChanged();
  sortCustomNames = getBoolean(PF_SRTCN, sortCustomNames);
  fireChanged();
  startupLoad = getBoolean(PF_STAT2, startupLoad);

  // startup load and start scroll are never both off
  if (! startupLoad)
    startScroll = true;

  fireChanged();
  startMetronome  = getBoolean(PF_STRO, startMetronome);
  fireChanged();
  // The stored value overwrites the true forced above, then the second repair runs. Example:
  // stored startupLoad false and startScroll false end as startupLoad true and startScroll false.
  startScroll     = getBoolean(PF_SS, startScroll);

  if (! startScroll)
    startupLoad = true;

  fireChanged();
  swipePage       = getBoolean(PF_SWP, swipePage);
  fireChanged();

  videoAutoResume = getBoolean(PF_VDAR, videoAutoResume);
  fireChanged();
  // The fields from here to videoSource share the single change event fired after them.
  autoStartPlayer = getBoolean(PF_AUTO_START_PLAYER, autoStartPlayer);
  compactChordDialog = getBoolean(PF_COMPACT_CHORD_DIALOG, compactChordDialog);
  enabled = getBoolean(PF_ENABLED, enabled);
  fullHeight = getBoolean(PF_FULL_HEIGHT, fullHeight);
  fitWidth = getBoolean(PF_FIT_WIDTH, fitWidth);
  handlebarVisible = getBoolean(PF_HANDLEBAR_VISIBLE, handlebarVisible);
  hideControls = getBoolean(PF_HIDE_CONTROLS, hideControls);
  hideMenuFullScreen = getBoolean(PF_HIDE_MENU_FULL_SCREEN, hideMenuFullScreen);
  hidePlayerFullScreen = getBoolean(PF_HIDE_PLAYER_FULL_SCREEN, hidePlayerFullScreen);
  lineBreakOptimized = getBoolean(PF_LINE_BREAK_OPTIMIZED, lineBreakOptimized);
  playerVisible = getBoolean(PF_PLAYER_VISIBLE, playerVisible);
  showControlBar = getBoolean(PF_SHOW_CONTROL_BAR, showControlBar);
  showFretboard = getBoolean(PF_SHOW_FRETBOARD, showFretboard);
  showInputBar = getBoolean(PF_SHOW_INPUT_BAR, showInputBar);
  showNotes = getBoolean(PF_SHOW_NOTES, showNotes);
  showNumbers = getBoolean(PF_SHOW_NUMBERS, showNumbers);
  showPageNumbers = getBoolean(PF_SHOW_PAGE_NUMBERS, showPageNumbers);
  showParseResult = getBoolean(PF_SHOW_PARSE_RESULT, showParseResult);
  showPlayerTabs = getBoolean(PF_SHOW_PLAYER_TABS, showPlayerTabs);
  showSection = getBoolean(PF_SHOW_SECTION, showSection);
  showSideView = getBoolean(PF_SHOW_SIDE_VIEW, showSideView);
  showSongTitle = getBoolean(PF_SHOW_SONG_TITLE, showSongTitle);
  spotifyEnabled = getBoolean(PF_SPOTIFY_ENABLED, spotifyEnabled);
  toolbarHintShown = getBoolean(PF_TOOLBAR_HINT_SHOWN, toolbarHintShown);
  useChordList = getBoolean(PF_USE_CHORD_LIST, useChordList);
  useSongRenderer = getBoolean(PF_USE_SONG_RENDERER, useSongRenderer);
  useSpacing = getBoolean(PF_USE_SPACING, useSpacing);
  videoEnabled = getBoolean(PF_VIDEO_ENABLED, videoEnabled);
  scrollChordLines = getBoolean(PF_SCROLL_CHORD_LINES, scrollChordLines);
  chordClickAction = getInt(chordClickAction, PF_CHORD_CLICK_ACTION);
  defaultScrollDelay = getInt(defaultScrollDelay, PF_DEFAULT_SCROLL_DELAY);
  displayOptions = getInt(displayOptions, PF_DISPLAY_OPTIONS);
  headerMode = getInt(headerMode, PF_HEADER_MODE);
  importMode = getInt(importMode, PF_IMPORT_MODE);
  lineBreakMode = getInt(lineBreakMode, PF_LINE_BREAK_MODE);
  zoom = getInt(zoom, PF_ZOOM);
  autoAdvance = getFloat(PF_AUTO_ADVANCE, autoAdvance);
  easinessFactor = getFloat(PF_EASINESS_FACTOR, easinessFactor);
  defaultAudioSource = getString(PF_DEFAULT_AUDIO_SOURCE, defaultAudioSource);
  excludedSites = getString(PF_EXCLUDED_SITES, excludedSites);
  searchSite = getString(PF_SEARCH_SITE, searchSite);
  searchText = getString(PF_SEARCH_TEXT, searchText);
  songFolder = getString(PF_SONG_FOLDER, songFolder);
  trackId = getString(PF_TRACK_ID, trackId);
  videoSource = getString(PF_VIDEO_SOURCE, videoSource);
  fireChanged();

  String fileTypes = getString(PF_STAF, "");
  // A blank or missing value restores the songExtensions array itself; otherwise the text written
  // by saveSettings is split back into its types.
  songbookFileTypes = Strings2.isBlank(fileTypes) ? songExtensions : fileTypes.split(SerializationUtil.SEMICOLON);
  fireChanged();

  // The fallback reads the current mode, so songbookMode must already be non-null.
  songbookMode = SongbookMode.fromValue(getInt(songbookMode.getValue(), PF_MOD));

  // Rebuilds the current song from the stored ChordPro text, name and key name, then resets it;
  // parseChordPro receives null when nothing is stored.
  song.parseChordPro(getString(PF_CHO, null));
  song.name = getString(PF_NM, null);
  song.cachedKeyName=   getString(PF_TXTE, null);
  showOriginalChordNames= getBoolean(PF_OGCPN, showOriginalChordNames);
  song.reset();
  fireChanged();

  loading = false;
  }

}
