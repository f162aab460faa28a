/*
 * Starts a Play Age Signals request at most once per instance: startAgeSignalCheck sets the
 * checked flag before sending the request, so later calls only log and return until
 * setChecked(false) clears it. Results go to the success and failure listeners, which are
 * registered with the Activity so their callbacks follow its lifecycle. indexOf is a separate
 * null-tolerant substring search.
 */
package unnamed;

import android.app.Activity;

import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;

/**
 * Anfrage von Altersbeständigkeitskennzeichnungen von Apps
 */
public final class AgeSignalChecker implements CheckableModel {

    public static final AgeSignalChecker defaultInstance = new AgeSignalChecker();
    public static volatile AgeSignalChecker instance;

    public boolean checked = false;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Gives -1 if either string is null, else String.indexOf from _sourceOffset; e.g. (2,
     * "abcabc", "a") yields 3.
     */
    public int indexOf(int _sourceOffset, String _source, String _target) {
        if (_source == null || _target == null) {
            return -1;
        }
        return _source.indexOf(_target.toString(), _sourceOffset);
    }

    /**
     * Startet die Abfrage der Age Signals, höchstens einmal.
     *
     * @param activity Activity, an deren Lebenszyklus das Ergebnis gebunden wird
     */
    public void startAgeSignalCheck(Activity activity) {
        if (checked) {
            App.logger.debug("Age Signal Abfrage wurde bereits gestartet oder ist abgeschlossen.");
            return;
        }
        checked = true;
        AgeSignalsManagerFactory.create(activity)
                .checkAgeSignals(AgeSignalsRequest.builder().build())
                .addOnSuccessListener(activity, new AgeSignalSuccessListener())
                .addOnFailureListener(activity, new AgeSignalFailureListener());
    }
}
