/*
 * Turns an activity result into a value: mode 0 pairs each requested permission with whether it
 * was granted, and every other mode wraps the intent and result code in an ActivityResultValue.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * androidx.activity's result contracts' parseResult (mode 0: a multiple-permission request's
 * result as permission/granted pairs; other modes: the raw intent and result code). It stood in
 * SoundFontHelper, built by nothing in the app; ActivityLauncher3, itself library code, holds it as
 * its contract.
 */
public final class ResultContractParser {
    public final int mode;

    public ResultContractParser(int i) {
        this.mode = i;
    }

    public final Object parseResult(Intent intent, int i) {
        switch (this.mode) {
            case 0:
                // Only a result code of -1, Android's RESULT_OK, that comes with an intent counts;
                // a cancelled result, a missing intent, or an intent lacking either extra yields
                // ResultConstants.EMPTY.
                if (i == -1 && intent != null) {
                    String[] strArr = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    int[] iArr = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (iArr == null || strArr == null) {
                        return ResultConstants.EMPTY;
                    } else {
                        ArrayList arrayList = new ArrayList(iArr.length);
                        for (int i2 : iArr) {
                            // A grant result of 0 is PackageManager.PERMISSION_GRANTED; any other
                            // value maps to false.
                            arrayList.add(Boolean.valueOf(i2 == 0));
                        }
                        ArrayList listAsList = ListUtils.asList(strArr);
                        Iterator itIterator = listAsList.iterator();
                        Iterator it2Iterator = arrayList.iterator();
                        ArrayList arrayList2 = new ArrayList(Math.min(CollectionUtil.sizeOf(listAsList), CollectionUtil.sizeOf(arrayList)));
                        // Names and flags are zipped in order and stop at the shorter list:
                        // permissions [A, B] with results [0, -1] give (A, true) and (B, false),
                        // and a name without a result is dropped.
                        while (itIterator.hasNext() && it2Iterator.hasNext()) {
                            Object str = itIterator.next();
                            Object bool = it2Iterator.next();
                            arrayList2.add(new ThreadContextPair(str, bool));
                        }

                        return ResultFactory.success(arrayList2);
                    }
                } else {
                    return ResultConstants.EMPTY;
                }
            case 1:
                return new ActivityResultValue(intent, i);
            default:
                return new ActivityResultValue(intent, i);
        }
    }
}
