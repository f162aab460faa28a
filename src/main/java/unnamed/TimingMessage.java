package unnamed;

/**
 * One cue of a timed practice run: a title (the running step) and its text.
 */
public final class TimingMessage {

    public final String title;

    public final String text;

    public TimingMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
