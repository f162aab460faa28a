package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ResultCallback6 {

    void onResult2(ConnectionResult result);

}
