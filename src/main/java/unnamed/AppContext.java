/*
 * Holds the app-wide instrument state in static fields: a cache of instrument objects built by
 * key, the selected instrument, and the logic that picks an instrument for a tuning.
 * createInstrument is the only place instruments are built and cached, and setInstrument and
 * findBestInstrument both go through it. After a switch, setInstrument updates chord variations
 * and the bass flags of the scale and circle-of-fifths settings, then seeds favourite grips
 * through addFirstFavoriteGrips. findInstrumentFor ranks candidates with scoreInstrument, which
 * compares tunings with sameTuning. instrumentContext and instrumentNames are not assigned in this
 * class, so they must hold values before instruments are created or searched.
 */
package unnamed;

import de.ralribex.chords.model.Variation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public abstract class AppContext {
    /**
     * Passed as the first constructor argument of every instrument that createInstrument builds.
     */
    public static Document instrumentContext;
    /**
     * Only names in this array are considered by findBestInstrument, so a valid createInstrument
     * key missing here is never picked by a search.
     */
    public static String[] instrumentNames;
    /**
     * Null until assigned; getInstrument turns null into the guitar instrument, but setInstrument
     * reads its key directly and needs it set.
     */
    public static FontBase currentInstrument;
    /**
     * findInstrumentFor searches these before instrumentNames when no favourite fits, so on equal
     * scores an entry from this list wins; it still counts only if it also appears in
     * instrumentNames.
     */
    public static final String[] fretlessNames = {"banjo", "banjo5", "balalaika", "bass", "bouzouki", "cavaquinho", "dulcimer",
            "guitarCigarBox", "guitarClassic", "guitar", "mandocello", "mandolin", "guitarSynth", "ukulele"};
    public static final String[] allInstrumentNames = {"balalaika", "banjo", "banjo5", "bass", "bass_5_string", "bass_6_string",
            "bass_7_string", "bouzouki", "cavaquinho", "cello", "charango", "cumbus", "dulcimer", "fiddle", "guitalele",
            "guitar", "acoustic_guitar", "archtop_guitar", "baritone_guitar", "guitarCigarBox", "guitarClassic",
            "electric_guitar", "electric_guitar_5_string", "electric_guitar_7_string", "electric_guitar_8_string",
            "electric_guitar_9_string", "hawaii_guitar", "guitar_resonator", "guitarSynth", "tenor_guitar", "lute",
            "mandocello", "mandola", "mandolin", "oud", "pipa", "rebec", "ukulele", "veena", "viola", "violaCaipira",
            "violin", "waldzither"};
    /**
     * Keyed by the full key, suffix included, so one base instrument with different suffixes gets
     * separate entries; only createInstrument adds to it.
     */
    public static final HashMap instrumentCache = new HashMap<>();

    /**
     * Seeds the favourite grips of the instrument's tuning with the first voicing of 21 chords: C,
     * D, E, F, G, A and B, each as major, minor and seventh. It runs only when the tuning's set
     * holds fewer than 21 grips. A set with 20 unrelated grips therefore still gets the missing
     * chords, while one with 21 or more gets none.
     */
    public static void addFirstFavoriteGrips(FontBase instrument) {
        Tuning tuning = instrument.getTuning();
        final Set set = ChordFingeringUtils.getSetFor(tuning);
        if (set.size() < "C,Cm,C7,D,Dm,D7,E,Em,E7,F,Fm,F7,G,Gm,G7,A,Am,A7,B,Bm,B7".split(",").length) {
            ArrayList<Grip> arrayList = new ArrayList<>();
            for (String s : "C,Cm,C7,D,Dm,D7,E,Em,E7,F,Fm,F7,G,Gm,G7,A,Am,A7,B,Bm,B7".split(",")) {
                // A max capo of zero or less falls back to 1. With max capo 5 the search uses fret
                // 13 (5 + 8); with the fallback it uses fret 9.
                int maxCapo = 1;
                if (instrument.getTuning().getMaxCapo() > 0) {
                    maxCapo = instrument.getTuning().getMaxCapo();
                }
                Grip grip;
                try {
                    ChordVoicing voicing = new ChordVoicing(s);
                    Tuning gripTuning = instrument.getTuning();
                    int fromFret = maxCapo + 8;
                    // depends on the number of strings of the tuning
                    int stringLimit;
                    // Three strings allow 5, four or five strings allow 4, and every other count,
                    // including six or more, allows 3.
                    switch (instrument.getTuning().strings.length) {
                        case 3:
                            stringLimit = 5;
                            break;
                        case 4:
                        case 5:
                            stringLimit = 4;
                            break;
                        default:
                            stringLimit = 3;
                            break;
                    }
                    ChordBuilder voicer = new ChordBuilder(voicing, gripTuning, fromFret, maxCapo, fromFret, stringLimit, 4, instrument.isDefaultTabLabels(), instrument.isDefaultFretsRight(), false, true, false, false, false, 5);
                    ChordCollection collection = voicer.build();
                    if (!collection.grips.isEmpty()) {
                        collection.prepare();
                        grip = collection.getFirstGrip();
                    } else {
                        grip = null;
                    }
                } catch (Exception ex) {
                    // A failure for one chord only drops that chord, and the loop goes on with the
                    // next name.
                    AppLog.getInstance().logException(ex);
                    grip = null;
                }
                if (grip != null) {
                    arrayList.add(grip);
                } else {
                    AppLog.getInstance().logWarning(Strings2.format("Couldn't getFirstGrip for: ", s));
                }
            }

            // Grips are applied only after every chord is built, and only those the set does not
            // already contain according to Grip equality. A failure on one grip is logged and the
            // rest still run.
            for (Grip grip : arrayList) {
                try {
                    if (!set.contains(grip)) {
                        ChordFingeringUtils.applyWithFlag(grip, instrument.getTuning(), true);
                    }
                } catch (Exception ex) {
                    AppLog.getInstance().logException(ex, "addFirstFavoriteGrips");
                }
            }
        }
    }

    /**
     * Returns the candidate with the highest positive score, or null if every score is 0. The
     * comparison is strict, so the first name reaching the top wins: scores 1, 3, 3 pick the
     * second name. Every name checked is built through createInstrument and so ends up in the
     * cache.
     */
    public static FontBase findBestInstrument(Tuning tuning, ArrayList list) {
        FontBase best = null;
        int i = 0;

        for (String next : (ArrayList<String>) list) {
            if (ArrayUtil.indexOf(AppContext.instrumentNames, next) < 0) {
                continue;
            }
            FontBase candidate = AppContext.createInstrument(next);
            int score = scoreInstrument(candidate, tuning);
            if (score > i) {
                best = candidate;
                i = score;
            }
        }
        return best;
    }

    /**
     * Keeps the current instrument when the tuning is null or the instrument already scores above
     * 0. Otherwise favourites are searched first, then fretlessNames followed by instrumentNames.
     * If still nothing scores, the current instrument is returned anyway.
     */
    public static FontBase findInstrumentFor(Tuning tuning) {
        FontBase current = getInstrument();
        if (tuning != null && scoreInstrument(current, tuning) <= 0) {
            FontBase best = findBestInstrument(tuning, AppModels.appModel.getFavorites());
            if (best == null) {
                ArrayList<String> arr = new ArrayList<>(Arrays.asList(AppContext.fretlessNames));
                arr.addAll(Arrays.asList(AppContext.instrumentNames));
                best = findBestInstrument(tuning, arr);
            }
            if (best != null) {
                return best;
            }
        }

        return current;
    }

    /**
     * If no instrument is selected yet, logs an error and makes the guitar instrument current
     * before returning it.
     */
    public static FontBase getInstrument() {
        if (currentInstrument == null) {
            AppLog.getInstance().logError("Instrument was null. This should never happen. Set to guitar.");
            currentInstrument = AppContext.createInstrument("guitar");
        }
        return currentInstrument;
    }

    /** The current instrument with its settings, tuning and chord */
    public static FontBase getInstance() {
        return getInstrument();
    }

    /**
     * Like getInstance, getSettings, getInstrumentSettings, getGripSettings and getDefault, this
     * returns getInstrument's result, including its guitar fallback.
     */
    public static FontBase get() {
        return getInstrument();
    }

    public static FontBase getSettings() {
        return getInstrument();
    }

    public static FontBase getInstrumentSettings() {
        return getInstrument();
    }

    /** The chord settings grips are built with: those of the current instrument */
    public static FontBase getGripSettings() {
        return getInstrument();
    }

    public static FontBase getDefault() {
        return getInstrument();
    }

    /**
     * Scores 3 when the instrument's default tuning, looked up by name, has the same strings and
     * fret counts. It scores 2 when its current tuning or a combined tuning equals the target, 1
     * when one of them matches only in strings and fret counts, and 0 otherwise. Combined tunings
     * can raise the score through Math.max but never reach 3, so a current tuning with other fret
     * counts plus an equal combined tuning scores 2.
     */
    public static int scoreInstrument(FontBase instrument, Tuning tuning) {
        if (sameTuning(Tuning.byName(instrument.getDefaultTuningName()), tuning)) {
            return 3;
        }
        Tuning currentTuning = instrument.getTuning();
        int score;
        if (currentTuning == null) {
            score = 0;
        } else if (currentTuning.equals(tuning)) {
            score = 2;
        } else {
            score = sameTuning(currentTuning, tuning) ? 1 : 0;
        }
        for (Tuning next : (ArrayList<Tuning>) instrument.getCombinedTunings()) {
            score = Math.max(score, next == null ? 0 : next.equals(tuning) ? 2 : sameTuning(next, tuning) ? 1 : 0);
        }
        return score;
    }

    /**
     * True only when both tunings are non-null and their strings and fretCounts arrays match
     * element by element after ArrayUtil.toObjectArray; no other Tuning field plays a part.
     */
    public static boolean sameTuning(Tuning tuning1, Tuning tuning2) {
        boolean result;
        if (tuning1 != null && tuning2 != null && Arrays.equals(ArrayUtil.toObjectArray(tuning1.strings), ArrayUtil.toObjectArray(tuning2.strings)) && Arrays.equals(ArrayUtil.toObjectArray(tuning1.fretCounts), ArrayUtil.toObjectArray(tuning2.fretCounts))) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Does nothing when the key equals the current one ignoring case, and returns the current
     * instrument. Otherwise the new instrument is made current first, and each step below works on
     * it.
     */
    public static FontBase setInstrument(String key) {
        if (!currentInstrument.key.equalsIgnoreCase(key)) {
            String previousKey = currentInstrument.key;
            boolean showFiveString = (currentInstrument = AppContext.createInstrument(key)).showFiveString;

            for (Variation variation : (Collection<Variation>) MultiCallback.synchronizedValues(ChordVariations.visibleVariationMap)) {
                variation.recalcMandatoryOptionalTones(showFiveString);
            }

            // Bass flags change only when the key crosses between names starting with "bass" and
            // the rest. Going from "guitar" to "bass_5_string" sets them true, while "bass" to
            // "bass_6_string" leaves them alone. Nothing changes when no scale settings exist.
            if (AppModels.getScale() != null) {
                boolean wasBass = previousKey.startsWith("bass");
                boolean isBass = key.startsWith("bass");
                if (wasBass != isBass) {
                    PlayerSettings scaleSettings = AppModels.getScale();
                    scaleSettings.bass = isBass;
                    scaleSettings.update(null);
                    CircleOfFifthsSettings circleOfFifthsSettings = AppModels.getCircleOfFifths();
                    circleOfFifthsSettings.bass = isBass;
                    circleOfFifthsSettings.update(null);
                }
            }
            // Runs on every switch, but adds nothing once the new tuning already holds 21 or more
            // grips.
            AppContext.addFirstFavoriteGrips(currentInstrument);

            AppLog.getInstance().logInfo(Strings2.format("Changed Instrument to: ", key));
        }
        return currentInstrument;
    }

    /**
     * Returns the cached instrument for the exact key, or builds one from the base key and suffix.
     * The suffix starts one character after the base key: a base key of length 6 puts it at index
     * 7. An unknown base key, or an instrument reporting a different key, goes to
     * MiscHelper.throwRuntime and is not cached.
     */
    public static FontBase createInstrument(String key) {
        String baseKey = key;
        FontBase instrument = (FontBase) AppContext.instrumentCache.get(key);
        if (instrument != null) {
            return instrument;
        }
        String suffix;
        if (FontBase.isKeyWithSuffix(key)) {
            baseKey = FontBase.getBaseKey(key);
            suffix = key.substring(baseKey.length() + 1);
        } else {
            suffix = null;
        }
        switch (baseKey) {
            case "acoustic_guitar":
                instrument = new GuitarInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "archtop_guitar":
                instrument = new BaseTuningCustom(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "baritone_guitar":
                instrument = new BaritoneTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "bass":
                instrument = new BassInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "bass_5_string":
                instrument = new BassTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "bass_6_string":
                instrument = new Bass6Tuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "bass_7_string":
                instrument = new Bass7StringInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "charango":
                instrument = new CharangoTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "cumbus":
                instrument = new CumbusScale(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "dulcimer":
                instrument = new DulcimerInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "guitar":
                instrument = new TuningEntry(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "guitarCigarBox":
                instrument = new CigarBoxInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "electric_guitar":
                instrument = new ElectricGuitar(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "electric_guitar_5_string":
                instrument = new FiveStringTunings(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "electric_guitar_8_string":
                instrument = new Guitar8StringTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "electric_guitar_9_string":
                instrument = new NineStringTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "electric_guitar_7_string":
                instrument = new SevenStringTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "guitalele":
                instrument = new GuitaleInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "guitarClassic":
                instrument = new ScaleSettings(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "guitarSynth":
                instrument = new KeyLayoutMap(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "guitar_resonator":
                instrument = new GuitarResonator(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "hawaii_guitar":
                instrument = new DefaultItem(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "lute":
                instrument = new LuteInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "mandocello":
                instrument = new Mandocello(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "mandola":
                instrument = new MandolaFretboardSpec(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "mandolin":
                instrument = new MandolinInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "oud":
                instrument = new OudNotationStyle(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "pipa":
                instrument = new PipaTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "rebec":
                instrument = new RebecConfig(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "tenor_guitar":
                instrument = new TenorGuitar(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "ukulele":
                instrument = new UkuleleInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "veena":
                instrument = new VeenaLayout(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "violin":
                instrument = new ViolinInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "viola":
                instrument = new VviolaTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "violaCaipira":
                instrument = new ViolaCaipiraTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "waldzither":
                instrument = new WaldzitherInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "banjo":
                instrument = new BanjoTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "banjo5":
                instrument = new Banjo5(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "balalaika":
                instrument = new BalalaikaInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "bouzouki":
                instrument = new Bouzouki(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "cavaquinho":
                instrument = new CavaquinhoInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "cello":
                instrument = new CelloInstrument(AppContext.instrumentContext, baseKey, suffix);
                break;
            case "fiddle":
                instrument = new FiddleTuning(AppContext.instrumentContext, baseKey, suffix);
                break;
            default:
                MiscHelper.throwRuntime("Unknown instrument: " + baseKey);
                return null;
        }
        // The built instrument must report exactly the requested key, suffix included, before it
        // is cached and returned.
        if (key.equals(instrument.key)) {
            AppContext.instrumentCache.put(key, instrument);
            return instrument;
        }
        MiscHelper.throwRuntime("Wrong instrument created: " + key);
        return null;
    }
}
