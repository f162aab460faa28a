/*
 * An interface whose one method receives a Play services ConnectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionResultListener {

    void onResult2(ConnectionResult result);

}
