/*
 * Offers scale choices through dialogs, with the dialog picked by mode. Modes 0 and 1 open a
 * ScaleTypeSelector with their own title and dismiss helper. Any other mode rotates the current
 * scale's step pattern through each of its modes. For each rotation it gathers every known scale
 * type with the same degrees and matching steps, keyed by the running semitone offset in a
 * TreeMap. It then turns each match into a Scale rooted at that offset from the current root, and
 * lists the Scales in a ScaleListDialog that maps each label back to its Scale.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public final class ActionRunnable implements Runnable {

    /**
     * Chooses the branch in run(): 0 and 1 open a scale-type selector, and any other value builds
     * the list of related scales.
     */
    public final int mode;

    /**
     * Supplies the activity, the current Scale and the DispatchTask that each branch casts out and
     * hands on to the dialog it builds.
     */
    public final ActionArgs args;

    public ActionRunnable(ActionArgs args, int mode)
    {
        super();
        this.mode = mode;
        this.args = args;
    }

    @Override
    public final void run()
    {
        int mode = this.mode;
        ActionArgs arg = this.args;
        switch (mode) {
            default:
            {
                BaseActivity activity = (BaseActivity)arg.activity;
                Scale current = (Scale)arg.scale;
                AppNavigator dialogs = App.dialogs;
                DispatchTask listener = (DispatchTask)arg.task;
                current.getClass();
                ArrayList list = new ArrayList<>();
                ItemInfo type = current.type;
                HashMap cache = ItemInfo.scalesByName;
                // Keyed by semitone offset, so iterating the TreeMap later yields scales in
                // ascending offset order, not in the order they were found.
                TreeMap map = new TreeMap<>();
                int[] degrees = type.degrees;
                int[] intervals = type.steps;
                // The steps without the root's leading 0, rotated once per mode.
                int[] rotated = Arrays.copyOfRange(intervals, 1, intervals.length);
                // Runs degrees.length - 1 times. offset is the running sum of steps[0..index], the
                // distance from the current root to this mode's start.
                int index = 0;
                int offset = 0;
                // Walk through every mode of the current scale, collecting the scale types that match it
                while (index < degrees.length - 1)
                {
                    offset += intervals[index];
                    int length = intervals.length;
                    int rotatedLength = rotated.length;
                    // A new int array starts zeroed, and the copy starts at index 1, so shifted[0]
                    // is always 0 and the rest is the rotated steps. For example, rotated {2,1,2}
                    // gives shifted {0,2,1,2}.
                    int[] shifted = new int[length];
                    System.arraycopy(rotated, 0, shifted, 1, rotatedLength);
                    int[] typeDegrees = type.degrees;
                    ArrayList matches = new ArrayList<>();
                    // A candidate matches only when its degrees equal the current type's degrees
                    // and its steps equal this rotation exactly.
                    for (ItemInfo candidate : (Collection<ItemInfo>) cache.values())
                    {
                        if (ArrayUtil.arraysEqual(candidate.degrees, typeDegrees) && ArrayUtil.arraysEqual(candidate.steps, shifted))
                        {
                            matches.add(candidate);
                        }
                    }
                    // Filled in lazily on the first pass, then reused from the static field on
                    // later runs.
                    if (ItemInfo.scratchNames == null)
                    {
                        ItemInfo.scratchNames = new String[]{"aoelian", "aeolian3", "aeolian67", "aoelian7", "bluesMajor",
                                "bluesMinor", "bluesRocknRoll", "chromatic", "dorian", "dorian#4", "gypsyMajor",
                                "gypsyMinor", "halfWhole", "harmonicMinor", "hungarianGypsy", "ionian", "ionian#5",
                                "locrian", "locrian2", "locrianb4", "locrianb4bb7", "locrian6", "lydian",
                                "lydianb7", "lydian#2", "lydian#5", "major", "majorPentatonic", "melodicMinorAsc",
                                "melodicMinorDesc", "minor", "minorPentatonic", "mixolydian", "neutralPentatonic",
                                "phrygian", "phrygian3", "phrygian6", "rockPentatonic", "scottishPentatonic",
                                "spanishGypsy", "standard", "whole", "wholeHalf"};
                    }
                    String[] preferred = ItemInfo.scratchNames;
                    ArrayList preferredMatches = new ArrayList<>();
                    // Walks backwards so that remove(i) only shifts entries already visited. Each
                    // match whose name is in the preferred list moves into preferredMatches.
                    for (int i = matches.size() - 1; i >= 0; i--)
                    {
                        if (ArrayUtil.contains(preferred, ((ItemInfo) matches.get(i)).internalName))
                        {
                            preferredMatches.add((ItemInfo) matches.remove(i));
                        }
                    }
                    Collections.sort(preferredMatches, new EventComparator(13));
                    Collections.sort(matches, new EventComparator(13));
                    // Both groups are sorted by the same comparator, and the preferred names are
                    // placed ahead of the others for this offset.
                    preferredMatches.addAll(matches);
                    map.put(offset, preferredMatches);
                    int[] next = new int[rotated.length];
                    for (int i = 0; i < rotated.length; i++)
                    {
                        // Rotates left by one: each element moves to the index before it, and the
                        // first wraps to the end. For example, {2,2,1} becomes {2,1,2}.
                        next[(rotated.length + i - 1) % rotated.length] = rotated[i];
                    }
                    index++;
                    rotated = next;
                }
                for (Integer root : (Set<Integer>) map.keySet())
                {
                    for (ItemInfo scaleType : (List<ItemInfo>) map.get(root))
                    {
                        int base = current.root;
                        // Wraps into the 0–11 pitch-class range. For example, current root 9 and
                        // offset 5 give (5 + 9) % 12 = 2.
                        int note = (root.intValue() + base) % 12;
                        list.add(new Scale(note, scaleType));
                    }
                }
                ScaleListDialog dialog = new ScaleListDialog(activity, listener);
                dialog.itemMap = new HashMap<>();
                dialog.items = new String[list.size()];
                int position = 0;
                // Labels are the display form of the root name, a space, then the display name of
                // the type, in the same order as list.
                for (Scale key : (ArrayList<Scale>) list)
                {
                    String rootName = key.getRootName();
                    String typeName = key.type.internalName;
                    String label = StringFormat2.join(NoteNotation.toDisplayName(rootName), " ", ItemInfo.displayNameOf(typeName));
                    // Labels double as map keys, so two keys that format the same label keep only
                    // the later Scale in itemMap.
                    dialog.items[position] = label;
                    dialog.itemMap.put(label, key);
                    position++;
                }
                // The title is a heading from a string resource, followed by the current scale's
                // root and type in the same label format as the items.
                String heading = activity.getString(2131821941);
                String currentRoot = current.getRootName();
                String currentType = type.internalName;
                dialog.setTitle(heading + ": " + StringFormat2.join(NoteNotation.toDisplayName(currentRoot), " ", ItemInfo.displayNameOf(currentType)));
                DrumMachineHelper onDismiss = new DrumMachineHelper(activity, 8);
                dialogs.getClass();
                AppNavigator.showPatternDialog(activity, dialog, onDismiss);
                return;
            }

            case 0:
                BaseActivity activity = (BaseActivity)arg.activity;
                AppNavigator dlgs3 = App.dialogs;
                DispatchTask listener2 = (DispatchTask)arg.task;
                ScaleTypeSelector selector = new ScaleTypeSelector(activity, listener2, 0);
                // Both selector modes share the first title part and the separator, and differ
                // only in the second resource and the selector mode.
                String title3 = App.concatResourceString(": ", 2131820923, 2131820982);
                selector.currentText = title3;
                DrumMachineHelper onDismiss2 = new DrumMachineHelper(activity, 9);
                dlgs3.getClass();
                AppNavigator.showPatternDialog(activity, selector, onDismiss2);
                return;

            case 1:
                activity = (BaseActivity)arg.activity;
                dlgs3 = App.dialogs;
                listener2 = (DispatchTask)arg.task;
                selector = new ScaleTypeSelector(activity, listener2, 1);
                title3 = App.concatResourceString(": ", 2131820923, 2131821031);
                selector.currentText = title3;
                // Uses a different dismiss helper code than mode 0, which passes 9.
                onDismiss2 = new DrumMachineHelper(activity, 6);
                dlgs3.getClass();
                AppNavigator.showPatternDialog(activity, selector, onDismiss2);
                return;
        }
    }
}
