package unnamed;

import java.util.List;

/**
 * Holds a sheet's events and a duration. Both fields are final, so they are set once per instance
 * and never reassigned.
 */
public final class NoteSheet {
    /**
     * This is a raw List. Nothing in the shown code checks element types, so each reader has to
     * know what the entries are.
     */
    public final List events;
    /**
     * This is the sheet's duration. The presets below use only NoteValue.EighthNote and
     * NoteValue.QuarterNote.
     */
    public final NoteValue duration;

    // Registers the built-in fingering patterns and returns the collected list.
    private List buildPresets() {
        // Every group follows the same shape: a PatternType, then an int (2, 4 or 5 here), then
        // the positions in order. The first FingeringPosition argument is a slot index starting at
        // 0. A group of eighth notes runs through slots 0 to 7, so there are 8 slots. A group of
        // quarter notes runs through slots 0 to 3, so there are 4 slots. Keep this index
        // contiguous when editing a group. The last argument is always an int array, and in the
        // shown groups it holds one value between -5 and -1, or nothing.
        addGroup(
                PatternType.PP44_2400,
                2,
                new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-4}),
                new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-4}),
                new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(5, Finger.M, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-4}),
                new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-3}));
        // This is the _v counterpart of PP44_2400. It keeps the same P, I, M finger cycle, but
        // each value is one step higher (-3, -2, -1 in place of -4, -3, -2), and the int argument
        // is 5 in place of 2. Every _v group shown here uses 5.
        addGroup(
                PatternType.PP44_2400_v,
                5,
                new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(5, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-2}));
        // The finger order is rotated so it starts on I (I, M, P). The 8 slots cut the
        // three-finger cycle short: 8 = 2 full cycles of 3 plus 2 more slots, so the group ends on
        // I, M.
        addGroup(
                PatternType.PP44_2401,
                2,
                new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(3, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(6, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
                PatternType.PP44_2401_v,
                5,
                new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(3, Finger.I, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(6, Finger.I, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        // This is a descending order (M, I, P) with the same values as PP44_2400.
        addGroup(
                PatternType.PP44_2402,
                2,
                new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-4}),
                new FingeringPosition(3, Finger.M, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-4}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-3}));
        // This is the _v form of PP44_2402. Every value is raised by one step.
        addGroup(
                PatternType.PP44_2402_v,
                5,
                new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(3, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-2}));
        addGroup(
                PatternType.PP44_2403,
                2,
                new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(2, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        // The finger order matches PP44_2402, but the values are -1, -2, -5 in place of -2, -3,
        // -4.
        addGroup(
                PatternType.PP44_2404,
                2,
                new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(3, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-2}));
        addGroup(
                PatternType.PP44_2404_v,
                5,
                new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(3, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-3}));
        // This breaks the strict three-finger cycle. Slots 0 to 2 rise (P, I, M), and slots 3 to 5
        // fall back through P at -5. Any reordering must keep all 8 slots.
        addGroup(
                PatternType.PP44_2405,
                4,
                new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2406,
               4,
               new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(3, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(4, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        // This is identical to PP44_2406 except at slot 4, where P is -4 in place of -3.
        addGroup(
               PatternType.PP44_2406_v1,
               5,
               new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(3, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(4, Finger.P, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2406_v2,
               5,
               new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(3, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(4, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(5, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2407,
               4,
               new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(3, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2407_v,
               5,
               new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(3, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        // The second half reverses the order of the first: slots 5 to 7 are P, M, I, where slots 0
        // to 2 are I, M, P.
        addGroup(
               PatternType.PP44_2408,
               4,
               new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(3, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-3}));
        // This has quarter notes, so there are only 4 slots (0 to 3) but the same overall length
        // as an 8-slot eighth-note group. The order goes out and back: M, I, P, I.
        addGroup(
               PatternType.PP44_2409,
               2,
               new FingeringPosition(0, Finger.M, NoteValue.QuarterNote, new int[]{-1}),
               new FingeringPosition(1, Finger.I, NoteValue.QuarterNote, new int[]{-3}),
               new FingeringPosition(2, Finger.P, NoteValue.QuarterNote, new int[]{-5}),
               new FingeringPosition(3, Finger.I, NoteValue.QuarterNote, new int[]{-3}));
        // The _r form repeats the 4-step PP44_2409 order twice in eighth notes. This doubles the
        // slot count to 8 while keeping the values.
        addGroup(
               PatternType.PP44_2409_r,
               2,
               new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(3, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(
               PatternType.PP44_2410,
               2,
               new FingeringPosition(0, Finger.P, NoteValue.QuarterNote, new int[]{-5}),
               new FingeringPosition(1, Finger.I, NoteValue.QuarterNote, new int[]{-3}),
               new FingeringPosition(2, Finger.M, NoteValue.QuarterNote, new int[]{-1}),
               new FingeringPosition(3, Finger.I, NoteValue.QuarterNote, new int[]{-3}));
        // This is the eighth-note _r form of PP44_2410, with the 4-step order played twice across
        // slots 0 to 7.
        addGroup(
               PatternType.PP44_2410_r,
               2,
               new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(3, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(4, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(
               PatternType.PP44_2411,
               2,
               new FingeringPosition(0, Finger.I, NoteValue.QuarterNote, new int[]{-2}),
               new FingeringPosition(1, Finger.M, NoteValue.QuarterNote, new int[]{-1}),
               new FingeringPosition(2, Finger.I, NoteValue.QuarterNote, new int[]{-2}),
               new FingeringPosition(3, Finger.P, NoteValue.QuarterNote, new int[]{-5}));
        // This is the _r form of PP44_2411, doubled into 8 eighth-note slots.
        addGroup(
               PatternType.PP44_2411_r,
               2,
               new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(2, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(5, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(6, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
               PatternType.PP44_2411_v1,
               2,
               new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(2, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(5, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(6, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
               PatternType.PP44_2411_v2,
               2,
               new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(2, Finger.I, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(5, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(6, Finger.I, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        // In this quarter-note group, M returns on slots 0 and 2 and P closes the group, the
        // mirror of PP44_2411.
        addGroup(
               PatternType.PP44_2412,
               2,
               new FingeringPosition(0, Finger.M, NoteValue.QuarterNote, new int[]{-1}),
               new FingeringPosition(1, Finger.I, NoteValue.QuarterNote, new int[]{-2}),
               new FingeringPosition(2, Finger.M, NoteValue.QuarterNote, new int[]{-1}),
               new FingeringPosition(3, Finger.P, NoteValue.QuarterNote, new int[]{-5}));
        // This is the _r form of PP44_2412, doubled into 8 eighth-note slots.
        addGroup(
               PatternType.PP44_2412_r,
               2,
               new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
               PatternType.PP44_2412_v1,
               2,
               new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
               PatternType.PP44_2412_v2,
               2,
               new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        // P appears here with -2, one of the few places P is not at -3, -4 or -5. Slots 4 and 7
        // bring it back to -5.
        addGroup(
               PatternType.PP44_2413,
               4,
               new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(3, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(4, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        // The P, I, M cycle runs twice. The second pass is shifted one step higher (-3, -2, -1)
        // before returning to -4 and -3.
        addGroup(
               PatternType.PP44_2414,
               4,
               new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(5, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-3}));
        // This is a descending M, I, P cycle. In its second pass each value is one step higher,
        // and the final two slots return to -2 and -3.
        addGroup(
               PatternType.PP44_2415,
               4,
               new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(3, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(7, Finger.I, NoteValue.EighthNote, new int[]{-3}));
        // This shares slots 0 to 3 with PP44_2405. From slot 4 it descends M, I, P at -2, -3, -4
        // and ends on M at -1.
        addGroup(
               PatternType.PP44_2416_v,
               5,
               new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-4}),
               new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2417,
               4,
               new FingeringPosition(0, Finger.P, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.I, NoteValue.EighthNote, new int[]{-2}),
               new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(4, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(5, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        // This matches PP44_2407 up to slot 5. Slot 6 keeps P at -5 rather than -4.
        addGroup(
               PatternType.PP44_2419,
               4,
               new FingeringPosition(0, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(1, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(2, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(3, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
               new FingeringPosition(5, Finger.I, NoteValue.EighthNote, new int[]{-3}),
               new FingeringPosition(6, Finger.P, NoteValue.EighthNote, new int[]{-5}),
               new FingeringPosition(7, Finger.M, NoteValue.EighthNote, new int[]{-1}));
        // This group uses several entries per slot index. Slots 2 and 6 each carry three M
        // entries, at -3, -2 and -1. So the number of FingeringPositions (12) is larger than the
        // number of slots (8). Slots 1 and 5 have a null finger and an empty int array, so code
        // that reads these entries must handle a missing finger and a zero-length array. The
        // quarter note at slots 0 and 4 appears alongside these eighth-note entries.
        addGroup(
                PatternType.PP44_2420,
                2,
                new FingeringPosition(0, Finger.M, NoteValue.QuarterNote, new int[]{-1}),
                new FingeringPosition(1, null, NoteValue.EighthNote, new int[0]),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(4, Finger.M, NoteValue.QuarterNote, new int[]{-1}),
                new FingeringPosition(5, null, NoteValue.EighthNote, new int[0]),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        // This has the same slot layout as PP44_2420, including the null, empty-array entries at
        // slots 1 and 5. Only the quarter-note M at slots 0 and 4 moves from -1 to -3.
        addGroup(
                PatternType.PP44_2420_v,
                5,
                new FingeringPosition(0, Finger.M, NoteValue.QuarterNote, new int[]{-3}),
                new FingeringPosition(1, null, NoteValue.EighthNote, new int[0]),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(4, Finger.M, NoteValue.QuarterNote, new int[]{-3}),
                new FingeringPosition(5, null, NoteValue.EighthNote, new int[0]),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        // P at -5 holds every odd slot. M alternates between -1 and -3 on the even slots.
        addGroup(
                PatternType.PP44_2421,
                2,
                new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(1, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-3}),
                new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        // This is like PP44_2421, but M stays at -1. P alternates between -2 and -5 on the odd
        // slots.
        addGroup(
                PatternType.PP44_2422,
                2,
                new FingeringPosition(0, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(1, Finger.P, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(2, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(3, Finger.P, NoteValue.EighthNote, new int[]{-5}),
                new FingeringPosition(4, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(5, Finger.P, NoteValue.EighthNote, new int[]{-2}),
                new FingeringPosition(6, Finger.M, NoteValue.EighthNote, new int[]{-1}),
                new FingeringPosition(7, Finger.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
                PatternType.PP44_2423,
                2,
                new FingeringPosition(0, Finger.P, NoteValue.QuarterNote, new int[]{-3}),
                new FingeringPosition(1, Finger.P, NoteValue.QuarterNote, new int[]{-5}),
                new FingeringPosition(1, Finger.I, NoteValue.QuarterNote, new int[]{-2}),
                new FingeringPosition(1, Finger.M, NoteValue.QuarterNote, new int[]{-1}),
                new FingeringPosition(2, Finger.P, NoteValue.QuarterNote, new int[]{-4}),
                new FingeringPosition(3, Finger.P, NoteValue.QuarterNote, new int[]{-5}),
                new FingeringPosition(3, Finger.I, NoteValue.QuarterNote, new int[]{-2}),
                new FingeringPosition(3, Finger.M, NoteValue.QuarterNote, new int[]{-1}));
        addGroup(
                PatternType.PP44_2423_v,
                5,
                new FingeringPosition(0, Finger.P, NoteValue.QuarterNote, new int[]{-3}),
                new FingeringPosition(1, Finger.P, NoteValue.QuarterNote, new int[]{-5}),
                new FingeringPosition(1, Finger.M, NoteValue.QuarterNote, new int[]{-1}),
                new FingeringPosition(2, Finger.P, NoteValue.QuarterNote, new int[]{-4}),
                new FingeringPosition(3, Finger.P, NoteValue.QuarterNote, new int[]{-5}),
                new FingeringPosition(3, Finger.M, NoteValue.QuarterNote, new int[]{-1}));
        // This returns the events field, not a list local to this method, so the result is
        // whatever events refers to when the method ends.
        return events;
    }
}
