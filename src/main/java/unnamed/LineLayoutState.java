package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a song while they are broken and joined to a line width: the line breaker rules
 * read the lines, the width and the parser here and write the lines they build into the output.
 */
public final class LineLayoutState {

    /** characters per line the rules break and join to */
    public int lineWidth;

    /** parses the text pieces the rules build into lines */
    public ChordSheetParser parser;

    public SongHtmlRenderer renderer;

    /** the lines a rule reads */
    public List lines;

    /** the lines a rule writes, the lines after the one it visits first */
    public ArrayList output;

    /**
     * Runs a rule over the lines from the last to the first. A line the rule leaves unchanged is
     * kept; where the rule rewrote it, its result is the topmost line it used up, and the walk goes
     * on above that line. The output then becomes the lines.
     *
     * @return True if the rule changed any line
     */
    public boolean apply(LineBreaker rule) {
        output = new ArrayList();
        boolean changed = false;
        for (int i = lines.size() - 1; i >= 0; i--) {
            SongLine line = (SongLine) lines.get(i);
            Integer result = rule.breakLine(i, line);
            if (result != null) {
                changed = true;
                i = result.intValue();
            } else {
                output.add(0, line);
            }
        }
        lines = output;
        return changed;
    }

    /**
     * @return Width of a block of lines: the longest text of the lines from start to end (both
     *         included) that the list holds
     */
    public static int blockWidth(List<SongLine> lines, int start, int end) {
        int width = 0;
        for (int i = Math.max(0, start); i <= end && i < lines.size(); i++) {
            width = Math.max(width, lines.get(i).text.length());
        }
        return width;
    }
}
