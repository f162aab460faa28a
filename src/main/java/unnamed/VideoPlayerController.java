package unnamed;

/**
 * What the video player view (VideoPlayerCC) asks of the screen that hosts it, in the form the
 * audio player's {@link AudioSearchCallback} has: the text the video picker starts from, where a
 * newly chosen video is kept, and the end and length of playback. StoreFileHandler (kind 21) is
 * the view's default, which only logs.
 */
public interface VideoPlayerController {

    /** the text the video picker searches for first */
    String getSearchText();

    /** the text the user last searched for in the video picker */
    void onLastSearchText(String text);

    /** playback reached the end */
    void onCompletion();

    /** the prepared video's length in milliseconds */
    void onVideoDuration(int duration);

    /** a video was chosen and exists (path or content reference) */
    void onVideoSourceSelected(String path);
}
