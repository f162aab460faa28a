package unnamed;

public abstract class TableRowFiller {

    /**
     * Sets the three columns of a single row in the table.
     *
     * @param table
     *            the table to fill
     * @param rowIndex
     *            the index of the row to be set
     * @param question
     *            value for the first column
     * @param rightAnswer
     *            value for the second column
     * @param chosenAnswer
     *            value for the third column
     */
    public static void setRow(final String[][] table,
        final int rowIndex, final String question,
        final String rightAnswer,
        final String chosenAnswer) {
        // The row must exist and hold at least three cells, or ArrayIndexOutOfBoundsException is
        // thrown. Cells past index 2 are untouched.
        table[rowIndex][0] = question;
        table[rowIndex][1] = rightAnswer;
        table[rowIndex][2] = chosenAnswer;
    }
}
