package unnamed;

/**
 * A library's shared state merged by compare-and-set: an error or unset state takes the new one,
 * a ranked state keeps the higher code, a final state never changes (type 12). Its methods stood in
 * MultiRoleHolder, where the compiler had merged them; nothing in the app calls them. They need the
 * library's state classes, so this file stays out of the build (README).
 */
public final class StateAccumulator {
    public final int type;
    public Object target;

    /**
     * Merges newState into the shared state with a compare-and-set loop. An error or unset state
     * takes the new state, a ranked state keeps the higher code, and a final state never changes.
     * Any other state throws. Calling getClass makes a null newState fail at once.
     */
    public void accumulate(CodeHolder newState) {
        newState.getClass();
        StateHolder stateHolder = (StateHolder)this.target;
        // Retries until the state swap succeeds.
        while(true) {
            Object currentEntry = stateHolder.getState();
            CodeHolder currentState = (CodeHolder)currentEntry;
            Object nextState;
            if(currentState instanceof ErrorResult || ArrayUtil.areEqual(currentState, UnsetValue.NONE)) {
                nextState = newState;
            }
            else if(currentState instanceof RankedState) {
                // With a current code of 3, a new code of 5 wins; equal codes keep the current
                // state.
                nextState = newState.code > currentState.code ? newState : currentState;
            }
            else if(currentState instanceof FinalState) {
                nextState = currentState;
            }
            else {
                throw new UnknownStateException();
            }
            // Null is replaced by the NULL sentinel on both sides before the compare-and-set.
            ErrorValue nullValue = NullValues.NULL;
            if(currentEntry == null) {
                currentEntry = nullValue;
            }
            if(nextState == null) {
                nextState = nullValue;
            }
            if(stateHolder.compareAndSetState(currentEntry, nextState)) {
                return;
            }
        }
    }

    public CodeHolder getCurrentState() {
        return (CodeHolder)((StateHolder)this.target).getState();
    }

    public StateAccumulator(int v) {
        this.type = v;
        switch(v) {
            case 12: {
                this.target = new StateHolder(UnsetValue.NONE);
                return;
            }
        }
    }
}
