package unnamed;

import java.util.ArrayList;

/**
 * A row of the form:
 *
 *  variable = constant + (value * variable) + (value * variable) ..
 */
public class ConstraintRow {

    public final RowMatrix system;

    /** The variable. */
    public PrioritizedRow variable = null;

    /** The constant. */
    public float constant = 0;

    public final ArrayList entries = new ArrayList();

    public boolean done = false;

    public ConstraintRow(AppContext2 ctx) {
        // The coefficients of this row live in system, which is created for and bound to this row.
        system = new RowMatrix(this, ctx);
    }

    /**
     * Adds the solver's variable at the given index to the row with +1 and -1.
     *
     * @param solver the solver holding the variables
     * @param i the variable index
     */
    public final void addSingleVariable(LayoutSolver solver, int i) {
        // The same solver variable is added twice, first with +1 and then with -1.
        PrioritizedRow prioritizedRow = solver.variableAt(i);
        system.add(prioritizedRow, 1);
        system.add(solver.variableAt(i), -1);
    }

    /**
     * Creates a EquationRow of the form 'variable = value + error1 + error2'.
     *
     * @param variable the left side variable
     * @param error1
     * @param error2
     * @param error the value; a negative value flips all signs
     */
    public final void setSumWithError(PrioritizedRow variable, // =
                                      PrioritizedRow error1, // +
                                      PrioritizedRow error2, int error) { // +
        // Only the magnitude is stored and the sign goes into the coefficients. Error -5 gives
        // constant 5 with variable +1 and both errors -1, while error 5 gives constant 5 with
        // variable -1 and both errors +1. An error of 0 leaves the constant unchanged.
        boolean negative = false;
        if (error != 0) {
            if (error < 0) {
                error = -error;
                negative = true;
            }
            this.constant = error;
        }

        if (!negative) {
            system.add(variable, -1);
            system.add(error1, 1);
            system.add(error2, 1);
        } else {
            system.add(variable, 1);
            system.add(error1, -1);
            system.add(error2, -1);
        }
    }

    /**
     * Creates a EquationRow of the form 'variable = value + error1 - error2'.
     *
     * @param variable the left side variable
     * @param error1 rhs element
     * @param error2 rhs element
     * @param error the value; a negative value flips all signs
     */
    public final void setDifferenceWithError(PrioritizedRow variable, // =
                                             PrioritizedRow error1, // +
                                             PrioritizedRow error2, int error) { // -
        // Error -3 gives constant 3 with variable +1, error1 -1 and error2 +1. Error 3 gives
        // constant 3 with variable -1, error1 +1 and error2 -1. Zero leaves the constant as it
        // was.
        boolean negative = false;
        if (error != 0) {
            if (error < 0) {
                error = -error;
                negative = true;
            }
            this.constant = error;
        }

        if (!negative) {
            system.add(variable, -1);
            system.add(error1, 1);
            system.add(error2, -1);
        } else {
            system.add(variable, 1);
            system.add(error1, -1);
            system.add(error2, 1);
        }
    }

    /**
     * Search for a candidate to leave the basis.
     * @param exclude indices excluded by the ratio test
     *
     * @return The best variable to pivot with
     */
    public PrioritizedRow pickPivot(boolean[] exclude) {
        return this.pickPivotCandidate(exclude, null);
    }

    public boolean isEmpty() {
        // A row is empty only when it has no variable, a zero constant and no entries.
        return variable == null && constant == 0 && system.size() == 0;
    }

    /**
     * Search for a candidate to leave the basis.
     *
     * @param exclude indices excluded by the ratio test
     * @param pivotCandidate a variable that must not be picked
     *
     * @return a suitable pivot.
     */
    public final PrioritizedRow pickPivotCandidate(boolean[] exclude, PrioritizedRow pivotCandidate) {
        // Starting at 0 lets only negative coefficients win, and on a tie the first one found is
        // kept. Returns null when nothing qualifies.
        float lowestScore = 0;
        PrioritizedRow nextPivotCandidate = null;

        RowMatrix codes = system;
        int availSize = codes.size();
        for (int i = 0; i < availSize; i++) {
            float candidateScore = codes.getValueAt(i);

            if (candidateScore < 0) {
                PrioritizedRow candidateRow = codes.getVariableAt(i);

                // exclude is indexed by the candidate's priority, so it must cover every priority
                // in the row.
                if ((exclude == null || !exclude[candidateRow.priority]) && candidateRow != pivotCandidate) {
                    // only variables of level 3 or 4 qualify; keep the most negative value
                    int level = candidateRow.level;
                    if ((level == 3 || level == 4) && candidateScore < lowestScore) {
                        lowestScore = candidateScore;
                        nextPivotCandidate = candidateRow;
                    }
                }
            }
        }
        return nextPivotCandidate;
    }

    /**
     * Exchange the variable with the pivot candidate.
     *
     * @param pivotCandidate the new variable of the row
     */
    public final void pivot(PrioritizedRow pivotCandidate) {
        // The old basic variable moves back into the entries with -1 and loses its sourceIndex
        // before the new one takes its place.
        if (variable != null) {
            system.add(variable, -1);
            variable.sourceIndex = -1;
            variable = null;
        }

        RowMatrix codes = system;
        // reduce the pivot candidate variable from the left side
        float amount = codes.remove(pivotCandidate, true);
        amount *= -1;

        this.variable = pivotCandidate;
        if (amount != 1) {
            this.constant /= amount;
            int current = codes.head;
            int count = 0;
            // The walk follows the next links from head and stops after size entries.
            while (current != -1 && count < codes.size) {
                codes.values[current] /= amount;
                count++;
                current = codes.next[current];
            }
        }
    }

    /**
     * Removes a variable from the row.
     *
     * @param solver marked as changed when the row becomes empty
     * @param variable
     * @param removeFromDefinition true if the row is also to be removed from the variable's listeners
     */
    public final void removeVariable(LayoutSolver solver, PrioritizedRow variable, boolean removeFromDefinition) {
        // Only valid variables are folded in. Their value times the coefficient moves into the
        // constant: coefficient 2 and value 3 add 6.
        if (variable.valid) {
            float subAmount = system.getValueOf(variable);
            constant = constant + (variable.constant * subAmount);

            system.remove(variable, removeFromDefinition);
            if (removeFromDefinition) {
                variable.removeListener(this);
            }
            // A row left with no entries is marked done and the solver is flagged as changed.
            if (system.size() == 0) {
                done = true;
                solver.changed = true;
            }
        }
    }

    /**
     * Replaces the variable of the given row in this row by the row's definition.
     *
     * @param solver marked as changed when the row becomes empty
     * @param row the extra equation to be substituted
     * @param removeFromDefinition true if this row is also to be removed from the row variable's listeners
     */
    public void substituteRow(LayoutSolver solver, ConstraintRow row, boolean removeFromDefinition) {
        RowMatrix codes = system;
        // The coefficient is read before the removal below drops the entry.
        float amount = codes.getValueOf(row.variable);
        // remove the current variable
        codes.remove(row.variable, removeFromDefinition);

        // index the rows of the new row:
        RowMatrix entries = row.system;

        // add the new row to all rows which has the variable
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            PrioritizedRow variable = entries.getVariableAt(i);
            float multiplier = entries.getValueOf(variable);
            // Each entry of the substituted row is scaled by amount and merged: amount 2 and an
            // entry of 3 for x add 6 to x here.
            codes.addValue(variable, multiplier * amount, removeFromDefinition);
        }

        // The constant scales the same way: row constant 4 and amount 2 add 8.
        this.constant = this.constant + (row.constant * amount);

        // the variable is replaced thus unlink it:
        if (removeFromDefinition) {
            row.variable.removeListener(this);
        }

        // Unlike removeVariable, the row is only marked done when it has a basic variable.
        if (this.variable != null && codes.size() == 0) {
            done = true;
            solver.changed = true;
        }
    }

    @Override
    public String toString() {
        // Produces text like "x = 2.0 - y + 3.0 z". A row with no constant and no entries ends in
        // "= 0.0".
        String stringRepresentation = (variable == null ? "0" : "" + variable) + " = ";
        boolean serialize = false;

        if (constant != 0) {
            stringRepresentation = Strings2.newBuilder(stringRepresentation).append(this.constant).toString();
            serialize = true;
        }

        RowMatrix codes = this.system;
        int avail = codes.size();

        for (int i = 0; i < avail; i++) {
            PrioritizedRow nextVariable = codes.getVariableAt(i);
            // Null variables and zero coefficients never appear in the text.
            if (nextVariable == null) {
                continue;
            }
            float amount = codes.getValueAt(i);
            if (amount == 0) {
                continue;
            }
            String variableName = nextVariable.toString();
            if (!serialize) {
                if (amount < 0) {
                    stringRepresentation = stringRepresentation.concat("- ");
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    stringRepresentation = stringRepresentation.concat(" + ");
                } else {
                    stringRepresentation = stringRepresentation.concat(" - ");
                    amount *= -1;
                }
            }
            serialize = true;

            if (amount == 1) {
                stringRepresentation = stringRepresentation.concat(variableName);
            } else {
                stringRepresentation = stringRepresentation + amount + " " + variableName;
            }
        }

        if (!serialize) {
            return stringRepresentation.concat("0.0");
        }

        return stringRepresentation;
    }
}
