/*
 * Holds the app-wide settings as public fields and maps each one to a short key in the
 * PrefixedSettings store. readSettings loads every key, using the value the field holds at that
 * moment as the fallback, and sends change notices or events as it goes. While it runs, loading is
 * set, which makes writeSettings do nothing. writeSettings saves every field and then commits;
 * reset puts most fields back to fixed defaults. Several paths also update the static note-name
 * state in NoteNames, and favorites and marketing states have text forms of their own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import de.ralribex.chords.util.SerializationUtil;

public final class SettingsStore extends PrefixedSettings {
    public int versionCode;
    public long installDate;
    public long checkTime;
    public int tunerInputSource;
    public int tunerVisualization;
    public int noteNameType;
    public String accidentalNames;
    /**
     * Stored as its id under aeducm and mapped back through NotationStyle.fromId; writeSettings
     * needs it to be non-null.
     */
    public NotationStyle notationStyle;
    public long lastUpdateCheck;
    public boolean sendErrorReports;
    public boolean accepted;
    public int fretIndex;
    public boolean leftHanded;
    public boolean rotationOff;
    public boolean useHNote;
    public boolean showHelp;
    public boolean tocShowTips;
    public boolean showTour;
    public int listStyle;
    public boolean gotLicense;
    public boolean noScreenOff;
    public int soundEffectMode;
    public boolean soundEffectCustom;
    public int backupCount;
    public int maintenanceSort;
    public int startScreen;
    /**
     * Stored as text through OfflineStats.serialize and parsed back on read; reset gives fresh
     * instances.
     */
    public OfflineStats offlineStats;
    public OfflineStats offlineStatsArchive;
    public boolean showTips;
    /**
     * tipsSeen, shownHints and quests are each stored as one joined string through
     * NullSafeCollections.joinSet and refilled in place by fillSet, so the same set object is kept
     * across reads; nothing here creates them, so they must exist before reset or readSettings
     * runs.
     */
    public HashSet tipsSeen;
    public HashSet shownHints;
    public HashSet quests;
    /**
     * Maps a RateInfo id to its RateInfo; readSettings replaces the whole map with a new one,
     * while reset clears it in place.
     */
    public HashMap marketingStates;
    public int marketingShowCount;
    public boolean showMoreOptions;
    public int midiInstrument;
    public boolean autoBackup;
    public boolean highQualitySound;
    public String backupFolder;
    public boolean playSound;
    public String backupFolderLocal;
    public boolean simpleMessages;
    public long backupTime;
    public int swipeDelay;
    public String exportChordFolder;
    public int iconSize;
    public String exportFolder;
    public int sortMode;
    public boolean tocCompact;
    public boolean rateHintAsked;
    public boolean showStartCategories;
    public ChordSheetItemType maintenanceProperty;
    public String billingProduct;
    public String billingSubscription;
    public long billingSubscriptionTime;
    public long billingEmptyTime;
    public int billingEmptyCount;
    public String evaluationState;
    public String currentInstrument;
    /**
     * Null means the list is not built yet: getFavorites then creates it holding
     * currentInstrument.
     */
    public ArrayList favoriteInstruments;
    public boolean guitarTabLines;
    public boolean autoChordEnabled;
    public boolean storeSyncSettings;
    public boolean renderingOption;
    public boolean aaBeta;
    public boolean showChordTips;
    public boolean autoNotes;
    public boolean proSemanticSml;
    public boolean autoNotesPro;
    public boolean multiTasking;
    public boolean contentDirectoryInfoShown;
    public boolean rememberLastView;
    public boolean mirrorFretboard;
    public boolean reverseStrings;
    public boolean useFlats;
    public boolean shiftBlackLabels;
    public boolean showDetails;
    public boolean ignoreCase;
    public boolean syncSettings;
    public boolean drumMachineSettings;
    public boolean showInfo;
    public boolean useAltNames;
    public boolean helmholtzNotation;
    public int minVersion;
    public int orientation;
    public int assemblyMode;
    public int mode;
    public int labelMode;
    public String cloudExportFolder;
    /** set off before the settings are first read */
    public boolean enabled;
    /** whether a store list may forward to the screen its intent asks for */
    public boolean forwardEnabled = true;
    /** the option picked for setting 50135 (OptionVariant kind 4) */
    public int assigned;
    /** whether the fret range of the triads' fretboard is coloured */
    public boolean fretColors;
    /** whether note letters are read as scale degrees (1 to 7) instead of tones (NoteNotation) */
    public boolean scaleDegreeMode;
    /** whether arpeggio notes are shown on the strings (ArpeggioFretFilter) */
    public boolean arpeggio = true;
    /** the server the internet check connects to (ActionRunnable4 code 8): a public DNS server */
    public String connectionTestHost = "8.8.8.8";
    /**
     * Port 53 is the standard DNS port, matching the host above.
     */
    public int connectionTestPort = 53;

    public SettingsStore(String name, Document document) {
        super(name, document);
    }

    /**
     * A name that is already present is ignored and sends no notice; favoriteInstruments must be
     * non-null here, which getFavorites or setFavorites ensure.
     */
    public final void addFavorite(String instrument) {
        if (this.favoriteInstruments.contains(instrument)) {
            return;
        }
        this.favoriteInstruments.add(instrument);
        notifyChanged(null);
    }

    /**
     * Returns a copy, so callers can change it without touching the stored list; on first use the
     * list is created with currentInstrument as its only entry.
     */
    public final ArrayList getFavorites() {
        if (this.favoriteInstruments == null) {
            ArrayList arrayList = new ArrayList(1);
            this.favoriteInstruments = arrayList;
            arrayList.add(this.currentInstrument);
        }
        return new ArrayList(this.favoriteInstruments);
    }

    public final String serializeMarketing() {
        HashMap hashMap = this.marketingStates;
        // format: "v1", then one '\u00a7'-prefixed entry per state with ';'-separated fields
        StringBuilder sb = new StringBuilder("v1");
        if (hashMap != null) {
            for (RateInfo rateInfo : (Collection<RateInfo>) hashMap.values()) {
                sb.append('\u00a7');
                sb.append(rateInfo.id);
                sb.append(';');
                sb.append(rateInfo.count);
                sb.append(';');
                sb.append(rateInfo.step);
                sb.append(';');
                sb.append(rateInfo.time);
                sb.append(';');
                sb.append(rateInfo.done ? 1 : 0);
            }
        }
        return sb.toString();
    }

    /** Whether the note names in use spell a black key both ways ("C#/Db"). */
    public final boolean showsBothEnharmonics() {
        // NoteNames.currentNames must be non-null; null entries are skipped.
        for (String name : NoteNames.currentNames) {
            if (name != null && name.indexOf('/') >= 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean isSolfege() {
        return this.notationStyle == NotationStyle.SOLFEGE;
    }

    public final void removeFavorite(String instrument) {
        // Only an actual removal sends a change notice.
        if (this.favoriteInstruments.contains(instrument)) {
            this.favoriteInstruments.remove(instrument);
            notifyChanged(null);
        }
    }

    /**
     * If NullSafeCollections.isEmpty holds for the list, favorites fall back to the current
     * instrument alone. A list longer than the stored one makes its first name that is not yet
     * stored the current instrument through AppModels.setInstrument: stored [A, B] and new [A, B,
     * C] select C. A list of equal or smaller size changes no instrument, even if it holds new
     * names. The list passed in is kept as is, not copied.
     */
    public final void setFavorites(ArrayList arrayList) {
        if (NullSafeCollections.isEmpty(arrayList)) {
            // Clearing the field first makes getFavorites build a fresh list instead of copying
            // the old one.
            this.favoriteInstruments = null;
            this.favoriteInstruments = getFavorites();
        } else {
            if (this.favoriteInstruments != null && arrayList.size() > this.favoriteInstruments.size()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String instrument = (String) it.next();
                    if (!this.favoriteInstruments.contains(instrument)) {
                        AppModels.setInstrument(instrument);
                        break;
                    }
                }
            }
            this.favoriteInstruments = arrayList;
        }
        notifyChanged(null);
    }

    /**
     * Switches between H and B for the note B (German names) and drops the cached note names when
     * the choice changes.
     */
    public final void setUseHNote(boolean useHNote) {
        this.useHNote = useHNote;
        // cachedNames is dropped only on an actual change, so setting the same value again keeps
        // the cache.
        if (NoteNames.germanNames != useHNote) {
            NoteNames.cachedNames = null;
        }
        NoteNames.germanNames = useHNote;
        notifyChanged(null);
    }

    public final void setShowTips(boolean showTips) {
        // Only a change of value sends a notice.
        if (this.showTips != showTips) {
            this.showTips = showTips;
            notifyChanged(null);
        }
    }

    /**
     * Slot i of NoteNames.accidentals takes names[i % 12], so slot 13 reuses names[1]; refresh(3)
     * runs only after every slot is filled, and the notice follows it.
     */
    public final void setTuningNames(String accidentalNames) {
        this.accidentalNames = accidentalNames;
        String[] names = NoteNames.parseNames(accidentalNames);
        int i = 0;
        while (true) {
            String[] accidentals = NoteNames.accidentals;
            if (i < accidentals.length) {
                accidentals[i] = names[i % 12];
                i++;
            } else {
                NoteNames.refresh(3);
                notifyChanged(null);
                return;
            }
        }
    }

    @Override
    public final void writeSettings() {
        // loading is true for the whole of readSettings, so a writeSettings call during a read
        // returns without saving a partly loaded state.
        if (loading) {
            return;
        }
        // Each key here must match the one used in readSettings; a key that differs between the
        // two reads back as the fallback value.
        putBoolean("aAtBkp", this.autoBackup);
        putString("aBkpFdr", this.backupFolder);
        putString("aBkpFdrLcl", this.backupFolderLocal);
        // putInt and getInt take the value first and the key second, unlike the other put and get
        // methods.
        putInt(this.backupCount, "aBkpS");
        putLong("aBkpTCT", this.backupTime);
        putString("abprod", this.billingProduct);
        putString("absub", this.billingSubscription);
        putLong("absubT", this.billingSubscriptionTime);
        putLong("abemptS", this.billingEmptyTime);
        putInt(this.billingEmptyCount, "abemptC");
        putBoolean("ac", this.accepted);
        putInt(this.midiInstrument, "a_CIMI");
        putString("aci", this.currentInstrument);
        putLong("appDtInst", this.installDate);
        putInt(this.notationStyle.id, "aeducm");
        putString("app_eval_t", this.evaluationState);
        putString("app_exCFo", this.exportChordFolder);
        putString("app_exFo", this.exportFolder);
        putInt(this.fretIndex, "app_FrtI");
        putInt(this.versionCode, "avc");
        putBoolean("agtls", this.gotLicense);
        putBoolean("ahon", this.useHNote);
        putBoolean("a_hqs", this.highQualitySound);
        putString("a_hints", NullSafeCollections.joinSet(this.shownHints));
        // getFavorites is used so that a null list is created before saving; the names are joined
        // with ';'.
        ArrayList favorites = getFavorites();
        putString("aifav", StringUtils.joinList(String.valueOf(';'), favorites));
        putInt(this.listStyle, "als");
        putLong("altuc", this.lastUpdateCheck);
        putBoolean("alh", this.leftHanded);
        putBoolean("app_rso", this.rotationOff);
        putEnum("aMntProp", ChordSheetItemType.class, this.maintenanceProperty);
        putInt(this.maintenanceSort, "aMntSrt");
        putBoolean("amos", this.showMoreOptions);
        putBoolean("anos", this.noScreenOff);
        putString("aoffstat", OfflineStats.serialize(this.offlineStats));
        putString("aoffstatA", OfflineStats.serialize(this.offlineStatsArchive));
        putBoolean("aps", this.playSound);
        putString("a_quests", NullSafeCollections.joinSet(this.quests));
        putString("a_mktg", serializeMarketing());
        putInt(this.marketingShowCount, "a_mktg_sc");
        putBoolean("app_rhaq", this.rateHintAsked);
        putBoolean("app_semsml", this.simpleMessages);
        putBoolean("aserrd", this.sendErrorReports);
        putBoolean("ash", this.showHelp);
        putBoolean("app_sstcat", this.showStartCategories);
        putBoolean("astips", this.showTips);
        putBoolean("asto", this.showTour);
        putInt(this.swipeDelay, "asdc");
        putInt(this.iconSize, "asic");
        putInt(this.sortMode, "asmv");
        putBoolean("asseCS", this.soundEffectCustom);
        putInt(this.soundEffectMode, "assem");
        putInt(this.startScreen, "ass");
        putBoolean("aToCm", this.tocCompact);
        putBoolean("aTocSTps", this.tocShowTips);
        putInt(this.tunerInputSource, "atais");
        putInt(this.tunerVisualization, "atavis");
        putString("atipps", NullSafeCollections.joinSet(this.tipsSeen));
        putInt(this.noteNameType, "atnt");
        putBoolean("a_guitarTabLines", this.guitarTabLines);
        putBoolean("a_autoChordEnabled", this.autoChordEnabled);
        putBoolean("a_storeSyncSettings", this.storeSyncSettings);
        putBoolean("a_renderingOption", this.renderingOption);
        putBoolean("a_aaBeta", this.aaBeta);
        putBoolean("a_showChordTips", this.showChordTips);
        putBoolean("a_autoNotes", this.autoNotes);
        putBoolean("a_proSemanticSml", this.proSemanticSml);
        putBoolean("a_autoNotesPro", this.autoNotesPro);
        putBoolean("a_multiTasking", this.multiTasking);
        putBoolean("a_contentDirectoryInfoShown", this.contentDirectoryInfoShown);
        putBoolean("a_rememberLastView", this.rememberLastView);
        putBoolean("a_mirrorFretboard", this.mirrorFretboard);
        putBoolean("a_reverseStrings", this.reverseStrings);
        putBoolean("a_useFlats", this.useFlats);
        putBoolean("a_shiftBlackLabels", this.shiftBlackLabels);
        putBoolean("a_showDetails", this.showDetails);
        putBoolean("a_ignoreCase", this.ignoreCase);
        putBoolean("a_syncSettings", this.syncSettings);
        putBoolean("a_drumMachineSettings", this.drumMachineSettings);
        putBoolean("a_showInfo", this.showInfo);
        putBoolean("a_useAltNames", this.useAltNames);
        putBoolean("a_helmholtzNotation", this.helmholtzNotation);
        putInt(this.minVersion, "a_minVersion");
        putInt(this.orientation, "a_orientation");
        putInt(this.assemblyMode, "a_assemblyMode");
        putInt(this.mode, "a_mode");
        putInt(this.labelMode, "a_labelMode");
        putBoolean("a_enabled", this.enabled);
        putBoolean("a_forwardEnabled", this.forwardEnabled);
        putInt(this.assigned, "a_assigned");
        putBoolean("a_fretColors", this.fretColors);
        putBoolean("a_arpeggio", this.arpeggio);
        putBoolean("a_scaleDegreeMode", this.scaleDegreeMode);
        putString("a_cloudExportFolder", this.cloudExportFolder);
        putString("atnsy", this.accidentalNames);
        // commit comes after the last put, so any new key must be added above it.
        commit();
    }

    @Override
    public final void reset() {
        this.autoBackup = true;
        this.backupFolder = null;
        this.backupFolderLocal = null;
        this.backupTime = 0L;
        this.backupCount = 5;
        this.billingProduct = "";
        this.billingSubscription = "";
        this.billingSubscriptionTime = 0L;
        this.billingEmptyTime = 0L;
        this.billingEmptyCount = 0;
        this.accepted = false;
        this.midiInstrument = 1081;
        this.notationStyle = NotationStyle.WESTERN;
        this.evaluationState = null;
        this.exportChordFolder = null;
        this.exportFolder = null;
        this.fretIndex = 1;
        this.gotLicense = false;
        // Set directly, without the NoteNames update that setUseHNote performs.
        this.useHNote = false;
        this.highQualitySound = false;
        // The sets and the map are cleared in place, so they must already exist.
        this.shownHints.clear();
        this.listStyle = 0;
        this.lastUpdateCheck = 0L;
        this.leftHanded = false;
        this.tocCompact = false;
        this.rotationOff = false;
        this.maintenanceSort = 0;
        this.maintenanceProperty = ChordSheetItemType.UNKNOWN;
        this.showMoreOptions = false;
        this.noScreenOff = false;
        this.offlineStats = new OfflineStats();
        this.offlineStatsArchive = new OfflineStats();
        this.playSound = true;
        this.quests.clear();
        this.marketingStates.clear();
        this.rateHintAsked = false;
        this.simpleMessages = false;
        this.swipeDelay = 1000;
        this.iconSize = 40;
        this.sortMode = 0;
        this.sendErrorReports = false;
        this.showHelp = true;
        this.showStartCategories = true;
        this.showTips = true;
        this.tocShowTips = false;
        this.showTour = false;
        this.soundEffectMode = 0;
        this.soundEffectCustom = false;
        this.startScreen = 0;
        this.tipsSeen.clear();
        // readSettings sets noteNameType to 3 on both of its paths, whatever this default is.
        this.noteNameType = 1;
        // The same list readSettings applies when no atnsy value is stored.
        this.accidentalNames = "Db;Eb;F#;Ab;Bb";
        this.guitarTabLines = false;
        this.autoChordEnabled = false;
        this.storeSyncSettings = false;
        this.renderingOption = false;
        this.aaBeta = false;
        this.showChordTips = false;
        this.autoNotes = false;
        this.proSemanticSml = false;
        this.autoNotesPro = false;
        this.multiTasking = false;
        this.contentDirectoryInfoShown = false;
        this.rememberLastView = false;
        this.mirrorFretboard = false;
        this.reverseStrings = false;
        this.useFlats = false;
        this.shiftBlackLabels = false;
        this.showDetails = false;
        this.ignoreCase = false;
        this.syncSettings = false;
        this.drumMachineSettings = false;
        this.showInfo = false;
        this.useAltNames = false;
        this.helmholtzNotation = false;
        this.minVersion = 0;
        this.orientation = -1;
        this.assemblyMode = 0;
        this.mode = 0;
        this.labelMode = 1;
        this.cloudExportFolder = null;
    }

    @Override
    public final void readSettings() {
        HashSet tipsSeen = this.tipsSeen;
        HashSet quests = this.quests;
        HashSet shownHints = this.shownHints;
        // loading stays true from here to the last line of the method.
        this.loading = true;
        // Each field reads its key with its current value as the fallback and is then followed by
        // notifyChanged, markDirty or fireEvent; from the tab-line flags onward, fields get no
        // notice at all.
        this.autoBackup = getBoolean("aAtBkp", this.autoBackup);
        notifyChanged(null);
        this.backupFolder = getString("aBkpFdr", this.backupFolder);
        notifyChanged(null);
        this.backupFolderLocal = getString("aBkpFdrLcl", this.backupFolderLocal);
        notifyChanged(null);
        this.backupCount = getInt(this.backupCount, "aBkpS");
        notifyChanged(null);
        this.backupTime = getLong("aBkpTCT", this.backupTime);
        notifyChanged(null);
        this.billingProduct = getString("abprod", this.billingProduct);
        markDirty();
        this.billingSubscription = getString("absub", this.billingSubscription);
        markDirty();
        this.billingSubscriptionTime = getLong("absubT", this.billingSubscriptionTime);
        markDirty();
        this.billingEmptyTime = getLong("abemptS", this.billingEmptyTime);
        markDirty();
        this.billingEmptyCount = getInt(this.billingEmptyCount, "abemptC");
        markDirty();
        // Event 50008 fires only when the stored name differs from the current one. This read
        // comes before the favorites, so an empty favorites list is seeded with the loaded
        // instrument.
        String instrument = getString("aci", this.currentInstrument);
        if (StringUtils.notEquals(this.currentInstrument, instrument)) {
            this.currentInstrument = instrument;
            fireEvent(50008, instrument);
        }
        this.accepted = getBoolean("ac", this.accepted);
        notifyChanged(null);
        this.midiInstrument = getInt(this.midiInstrument, "a_CIMI");
        notifyChanged(null);
        this.installDate = getLong("appDtInst", this.installDate);
        notifyChanged(null);
        // The three NoteNotation name caches are dropped and event 50017 fires on every read,
        // whether or not the style changed.
        NotationStyle style = NotationStyle.fromId(getInt(this.notationStyle.id, "aeducm"));
        this.notationStyle = style;
        NoteNotation.localizedNoteNames = null;
        NoteNotation.spareNames = null;
        NoteNotation.altNames = null;
        fireEvent(50017, style);
        this.fretIndex = getInt(this.fretIndex, "app_FrtI");
        notifyChanged(null);
        this.evaluationState = getString("app_eval_t", this.evaluationState);
        markDirty();
        this.exportChordFolder = getString("app_exCFo", this.exportChordFolder);
        notifyChanged(null);
        this.exportFolder = getString("app_exFo", this.exportFolder);
        notifyChanged(null);
        this.versionCode = getInt(this.versionCode, "avc");
        notifyChanged(null);
        this.gotLicense = getBoolean("agtls", this.gotLicense);
        notifyChanged(null);
        // Repeats the steps of setUseHNote: it clears cachedNames only on a real change, then sets
        // germanNames and notifies.
        boolean hNote = getBoolean("ahon", this.useHNote);
        this.useHNote = hNote;
        if (NoteNames.germanNames != hNote) {
            NoteNames.cachedNames = null;
        }
        NoteNames.germanNames = hNote;
        notifyChanged(null);
        // The set's own joined form is the fallback, and the set is then cleared and refilled, so
        // a missing key keeps its current contents.
        String hints = getString("a_hints", NullSafeCollections.joinSet(shownHints));
        shownHints.clear();
        NullSafeCollections.fillSet(shownHints, hints);
        // setFavorites may switch the current instrument when the stored list is longer than the
        // one in memory; on the first read the list is still null, so no switch happens.
        setFavorites(SerializationUtil.parseStringList(getString("aifav", "")));
        int storedListStyle = getInt(this.listStyle, "als");
        // A stored value of -1 is ignored and the current listStyle is kept.
        if (storedListStyle != -1) {
            this.listStyle = storedListStyle;
            markDirty();
        }
        this.lastUpdateCheck = getLong("altuc", this.lastUpdateCheck);
        notifyChanged(null);
        this.leftHanded = getBoolean("alh", this.leftHanded);
        notifyChanged(null);
        this.rotationOff = getBoolean("app_rso", this.rotationOff);
        notifyChanged(null);
        this.maintenanceProperty = getEnum("aMntProp", ChordSheetItemType.class, this.maintenanceProperty);
        notifyChanged(null);
        this.maintenanceSort = getInt(this.maintenanceSort, "aMntSrt");
        notifyChanged(null);
        boolean moreOptions = getBoolean("amos", this.showMoreOptions);
        this.showMoreOptions = moreOptions;
        fireEvent(50045, Boolean.valueOf(moreOptions));
        this.noScreenOff = getBoolean("anos", this.noScreenOff);
        notifyChanged(null);
        this.offlineStats = OfflineStats.parse(getString("aoffstat", null));
        notifyChanged(null);
        this.offlineStatsArchive = OfflineStats.parse(getString("aoffstatA", null));
        notifyChanged(null);
        String questsValue = getString("a_quests", NullSafeCollections.joinSet(quests));
        quests.clear();
        NullSafeCollections.fillSet(quests, questsValue);
        String marketing = getString("a_mktg", serializeMarketing());
        HashMap hashMap = new HashMap();
        // A blank string leaves the new map empty.
        if (!StringUtils.isBlank(marketing)) {
            String[] entries = StringUtils.splitByChar(marketing, '\u00a7');
            // entry 0 holds the format version
            for (int i = 1; i < entries.length; i++) {
                try {
                    String[] parts = StringUtils.splitByChar(entries[i], ';');
                    int id;
                    RateInfo rateInfo = new RateInfo(id = Integer.parseInt(parts[0]));
                    rateInfo.count = Integer.parseInt(parts[1]);
                    rateInfo.step = Integer.parseInt(parts[2]);
                    rateInfo.time = Long.parseLong(parts[3]);
                    rateInfo.done = "1".equals(parts[4]);
                    hashMap.put(Integer.valueOf(id), rateInfo);
                } catch (Exception e) {
                    AppLog.get().error(e, "Couldn't read MarketingState");
                }
            }
        }
        this.marketingStates = hashMap;
        this.marketingShowCount = getInt(this.marketingShowCount, "a_mktg_sc");
        this.highQualitySound = getBoolean("a_hqs", this.highQualitySound);
        notifyChanged(null);
        this.playSound = getBoolean("aps", this.playSound);
        notifyChanged(null);
        this.rateHintAsked = getBoolean("app_rhaq", this.rateHintAsked);
        notifyChanged(null);
        this.simpleMessages = getBoolean("app_semsml", this.simpleMessages);
        notifyChanged(null);
        this.sendErrorReports = getBoolean("aserrd", this.sendErrorReports);
        notifyChanged(null);
        this.showHelp = getBoolean("ash", this.showHelp);
        notifyChanged(null);
        this.showStartCategories = getBoolean("app_sstcat", this.showStartCategories);
        notifyChanged(null);
        // Goes through setShowTips, so a notice is sent only when the value changes.
        setShowTips(getBoolean("astips", this.showTips));
        this.tocShowTips = getBoolean("aTocSTps", this.tocShowTips);
        notifyChanged(null);
        this.showTour = getBoolean("asto", this.showTour);
        notifyChanged(null);
        this.swipeDelay = getInt(this.swipeDelay, "asdc");
        notifyChanged(null);
        this.iconSize = getInt(this.iconSize, "asic");
        notifyChanged(null);
        this.sortMode = getInt(this.sortMode, "asmv");
        notifyChanged(null);
        // The mode and the custom flag both fire event 50120, one with an Integer and one with a
        // Boolean.
        int effectMode = getInt(this.soundEffectMode, "assem");
        this.soundEffectMode = effectMode;
        fireEvent(50120, Integer.valueOf(effectMode));
        boolean effectCustom = getBoolean("asseCS", this.soundEffectCustom);
        this.soundEffectCustom = effectCustom;
        fireEvent(50120, Boolean.valueOf(effectCustom));
        this.startScreen = getInt(this.startScreen, "ass");
        notifyChanged(null);
        this.tunerInputSource = getInt(this.tunerInputSource, "atais");
        this.tocCompact = getBoolean("aToCm", this.tocCompact);
        notifyChanged(null);
        this.tunerVisualization = getInt(this.tunerVisualization, "atavis");
        notifyChanged(null);
        String tips = getString("atipps", NullSafeCollections.joinSet(tipsSeen));
        tipsSeen.clear();
        NullSafeCollections.fillSet(tipsSeen, tips);
        this.guitarTabLines = getBoolean("a_guitarTabLines", this.guitarTabLines);
        this.autoChordEnabled = getBoolean("a_autoChordEnabled", this.autoChordEnabled);
        this.storeSyncSettings = getBoolean("a_storeSyncSettings", this.storeSyncSettings);
        this.renderingOption = getBoolean("a_renderingOption", this.renderingOption);
        this.aaBeta = getBoolean("a_aaBeta", this.aaBeta);
        this.showChordTips = getBoolean("a_showChordTips", this.showChordTips);
        this.autoNotes = getBoolean("a_autoNotes", this.autoNotes);
        this.proSemanticSml = getBoolean("a_proSemanticSml", this.proSemanticSml);
        this.autoNotesPro = getBoolean("a_autoNotesPro", this.autoNotesPro);
        this.multiTasking = getBoolean("a_multiTasking", this.multiTasking);
        this.contentDirectoryInfoShown = getBoolean("a_contentDirectoryInfoShown", this.contentDirectoryInfoShown);
        this.rememberLastView = getBoolean("a_rememberLastView", this.rememberLastView);
        this.mirrorFretboard = getBoolean("a_mirrorFretboard", this.mirrorFretboard);
        this.reverseStrings = getBoolean("a_reverseStrings", this.reverseStrings);
        this.useFlats = getBoolean("a_useFlats", this.useFlats);
        this.shiftBlackLabels = getBoolean("a_shiftBlackLabels", this.shiftBlackLabels);
        this.showDetails = getBoolean("a_showDetails", this.showDetails);
        this.ignoreCase = getBoolean("a_ignoreCase", this.ignoreCase);
        this.syncSettings = getBoolean("a_syncSettings", this.syncSettings);
        this.drumMachineSettings = getBoolean("a_drumMachineSettings", this.drumMachineSettings);
        this.showInfo = getBoolean("a_showInfo", this.showInfo);
        this.useAltNames = getBoolean("a_useAltNames", this.useAltNames);
        this.helmholtzNotation = getBoolean("a_helmholtzNotation", this.helmholtzNotation);
        this.minVersion = getInt(this.minVersion, "a_minVersion");
        this.orientation = getInt(this.orientation, "a_orientation");
        this.assemblyMode = getInt(this.assemblyMode, "a_assemblyMode");
        this.mode = getInt(this.mode, "a_mode");
        this.labelMode = getInt(this.labelMode, "a_labelMode");
        this.enabled = getBoolean("a_enabled", this.enabled);
        this.forwardEnabled = getBoolean("a_forwardEnabled", this.forwardEnabled);
        this.assigned = getInt(this.assigned, "a_assigned");
        this.fretColors = getBoolean("a_fretColors", this.fretColors);
        this.arpeggio = getBoolean("a_arpeggio", this.arpeggio);
        this.scaleDegreeMode = getBoolean("a_scaleDegreeMode", this.scaleDegreeMode);
        this.cloudExportFolder = getString("a_cloudExportFolder", this.cloudExportFolder);
        // With no stored atnsy, accidentals first takes the defaults for the stored atnt type (3
        // if absent), then setTuningNames fills every slot from the default list. Otherwise the
        // stored names are applied. On both paths noteNameType ends as 3, whatever atnt held.
        String names = getString("atnsy", null);
        if (names == null) {
            String[] defaults = NoteNames.defaultNames(getInt(3, "atnt"));
            for (int i = 0; i < defaults.length; i++) {
                NoteNames.accidentals[i] = defaults[i];
            }
            setTuningNames("Db;Eb;F#;Ab;Bb");
            this.noteNameType = 3;
            NoteNames.refresh(3);
            notifyChanged(null);
        } else {
            // On this path refresh(3) and the notice come before setTuningNames, which refreshes
            // and notifies again.
            this.noteNameType = 3;
            NoteNames.refresh(3);
            notifyChanged(null);
            setTuningNames(names);
        }
        this.loading = false;
    }
}
