package unnamed;

/**
 * The display name of a bar type of BarTypes: "4/4", or with its accent groups "7/8 (2+2+3)".
 */
public class BarTypeText {

    public int type;
    public String text = "";
    /** Beats per bar and the note value of a beat, e.g. 7 and 8 for "7/8 (2+2+3)". */
    public int numerator, denominator;

    public void setType(int type) {
        this.type = type;
        int[] values = (int[]) BarTypes.barTypeMap.get(type);
        if (values == null || values.length < 2) {
            text = "";
            numerator = 0;
            denominator = 0;
            return;
        }
        numerator = values[0];
        denominator = values[1];
        StringBuilder sb = new StringBuilder();
        sb.append(values[0]).append('/').append(values[1]);
        // Group values 20, 30 and 40 stand for accent groups of 2, 3 and 4 beats. A single group,
        // or one of the special values (0, 1, 10, 306 to 313), accents only the first beat.
        if (values.length > 3) {
            sb.append(" (");
            for (int i = 2; i < values.length; i++) {
                if (i > 2) {
                    sb.append('+');
                }
                sb.append(values[i] / 10);
            }
            sb.append(')');
        }
        text = sb.toString();
    }
}
