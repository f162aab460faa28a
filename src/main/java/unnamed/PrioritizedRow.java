/*
 * A solver variable entry holding a priority used for ordering, a resolved constant, two 9-element
 * float arrays and a growable list of ConstraintRow listeners. When the value is fixed, resolve or
 * resolveFrom notifies each listener through the LayoutSolver and empties the list. reset returns
 * the fields to their defaults.
 */
package unnamed;

import java.util.Arrays;

public final class PrioritizedRow implements Comparable 
{
    public int level;
    public int priority = PRIORITY_NONE;
    public int sourceIndex = -1;
    public int kind = EDITOR_CONTENT_ACTION_TYPE_FALLBACK;
    public boolean valid = false;
    public final float[] weights;
    public final float[] scratch;
    public ConstraintRow[] listeners;
    public int listenerCount;
    public int updateCount;
    public boolean resolved;
    public float constant;
    private static final int PRIORITY_NONE = -1;
    private static final int EDITOR_CONTENT_ACTION_TYPE_FALLBACK = 0;

    /**
     * A listener already present, compared by identity, is ignored; a full array doubles in size,
     * starting from 16 slots.
     */
    public final void addListener(
        final ConstraintRow listener) {
        for (int i = 0; i < this.listenerCount; i++) {
            if (this.listeners[i] == listener) {
                return;
            }
        }
        if (this.listenerCount >= this.listeners.length) {
            this.listeners = Arrays.copyOf(this.listeners, this.listeners.length * 2);
        }
        this.listeners[this.listenerCount] = listener;
        this.listenerCount++;
    }

    /**
     * Removes only the first matching entry and shifts the later ones left, which keeps the
     * listener order.
     */
    public final void removeListener(
        final ConstraintRow listener) {
        var i = 0;
        var count = this.listenerCount;
        while (i < count) {
            if (this.listeners[i] == listener) {
                var j = i;
                while (j < count - 1) {
                    this.listeners[j] = this.listeners[j + 1];
                    j++;
                }
                this.listenerCount--;
                return;
            }
            i++;
        }
    }

    public final void reset() {
        // level is set to 5 here, not to the constructor's value; scratch is zeroed and the used
        // listener slots are nulled.
        this.level = 5;
        this.kind = EDITOR_CONTENT_ACTION_TYPE_FALLBACK;
        this.priority = PRIORITY_NONE;
        this.sourceIndex = -1;
        this.constant = 0.0f;
        this.valid = false;
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners[i] = null;
        }
        this.listenerCount = 0;
        this.updateCount = 0;
        this.resolved = false;
        Arrays.fill(this.scratch, 0.0f);
    }

    @Override
    public final int compareTo(
        final Object prow) {
        // Orders by ascending priority by subtraction; passing an object that is not a
        // PrioritizedRow throws ClassCastException.
        return this.priority - ((PrioritizedRow) prow).priority;
    }

    @Override
    public final String toString() {
        return "" + this.priority;
    }

    public final void resolve(
        final LayoutSolver layoutSolver,
        final float x) {
        this.constant = x;
        this.valid = true;
        // The count is read once before the listeners are notified, and the list is emptied
        // afterwards whatever the callbacks do to it.
        var listenerCount = this.listenerCount;
		// sourceIndex goes back to -1 once the value is fixed.
		this.sourceIndex = PRIORITY_NONE;
        var i = 0;
        while (i < listenerCount) {
            var listener = this.listeners[i];
            listener.removeVariable(layoutSolver, this, false);
            i++;
        }
        this.listenerCount = 0;
    }

    public final void resolveFrom(
        final LayoutSolver layoutSolver,
        final ConstraintRow childRow) {
		var i = 0;
		var listenerCount = this.listenerCount;
		while (i < listenerCount) {
			var listener = this.listeners[i];
			// Each listener receives childRow through substituteRow before the list is emptied;
			// constant and valid are left unchanged here.
			listener.substituteRow(layoutSolver, childRow, false);
			i++;
		}
		this.listenerCount = 0;
    }

    public PrioritizedRow(
        final int level) {
		this.weights = new float[9];
        this.scratch = new float[9];
        this.listeners = new ConstraintRow[16];
        this.listenerCount = 0;
        this.updateCount = 0;
        this.level = level;
    }
}
