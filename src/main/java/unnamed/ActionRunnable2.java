package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import de.bravitro.droid.R;

import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import com.anychart.AnyChartView;

import de.ralribex.chords.model.Variation;
import de.ralribex.model.Message;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.ChordDictionaryActivity;

import java.io.IOException;
import java.io.Writer;

/**
 * Single Runnable whose behaviour is picked by kind; target and argument are cast to the types
 * each case expects, so a mismatched pair fails with ClassCastException when run, not when
 * constructed.
 */
public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable2(int kind, Object a, Object b) {
        this.kind = kind;
        this.target = a;
        this.argument = b;
    }

    /**
     * Installs the supplier once; any delegate other than NULL_FACTORY means provide already ran
     * and the call is rejected.
     */
    private final void provide2() {
        LazyProvider self = (LazyProvider) this.target;
        ValueSupplier value = (ValueSupplier) this.argument;
        if (self.delegate != LazyProvider.NULL_FACTORY) {
            Check.throwIllegalState("provide() can be called only once.");
            return;
        }
        ThrowHelper helper;
        // Swapping initializer and delegate under the lock keeps readers synchronized on the same
        // object from seeing one changed without the other.
        synchronized (self) {
            helper = self.initializer;
            self.initializer = null;
            self.delegate = value;
        }
        // Throws NullPointerException if no initializer was held at the time of the swap.
        helper.getClass();
    }

    /**
     * Until values exists, suppliers are queued rather than called; once it exists, each supplier
     * is evaluated immediately while the lock is held.
     */
    private final void addWhenReady() {
        DeferredSet self = (DeferredSet) this.target;
        ValueSupplier supplier = (ValueSupplier) this.argument;
        synchronized (self) {
            if (self.values == null) {
                self.pendingSuppliers.add(supplier);
                return;
            }
            self.values.add(supplier.get());
        }
    }

    @Override
    public final void run() {
        Object values = this.target;
        switch (this.kind) {
            case 0: {
                AnyChartView chartView = (AnyChartView) values;
                String script = (String) this.argument;
                // Once j is set the script is dropped; while k is unset it is buffered in o
                // instead of being evaluated.
                if (chartView.j) {
                    return;
                }
                if (chartView.k) {
                    chartView.h_2.evaluateJavascript(script, null);
                    return;
                }
                chartView.o.append(script);
                return;
            }
            case 1: {
                SerialExecutor self = (SerialExecutor) values;
                Runnable runnable = (Runnable) this.argument;
                // scheduleNext runs in finally so the serial queue keeps moving even when the task
                // throws.
                try {
                    runnable.run();
                    return;
                } finally {
                    self.scheduleNext();
                }
            }
            case 2: {
                ChordLyricsAdapter adapter = (ChordLyricsAdapter) values;
                String message = (String) this.argument;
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
                // Locking on the sink orders concurrent writes; a null writer silently drops the
                // message.
                synchronized (sink) {
                    Writer writer = sink.writer;
                    if (writer != null) {
                        try {
                            writer.write(message);
                            // Flushing after each message means a crash loses at most the write in
                            // progress.
                            sink.writer.flush();
                        } catch (IOException e) {
                            // Write failures are only logged, never rethrown, so logging cannot
                            // break the caller.
                            Log.e("braviTroLog", "Error writing to log file", e);
                        }
                    }
                }
                return;
            }
            case 5: {
                ChordChooseFragment fragment = (ChordChooseFragment) values;
                String str = (String) this.argument;
                fragment.chordAdapter.select(str);
                return;
            }
            case 6: {
                ChordDictionaryActivity self = (ChordDictionaryActivity) values;
                Variation option = (Variation) this.argument;
                int defaultIndex = ChordDictionaryActivity.defaultIndex;
                // Only variations that resolve to a chord instance open the dialog; an unresolved
                // one does nothing.
                ChordInstance chordInstance = Checks.resolve(new ChordDef(0, option, option.getName()));
                if (chordInstance != null) {
                    int[] indices = ArrayUtil.copyOf(chordInstance.grip.frets);
                    App.dialogs.showChordDialog(self, null, indices, null, option.getName());
                    return;
                }
                return;
            }
            case 7: {
                ScrollingChordBar bar = (ScrollingChordBar) values;
                View view2 = (TextView) this.argument;
                int left = view2.getLeft();
                int itemWidth = bar.config.itemWidth;
                // Scrolls so the item sits four item widths from the left edge, clamped at 0; for
                // example left 500 and itemWidth 100 gives 100, left 300 gives 0.
                bar.scrollView.smoothScrollTo(Math.max(0, left - (itemWidth * 4)), 0);
                return;
            }
            case 8: {
                ClientSession session = (ClientSession) values;
                Message message2 = (Message) this.argument;
                com.esotericsoftware.kryonet.Client client = session.client;
                if (client != null) {
                    client.sendTCP(message2);
                    return;
                } else {
                    // With no client the message is logged and dropped, not queued.
                    Log2.getInstance().log("No client. Message undeliverable: ".concat(String.valueOf(message2)));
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
                // sep holds the last prefix found; the full path is created unless it equals that
                // prefix or already exists.
                if (!ObjectUtil.equals(path1, sep) && !browser.currentCloud.exists(path1)) {
                    browser.currentCloud.createFolder(path1);
                    return;
                }
                return;
            }
            case 10: {
                ComponentActivity activity3 = (ComponentActivity) values;
                Deferred deferred = (Deferred) this.argument;
                int activityConstant = ComponentActivity.A;
                activity3.g_2.a((Listener2) (source, event) -> ComponentActivity.e0(deferred, activity3, source, event));
                return;
            }
            case 11: {
                provide2();
                return;
            }
            case 12: {
                addWhenReady();
                return;
            }
            case 13: {
                CreateDigitalCredentialController.$r8$lambda$274CEehyqW22xyQS_KeKm1ZXMUE((CreateDigitalCredentialController) values,
                        (CreateResult) this.argument);
                return;
            }
            case 14: {
                CreatePasswordCredentialController.$r8$lambda$XIRfo0sGk007R50jaDwwyr4p0aU((CreatePasswordCredentialController) values,
                        (CreateResult) this.argument);
                return;
            }
            case 15: {
                CreatePublicKeyCredentialController.$r8$lambda$BRPev__kVq7w295qbsSiomk3uFU((ResultCallback4) values,
                        (CreatedCredential) this.argument);
                return;
            }
            case 16: {
                CreatePublicKeyCredentialController.$r8$lambda$87J9bQWIR7JRQRUDAAURv25N6wY((CreatePublicKeyCredentialController) values,
                        (CreateResult) this.argument);
                return;
            }
            case 17: {
                CredentialProviderBeginSignInController.$r8$lambda$_RaDe6ZUbrDHSJWX8gfn1FerUD0((CredentialProviderBeginSignInController) values,
                        (PendingIntentResult) this.argument);
                return;
            }
            case 18: {
                CredentialProviderBeginSignInController.$r8$lambda$7zoW7PVK_eq8WIYlTX7GtGZEz6c((CredentialProviderBeginSignInController) values,
                        (BeginSignInData) this.argument);
                return;
            }
            case 19: {
                CredentialProviderBeginSignInController.$r8$lambda$bX94tmVfw35tJWeqEKGAQZzZkaQ((CredentialProviderBeginSignInController) values,
                        (ObjectHolder) this.argument);
                return;
            }
            case 20: {
                CredentialProviderController.$r8$lambda$6Usb3RlKxkx2BBb45dTT9Y_sTP8((ResultCallback4) values, this.argument);
                return;
            }
            case 21: {
                CredentialProviderCreatePasswordController.$r8$lambda$Ouy92hLAUwNAoROWelNBYm7ZzyE((CredentialProviderCreatePasswordController) values,
                        (CreateResult) this.argument);
                return;
            }
            case 22: {
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$JQpD973YytEMzThng4Yv_N47YvY((CredentialProviderCreatePublicKeyCredentialController) values,
                        (CreateResult) this.argument);
                return;
            }
            case 23: {
                CredentialProviderGetSignInIntentController.$r8$lambda$jigFRmIFm0Qy9WlfkuNIm3MbEEk((CredentialProviderGetSignInIntentController) values,
                        (PendingIntentResult) this.argument);
                return;
            }
            case 24: {
                CredentialProviderGetSignInIntentController.$r8$lambda$fNn2sods0o4EhIetJSRAYQ11CJQ((CredentialProviderGetSignInIntentController) values,
                        (ObjectHolder) this.argument);
                return;
            }
            case 25: {
                CredentialProviderGetSignInIntentController.$r8$lambda$qynShnDH1EKYkeaXnveY_I0znos((CredentialProviderGetSignInIntentController) values,
                        (BeginSignInData) this.argument);
                return;
            }
            case 26: {
                CredentialProviderGetSignInIntentController.$r8$lambda$Cmnu7D1xBd3C_XXquA4NODPoz0k((CredentialProviderGetSignInIntentController) values,
                        (IntentResponse) this.argument);
                return;
            }
            case 27: {
                BackupManager backupManager = (BackupManager) values;
                String text = (String) this.argument;
                AppNavigator navigator = App.dialogs;
                BaseActivity activity4 = backupManager.activity;
                ActionClickListener posListener = new ActionClickListener(0, backupManager, text);
                ActionClickListener4 negListener = new ActionClickListener4(3, backupManager);
                navigator.getClass();
                AppNavigator.showDialogWithTwoButtons(activity4, R.string.backups, activity4.getString(R.string.restoreAndQuestion), posListener, negListener);
                return;
            }
            case 28: {
                NamedThreadFactory factory = (NamedThreadFactory) values;
                Runnable threadRunnable = (Runnable) this.argument;
                // Priority and thread policy are applied on the running thread before the wrapped
                // task starts, so they cover all of its work.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy policy = factory.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                threadRunnable.run();
                return;
            }
            default: {
                FirebaseAppCheckClient self2 = (FirebaseAppCheckClient) values;
                TaskCompletionSource onSuccessListener = (TaskCompletionSource) this.argument;
                LogHolder storageHelper = self2.tokenStorage;
                String tag = LogHolder.LOG.tag;
                LazyValue sharedPreferences = storageHelper.listener;
                // Both preference entries must be present; if either is missing no stored token is
                // restored.
                String tokenType = ((SharedPreferences) sharedPreferences.get()).getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String storedToken = ((SharedPreferences) sharedPreferences.get()).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                TokenListener token = null;
                if (tokenType != null && storedToken != null) {
                    try {
                        int tokenTypeValue = 0;
                        if (tokenType != null) {
                            if (tokenType.equals("DEFAULT_APP_CHECK_TOKEN")) {
                                tokenTypeValue = 1;
                            } else if (tokenType.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                                tokenTypeValue = 2;
                            } else {
                                // An unrecognised type string raises IllegalArgumentException,
                                // handled below like any other parse failure.
                                Check.throwIllegalArgument("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType."
                                        .concat(tokenType));
                            }
                        } else {
                            NpeHelper.throwNpe("Name is null");
                        }
                        switch (StringFormat2.ordinalOf(tokenTypeValue)) {
                            case 0:
                                token = TokenListener.parseDefault(storedToken);
                                break;
                            case 1:
                                token = TokenListener.parseUnknown(storedToken);
                                break;
                            default:
                                Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                                break;
                        }
                    } catch (IllegalArgumentException e2) {
                        // On a parse failure both stored entries are removed, so the bad value is
                        // not read again on the next start.
                        Log.e(tag, Strings2.concatBuilder("Failed to parse TokenType of stored token  with type [", tokenType, "] with exception: ").append(e2.getMessage()).toString(), null);
                        ((SharedPreferences) sharedPreferences.get()).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                        token = null;
                    }
                }
                // A stored token only replaces tokenRefresher when parsing succeeded; otherwise
                // the current value is kept.
                if (token != null) {
                    self2.tokenRefresher = token;
                }
                // The result is set even when nothing was restored, so waiters are not blocked by
                // a missing or bad token.
                onSuccessListener.setResult(null);
                return;
            }
        }
    }
}
