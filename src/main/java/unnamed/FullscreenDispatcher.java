/*
 * Forwards fullscreen enter and exit calls to every listener registered on a YouTube player view,
 * in list order. Both methods throw IllegalStateException when no listener is registered.
 */
package unnamed;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;

public final class FullscreenDispatcher {
	public final YouTubePlayerView playerView;

	public FullscreenDispatcher(YouTubePlayerView playerView) {
		this.playerView = playerView;
	}

	public final void enterFullscreen(View fullscreenView, ServiceFactory callback) {
		ArrayList listeners = playerView.fullscreenListeners;

		if (!listeners.isEmpty()) {
			// Listeners are cast to FullscreenDispatcher, so the list may hold only that type; a
			// listener that changes the list during the call makes ArrayList's iterator throw
			// ConcurrentModificationException.
			for (FullscreenDispatcher listener : (ArrayList<FullscreenDispatcher>) listeners) {
				listener.enterFullscreen(
						fullscreenView,
						callback
				);
			}
		} else {
			throw new IllegalStateException(
					"To enter fullscreen you need to first register a FullscreenListener."
			);
		}
	}

	public final void exitFullscreen() {
		ArrayList listeners = playerView.fullscreenListeners;

		if (!listeners.isEmpty()) {
			for (FullscreenDispatcher listener : (ArrayList<FullscreenDispatcher>) listeners) {
				listener.exitFullscreen();
			}
		} else {
			throw new IllegalStateException(
					"To enter fullscreen you need to first register a FullscreenListener."
			);
		}
	}
}
