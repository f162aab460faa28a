/*
 * Groups static chord helpers with an application singleton that implements several callback
 * interfaces. transpose shifts chord pitch classes modulo 12, and matchChords reuses chord
 * instances already built for a tuning before creating fingerings for the remaining chords. The
 * instance methods move practice models between text files in an external "practice" directory and
 * the favorite store through the practice model storage. get and set expose the circle-of-fifths
 * enabled flag; the other callbacks only log or do nothing.
 */
package unnamed;

import android.os.Build;

import de.ralribex.chords.util.SerializationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.Provider;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.crypto.Mac;

public final class AppUtils implements SelectionListener, SearchTextProvider, ItemCallback, ValueProperty, StoreItemExporter, FileItemFactory {

    public static AppUtils current;
    /**
     * Set by getInstance; DEFAULT is a separate object created at class load.
     */
    public static AppUtils instance;
    public static ObjectContainer container;
    public static final AppUtils DEFAULT = new AppUtils();

    public static ChordVoicing transpose (int steps, ChordVoicing chordVoicing) {

        if (steps == 0)
            return chordVoicing;
        // Folds negative steps into 0..11: -3 becomes 12 + (-3 % 12) = 9, so base tone 2 becomes
        // (2 + 9) % 12 = 11.
        if (steps < 0)
            steps = 12 + (steps % 12);
        ChordDef chord = chordVoicing.chord;
        int newBase = (chord.baseTone + steps) % 12;
        ChordDef newChord;
        if (chord.hasBass()) {
            int newBass = (chord.bassTone + steps) % 12;
            newChord = new ChordDef(newBase, chord.variation, chord.variation.getName(), newBass);
        }
        else
            newChord = new ChordDef(newBase, chord.variation);
        return new ChordVoicing(newChord);
    }

    /**
     * Returns reused instances from current first, then new ones for the other input chords in
     * input order; current may be null.
     */
    public static ArrayList<ChordInstance> matchChords (Tuning tuning, List<ChordInstance> current, AbstractCollection<ChordDef> inputChords) {

        ArrayList<ChordInstance> preChordInstances = new ArrayList<>();

        if (current != null) {

            for (ChordInstance chordInstance : current) {

                // Reuse needs one fret per string of the tuning, an equal tuning, and a chord
                // among the inputs.
                if (tuning.strings.length == chordInstance.grip.frets.length && tuning.equals(chordInstance.tuning)) {

                    if (inputChords.contains(chordInstance.chord.chord))
                        preChordInstances.add(chordInstance);
                }
            }
        }
        final Set<Grip> set = ChordFingeringUtils.getSetFor(tuning);
        final ArrayList<ChordInstance> matchChordInstances = new ArrayList<>();

        chords_to_match:
        for (ChordDef chordDef : inputChords) {

            // Covered chords are skipped, but repeats within inputChords are not compared, so each
            // repeat gets its own new instance.
            for (ChordInstance chordInstance : preChordInstances) {

                if (chordDef.equals(chordInstance.chord.chord))
                    continue chords_to_match;
            }
            ChordVoicing query = new ChordVoicing(chordDef);

            // look up a stored fingering for this chord
            Grip fingering = ChordFingeringUtils.findByKey(set, query);
            ChordInstance queryChordInstance;
            if (fingering != null) {

                final Grip copyGrip;
                if(ObjectUtil.isEqual(fingering.tuning.chord.getName(), chordDef.getName())) {

                    copyGrip = new Grip(fingering);
                }
                else {
                    // names differ: build a new grip for this chord
                    // with the frets of the stored fingering
                    copyGrip = new Grip(new ChordVoicing(chordDef), fingering.frets);
                }
                // Both branches flag the copy as derived; instances from Checks.createInstance are
                // not flagged here.
                copyGrip.derived = true;
                queryChordInstance = new ChordInstance(copyGrip, tuning);
            }
            else {
                // A null result leaves this chord out of the returned list.
                queryChordInstance = Checks.createInstance(tuning, query, AppContext.getDefault());
            }
            if (queryChordInstance != null)
                matchChordInstances.add(queryChordInstance);
        }
        preChordInstances.addAll(matchChordInstances);
        return preChordInstances;
    }

    /**
     * Creates the singleton on first call; only then, and only while the custom chord map is null,
     * is the variation registry set up and checked.
     */
    public static AppUtils getInstance() {

        if (instance == null) {

            instance = new AppUtils();
            if (ChordVariations.customChords == null) {

                ChordVariations.customChords = new HashMap<>();
                ChordVariations.registerStandardVariations();
                // Exactly 287 variation names must exist after registration; otherwise
                // MiscHelper.throwRuntime is called and null is returned should that call return.
                if (ChordVariations.variationNamesByIndex.length != 287) {
                    MiscHelper.throwRuntime("Possible duplicate Variations");
                    return null;
                }
            }
        }
        return instance;
    }

    /**
     * Lists Android release, SDK level, manufacturer, brand, model and screen pixels, one per
     * line, then passes the text to Strings2.concat with two fixed strings.
     */
    public static String getDeviceInfo() {

        final String nl = StringUtils.getLineSeparator();

        return Strings2.concat(
                new StringBuilder()
                        .append("Android   : ").append(Build.VERSION.RELEASE).append(nl)
                        .append("SDK       : ").append(Build.VERSION.SDK_INT).append(nl)
                        .append("Device    : ").append(Build.MANUFACTURER).append(": ").append(Build.BRAND)
                        .append(" ").append(Build.MODEL).append(nl)
                        .append("Resolution: ").append(App.sensorHelper.getScreenWidthPx()).append("x").append(App.sensorHelper.getScreenHeightPx()).append(nl).toString(),

                "braviTro: ", "V13.13 (13131)");
    }

    /**
     * Writes the item's serialized practice model to a ".scpct" file named after the item,
     * substituting a single space for a null serialization.
     */
    @Override
    public File exportToFile(File directory, StoreItem storeItem) {

        String fileName = storeItem.getName();
        String model = SerializationUtil.practiceModelToString(AppModels.getPractice().createModelStorage().readModel(storeItem));

        final String mStr = model == null ? " " : model;
        final File file1 = FileUtils.createFileWithExtension(directory, fileName, ".scpct");

        FileUtils.writeTextFile(file1.getAbsolutePath(), mStr);
        return file1;
    }

    @Override
    public String getSearchText() {
        App.logger.debug("getSearchText");
        return null;
    }

    @Override
    public void onLastSearchText(String s) {
        App.logger.debug("onLastSearchText: " + s);
    }

    @Override
    public void onSelectionChanged(MenuBuilder2 menuBuilder, boolean b) {

    }

    @Override
    public void onAudioDuration(int i) {
        App.logger.debug("onAudioDuration: " + i);
    }

    @Override
    public File exportFile(StoreItem storeItem) {
        return exportToFile(getDirectory(), storeItem);
    }

    @Override
    public Object get() {
        return AppModels.getCircleOfFifths().enabled;
    }

    @Override
    public void apply(FingeringTable fingeringTable, PatternStatistics patternStatistics, int i) {

    }

    /**
     * Unlike exportToFile, there is no substitute when serialization yields null.
     */
    @Override
    public void exportItem(File file, StoreItem storeItem) {
        FileUtils.writeText(file, SerializationUtil.practiceModelToString(AppModels.getPractice().createModelStorage().readModel(storeItem)));
    }

    public void onConnectionBroken(MessageType type, String header, boolean temporary) {
        AppLog.getInstance().log("Connection broken");
    }

    /**
     * The value must be a Boolean; listeners are notified with null after the flag changes.
     */
    @Override
    public void set(Object value) {
        Boolean showPractice = (Boolean) value;
        CircleOfFifthsSettings model = AppModels.getCircleOfFifths();
        model.enabled = showPractice;
        model.notifyChanged(null);
    }

    /**
     * Parses the file as a MultiNotePracticeModel and upserts it in the favorite store by name
     * under key 1050L; a null read is treated as empty text.
     */
    @Override
    public StoreItem createFromFile(File file, String name, Date date) {
        App.logger.debug(StringFormat2.appendFile(file, new StringBuilder("readPracticeModel: ")));
        String xml = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        if (xml == null) {
            xml = "";
        }

        // Without a name, FileUtils.getBaseNameWithoutExtension derives one from the file name.
        if (name == null)
            name = FileUtils.getBaseNameWithoutExtension(file.getName());

        MultiNotePracticeModel model = (MultiNotePracticeModel) SerializationUtil.parsePracticeModel(xml);
        model.name = name;

        final StoreDatabase db = App.favoriteStore;
        final StoreGroup group = StoreGroup.NO_STORE_GROUP;
        // Find the element in the database
        StoreItem element = db.storeHelper.findByName(name, 1050L);

        // An existing item keeps its title; its date and stored model are replaced before
        // updateStoreItem.
        if (element != null) {
            element.createdDate = date;
            AppModels.getPractice().createModelStorage().writeModel(element, model);
            App.favoriteStore.updateStoreItem(element);
            return element;
        }
        ProgressionModelStorage storage = AppModels.getPractice().createModelStorage();
        // A new item takes the lookup's 1050L key, the model, the name as title and the given
        // date.
        element = new StoreItem(1050L);
        storage.writeModel(element, model);
        element.title = name;
        element.createdDate = date;
        App.favoriteStore.addStoreItem(element);
        return element;
    }

    @Override
    public File getDirectory() {
        return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "practice");
    }

    @Override
    public boolean isSelected(MenuBuilder2 menuBuilder) {
        return false;
    }

}
