/*
 * Runnable whose behaviour depends on kind. Kinds 0 and 1 add a pattern editor's fretboard pattern
 * to practice. When key is true they add it plainly; when it is false they add it under a name
 * built from the chord or the scale. Afterwards the editor finishes if it has hasPatternExtra set.
 * Any other kind moves an ItemActionHandler to an adjacent item, passing key to findAdjacentItem.
 * If no adjacent item is found, it clears the list cache's extra and tries once more. If that also
 * fails, it shows an info toast.
 */
package unnamed;

import de.bravitro.droid.R;

import de.bravitro.droid.practice.edit.PatternEditorActivity;

public final class TaskRunner2 implements Runnable {
    public final Object second;
    public final boolean key;
    public final int kind;

    public TaskRunner2(Object second, boolean key, int kind) {
        this.kind = kind;
        this.second = second;
        this.key = key;
    }

    @Override
    public final void run() {
        boolean z2 = this.key;
        Object obj = this.second;
        switch (this.kind) {
            case 0: {
                PatternEditorActivity patternEditorActivity = (PatternEditorActivity) obj;
                if (z2) {
                    PracticeHelper.addPatternToPractice(patternEditorActivity, patternEditorActivity.fretboardPattern, null);
                } else {
                    int defaultValue = PatternEditorActivity.DEFAULT_VALUE;
                    // The name has the form "<chord string>: <display name of chordDef>".
                    String patternName = patternEditorActivity.getString(R.string.chord) + ": " + ChordNameUtils.toDisplayName(patternEditorActivity.chordDef);
                    PracticeHelper.addNamedPattern(patternEditorActivity, patternEditorActivity.fretboardPattern, null, patternName);
                }
                if (patternEditorActivity.hasPatternExtra) {
                    patternEditorActivity.finishSelf();
                    return;
                }
                return;
            }
            case 1: {
                PatternEditorActivity patternEditorActivity2 = (PatternEditorActivity) obj;
                if (z2) {
                    PracticeHelper.addPatternToPractice(patternEditorActivity2, patternEditorActivity2.fretboardPattern, null);
                } else {
                    int defaultValue2 = PatternEditorActivity.DEFAULT_VALUE;
                    // Same as kind 0, but the label comes from App.getString, and the name uses
                    // scaleDef's name.
                    String patternName2 = App.getString(R.string.scale) + ": " + patternEditorActivity2.scaleDef.getName();
                    PracticeHelper.addNamedPattern(patternEditorActivity2, patternEditorActivity2.fretboardPattern, null, patternName2);
                }
                if (patternEditorActivity2.hasPatternExtra) {
                    patternEditorActivity2.finishSelf();
                    return;
                }
                return;
            }
            default: {
                ItemActionHandler itemActionHandler = (ItemActionHandler) obj;
                String currentName = itemActionHandler.getCurrentItemName();
                StoreItem std = itemActionHandler.findAdjacentItem(currentName, z2);
                // The retry happens only when the first lookup found nothing and the filter list
                // holds more than one entry. Clearing extra lets the second lookup run on the list
                // without it.
                if (std == null && NullSafeCollections.sizeOf(itemActionHandler.getListCache().loadFilterList()) > 1) {
                    itemActionHandler.getListCache().extra = null;
                    std = itemActionHandler.findAdjacentItem(currentName, z2);
                }
                if (std != null) {
                    itemActionHandler.openItemByName(std.getName());
                    return;
                }
                // This is reached only when both lookups returned null, or when the retry
                // condition was not met.
                App.dialogs.showToast(itemActionHandler.activity, MessageType.Info, 2131820623);
                return;
            }
        }
    }

}
