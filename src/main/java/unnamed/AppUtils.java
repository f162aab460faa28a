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

public final class AppUtils implements MapConstructor, SelectionListener, SearchTextProvider, MacEngineFactory, ItemCallback, ConnectionListener, LogHandler, HolderFactory, ValueProperty, PlayerListener, StoreItemExporter, FileItemFactory, ComponentFactory {

    public static AppUtils current;
    public static AppUtils instance;
    public static ObjectContainer container;
    public static final AppUtils DEFAULT = new AppUtils();

    public static ChordVoicing transpose (int steps, ChordVoicing chordVoicing) {

        // Zero steps returns the same voicing object, not a copy, so callers must not mutate the
        // result.
        if (steps == 0)
            return chordVoicing;
        // Negative steps are folded into 1..12 before the modulo below. For example, -3 gives 12 +
        // (-3) = 9, so a C (0) moves to A (9). At -12, 12 + 0 = 12 leaves the tone where it was.
        if (steps < 0)
            steps = 12 + (steps % 12);
        ChordDef chord = chordVoicing.chord;
        // The tone stays in 0..11. For example, base 10 plus 5 steps gives 15 % 12 = 3.
        int newBase = (chord.baseTone + steps) % 12;
        ChordDef newChord;
        if (chord.hasBass()) {
            int newBass = (chord.bassTone + steps) % 12;
            // The variation's own name is passed along with the bass tone, so a slash chord keeps
            // its bass after transposing.
            newChord = new ChordDef(newBase, chord.variation, chord.variation.getName(), newBass);
        }
        else
            newChord = new ChordDef(newBase, chord.variation);
        // The result is a new voicing that holds only the chord. Any grip or fingering of the
        // input voicing is not carried over.
        return new ChordVoicing(newChord);
    }

    /**
     * Returns existing instances that fit this tuning and are still wanted, followed by new
     * instances for the chords not covered yet. The existing ones always come first. A null
     * current list means nothing is reused.
     */
    public static ArrayList<ChordInstance> matchChords (Tuning tuning, List<ChordInstance> current, AbstractCollection<ChordDef> inputChords) {

        ArrayList<ChordInstance> preChordInstances = new ArrayList<>();

        if (current != null) {

            for (ChordInstance chordInstance : current) {

                // Reuse needs both the same string count and an equal tuning. The length check
                // first skips the equals call on grips that cannot fit.
                if (tuning.strings.length == chordInstance.grip.frets.length && tuning.equals(chordInstance.tuning)) {

                    if (inputChords.contains(chordInstance.chord.chord))
                        preChordInstances.add(chordInstance);
                }
            }
        }
        final Set<Grip> set = ChordFingeringUtils.getSetFor(tuning);
        final ArrayList<ChordInstance> matchChordInstances = new ArrayList<>();

        // The label lets the inner loop skip a chord that an existing instance already covers.
        chords_to_match:
        for (ChordDef chordDef : inputChords) {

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
                // A stored fingering found under a different chord name is re-labelled, so the new
                // instance shows the requested chord's name.
                if(ObjectUtil.isEqual(fingering.tuning.chord.getName(), chordDef.getName())) {

                    copyGrip = new Grip(fingering);
                }
                else {
                    // names differ: build a new grip for this chord
                    // with the frets of the stored fingering
                    copyGrip = new Grip(new ChordVoicing(chordDef), fingering.frets);
                }
                // Marks the grip as derived from a stored fingering rather than chosen by the
                // user.
                copyGrip.derived = true;
                queryChordInstance = new ChordInstance(copyGrip, tuning);
            }
            else {
                queryChordInstance = Checks.createInstance(tuning, query, AppContext.getDefault());
            }
            // Instance creation may return null. Such chords are silently dropped from the result.
            if (queryChordInstance != null)
                matchChordInstances.add(queryChordInstance);
        }
        preChordInstances.addAll(matchChordInstances);
        return preChordInstances;
    }

    /**
     * Each value type maps onto one field of the proto. An unsupported type stops the method
     * before anything is written.
     */
    public static void writePreferences(Object preferencesValue, SwitchingOutputStream output) throws IOException {
        Map<PreferenceKey, Object> preferencesMap = ((PreferencesMap) preferencesValue).asMap();
        ProtoBuilder preferences = PreferenceMapProto.newBuilder();

        for (Map.Entry<PreferenceKey, Object> entry : preferencesMap.entrySet()) {
            PreferenceValueProto value;
            PreferenceKey key = (PreferenceKey) entry.getKey();
            Object valueObj = entry.getValue();
            String name = key.name;
            if (valueObj instanceof Boolean) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                boolean booleanValue = (Boolean) valueObj;
                sub.copyOnWrite();
                PreferenceValueProto.setBoolean((PreferenceValueProto) sub.instance, booleanValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Float) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                float floatValue = ((Number) valueObj).floatValue();
                sub.copyOnWrite();
                PreferenceValueProto.setFloat((PreferenceValueProto) sub.instance, floatValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Double) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                double doubleValue = ((Number) valueObj).doubleValue();
                sub.copyOnWrite();
                PreferenceValueProto.setDouble((PreferenceValueProto) sub.instance, doubleValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Integer) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                int intValue = ((Number) valueObj).intValue();
                sub.copyOnWrite();
                PreferenceValueProto.setInteger((PreferenceValueProto) sub.instance, intValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Long) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                long longValue = ((Number) valueObj).longValue();
                sub.copyOnWrite();
                PreferenceValueProto.setLong((PreferenceValueProto) sub.instance, longValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof String) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                String str = (String) valueObj;
                sub.copyOnWrite();
                PreferenceValueProto.setString((PreferenceValueProto) sub.instance, str);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Set) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                ProtoBuilder stringSetBuilder = StringSetProto.newBuilder();
                Set stringSet = (Set) valueObj;
                stringSetBuilder.copyOnWrite();
                StringSetProto.addAllStrings((StringSetProto) stringSetBuilder.instance, stringSet);
                sub.copyOnWrite();
                PreferenceValueProto.setStringSet((PreferenceValueProto) sub.instance, (StringSetProto) stringSetBuilder.build());
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof byte[]) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                byte[] byteArray = (byte[]) valueObj;
                // The byte array is copied, so later changes to the caller's array do not affect
                // what is written.
                ByteSequence byteString = ByteSequence.copyFrom(byteArray, 0, byteArray.length);
                sub.copyOnWrite();
                PreferenceValueProto.setBytes((PreferenceValueProto) sub.instance, byteString);
                value = (PreferenceValueProto) sub.build();
            } else {
                Check.throwIllegalState("PreferencesSerializer does not support type: " + valueObj.getClass().getName());
                // If the illegal-state check returns instead of throwing, nothing at all is
                // written, not even the entries already converted.
                return;
            }
            preferences.getClass();
            name.getClass();
            preferences.copyOnWrite();
            PreferenceMapProto.mutablePreferences((PreferenceMapProto) preferences.instance).put(name, value);
        }

        DelegateTarget delegateTarget = (PreferenceMapProto) preferences.build();

        int size = delegateTarget.computeSize(null);
        // The buffer is capped at 4096 bytes. A 100-byte message gets a 100-byte buffer, and a
        // 10000-byte message gets 4096.
        int bufferSize = size > 4096 ? 4096 : size;
        CodedOutput newOutput = new CodedOutput(output, bufferSize);
        delegateTarget.writeTo(newOutput);
        // Bytes still left in the buffer are flushed here. Without this step the tail of the
        // message would be lost.
        if (newOutput.position > 0) {
            newOutput.flushBuffer();
        }
    }

    /**
     * The switch runs on the string's hashCode. Each case still compares with equals, because
     * different strings can share a hash.
     */
    public static TlsProtocolVersion parseTlsVersion(String tlsVersion) {
        tlsVersion.getClass();
        int baseCaseVal = tlsVersion.hashCode();
        if (baseCaseVal != 79201641) {
            if (baseCaseVal != 79923350) {
                switch (baseCaseVal) {
                    case -503070503:
                        if (tlsVersion.equals("TLSv1.1")) {
                            return TlsProtocolVersion.TLS_1_1;
                        }
                        break;
                    case -503070502:
                        if (tlsVersion.equals("TLSv1.2")) {
                            return TlsProtocolVersion.TLS_1_2;
                        }
                        break;
                    case -503070501:
                        if (tlsVersion.equals("TLSv1.3")) {
                            return TlsProtocolVersion.TLS_1_3;
                        }
                        break;
                }
            } else if (tlsVersion.equals("TLSv1")) {
                return TlsProtocolVersion.TLS_1_0;
            }
        } else if (tlsVersion.equals("SSLv3")) {
            return TlsProtocolVersion.SSL_3_0;
        }

        // Any name other than SSLv3 and TLSv1 through TLSv1.3 ends up here.
        Check.throwIllegalArgument("Unexpected TLS version: " + tlsVersion);
        return null;
    }

    /**
     * Lazily creates the singleton and registers the standard chord variations once. This is not
     * synchronized.
     */
    public static AppUtils getInstance() {

        if (instance == null) {

            instance = new AppUtils();
            if (ChordVariations.customChords == null) {

                ChordVariations.customChords = new HashMap<>();
                ChordVariations.registerStandardVariations();
                // The variation count must be exactly 287. Any other count is treated as a
                // registration error, such as a duplicate.
                if (ChordVariations.variationNamesByIndex.length != 287) {
                    MiscHelper.throwRuntime("Possible duplicate Variations");
                    return null;
                }
            }
        }
        return instance;
    }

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
     * Any parse failure is reported as DataCorruptionException. Checked exceptions are rethrown
     * without being declared.
     */
    public static PreferencesMap readPreferences(FileInputStream stream) {
        try {
            PreferenceMapProto preferencesProto;
            try {
                if (false) {
                    throw (ProtoParseException) null;
                }
                preferencesProto = PreferenceMapProto.parseFrom(stream);
            } catch (ProtoParseException parseException) {
                throw new DataCorruptionException("Unable to parse preferences proto.", parseException);
            }
            PreferencePair[] pairs = new PreferencePair[0];
            PreferencesMap prefs = new PreferencesMap(false);
            PreferencePair[] toSet = Arrays.copyOf(pairs, pairs.length);
            prefs.checkMutable();
            if (toSet.length > 0) {
                PreferencePair pair = toSet[0];
                throw null;
            }
            Map<String, PreferenceValueProto> preferencesMap = preferencesProto.getPreferencesMap();
            preferencesMap.getClass();
            for (Map.Entry<String, PreferenceValueProto> entry : preferencesMap.entrySet()) {
                String name = entry.getKey();
                PreferenceValueProto value = entry.getValue();
                name.getClass();
                value.getClass();

                int caseVal = value.getValueCase();
                // A value case of 0 maps to -1, which means "no value" and is rejected as corrupt
                // data.
                switch (caseVal == 0 ? -1 : ValueCaseMappings.table[StringFormat2.ordinalOf(caseVal)]) {
                    case -1:
                        throw new DataCorruptionException("Value case is null.", null);
                    case 1:
                        prefs.put(new PreferenceKey(name), value.getBoolean());
                        break;
                    case 2:
                        prefs.put(new PreferenceKey(name), value.getFloat());
                        break;
                    case 3:
                        prefs.put(new PreferenceKey(name), value.getDouble());
                        break;
                    case 4:
                        prefs.put(new PreferenceKey(name), value.getInteger());
                        break;
                    case 5:
                        prefs.put(new PreferenceKey(name), value.getLong());
                        break;
                    case 6:
                        PreferenceKey key = new PreferenceKey(name);
                        name = value.getString();
                        name.getClass();
                        prefs.put(key, name);
                        break;
                    case 7:
                        PreferenceKey key2 = new PreferenceKey(name);
                        ProtoStringList descriptor = value.getStringSet().getStrings();
                        descriptor.getClass();
                        prefs.put(key2, CollectionUtils.toSet(descriptor));
                        break;
                    case 8:
                        PreferenceKey key3 = new PreferenceKey(name);
                        ByteSequence byteString = value.getBytes();
                        int size = byteString.size();
                        byte[] bytes;
                        // Empty byte values share a single empty array instead of allocating a new
                        // one.
                        if (size == 0) {
                            byte[] emptyBytes = ProtoInternal.EMPTY_BYTES;
                            bytes = emptyBytes;
                        } else {
                            bytes = new byte[size];
                            byteString.copyTo(size, bytes);
                        }
                        bytes.getClass();
                        prefs.put(key3, bytes);
                        break;
                    case 9:
                        throw new DataCorruptionException("Value not set.", null);
                    default:
                        throw new ParcelException();
                }
            }
            Map<PreferenceKey, Object> entries = prefs.asMap();
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(entries);
            // Returns a copy in insertion order, built from the map that was filled above.
            return new PreferencesMap(linkedHashMap, true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public File exportToFile(File directory, StoreItem storeItem) {

        String fileName = storeItem.getName();
        String model = SerializationUtil.practiceModelToString(AppModels.getPractice().createModelStorage().readModel(storeItem));

        // A null model is written as a single space, so the file is never empty.
        final String mStr = model == null ? " " : model;
        final File file1 = FileUtils.createFileWithExtension(directory, fileName, ".scpct");

        FileUtils.writeTextFile(file1.getAbsolutePath(), mStr);
        return file1;
    }

    @Override
    public Object newMap() {
        // A sorted, thread-safe map.
        return new ConcurrentSkipListMap<>();
    }

    @Override
    public String getSearchText() {
        App.logger.debug("getSearchText");
        return null;
    }

    @Override
    public void setLastSearchText(String s) {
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
    public ResourceHolder create(Class cls) {
        // Only the variant that takes creation extras is supported.
        throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
    }

    @Override
    public Object getMac(String algorithm, Provider provider) {
        try {
            // A null provider falls back to the default provider lookup.
            if (provider == null) {
                return Mac.getInstance(algorithm);
            }
            return Mac.getInstance(algorithm, provider);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public File exportFile(StoreItem storeItem) {
        return exportToFile(getDirectory(), storeItem);
    }

    /**
     * Exposes the circle-of-fifths enabled flag as a generic property value.
     */
    @Override
    public Object get() {
        return AppModels.getCircleOfFifths().enabled;
    }

    @Override
    public void trackEvent(TrackedObject trackedObject, String eventInformation, Object... args) {

    }

    @Override
    public Object createState(ObjectContainer objectContainer) {
        SdkConfig application = (SdkConfig) objectContainer.get(SdkConfig.class);
        return new PoolSlot(0);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void apply(FingeringTable fingeringTable, PatternStatistics patternStatistics, int i) {

    }

    @Override
    public void exportItem(File file, StoreItem storeItem) {
        FileUtils.writeText(file, SerializationUtil.practiceModelToString(AppModels.getPractice().createModelStorage().readModel(storeItem)));
    }

    @Override
    public ResourceHolder createWithExtras(Class cls, HandleStore handleStore) {
        create(cls);
        throw null;
    }

    @Override
    public void logMessage(String showLineSeparator, Object... message) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public ResourceHolder createDefault(ValueType valueType, HandleStore handleStore) {
        return new DefaultResourceHolder();
    }

    @Override
    public void onConnectionBroken(MessageType type, String header, boolean temporary) {
        Log2.getInstance().log("Connection broken");
    }

    @Override
    public void set(Object value) {
        // Expects a Boolean. A value of any other type fails the cast.
        Boolean showPractice = (Boolean) value;
        CircleOfFifthsSettings model = AppModels.getCircleOfFifths();
        // Listeners are notified after the flag changes, so they see the new value.
        model.enabled = showPractice;
        model.notifyChanged(null);
    }

    @Override
    public void onStop() {

    }

    @Override
    public StoreItem createFromFile(File file, String name, Date date) {
        App.logger.debug(StringFormat2.appendFile(file, new StringBuilder("readPracticeModel: ")));
        String xml = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        // An unreadable file is parsed as an empty model instead of failing here.
        if (xml == null) {
            xml = "";
        }

        // With no name given, the file's base name is used.
        if (name == null)
            name = FileUtils.getBaseNameWithoutExtension(file.getName());

        MultiNotePracticeModel model = SerializationUtil.parsePracticeModel(xml);
        model.name = name;

        final PlayerToggle db = App.favoriteStore;
        final StoreGroup group = StoreGroup.NO_STORE_GROUP;
        // Find the element in the database
        StoreItem element = db.items.findByName(name, 1050L);

        if (element != null) {
            element.createdDate = date;
            AppModels.getPractice().createModelStorage().writeModel(element, model);
            App.favoriteStore.updateStoreItem(element);
            return element;
        }
        ProgressionModelStorage storage = AppModels.getPractice().createModelStorage();
        element = new StoreItem(1050L);
        storage.writeModel(element, model);
        element.title = name;
        element.createdDate = date;
        App.favoriteStore.addStoreItem(element);
        return element;
    }

    @Override
    public void onValueChanged(int i, Object o) {

    }

    @Override
    public File getDirectory() {
        return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "practice");
    }

    @Override
    public boolean isSelected(MenuBuilder2 menuBuilder) {
        return false;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure lets a checked exception pass through without being declared. The return
        // type exists only so callers can write "throw".
        throw (T) thrown;
    }
}
