package unnamed;

/**
 * The timed steps of the online sessions, posted on the controllers' handlers: 7 asks the server
 * for the online editing session's changes, 8 closes that session after 30 minutes in the
 * background; 9 asks for the import session's songs, 10 closes the import session's dialog, 11
 * closes the import session after 30 minutes in the background; 12 stops the live broadcast after
 * 30 minutes in the background.
 */
public final class SessionRunnable implements Runnable {

    public final int kind;

    public SessionRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                SongEditOnlineController controller = SongEditOnlineController.current;
                if (controller != null && SongEditOnlineController.isSessionActive()) {
                    SetListKeyMapper.runInBackground(controller.activity, new ChordTask(controller,
                            SongEditOnlineController.sessionId, SongEditOnlineController.sessionVersion,
                            SongEditOnlineController.sessionToken, 1));
                }
                break;
            }
            case 8:
                SongEditOnlineController.closeSession("app was in the background for 30 minutes");
                break;
            case 9: {
                SongImportOnlineController controller = SongImportOnlineController.instance;
                if (controller != null && SongImportOnlineController.isSessionActive()) {
                    SetListKeyMapper.runInBackground(controller.activity, new ChordTask(controller,
                            SongImportOnlineController.localSessionId, SongImportOnlineController.localVersion,
                            SongImportOnlineController.localToken, 2));
                }
                break;
            }
            case 10: {
                ActionDialog dialog = (ActionDialog) SongImportOnlineController.dialogRef.get();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
            case 11:
                SongImportOnlineController.closeSession("app was in the background for 30 minutes");
                break;
            default:
                SongLiveController.stopBroadcast("app was in the background for 30 minutes");
                break;
        }
    }
}
