// Stand-in for the Play Age Signals API's result (com.google.android.play:age-signals, which no
// Maven registry here serves): the user's verification status, null when the Play Store has none.
package com.google.android.play.agesignals;

public final class AgeSignalsResult {

    private final Integer userStatus;

    public AgeSignalsResult(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public Integer userStatus() {
        return userStatus;
    }
}
