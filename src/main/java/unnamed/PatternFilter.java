package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of the picking-pattern list: one optional criterion per filter spinner, plus the
 * articulation letters typed in the filter panel. A null criterion (0 for the pattern type)
 * filters nothing. The matches are cached in filteredPatterns until a criterion changes.
 */
public final class PatternFilter {

    /** Criterion ids, as passed to {@link #getPatternsExcept(int)}; NONE leaves out none. */
    public static final int NONE = 0;
    public static final int ALIAS = 1;
    public static final int DESCRIPTION = 2;
    public static final int BAR_TYPE = 3;
    public static final int PATTERN_TYPE = 4;
    public static final int TECHNIQUE = 5;
    public static final int STRING_COUNT = 6;
    public static final int FAVORITE = 7;
    public static final int ARTICULATIONS = 8;

    /** All patterns of the catalog. */
    public List songs;

    /** The matches of every criterion, or null until built. */
    public List filteredPatterns;

    public Boolean favorite;
    /** The alias, or the instrument of a pattern without one. */
    public String alias;
    public String description;
    public Integer stringCount;
    /** Beats and note value of the bar, as "3/4". */
    public String barType;
    /** The pattern type code; 0 for any. */
    public int patternType;
    public Technique technique;
    /** The articulations the pattern's notes start with. */
    public List articulations;

    /** Builds and keeps the list of the patterns that pass every criterion. */
    public final List buildCache() {
        filteredPatterns = getPatternsExcept(NONE);
        return filteredPatterns;
    }

    /**
     * The patterns that pass every criterion but the given one, so that a spinner can offer all
     * values its own criterion would still let through.
     */
    public final ArrayList getPatternsExcept(int criterion) {
        ArrayList result = new ArrayList();
        if (songs == null) {
            return result;
        }
        for (Object item : songs) {
            PickingPattern pattern = (PickingPattern) item;
            if (matches(pattern, criterion)) {
                result.add(pattern);
            }
        }
        return result;
    }

    public final boolean matches(PickingPattern pattern, int except) {
        if (except != FAVORITE && favorite != null && pattern.favorite != favorite) {
            return false;
        }
        if (except != ALIAS && alias != null
                && !alias.equals(pattern.alias != null ? pattern.alias : pattern.getInstrument())) {
            return false;
        }
        if (except != DESCRIPTION && description != null && !description.equals(String.valueOf(pattern.description))) {
            return false;
        }
        if (except != STRING_COUNT && stringCount != null && pattern.getStringCount() != stringCount) {
            return false;
        }
        if (except != BAR_TYPE && barType != null
                && !barType.equals(pattern.barTypeBeats + "/" + pattern.barType.noteValue)) {
            return false;
        }
        if (except != PATTERN_TYPE && patternType != 0 && pattern.type != patternType) {
            return false;
        }
        if (except != TECHNIQUE && technique != null && !pattern.getTechniques().contains(technique)) {
            return false;
        }
        return except == ARTICULATIONS || startsWithArticulations(pattern);
    }

    /** Whether the articulations of the pattern's notes, in order, begin with the typed ones. */
    public final boolean startsWithArticulations(PickingPattern pattern) {
        if (articulations == null || articulations.isEmpty()) {
            return true;
        }
        int i = 0;
        for (Object note : pattern.getNotes()) {
            Articulation articulation = ((NoteEvent) note).articulation;
            if (articulation == null) {
                continue;
            }
            if (articulation != articulations.get(i)) {
                return false;
            }
            if (++i == articulations.size()) {
                return true;
            }
        }
        return false;
    }
}
