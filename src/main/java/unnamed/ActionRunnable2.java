/*
 * Runs one of several deferred UI, logging, network or cloud-storage actions, chosen by an integer
 * kind, on a target object with one argument, so a single Runnable type can be posted to executors
 * or handlers. Each case casts target and argument to the types that kind expects, so the
 * constructor's callers must pair them correctly or run throws ClassCastException. Kinds without a
 * case make run do nothing.
 */
package unnamed;


import de.bravitro.droid.R;

import android.util.Log;
import android.view.View;
import android.widget.TextView;


import de.ralribex.chords.model.Variation;
import de.ralribex.model.Message;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.ChordDictionaryActivity;

import java.io.IOException;
import java.io.Writer;

public final class ActionRunnable2 implements Runnable {
    /**
     * Selects the switch branch in run; kinds 1 to 9 and 27 have one.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Stores target and argument unchecked; their types are only checked by the casts in run.
     */
    public ActionRunnable2(int kind, Object a, Object b) {
        this.kind = kind;
        this.target = a;
        this.argument = b;
    }

    @Override
    public final void run() {
        Object values = this.target;
        switch (this.kind) {
            case 1: {
                SerialExecutor self = (SerialExecutor) values;
                Runnable runnable = (Runnable) this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    // Runs in finally so the executor moves on to its next task even when the task
                    // throws.
                    self.scheduleNext();
                }
            }
            case 2: {
                ChordLyricsAdapter adapter = (ChordLyricsAdapter) values;
                String message = (String) this.argument;
                // App.dialogs is fetched and null-checked through getClass, although show is a
                // static call.
                AppNavigator dialogs = App.dialogs;
                BaseActivity activity = ((AudioPlayerCC) adapter.target).activity;
                MessageType messageType = MessageType.Info;
                dialogs.getClass();
                DialogUtil.show(activity, message, false, messageType);
                return;
            }
            case 3: {
                BaseActivity activity2 = (BaseActivity) values;
                ItemMenuInfo selectedAction = (ItemMenuInfo) this.argument;
                AppNavigator dialogs = App.dialogs;
                dialogs.getClass();
                AppNavigator.showSelectionDialog(activity2, selectedAction, true);
                return;
            }
            case 4: {
                LogSink sink = (LogSink) values;
                String message = (String) this.argument;
                // Locking on the sink serializes writes and flushes from concurrent runnables
                // sharing one sink.
                synchronized (sink) {
                    Writer writer = sink.writer;
                    // A null writer drops the message silently.
                    if (writer != null) {
                        try {
                            writer.write(message);
                            sink.writer.flush();
                        } catch (IOException e) {
                            // Write failures are logged and swallowed so the calling thread keeps
                            // running.
                            Log.e("braviTroLog", "Error writing to log file", e);
                        }
                    }
                }
                return;
            }
            case 5: {
                ChordChooseFragment fragment = (ChordChooseFragment) values;
                String name = (String) this.argument;
                fragment.chordAdapter.select(name);
                return;
            }
            case 6: {
                ChordDictionaryActivity self = (ChordDictionaryActivity) values;
                Variation option = (Variation) this.argument;
                int defaultIndex = ChordDictionaryActivity.defaultIndex;
                // When the variation resolves to no chord instance, nothing opens.
                ChordInstance chordInstance = Checks.resolve(new ChordDef(0, option, option.getName()));
                if (chordInstance != null) {
                    // The fret array is copied before being passed to the custom-chord editor.
                    int[] indices = ArrayUtil.copyOf(chordInstance.grip.frets);
                    App.dialogs.openCustomChordWith(self, null, indices, null, option.getName());
                    return;
                }
                return;
            }
            case 7: {
                ChordPathBar bar = (ChordPathBar) values;
                View itemView = (TextView) this.argument;
                int left = itemView.getLeft();
                int itemWidth = bar.activity.padding;
                // Scrolls so the item sits four paddings from the left edge, clamped at 0: left
                // 300 with padding 30 scrolls to 180, while left 100 gives -20, so 0.
                bar.scrollView.smoothScrollTo(Math.max(0, left - (itemWidth * 4)), 0);
                return;
            }
            case 8: {
                ClientSession session = (ClientSession) values;
                Message message2 = (Message) this.argument;
                com.esotericsoftware.kryonet.Client client = session.client;
                // Without a connected client the message is logged rather than sent.
                if (client != null) {
                    client.sendTCP(message2);
                    return;
                } else {
                    AppLog.getInstance().log("No client. Message undeliverable: ".concat(String.valueOf(message2)));
                    return;
                }
            }
            case 9: {
                CloudBrowser browser = (CloudBrowser) values;
                String path1 = (String) this.argument;
                String sep = null;
                // create every missing parent folder of the path
                for (int index = path1.indexOf(47, 1); index >= 1; index = path1.indexOf(47, index + 1)) {
                    sep = path1.substring(0, index);
                    if (!browser.currentCloud.exists(sep)) {
                        browser.currentCloud.createFolder(sep);
                    }
                }
                String[] emptyStrings = StringUtils.EMPTY_STRINGS;
                // After the parents, the full path itself is created if still absent.
                if (!ObjectUtil.equals(path1, sep) && !browser.currentCloud.exists(path1)) {
                    browser.currentCloud.createFolder(path1);
                    return;
                }
                return;
            }
            case 27: {
                BackupManager backupManager = (BackupManager) values;
                String text = (String) this.argument;
                AppNavigator navigator = App.dialogs;
                BaseActivity activity4 = backupManager.activity;
                // The positive button gets the text; the negative button gets only the manager.
                ActionClickListener posListener = new ActionClickListener(0, backupManager, text);
                ActionClickListener4 negListener = new ActionClickListener4(3, backupManager);
                navigator.getClass();
                AppNavigator.showDialogWithTwoButtons(activity4, R.string.backups, activity4.getString(R.string.restoreAndQuestion), posListener, negListener);
                return;
            }
        }
    }
}
