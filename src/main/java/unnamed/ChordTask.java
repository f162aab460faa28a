/*
 * Runs a network request for an online song controller and hands the reply back to that
 * controller's activity. The action code picks the controller type that target is cast to. first
 * is read as the session id, second as the JSON text passed to MessageHelper.httpGetJson, and
 * value is appended as the ev query parameter. The reply is wrapped in a result handler and posted
 * with ActivityHelper.runOnUiThreadSafely.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Runnable that dispatches on action: 1 and 2 fetch online edit or import results (action 0, a
 * chart rebuilt for a tuning, is in ChordTaskRoles; the sync pass of the play-services log
 * transport in TransportUploadTask).
 */
public final class ChordTask implements Runnable {
    /**
     * Selects the branch in run; any code other than 1 or 2 makes run return without doing
     * anything.
     */
    public final int action;
    public final Object target;
    public final Object first;
    public final int value;
    public final Object second;

    public ChordTask(Object target, Object first, int value, Object second, int action) {
        this.action = action;
        this.target = target;
        this.first = first;
        this.value = value;
        this.second = second;
    }

    /**
     * Both branches build the same edit request from the session id and value; they differ only in
     * the controller type and in the result handler they post.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        Object second = this.second;
        int value = this.value;
        Object first = this.first;
        Object target = this.target;
        switch (action) {
            case 1:
                SongEditOnlineController songEditOnlineController = (SongEditOnlineController) target;
                String sessionId = (String) first;
                String json = (String) second;
                // Throws NullPointerException when target is null, before any request is sent.
                songEditOnlineController.getClass();
                ActivityHelper.runOnUiThreadSafely(songEditOnlineController.activity, new SongEditResultHandler(songEditOnlineController, MessageHelper.httpGetJson("https://songbook.example/song/edit2/edit.php?session=" + sessionId + "&ev=" + value, json), 0));
                return;
            case 2:
                SongImportOnlineController songImportOnlineController = (SongImportOnlineController) target;
                String importSessionId = (String) first;
                String importJson = (String) second;
                songImportOnlineController.getClass();
                // The import branch passes 1 as the handler's last argument, where the edit branch
                // passes 0.
                ActivityHelper.runOnUiThreadSafely(songImportOnlineController.activity, new SongImportResultHandler(songImportOnlineController, MessageHelper.httpGetJson("https://songbook.example/song/edit2/edit.php?session=" + importSessionId + "&ev=" + value, importJson), 1));
                return;
        }
    }
}
