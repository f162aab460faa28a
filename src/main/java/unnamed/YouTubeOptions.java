package unnamed;

/**
 * How the song screen's YouTube player loads a video: started at once or only cued.
 */
public final class YouTubeOptions {

    /** The video is cued and starts when the user plays it. */
    public static final YouTubeOptions DEFAULT = new YouTubeOptions(false);

    /** true: a video is loaded and played as soon as it is set, false: it is only cued */
    public final boolean autoPlay;

    public YouTubeOptions(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
