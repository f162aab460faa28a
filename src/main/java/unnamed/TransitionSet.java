/*
 * Composite transition that forwards settings and work to its child Event objects. Start time,
 * interpolator, epicenter callback, propagation, value capture, targets and cancellation are
 * passed to each current child, and propagationFlags records which of interpolator, capture,
 * epicenter and propagation were set so that addChild can replay them, together with a
 * non-negative start time, on later children. start launches every child at once when playTogether
 * is set, or otherwise chains each child to its predecessor and starts only the first;
 * createAnimators spreads the set's duration to the children before each builds its animators.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Groups child transitions and runs them either together or one after another.
 */
public final class TransitionSet extends Event {
    /**
     * Owned by this set: addChild makes each child's parent this set and clone gives the copy its
     * own list. setStartTime, setInterpolator and setEpicenterCallback allow it to be null; the
     * other methods iterate it without a check.
     */
    public ArrayList childTransitions;

    private PatternHolder transitionPropagation;

    /**
     * True runs the children concurrently; false chains them, and in createAnimators it also
     * limits the set's duration to the first child.
     */
    public boolean playTogether;

    /**
     * Set by start to the number of children.
     */
    public int childCount;

    public boolean dirty;

    /**
     * Bits of settings to replay in addChild: 1 interpolator, 2 captureStartValues, 4 epicenter
     * callback, 8 propagation. Bits are only set here, never cleared.
     */
    public int propagationFlags;

    @Override
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
        // A negative start time is stored on the set but not passed to the children.
        if (startTime >= 0) {
            ArrayList<Event> arrayList = this.childTransitions;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((Event) this.childTransitions.get(i)).setStartTime(startTime);
                }
            }
        }
    }

    @Override
    public final void setPropagation(PatternHolder transitionPropagation) {
        this.propagationFlags |= 8;
        this.transitionPropagation = transitionPropagation;
        int size = this.childTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Event) this.childTransitions.get(i)).setPropagation(transitionPropagation);
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator timeInterpolator) {
        this.propagationFlags |= 1;
        ArrayList<Event> arrayList = this.childTransitions;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((Event) this.childTransitions.get(i)).setInterpolator(timeInterpolator);
            }
        }
        // The set keeps the interpolator too, so that addChild can hand it to children added
        // later.
        this.interpolator = timeInterpolator;
    }

    @Override
    public final void setEpicenterCallback(ContinuationInterceptorKey eventClassPathAdapter) {
        super.setEpicenterCallback(eventClassPathAdapter);
        this.propagationFlags |= 4;
        if (this.childTransitions != null) {
            for (int i = 0; i < this.childTransitions.size(); i++) {
                ((Event) this.childTransitions.get(i)).setEpicenterCallback(eventClassPathAdapter);
            }
        }
    }

    @Override
    public final void captureStartValues() {
        // Recorded so that a child added after this call also captures its start values at once.
        this.propagationFlags |= 2;
        int size = this.childTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Event) this.childTransitions.get(i)).captureStartValues();
        }
    }

    @Override
    public final void setDuration(long duration) {
        // Only the set's own duration changes; children receive it later in createAnimators.
        this.duration = duration;
    }

    @Override
    public final String describe(String str) {
        String strDescribe = super.describe(str);
        for (int i = 0; i < this.childTransitions.size(); i++) {
            // Each child's description follows on a new line, indented two spaces deeper, so
            // nested sets indent further at each level.
            StringBuilder builder = FormatUtils.builderOf(strDescribe, "\n");
            builder.append(((Event) this.childTransitions.get(i)).describe(str.concat("  ")));
            strDescribe = builder.toString();
        }
        return strDescribe;
    }

    public final void addChild(Event transition) {
        // The child joins the list and gets its parent before any settings are replayed onto it.
        this.childTransitions.add(transition);
        transition.parent = this;
        long startTime = this.startTime;
        if (startTime >= 0) {
            transition.setStartTime(startTime);
        }
        if ((this.propagationFlags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.propagationFlags & 2) != 0) {
            transition.captureStartValues();
        }
        if ((this.propagationFlags & 4) != 0) {
            transition.setEpicenterCallback(this.epicenterCallback);
        }
        if ((this.propagationFlags & 8) != 0) {
            // Children added later get the propagation passed earlier.
            transition.setPropagation(this.transitionPropagation);
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        int size = this.childTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Event) this.childTransitions.get(i)).cancel();
        }
    }

    @Override
    public final void captureStartValuesFor(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Nothing is captured unless the view is a target of the set; then each child that also
        // targets the view captures values and is recorded in targetedTransitions.
        if (isValidTarget(view)) {
            Iterator it = this.childTransitions.iterator();
            while (it.hasNext()) {
                Event transition = (Event) it.next();
                if (transition.isValidTarget(view)) {
                    transition.captureStartValuesFor(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final void clearValues(TransitionValues transitionValues) {
        int size = this.childTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Event) this.childTransitions.get(i)).clearValues(transitionValues);
        }
    }

    @Override
    public final void captureEndValuesFor(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Same filtering as captureStartValuesFor, applied to end values.
        if (isValidTarget(view)) {
            Iterator it = this.childTransitions.iterator();
            while (it.hasNext()) {
                Event transition = (Event) it.next();
                if (transition.isValidTarget(view)) {
                    transition.captureEndValuesFor(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final Event clone() {
        TransitionSet transitionSet = (TransitionSet) super.clone();
        // The copy gets a fresh list of cloned children whose parent is the copy, so adding or
        // removing children on one set leaves the other unaffected.
        transitionSet.childTransitions = new ArrayList();
        int size = this.childTransitions.size();
        for (int i = 0; i < size; i++) {
            Event transitionClone = ((Event) this.childTransitions.get(i)).clone();
            transitionSet.childTransitions.add(transitionClone);
            transitionClone.parent = transitionSet;
        }
        return transitionSet;
    }

    @Override
    public final void createAnimators(ViewGroup viewGroup, ChordActionHandler adapter, ChordActionHandler adapter2, ArrayList arrayList,
                                      ArrayList arrayList2) {
        long duration = this.duration;
        int size = this.childTransitions.size();
        for (int i = 0; i < size; i++) {
            Event transition = (Event) this.childTransitions.get(i);
            // With a positive set duration, every child when playing together, or only the first
            // otherwise, gets it added to its own positive duration or takes it outright: set 300
            // and child 200 give 500, child 0 gives 300.
            if (duration > 0) {
                boolean together = playTogether;
                if (together || i == 0) {
                    long childDuration = transition.duration;
                    if (childDuration > 0) {
                        transition.setDuration(childDuration + duration);
                    } else {
                        transition.setDuration(duration);
                    }
                }
            }
            transition.createAnimators(viewGroup, adapter, adapter2, arrayList, arrayList2);
        }
    }

    @Override
    public final void addTarget(View view) {
        super.addTarget(view);
        int size = this.childTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Event) this.childTransitions.get(i)).addTarget(view);
        }
    }

    @Override
    public final Event addListener(ItemListener transitionListener) {
        // Returns this set so calls can be chained.
        super.addListener(transitionListener);
        return this;
    }

    @Override
    public final void removeTarget(View view) {
        super.removeTarget(view);
        int size = this.childTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Event) this.childTransitions.get(i)).removeTarget(view);
        }
    }

    @Override
    public final void start() {
        if (this.childTransitions.isEmpty()) {
            // With no children the set still calls onStarted and then onEnded at once.
            onStarted();
            onEnded();
            return;
        }
        // One ReferenceCounter targeting this set is attached to every child as an internal
        // listener before any child starts.
        ReferenceCounter listener = new ReferenceCounter();
        listener.target = this;
        Iterator it = this.childTransitions.iterator();
        while (it.hasNext()) {
            ((Event) it.next()).addInternalListener(listener);
        }
        this.childCount = this.childTransitions.size();
        if (this.playTogether) {
            Iterator it2 = this.childTransitions.iterator();
            while (it2.hasNext()) {
                ((Event) it2.next()).start();
            }
            return;
        }
        // chain the children so each one starts when the previous one ends
        for (int i = 1; i < this.childTransitions.size(); i++) {
            ((Event) this.childTransitions.get(i - 1)).addInternalListener(
                    new ReferenceCounter((Event) this.childTransitions.get(i)));
        }
        // Sequential mode starts only the first child here.
        Event transition = (Event) this.childTransitions.get(0);
        if (transition != null) {
            transition.start();
        }
    }
}
