/*
 * Opens an online editing session for a song on a background thread, using the controller's static
 * session id and token. Mode 0 retries with a freshly generated id and token while the result code
 * is 403. If the last attempt still fails, it clears the session and shows an error. It then posts
 * the result back to the UI thread. Any other mode makes one attempt and only shows an error if
 * that attempt fails.
 */
package unnamed;

public final class OnlineEditTask implements Runnable {
	public OnlineEditTask(SongEditOnlineController controller, String songId, int mode) {
		this.mode = mode;
		this.controller = controller;
		this.songId = songId;
	}

	@Override
	public final void run() {
		OperationResult result;
		switch (this.mode) {
		case 0: {
			SongEditOnlineController controller = this.controller;
			String songId = this.songId;
			result = SongEditOnlineController.startSession(SongEditOnlineController.sessionId, SongEditOnlineController.sessionToken, songId);

			// retry with a fresh session while the current id is taken
			for (int attempt = 0; attempt < 3 && result.code == 403; ++attempt) {
				StringBuilder message = new StringBuilder();
				message.append("SongEditOnlineController: session id ");
				message.append(SongEditOnlineController.sessionId);
				message.append(" already taken, drawing a new one");
				AppLog.getLogger().warn(message.toString());
				SongEditOnlineController.sessionId = MessageHelper.generateSessionId();
				SongEditOnlineController.sessionToken = MessageHelper.generateSessionId();
				result = SongEditOnlineController.startSession(SongEditOnlineController.sessionId, SongEditOnlineController.sessionToken, songId);
			}

			if (!result.isSuccess()) {
				SongEditOnlineController.clearSession();
				MessageHelper.showError(controller.activity, result, 2131821271);
			}

			// Posted back to the UI thread whether or not the session started.
			ActivityHelper.runOnUiThreadSafely(controller.activity, new ResultRunnable(controller, result, 1));
			return;
		}
		default: {
			SongEditOnlineController controller = this.controller;
			String songId = this.songId;
			result = SongEditOnlineController.startSession(SongEditOnlineController.sessionId, SongEditOnlineController.sessionToken, songId);
			if (!result.isSuccess()) {
				MessageHelper.showError(controller.activity, result, 2131821271);
			}
			return;
		}
		}
	}

	public final int mode;
	public final SongEditOnlineController controller;
	public final String songId;
}
