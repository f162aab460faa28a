/*
 * Appends values to a StringBuilder, builds a title from the current arpeggio's chord name and
 * notes, starts two features behind purchase checks, and strips a "|" margin prefix from
 * multi-line text. The two launchers read shared state through App and AppModels.
 * startChordProgression shows the shop dialog when the feature is missing, while
 * startPracticeArpeggio hands a wrapped runnable to runIfPurchased.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MarginTextUtils {

    public static void appendValue(final StringBuilder sb, final Object value,
        final ValueTransform formatter) throws IOException {
        // A formatter takes precedence over all the type checks below, and its result must be a
        // CharSequence or the cast fails.
        if (formatter != null) {
            sb.append((CharSequence) formatter.invoke(value));
            return;
        }

        if (value == null) {
            // Appending a null CharSequence writes the text "null", as StringBuilder does.
            sb.append((CharSequence) null);
        } else if (value instanceof CharSequence) {
            sb.append((CharSequence) value);
        } else if (value instanceof Character) {
            // A Character is appended as a single char rather than through toString.
            sb.append((char) value);
        } else {
            sb.append((CharSequence) value.toString());
        }
    }

    public static String buildTitle() {
        String label = App.getString(2131820726);

        String chordName = ChordNameUtils
            .toDisplayName(AppModels.getArpeggio().getSongWriter());

        String notes = StringUtils
            .joinArray(
                " ",
                NoteNotation.toDisplayNames(
                    AppModels.getArpeggio().getSongWriter().getNotes()));

        // Result shape: label, ": ", chord name, two spaces, a dash, two spaces, then the notes
        // joined by single spaces.
        return label
            + ": "
            + chordName
            + "  -  "
            + notes;
    }

    public static void startChordProgression(final BaseActivity context,
        final Tuning tuning) {

        if (App.playerService
            .hasFeature(ProFeature.CHORD_PROGRESSION)) {
            final PatternList patterns =
                (PatternList) AppModels
                    .getArpeggio().getSongbook().data;

            // Copies the pattern items so the task gets its own list.
            final ArrayList progression =
                new ArrayList<>(
                    patterns.items);

            String title = buildTitle();

            new ProgressionTask(
                context,
                title,
                progression,
                tuning,
                0).start();
        } else {
            App.dialogs
                .showShopDialog(
                    context,
                    ProFeature.CHORD_PROGRESSION);
        }
    }

    public static void startPracticeArpeggio(final BaseActivity context,
        final Runnable r) {

        ModeGatedRunnable newRunnable = new ModeGatedRunnable(0, context, r);

        App.dialogs
            .runIfPurchased(
                context,
                ProFeature.PRACTICE_ARPEGGIO,
                newRunnable);
    }

    /**
     * Removes leading blanks followed by "|" from every line; a blank first
     * or last line is dropped.
     */
    public static String stripMarginPrefix(final String text) {
        // Checks that the prefix "|" is not blank; the error at the end is reached only when it
        // is.
        if (!StringsJVM.isBlank("|")) {
            LineIterator lineIterator = new LineIterator(text);
            List lines;
            // Collects the lines first, using a shared empty list or a singleton list when there
            // are zero lines or one line.
            if (!lineIterator.hasNext()) {
                lines = EmptyListHolder.INSTANCE;
            } else {
                Object first = lineIterator.next();
                if (!lineIterator.hasNext()) {
                    lines = ListFactory.singletonList(first);
                } else {
                    ArrayList allLines = new ArrayList<>();
                    allLines.add(first);
                    while (lineIterator.hasNext()) {
                        allLines.add(lineIterator.next());
                    }
                    lines = allLines;
                }
            }

            int length = text.length();
            int lastIndex = lines.size() - 1;
            ArrayList trimmedLines = new ArrayList<>();
            Iterator iterator = lines.iterator();
            int index = 0;

            while (iterator.hasNext()) {
                Object element = iterator.next();
                int nextIndex = index + 1;
                // Guards against the counter wrapping past Integer.MAX_VALUE.
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }

                String line = (String) element;
                // A line is dropped only if it is the first or last line and blank; blank lines in
                // the middle are processed like any other line.
                if (index != 0 && index != lastIndex || !StringsJVM.isBlank(line)) {
                    int lineLength = line.length();
                    int firstNonBlank = 0;

                    // Finds the first non-blank character, or -1 when the whole line is blank.
                    while (true) {
                        if (firstNonBlank >= lineLength) {
                            firstNonBlank = -1;
                            break;
                        }

                        if (!ChordFormatter.isBlank(line.charAt(firstNonBlank))) {
                            break;
                        }

                        ++firstNonBlank;
                    }

                    String stripped;
                    // Only a line whose first non-blank character starts the prefix is cut. For
                    // example, "   |abc" becomes "abc", while "abc" and all-blank lines are kept
                    // unchanged.
                    if (firstNonBlank == -1 || !StringMatcher.startsWithAt(line, "|", firstNonBlank, false)) {
                        stripped = null;
                    } else {
                        stripped = line.substring("|".length() + firstNonBlank);
                    }

                    if (stripped != null) {
                        line = stripped;
                    }
                } else {
                    line = null;
                }

                if (line != null) {
                    trimmedLines.add(line);
                }
                index = nextIndex;
            }

            // The original length is only a capacity hint; lines are joined with "\n" and no
            // prefix or postfix.
            StringBuilder builder = new StringBuilder(length);
            CollectionUtilsKt.joinTo(trimmedLines, builder, "\n", "", "", "...", null);
            return builder.toString();
        }
        ErrorHelper.throwIllegalArgument("marginPrefix must be non-blank string.");
        return null;
    }
}
