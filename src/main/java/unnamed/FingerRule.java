package unnamed;

/**
 * Writes finger numbers 1 to 4 into level 1 of a fingering table for the notes of one string.
 * The kind picks the rule: 3 one finger per fret of the table, 4 one finger per fret from the
 * string's own first note, 2 fingers in note order, 0 two notes per string, 1 three or more notes
 * per string. Open strings (fret 0) take no finger.
 */
public final class FingerRule implements ItemCallback {
    public final int kind;

    public FingerRule(int kind) {
        this.kind = kind;
    }

    @Override
    public void apply(FingeringTable table, PatternStatistics statistics, int string) {
        int width = table.getWidth();
        int notes = 0;
        int first = -1;
        int last = -1;
        for (int j = 0; j < width; j++) {
            if (table.isSet(string, j) && table.offset + j > 0) {
                if (first < 0) {
                    first = j;
                }
                last = j;
                notes++;
            }
        }
        // The table's first fretted column; a table starting at the nut counts from fret 1.
        int base = Math.max(table.getStart(), 1) - table.offset;
        int index = 0;
        for (int j = first; notes > 0 && j <= last; j++) {
            if (!table.isSet(string, j) || table.offset + j <= 0) {
                continue;
            }
            int finger;
            switch (this.kind) {
                case 3:
                    finger = j - base + 1;
                    break;
                case 4:
                    finger = j - first + 1;
                    break;
                case 0:
                    // The second note takes finger 2, 3 or 4 by its distance from the first.
                    finger = index == 0 ? 1 : j - first + 1;
                    break;
                case 1:
                    // First note 1, last note 4; a middle note takes 2 when nearer the first
                    // note, else 3. Four or more notes go in order.
                    if (index == 0) {
                        finger = 1;
                    } else if (j == last) {
                        finger = 4;
                    } else if (notes > 3) {
                        finger = index + 1;
                    } else {
                        finger = j - first <= last - j ? 2 : 3;
                    }
                    break;
                default:
                    finger = index + 1;
                    break;
            }
            table.setCell(1, string, j, Math.max(1, Math.min(4, finger)));
            index++;
        }
    }
}
