package unnamed;

/**
 * What the video player view (VideoPlayerCC) asks of the screen that hosts it: the text the video
 * picker starts from, and where a newly chosen video is kept.
 */
public interface VideoPlayerController {

    /** the text the video picker searches for first */
    String getLastSearchText();

    /** the text the user last searched for in the video picker */
    void setLastSearchText(String text);

    /** a video was chosen and exists (path or content reference) */
    void onSourceChanged(String path);
}
