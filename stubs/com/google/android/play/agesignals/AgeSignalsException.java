// Stand-in for the Play Age Signals API's error (com.google.android.play:age-signals, which no
// Maven registry here serves).
package com.google.android.play.agesignals;

public class AgeSignalsException extends RuntimeException {

    /** the Play Store app, which holds the signals, is missing */
    public static final int PLAY_STORE_NOT_FOUND = -2;

    private final int errorCode;

    public AgeSignalsException(int errorCode) {
        super("Age Signals API error: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
