/*
 * List adapter that shows each Wi-Fi Direct peer as one TextView row, with the device name
 * followed by its status in parentheses.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public final class WifiPeerListAdapter extends ListAdapterBase {

	public WifiPeerListAdapter(final BaseActivity activity, ArrayList<WifiP2pDevice> objects) {
		// The row layout's root must be a TextView, since getView casts each row to one.
		super(activity, 2131493025, objects);
	}

	@Override
	public final View getView(final int position, final View view, final ViewGroup parent) {
		final TextView textView;
		
	    if (view == null) {
			textView = (TextView) super.getView(position, view, parent);
			// The text size is set only when a row is first created; recycled rows keep it.
			textView.setTextSize(App.settingsStore.dimenToSp(2131165361));
	    }
	    else {
			textView = (TextView) view;
	    }

        WifiP2pDevice item = (WifiP2pDevice) getItem(position);
        if (item != null) {
            String state;
            // Each known WifiP2pDevice status maps to its own string resource, and any other value
            // gets a separate fallback string.
            switch (item.status) {
                case WifiP2pDevice.AVAILABLE:
                    state = App.getString(2131820766);
                    break;

                case WifiP2pDevice.INVITED:
                    //This device has been invited to a group.  This device can accept or decline invitation
                    state = App.getString(2131821637);
                    break;

                case WifiP2pDevice.CONNECTED:
                    state = App.getString(2131821070);
                    break;

                case WifiP2pDevice.FAILED:
                    state = App.getString(2131821346);
                    break;

                case WifiP2pDevice.UNAVAILABLE:
                    state = App.getString(2131823396);
                    break;

                default:
                    state = App.getString(2131823399);
                    break;
            }

            // The row text is the device name, a space, then the status string in parentheses.
            textView.setText(item.deviceName + " (" + state + ")");
        }

        return textView;
	}
}
