// Stand-in for the Play Age Signals API's client (com.google.android.play:age-signals, which no
// Maven registry here serves).
package com.google.android.play.agesignals;

import com.google.android.gms.tasks.Task;

public interface AgeSignalsManager {

    Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request);
}
