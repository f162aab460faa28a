/*
 * Finds which known scales, at which of the twelve roots, fit a set of entered pitch classes.
 * populateFromScales fills list with one Analyzer per scale from ItemInfo.getScales.
 * computeScaleMatches tests each analyzer at every root and records a CompletionTracker for each
 * root whose scale shares at least one entered note. While released is set, it then keeps only the
 * best status. Finally it sorts with the Ordering in holder and returns a copy of the reused pool
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

public class ScaleIdentifier {
    /**
     * Comparator that orders the results before they are returned.
     */
    public Object holder;
    /**
     * Working result list, cleared and refilled by each computeScaleMatches call; callers get a
     * copy, so a later call does not change lists handed out earlier.
     */
    public Object pool;
    public Object list;
    /**
     * When set, results are narrowed to those with the best status, and none remain if that status
     * is 1.
     */
    public boolean released;

    public ScaleIdentifier() {
        holder = new Ordering(13);
        pool = new ArrayList<>();
        list = new ArrayList<>();
        released = true;
        // Must run after list is assigned, since it casts and clears that field.
        populateFromScales();
    }

    public ScaleIdentifier(final int kind) {
    }

    /**
     * Returns the display name for the code of the given result, followed by
     * the name at its second position when it has one.
     *
     * @param aCacheEntry The result whose code is named.
     * @return The name for display.
     */
    public static String nameOf(final CompletionTracker aCacheEntry) {
        int n = aCacheEntry.code;
        final String[] sourceNames = NoteNotation.sourceNames;
        // Position 0 of the code gives the root name; position 2, when hasBass holds, gives the
        // name after the slash.
        final String displayName = NoteNotation.toDisplayName(NoteNames.noteAt(n, 0));
        if (NoteNames.hasBass(n)) {
            return Strings2.join(displayName, "/", NoteNotation.toDisplayName(NoteNames.noteAt(n, 2)));
        }
        return displayName;
    }

    
    /**
     * Rebuilds the analyzers, one for each known scale.
     */
    public void populateFromScales() {
        final ArrayList<Analyzer> analyzers = (ArrayList<Analyzer>)this.list;
        analyzers.clear();
        final ArrayList<ItemInfo> elements = ItemInfo.getScales();
        for (final ItemInfo intervals : elements) {
            final Analyzer identifier = new Analyzer(intervals);
            analyzers.add(identifier);
        }
    }

    /**
     * Create results containing the user supplied values and coordinated with the computed results to identify possible scales.
     *
     * @param userSuppliedValues the array of user supplied notes
     * @return the computed results indicating the possible scales for the user supplied offsets. If the user supplied offsets cannot be represented by any scale,
     *         an empty computed results collection will be returned.
     */
    public ArrayList computeScaleMatches(final int ... userSuppliedValues) {
        final ArrayList<CompletionTracker> computedResults = (ArrayList<CompletionTracker>)this.pool;
        // A null input returns a fresh empty list and leaves pool as the previous call left it.
        if (userSuppliedValues == null) {
            AppLog.getLogger().warn("createScaleIdentifierResults:normalizedTones is null");
            return new ArrayList<CompletionTracker>();
        }
        computedResults.clear();
        final ArrayList<Analyzer> identifiers = (ArrayList<Analyzer>)this.list;
        for (final Analyzer identifier : identifiers) {
            if (ArrayUtil.isNotEmpty(userSuppliedValues)) {
                final TreeSet<Integer> matches = new TreeSet<Integer>();
                final TreeSet<Integer> potentialCompletions = new TreeSet<Integer>();
                final TreeSet<Integer> notesToPlay = new TreeSet<Integer>();
                for (int root = 0; root < 12; ++root) {
                    matches.clear();
                    potentialCompletions.clear();
                    notesToPlay.clear();
                    // Copied so the analyzer's own degrees stay untouched while they are shifted
                    // to this root.
                    final int[] baseOffsets = ArrayUtil.copy(identifier.degrees);
                    for (int index = 0; index < baseOffsets.length; ++index) {
                        // Shifts each degree to the root and folds it into 0-11; for example
                        // degrees {0, 4, 7} at root 2 give {2, 6, 9}.
                        baseOffsets[index] = (baseOffsets[index] + root) % 12;
                    }
                    // Input is compared to 0-11 values, so a note outside that range never matches
                    // and lands in notesToPlay; with the example, input {2, 9, 1} gives matches
                    // {2, 9} and notesToPlay {1}.
                    for (int index = 0; index < userSuppliedValues.length; ++index) {
                        final int tone = userSuppliedValues[index];
                        if (ArrayUtil.contains(baseOffsets, tone)) {
                            matches.add(tone);
                        }
                        else {
                            notesToPlay.add(tone);
                        }
                    }
                    int[] tertiary_;
                    // Scale tones not entered become completions, {6} in the example; when every
                    // offset is matched the array is empty.
                    if (baseOffsets.length > matches.size()) {
                        for (int index = 0; index < baseOffsets.length; ++index) {
                            final int intValue = baseOffsets[index];
                            if (!matches.contains(intValue)) {
                                potentialCompletions.add(intValue);
                            }
                        }
                        tertiary_ = ArrayUtil.toIntArray(potentialCompletions);
                    }
                    else {
                        tertiary_ = ArrayUtil.EMPTY;
                    }
                    // A root with no entered note in its scale yields no result.
                    if (!matches.isEmpty()) {
                        final ItemInfo scale = identifier.scale;
                        final int[] primary = ArrayUtil.toIntArray(matches);
                        final int[] secondary = ArrayUtil.toIntArray(notesToPlay);
                        final CompletionTracker result = new CompletionTracker();
                        result.info = scale;
                        result.code = root % 12;
                        result.primary = primary;
                        result.tertiary = tertiary_;
                        result.secondary = secondary;
                        result.done = result.primary.length;
                        // Done counts matched notes; total is the scale's step count less one plus
                        // the outside notes, so eight steps and one outside note give 7 + 1 = 8.
                        result.total = (result.info.steps.length - 1 + (ArrayUtil.isNotEmpty(result.secondary) ? result.secondary.length : 0));
                        computedResults.add(result);
                    }
                }
            }
        }
        if (this.released && !NullSafeCollections.isEmpty(computedResults)) {
            int bestStatus = 1;
            for (final CompletionTracker computedResult2 : computedResults) {
                // bestStatus moves to each status whose Strings2.ordinal is not below its own, and
                // a bestStatus of 0 is replaced by the next status outright.
                if (bestStatus == 0) {
                    bestStatus = computedResult2.getStatus();
                }
                else {
                    final int status = computedResult2.getStatus();
                    if (Strings2.ordinal(bestStatus) > Strings2.ordinal(status)) {
                        continue;
                    }
                    bestStatus = status;
                }
            }
            if (bestStatus == 1) {
                computedResults.clear();
            }
            else {
                // Filtered through a copy because pool is cleared and refilled in the same pass.
                final ArrayList<CompletionTracker> localCopy = new ArrayList<CompletionTracker>(computedResults);
                computedResults.clear();
                for (final CompletionTracker computedResult3 : localCopy) {
                    if (computedResult3.getStatus() == bestStatus) {
                        computedResults.add(computedResult3);
                    }
                }
            }
        }
        Collections.sort(computedResults, (Ordering)this.holder);
        return new ArrayList(computedResults);
    }

    
    
    
    
    
}
