package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.ProxyBillingActivityV2;
import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.sync.SyncFileActivity;
import java.util.concurrent.ConcurrentHashMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The roles of ColorRangeTracker that no caller in the program builds: a set-list sync leader's
 * status source (device name and address, connection state, status text, limited mode; the set
 * list uses LeaderSource for its leader view). They stood in ColorRangeTracker and need a class of
 * another version of the app (SyncStatus), so this file stays out of the build (README).
 */
public class ColorRangeTrackerRoles implements DataSourceContract, SyncStatusSource {
    public final int kind;
    public final Object target;

    public ColorRangeTrackerRoles(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public String getDeviceName() {
        SetListSyncManager instance = SetListSyncManager.getInstance();
        if (instance.getLeaderService() != null) {
            WifiP2pDevice device = instance.getLeaderService().state.peerDevice;
            if (device != null) {
                return device.deviceName;
            }
        }
        return "";
    }

    /**
     * When connected, this returns 3. Otherwise it returns 2 when sync is enabled but not
     * connected, and 4 when sync is off.
     */
    @Override
    public int getConnectionState() {
        SetListSyncManager instance = SetListSyncManager.getInstance();
        if (instance.isConnected()) {
            return 3;
        }
        return isLimited() ? 2 : 4;
    }

    @Override
    public String getStatusText() {
        Context context = ((SyncStatus) this.target).context;
        if (isLimited()) {
            return context.getString(2131821071);
        }
        if (SetListSyncManager.getInstance().isConnected()) {
            return "'" + context.getString(2131821690) + "' " + context.getString(2131820626).toLowerCase();
        }
        return context.getString(2131821592);
    }

    @Override
    public String getDeviceAddress() {
        SetListSyncManager instance = SetListSyncManager.getInstance();
        if (instance.getLeaderService() != null && instance.getLeaderService().state.thisDevice != null) {
            return instance.getLeaderService().state.thisDevice.deviceAddress;
        }
        return "";
    }

    @Override
    public boolean isLimited() {
        return ((SyncStatus) this.target).enabled && !SetListSyncManager.getInstance().isConnected();
    }

}
