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
 * Runnable that dispatches on action. Action 0 rebuilds a chart for a tuning, 1 and 2 fetch online
 * edit or import results, and any other value runs a sync pass.
 */
public final class ChordTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object first;
    public final int value;
    public final Object second;

    /**
     * Always action 0. value is the transposition applied to every chord.
     */
    public ChordTask(TuningSession tuningSession, ChordChart chordChart, Tuning tuning, int value) {
        this.action = 0;
        this.target = tuningSession;
        this.first = chordChart;
        this.second = tuning;
        this.value = value;
    }

    public ChordTask(Object target, Object first, int value, Object second, int action) {
        this.action = action;
        this.target = target;
        this.first = first;
        this.value = value;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        Object second = this.second;
        int value = this.value;
        Object first = this.first;
        Object target = this.target;
        switch (action) {
            case 0:
                TuningSession tuningSession = (TuningSession) target;
                ChordChart chordChart = (ChordChart) first;
                Tuning tuning = (Tuning) second;
                Context context = tuningSession.host.context;
                try {
                    HashMap hashMap = new HashMap();
                    // The session gets a copy of the source chart with its chords removed. It is
                    // then refilled from the source chords in their order.
                    tuningSession.chart = new ChordChart(chordChart);
                    tuningSession.chart.chords.clear();
                    ChordChart chordChart2 = tuningSession.chart;
                    if (!chordChart2.chordInstances.isEmpty()) {
                        throw new ChordException2(14500, "setTuning is unexpected. There are already chords. Use change tuning.");
                    }
                    chordChart2.tuning = tuning;
                    Set<Grip> setFor = ChordFingeringUtils.getSetFor(tuning);
                    for (ChordInstance chordInstance : (List<ChordInstance>) chordChart.chordInstances) {
                        ChordInstance chordInstance2 = (ChordInstance) hashMap.get(chordInstance.chord.chord.getName());
                        if (chordInstance2 == null) {
                            // Lookup order is the tuning's grip set, then an existing instance,
                            // then a newly created one.
                            ChordVoicing transpose = AppUtils.transpose(value, chordInstance.chord);
                            Grip findByKey = ChordFingeringUtils.findByKey(setFor, transpose);
                            chordInstance2 = findByKey != null ? new ChordInstance(findByKey, tuning) : Checks.findChordInstance(tuning, transpose, AppContext.getInstrument());
                            if (chordInstance2 == null) {
                                chordInstance2 = Checks.createChordInstance(tuning, transpose, AppContext.getInstrument());
                            }
                            // Returns with errorMessage set. Chords already added before this one
                            // stay in the chart.
                            if (chordInstance2 == null) {
                                tuningSession.errorMessage = context.getString(R.string.noChordFound);
                                return;
                            }
                        } else {
                            chordInstance2 = new ChordInstance(new Grip(chordInstance2.grip), chordInstance2.tuning);
                        }
                        // Keeps the source chord's id, so references to it survive the retune.
                        chordInstance2.chordId = chordInstance.chordId;
                        tuningSession.chart.addChord(chordInstance2);
                    }
                    return;
                } catch (Exception e) {
                    App.logger.error(e);
                    tuningSession.errorMessage = context.getString(R.string.noChordFound);
                    return;
                }
            case 1:
                SongEditOnlineController songEditOnlineController = (SongEditOnlineController) target;
                String str = (String) first;
                String str2 = (String) second;
                songEditOnlineController.getClass();
                // The HTTP call runs on this thread. Its result is handed to the activity's UI
                // thread, and value is sent as the ev parameter.
                ActivityHelper.runOnUiThreadSafely(songEditOnlineController.activity, new SongEditResultHandler(songEditOnlineController, MessageHelper.httpGetJson("https://songbook.example/song/edit2/edit.php?session=" + str + "&ev=" + value, str2), 0));
                return;
            case 2:
                SongImportOnlineController songImportOnlineController = (SongImportOnlineController) target;
                String str3 = (String) first;
                String str4 = (String) second;
                songImportOnlineController.getClass();
                ActivityHelper.runOnUiThreadSafely(songImportOnlineController.activity, new SongImportResultHandler(songImportOnlineController, MessageHelper.httpGetJson("https://songbook.example/song/edit2/edit.php?session=" + str3 + "&ev=" + value, str4), 1));
                return;
            default:
                ChordSync chordSync = (ChordSync) target;
                SyncContext syncContext = (SyncContext) first;
                Runnable runnable = (Runnable) second;
                BaseSQLiteSync baseSQLiteSync = chordSync.guard;
                try {
                    BaseSQLiteSync store = chordSync.store;
                    Objects.requireNonNull(store);
                    // This store task always runs under the guard before connectivity is checked.
                    baseSQLiteSync.runGuarded(new StoreTask(store, 1));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) chordSync.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    // Without a connected active network, the guarded callback runs instead of the
                    // upload.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        baseSQLiteSync.runGuarded(new BillingCallback(value, chordSync, syncContext));
                    } else {
                        chordSync.upload(syncContext, value);
                    }
                } catch (SyncException e) {
                    // Reschedules with value incremented, for example 2 becomes 3.
                    chordSync.scheduler.schedule(syncContext, value + 1, false);
                } finally {
                    // Runs on every outcome, including exceptions other than SyncException that
                    // propagate.
                    runnable.run();
                }
                return;
        }
    }
}
