/*
 * Static holder for a logger and a quiz store helper, each created on first request and reused
 * afterwards, plus an optional locale that overrides the device default for string conversion and
 * an int array copy helper.
 */
package unnamed;

import java.util.Locale;

public abstract class AppGlobals {

    public static AndroidLogger logger;
    public static QuizStoreHelper quizHelper;

    public static Locale overrideLocale;

    public static int[] copyIntArray(int[] intArr) {

        // Produces an independent copy of equal length, so later writes to either array do not
        // affect the other; a null argument throws NullPointerException.
        int[] copyIntArr = new int[intArr.length];
        for (int i = 0; i < intArr.length; ++i) {
            copyIntArr[i] = intArr[i];
        }

        return copyIntArr;
    }

    /**
     * @return Locale to use for conversions to string (override of device locale)
     */
    public static Locale getLocale() {
        if (null!= overrideLocale) {
            return overrideLocale;
        }
        return Locale.getDefault();
    }

    public static AndroidLogger getLogger() {
        if (null == logger) {
            logger = new AndroidLogger(0);
        }
        return logger;
    }

    public static QuizStoreHelper getQuizHelper() {
        if (null == quizHelper) {
            quizHelper = new QuizStoreHelper();
        }
        return quizHelper;
    }

}
