/*
 * Playback lifecycle, mute, seek-to-start and listener operations a media player implementation
 * provides.
 */
package unnamed;

public interface MediaPlayerControl {
	void start();

	void pause();

	void prepare();

	void release();

	void setMuted(boolean muted);

	void reset();

	void seekToStart();

	void setListener(QuizAnswers listener);
}
