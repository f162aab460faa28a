/*
 * Seven video player states, from UNKNOWN and UNSTARTED to VIDEO_CUED.
 */
package unnamed;

public enum VideoPlayerState {
    UNKNOWN,
    UNSTARTED,
    ENDED,
    PLAYING,
    PAUSED,
    BUFFERING,
    VIDEO_CUED;

    private VideoPlayerState() {
    }
}
