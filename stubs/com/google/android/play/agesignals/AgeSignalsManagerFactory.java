// Stand-in for the Play Age Signals API's entry point (com.google.android.play:age-signals, which
// no Maven registry here serves). The signals come from the Play Store app; without it there are
// none, so every request fails with PLAY_STORE_NOT_FOUND, as the real client answers on a device
// without the Play Store.
package com.google.android.play.agesignals;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public final class AgeSignalsManagerFactory {

    private AgeSignalsManagerFactory() {
    }

    public static AgeSignalsManager create(Context context) {
        return request -> Tasks.forException(
                new AgeSignalsException(AgeSignalsException.PLAY_STORE_NOT_FOUND));
    }
}
