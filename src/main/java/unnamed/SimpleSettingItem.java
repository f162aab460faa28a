/*
 * A single list row whose kind decides what it edits. The constructor derives the setting id,
 * title and summary from the kind. getOptions builds the labels, and getValue and setValue share
 * those labels' index order. getValue finds the current value's index, and setValue maps a picked
 * index back and refreshes the row. Every kind not matched explicitly behaves as the
 * favourite-tunings row.
 */
package unnamed;

import de.bravitro.droid.R;

import de.ralribex.chords.quiz.model.FretboardQuiz;

import java.util.ArrayList;
import java.util.List;

/**
 * A setting picked from a list; the kind picks what it sets: 0 the instrument (setting 50008, the
 * event AppModels.setInstrument fires), 5 the instrument's tuning among all its tunings (50382),
 * 11 the tuning among its favourite tunings (50381, the event FontBase.setTuning fires), 9 the
 * scale whose degrees the quiz asks for (from the favourite scales), 10 the note the quiz plays its
 * intervals from (a random one or C to B). Kinds 9 and 10 set the fretboard quiz; the ear quiz's
 * items override getQuiz.
 */
public class SimpleSettingItem extends OptionItem {

    /**
     * Fixed for the item's life; kinds other than 0, 5, 9 and 10 fall through to the tuning
     * branches.
     */
    public final int kind;

    /**
     * Takes the id, title and summary from the kind, so callers need only the kind.
     */
    public SimpleSettingItem(BaseActivity activity, int kind) {
        this(activity, idFor(kind), titleFor(kind), summaryFor(kind), kind);
    }

    public SimpleSettingItem(BaseActivity activity, int settingId, int titleRes, int summaryRes, int kind) {
        super(activity, settingId, titleRes, summaryRes);
        this.kind = kind;
    }

    /**
     * Kind 11 and any unlisted kind get 50381.
     */
    private static int idFor(int kind) {
        switch (kind) {
            case 0:
                return 50008;
            case 5:
                return 50382;
            case 9:
                return 50649;
            case 10:
                return 50651;
            default:
                return 50381;
        }
    }

    private static int titleFor(int kind) {
        switch (kind) {
            case 0:
                return R.string.setting_instrument;
            case 5:
                return R.string.setting_tuning_all;
            case 9:
                return R.string.quiz_scale_degree;
            case 10:
                return R.string.quiz_reference_note;
            default:
                return R.string.setting_tuning_favorite;
        }
    }

    /**
     * Same fallback as titleFor: unlisted kinds show the favourite-tuning summary.
     */
    private static int summaryFor(int kind) {
        switch (kind) {
            case 0:
                return R.string.setting_instrument_summary;
            case 5:
                return R.string.setting_tuning_all_summary;
            case 9:
                return R.string.quiz_scale_degree_summary;
            case 10:
                return R.string.quiz_reference_note_summary;
            default:
                return R.string.setting_tuning_favorite_summary;
        }
    }

    /**
     * Kinds 9 and 10 read and write through this, so a subclass that overrides it redirects both
     * rows.
     */
    public FretboardQuiz getQuiz() {
        return PracticeCategory.getFretboardQuiz();
    }

    /** the tunings kinds 5 and 11 offer */
    private List getTuningList() {
        // Only kind 5 gets all tunings; every other kind reaches here only as a favourite-tuning
        // row.
        FontBase instrument = AppContext.get();
        return kind == 5 ? instrument.getTunings() : instrument.getFavoriteTunings();
    }

    private String[] getScaleNames() {
        // The order of this table is the option order for kind 9, in both getValue and setValue.
        ArrayList<String> names = App.favoriteStore.getScaleTable().getNames();
        return names.toArray(new String[0]);
    }

    @Override
    public String[] getOptions() {
        switch (kind) {
            case 0: {
                // Label i belongs to DEFAULT_IDS[i], which is the index getValue and setValue use.
                String[] names = new String[InstrumentRegistry.DEFAULT_IDS.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = InstrumentRegistry.toDisplayName(InstrumentRegistry.DEFAULT_IDS[i]);
                }
                return names;
            }
            case 9:
                return getScaleNames();
            case 10: {
                // Thirteen entries: index 0 is random and index n+1 is note n, so index 3 shows
                // NoteNames.getName(2).
                String[] names = new String[13];
                names[0] = activity.getString(R.string.ear_quiz_reference_note_random);
                for (int i = 0; i < 12; i++) {
                    names[i + 1] = NoteNames.getName(i);
                }
                return names;
            }
            default: {
                List tunings = getTuningList();
                String[] names = new String[tunings.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = String.valueOf(tunings.get(i));
                }
                return names;
            }
        }
    }

    @Override
    public Integer getValue() {
        // A null result means no option matches the current value.
        switch (kind) {
            case 0: {
                String current = AppContext.getInstrument().key;
                for (int i = 0; i < InstrumentRegistry.DEFAULT_IDS.length; i++) {
                    if (InstrumentRegistry.DEFAULT_IDS[i].equals(current)) {
                        return i;
                    }
                }
                return null;
            }
            case 9: {
                Scale scale = getQuiz().getScaleDegree();
                if (scale != null) {
                    // The scale is matched by its formatted text against the table's names, so a
                    // scale missing from the favourites gives null.
                    String current = TextFormatter.format(scale);
                    String[] names = getScaleNames();
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].equals(current)) {
                            return i;
                        }
                    }
                }
                return null;
            }
            case 10: {
                int note = getQuiz().getReferenceNote();
                // Any negative note (random) maps to 0. Note 4 maps to 5, and note 14 maps to 14 %
                // 12 + 1 = 3.
                return note < 0 ? 0 : note % 12 + 1;
            }
            default: {
                // indexOf compares by equals, so the instrument's tuning must equal a list entry
                // to be selected.
                int index = getTuningList().indexOf(AppContext.get().getTuning());
                return index >= 0 ? index : null;
            }
        }
    }

    @Override
    public void setValue(int index) {
        switch (kind) {
            case 0:
                // An out-of-range index changes nothing, but the row still refreshes below.
                if (index >= 0 && index < InstrumentRegistry.DEFAULT_IDS.length) {
                    AppModels.setInstrument(InstrumentRegistry.DEFAULT_IDS[index]);
                }
                break;
            case 9: {
                String[] names = getScaleNames();
                if (index >= 0 && index < names.length) {
                    getQuiz().setScaleDegree(TextFormatter.parseScale(names[index]));
                }
                break;
            }
            case 10:
                // This inverts getValue: index 0 becomes -1 (random) and index 5 becomes note 4.
                // No range check is done here.
                getQuiz().setReferenceNote(index - 1);
                break;
            default: {
                List tunings = getTuningList();
                if (index >= 0 && index < tunings.size()) {
                    AppContext.get().setTuning((Tuning) tunings.get(index));
                }
                break;
            }
        }
        // Runs for every kind, even when the index was ignored.
        refresh();
    }

    @Override
    public boolean isEnabled() {
        // The quiz rows are usable only while the quiz asks about their subject; other kinds defer
        // to the base item.
        switch (kind) {
            case 9:
                return getQuiz().isSubjectScaleDegree();
            case 10:
                return getQuiz().isSubjectInterval();
            default:
                return super.isEnabled();
        }
    }
}
