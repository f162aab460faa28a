package unnamed;

/**
 * The showcase steps (ShowcaseAdapterHolder.showcaseStepFor) and the names under which
 * "showcase#shown#NAME" records that a step was shown.
 */
public final class ShowcaseStep {

    private static final String[] KEYS = {"none", "screen", "chordChooserSearch", "chordChooserList", "toolbar",
            "dashboard", "content", "store"};

    private ShowcaseStep() {
    }

    /** The name of step 1 to 7; any other step is named by its number. */
    public static String keyOf(int step) {
        return step > 0 && step < KEYS.length ? KEYS[step] : String.valueOf(step);
    }
}
