package unnamed;

/**
 * Collects timing marks while a screen starts or resumes; the screen prints and clears the report
 * when it is done.
 */
public abstract class MarkTimer {

    public static MarkReport current;

    public static void mark(String name) {
        if (current == null) {
            current = new MarkReport(null);
        }
        current.add(name);
    }
}
