package unnamed;

import de.ralribex.chords.practice.model.TimingModel;
import de.ralribex.chords.util.SerializationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChordChart implements TimingModel.TimingModelSource, Serializable
{
    /**
     * Chart beats separated by Bars
     */
    public ArrayList<Bar> bars;
    /**
     * Number of loop repetitions. It starts from the app-wide loopCount in AppContext, is copied
     * by the copy constructor and takes part in equals and serialize.
     */
    public int loopCount;
    /**
     * Chord instances in play order. The constructor stores the list it is given, not a copy, so
     * the caller's list and this field are the same object. Bars refer into this list by chordId.
     */
    public final List<ChordInstance> chordInstances;

    /**
     * Tempo value, 40 for a new chart. It is written as the last serialized field and compared in
     * equals.
     */
    public int tempo;

    /** The delay before playing starts, in milliseconds (set in steps of 20) */
    public int delay;

    /**
     * Timing model whose source is this chart. The copy constructor unbinds the model made by the
     * delegated constructor before it installs its own.
     */
    public TimingModel timingModel;
    /**
     * The tuning of the chart model, which applies to all {@link ChordInstance chord instances}
     */
    public Tuning tuning;

    /**
     * Loop start and end markers, which default to the MetronomeSettings schedules. The copy
     * constructor assigns the same marker objects, and equals ignores both markers.
     */
    public LoopMarker startMarker;
    public LoopMarker endMarker;

    /**
     * Creates an empty chart with the given tuning. A later first addChordInstance replaces that
     * tuning with the instance's own.
     */
    public ChordChart(Tuning tuning)
    {
        this(tuning, new ArrayList());
    }

    /**
     * Copy constructor. The chord instances go into a new list that holds the same instance
     * objects. Bars and their beat and chord slots are rebuilt as new objects, so editing the
     * copy's bars leaves the source chart's bars untouched.
     */
    public ChordChart(ChordChart chordChart)
    {
        this(new Tuning(chordChart.tuning), new ArrayList(chordChart.chordInstances));
        ArrayList bars = chordChart.bars;
        ArrayList barsClone = new ArrayList();
        if (NullSafeCollections.isNotEmpty(bars))
        {
            Iterator it = bars.iterator();
            while (it.hasNext())
            {
                Bar oldBar = (Bar) it.next();
                Bar newBar = new Bar();
                newBar.repeats = oldBar.repeats;
                newBar.beats = oldBar.beats;
                // Both slot arrays are sized from beatSlots, so a bar's beatSlots and chordSlots
                // are expected to have equal length. Null slots stay null in the copy.
                int capacity = oldBar.beatSlots.length;
                newBar.chordSlots = new ChordSlot[capacity];
                newBar.beatSlots = new BeatSlot[capacity];
                for (int i = 0; i < capacity; i++)
                {
                    BeatSlot orgBeatSlot = oldBar.beatSlots[i];
                    if (orgBeatSlot != null)
                    {
                        newBar.beatSlots[i] = new BeatSlot(orgBeatSlot.value);
                    }
                    ChordSlot oldChordSlot = oldBar.chordSlots[i];
                    if (oldChordSlot != null)
                    {
                        newBar.chordSlots[i] = new ChordSlot(oldChordSlot.chordId);
                    }
                }
                barsClone.add(newBar);
            }
        }
        this.bars = barsClone;
        this.delay = chordChart.delay;
        this.tempo = chordChart.tempo;
        this.loopCount = chordChart.loopCount;
        this.startMarker = chordChart.startMarker;
        this.endMarker = chordChart.endMarker;
        // The delegated constructor already built a timing model from the app-wide one and bound
        // it to this chart. That model is unbound before it is replaced by one built from the
        // source chart's model, so only the new model points back to this chart.
        TimingModel newTimingModel = new TimingModel(chordChart.timingModel);
        TimingModel oldTimingModel = this.timingModel;
        if (oldTimingModel != null)
        {
            oldTimingModel.setTimingModelSource(null);
        }
        this.timingModel = newTimingModel;
        this.timingModel.setTimingModelSource(this);
    }

    /**
     * Main constructor. It sets the defaults: a timing model built from the app-wide one with one
     * bar per loop, the default markers, the app loop count and tempo 40. It then stores the given
     * list as the instance list.
     */
    public ChordChart(Tuning tuning, ArrayList arrayList)
    {
        this.tuning = tuning;
        this.bars = new ArrayList();
        this.timingModel = new TimingModel(AppModels.getTimingModel());
        this.timingModel.setSTBarsPerLoop(1);
        this.timingModel.setTimingModelSource(this);
        this.startMarker = MetronomeSettings.DEFAULT_SCHEDULE;
        this.endMarker = MetronomeSettings.ALT_SCHEDULE;
        this.loopCount = AppContext.get().loopCount;
        this.tempo = 40;
        this.chordInstances = arrayList;
        // chordInstances is already set and non-empty here, so checkTuning compares each instance
        // with the given tuning instead of adopting one. A mismatch is only logged, and the
        // instance stays in the list.
        Iterator it = arrayList.iterator();
        while (it.hasNext())
        {
            ChordInstance chordInstance = (ChordInstance) it.next();
            try
            {
                checkTuning(chordInstance);
            }
            catch (CodedException e)
            {
                AppLog.get().logException(e);
            }
        }
    }

    /**
     * Appends an instance if its tuning fits and gives it a fresh id when it has none. Returns
     * false for null or for a mismatched tuning. On an empty chart the compatibility check itself
     * makes the instance's tuning the chart tuning.
     */
    public final boolean addChordInstance(ChordInstance chordInstance)
    {
        boolean added;
        if (isTuningCompatible(chordInstance))
        {
            if (chordInstance.chordId == null)
            {
                chordInstance.chordId = nextChordId();
            }
            added = this.chordInstances.add(chordInstance);
        }
        else
        {
            added = false;
        }
        return added;
    }

    /**
     * Takes over the tuning of the first {@link ChordInstance chord instance}; every further one must have the same tuning.
     * @param chordInstance the chord instance to be added to this ChordChart model
     * @throws CodedException if the tuning differs
     */
    public final void checkTuning(ChordInstance chordInstance) throws CodedException
    {
        // A null instance passes without any change to the chart.
        if (chordInstance == null)
        {
            return;
        }
        Tuning tuning2 = chordInstance.tuning;
        if (this.chordInstances.isEmpty())
        {
            this.tuning = new Tuning(tuning2);
        }
        else if (!this.tuning.equals(tuning2))
        {
            StringBuilder sb = new StringBuilder();
            sb.append("ChordInstance has got different tuning: ");
            sb.append(this.tuning.toSerialized());
            sb.append("  -  ");
            sb.append(tuning2.toSerialized());
            // The exception carries code 14500 and both tunings in serialized form.
            throw new CodedException(14500, sb.toString());
        }
    }

    /**
     * Returns the instance at index, or null instead of throwing when the index is negative or too
     * large.
     */
    public final ChordInstance getChordInstance(int index)
    {
        ChordInstance chordInstance = null;
        if (index >= 0)
        {
            List list = this.chordInstances;
            if (index < list.size())
            {
                chordInstance = (ChordInstance) list.get(index);
            }
        }
        return chordInstance;
    }

    /**
     * Linear search that returns the first instance whose chordId equals the given id, or null if
     * none does. Each instance's chordId is unboxed, so every instance in the list is expected to
     * carry an id.
     */
    public final ChordInstance findChordInstanceById(int searchedChordId)
    {
        Iterator it = this.chordInstances.iterator();
        while (it.hasNext())
        {
            ChordInstance chordInstance = (ChordInstance) it.next();
            if (chordInstance.chordId.intValue() == searchedChordId)
            {
                return chordInstance;
            }
        }
        return null;
    }

    /**
     * Without bars, the result is the instance list in order. With bars, it lists the instance for
     * every filled chord slot, bar by bar and slot by slot. An instance used in three slots
     * appears three times, and a slot id with no matching instance adds null. Each bar is walked
     * once, whatever its repeats value.
     */
    public final ArrayList getExpandedChordInstances()
    {
        ArrayList result = new ArrayList();
        if (NullSafeCollections.isEmpty(this.bars))
        {
            result.addAll(this.chordInstances);
        }
        else
        {
            Iterator it = this.bars.iterator();
            while (it.hasNext())
            {
                Bar bar = (Bar) it.next();
                for (int i = 0; i < bar.beatSlots.length; i++)
                {
                    ChordSlot chordSlot = bar.chordSlots[i];
                    if (chordSlot != null)
                    {
                        result.add(findChordInstanceById(chordSlot.chordId));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Combines the fields with factor 31 as timing + 31 × (bars + 31 × (instances + 31 × tuning)).
     * Every field used here also takes part in equals.
     */
    @Override
    public final int hashCode()
    {
        int hashCode = this.tuning.hashCode();
        return this.timingModel.hashCode() + (((this.bars.hashCode() + ((this.chordInstances.hashCode() + (hashCode * 31)) * 31)) * 31));
    }

    /**
     * Two charts are equal when tuning, instances, bars, loop count, tempo and timing model all
     * match. Delay and the loop markers are not compared.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other instanceof ChordChart)
        {
            ChordChart chordChart = (ChordChart) other;
            if (this.tuning.equals(chordChart.tuning) && CollectionUtil.listsEqual(this.chordInstances, chordChart.chordInstances) && CollectionUtil.listsEqual(this.bars, chordChart.bars) && this.loopCount == chordChart.loopCount && this.tempo == chordChart.tempo)
            {
                return this.timingModel.equals(chordChart.timingModel);
            }
            return false;
        }
        return false;
    }

    /**
     * Wraps checkTuning as a boolean and treats any exception as incompatible. It is not a pure
     * test: on an empty chart it sets the chart tuning from the instance.
     */
    public final boolean isTuningCompatible(ChordInstance chordInstance)
    {
        boolean compatible = false;
        if (chordInstance != null)
        {
            try
            {
                checkTuning(chordInstance);
                compatible = true;
            }
            catch (Exception e)
            {
            }
        }
        return compatible;
    }

    /**
     * Moves the instance at currentPosition by moveOffset places, and does nothing unless both
     * positions lie in range. For example, with three instances, moving 0 by +2 removes index 0
     * and reinserts it at 2, the new end. Removal goes through removeChordInstance, so bar slots
     * holding the moved instance's id are cleared. If the tuning check fails, the instance is not
     * reinserted.
     */
    public final void moveChordInstance(int currentPosition, int moveOffset)
    {
        int targetPosition = currentPosition + moveOffset;
        if (currentPosition >= 0 && currentPosition < getChordCount() && targetPosition >= 0 && targetPosition < getChordCount())
        {
            ChordInstance movedChordInstance = removeChordInstance(currentPosition);
            if (movedChordInstance != null && targetPosition >= 0 && targetPosition <= getChordCount() && isTuningCompatible(movedChordInstance))
            {
                this.chordInstances.add(targetPosition, movedChordInstance);
            }
        }
    }

    /**
     * Returns one more than the highest chordId found in the instances and in all bar chord slots,
     * so ids start at 1 on an empty chart. For example, instance ids 1 and 3 plus a slot holding 7
     * give 8. Instances without an id are skipped. A bar with no filled slot leaves its maxima at
     * Integer.MIN_VALUE, which never beats max.
     */
    public final int nextChordId()
    {
        int max = 0;
        if (!this.chordInstances.isEmpty())
        {
            Iterator it = this.chordInstances.iterator();
            while (it.hasNext())
            {
                ChordInstance chord = (ChordInstance) it.next();
                if (chord.chordId != null)
                {
                    max = Math.max(max, chord.chordId);
                }
            }
        }
        if (NullSafeCollections.isNotEmpty(this.bars))
        {
            Iterator barIt = this.bars.iterator();
            while (barIt.hasNext())
            {
                Bar bar = (Bar) barIt.next();
                int maxSlotId = Integer.MIN_VALUE;
                for (int i = 0; i < bar.chordSlots.length; i++)
                {
                    if (bar.chordSlots[i] != null)
                    {
                        maxSlotId = Math.max(maxSlotId, bar.chordSlots[i].chordId);
                    }
                }
                int maxSlotIdValue = Integer.MIN_VALUE;
                for (int j = 0; j < bar.chordSlots.length; j++)
                {
                    if (bar.chordSlots[j] != null)
                    {
                        maxSlotIdValue = Math.max(maxSlotIdValue, bar.chordSlots[j].chordId);
                    }
                }
                max = Math.max(Math.max(max, maxSlotId), maxSlotIdValue);
            }
        }
        return max + 1;
    }

    /**
     * Removes and returns the instance at index, or returns null for an invalid index. If the
     * instance had an id, every chord slot in every bar holding that id is set to null, so no slot
     * keeps the removed id. Beat slots are kept.
     */
    public final ChordInstance removeChordInstance(int index)
    {
        ChordInstance chordInstance;
        List list = this.chordInstances;
        if (NullSafeCollections.isValidIndex(index, list))
        {
            chordInstance = (ChordInstance) list.remove(index);
            if (chordInstance.chordId != null && !NullSafeCollections.isEmpty(this.bars))
            {
                int chordId = chordInstance.chordId;
                Iterator it = this.bars.iterator();
                while (it.hasNext())
                {
                    Bar bar = (Bar) it.next();
                    for (int j = 0; j < bar.chordSlots.length; j++)
                    {
                        if (bar.chordSlots[j] != null && bar.chordSlots[j].chordId == chordId)
                        {
                            bar.chordSlots[j] = null;
                        }
                    }
                }
            }
        }
        else
        {
            chordInstance = null;
        }
        return chordInstance;
    }

    /**
     * Sum of getBeatCount over all bars, and 0 for a chart without bars.
     */
    public final int totalBeats()
    {
        int total = 0;
        Iterator it = this.bars.iterator();
        while (it.hasNext())
        {
            Bar bar = (Bar) it.next();
            total += bar.getBeatCount();
        }
        return total;
    }

    // TimingModelSource implementation
    @Override
    public final int getBeatsPerBar()
    {
        // Answers with the total over all bars rather than one bar's count. This goes together
        // with setSTBarsPerLoop(1) in the constructor.
        return totalBeats();
    }

    /**
     * Size of the instance list. A null list is logged as a warning and counted as 0.
     */
    public final int getChordCount()
    {
        List list = this.chordInstances;
        if (list != null)
        {
            return list.size();
        }
        AppLog.get().warn("chordInstances shouldn't be null");
        return 0;
    }

    public final String serialize()
    {
        List chordInstances = this.chordInstances;
        if (NullSafeCollections.isEmpty(chordInstances))
        {
            return "";
        }
        StringBuilder result = new StringBuilder();
        result.append("v1");
        result.append('\u00a2');
        result.append(((ChordInstance) chordInstances.get(0)).tuning.toSerialized());
        result.append('\u00a2');
        result.append(SerializationUtil.joinNotes(ChordInstance.extractGrips(chordInstances)));
        result.append('\u00a2');
        int[] array = new int[chordInstances.size()];
        if (!chordInstances.isEmpty())
        {
            int i = 0;
            for (Iterator it = chordInstances.iterator(); it.hasNext(); i++)
            {
                ChordInstance chordInstance = (ChordInstance) it.next();
                // Serializing changes the chart, because instances without an id get one here.
                // nextChordId sees each id as soon as it is stored, so ids 2, null, null become 2,
                // 3, 4 when no bar holds a higher id.
                if (chordInstance.chordId == null)
                {
                    chordInstance.chordId = nextChordId();
                }
                array[i] = chordInstance.chordId;
            }
        }
        result.append(SerializationUtil.intArrayToString(array));
        result.append('\u00a2');
        ArrayList bars = this.bars;
        StringBuilder barsText = new StringBuilder();
        if (NullSafeCollections.isNotEmpty(bars))
        {
            for (int barIndex = 0; barIndex < bars.size(); barIndex++)
            {
                Bar bar = (Bar) bars.get(barIndex);
                StringBuilder barText = new StringBuilder();
                barText.append("v1");
                barText.append('\u00a7');
                barText.append(bar.beats);
                barText.append('\u00a7');
                barText.append(bar.repeats);
                barText.append('\u00a7');
                StringBuilder slotsText = new StringBuilder();
                String beatsSerialized = "";
                if (bar.beatSlots != null)
                {
                    StringBuilder beatsText = new StringBuilder();
                    for (int j = 0; j < bar.beatSlots.length; j++)
                    {
                        beatsText.append(Strings2.intToString(bar.beatSlots[j].value));
                        if (j < bar.beatSlots.length - 1)
                        {
                            beatsText.append(';');
                        }
                    }
                    StringBuilder beatsPart = new StringBuilder();
                    beatsPart.append("v1");
                    beatsPart.append(';');
                    beatsPart.append(beatsText.toString());
                    beatsSerialized = beatsPart.toString();
                }
                slotsText.append(beatsSerialized);
                slotsText.append('\u00a7');
                String chordsSerialized = "";
                // Chord ids are joined by ';' with an empty entry for each null slot, behind a
                // 'v1;' prefix, so slots 5, null, 7 give "v1;5;;7".
                if (bar.chordSlots != null)
                {
                    StringBuilder chordsText = new StringBuilder();
                    for (int k = 0; k < bar.chordSlots.length; k++)
                    {
                        if (bar.chordSlots[k] != null)
                        {
                            chordsText.append(bar.chordSlots[k].chordId);
                        }
                        if (k < bar.chordSlots.length - 1)
                        {
                            chordsText.append(';');
                        }
                    }
                    StringBuilder chordsPart = new StringBuilder();
                    chordsPart.append("v1");
                    chordsPart.append(';');
                    chordsPart.append(chordsText.toString());
                    chordsSerialized = chordsPart.toString();
                }
                slotsText.append(chordsSerialized);
                barText.append(slotsText.toString());
                barsText.append(barText.toString());
                if (barIndex < bars.size() - 1)
                {
                    barsText.append((char) 8364);
                }
            }
        }
        result.append(barsText.toString());
        result.append('\u00a2');
        TimingModel model = this.timingModel;
        result.append(model != null ? model.toSerializedString() : "");
        result.append('\u00a2');
        result.append(LoopMarker.toText(this.startMarker));
        result.append('\u00a2');
        result.append(LoopMarker.toText(this.endMarker));
        result.append('\u00a2');
        result.append(String.valueOf(this.loopCount));
        result.append('\u00a2');
        result.append(String.valueOf(this.tempo));
        return result.toString();
    }
}
