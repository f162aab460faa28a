/*
 * Shows the follower side of a Wi-Fi session. After the base refresh, updateUI reads this device's
 * name from the session handler of the SetListFollower singleton and shows it with status 1. When
 * no name is known, it shows a fallback label resource with status 4. initViews must run before
 * updateUI, because it looks up the name view and sends the exit button's clicks to the host
 * activity.
 */
package de.bravitro.droid.wifi.control;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.util.AttributeSet;
import android.widget.TextView;

import de.bravitro.droid.R;

import unnamed.AbstractWifiCC;
import unnamed.SetListFollower;
import unnamed.StringUtils;
import unnamed.WifiFollowerSource;
import unnamed.WifiP2pController;
import unnamed.WifiSource;

public class WifiFollowerCC extends AbstractWifiCC {

	public TextView deviceNameView;

	public WifiFollowerSource wifiFollowerSource;

	public WifiFollowerCC(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void updateUI() {
		super.updateUI();

		/*
		 * Update device name
		 */
		String deviceName = "";
		WifiP2pController controller = SetListFollower.getInstance().getSessionHandler();
		if (controller != null) {
			WifiP2pDevice thisDevice = controller.state.thisDevice;
			if (thisDevice != null) {
				deviceName = thisDevice.deviceName;
			}
		}

		int status;
		if (StringUtils.isNotBlank(deviceName)) {
			status = 1;
		} else {
			deviceName = activity.getString(
			    R.string.label_followerDevice);
			status = 4;
		}
		AbstractWifiCC.setStatusText(deviceNameView, deviceName, status);
	}

	@Override
	public final void initViews() {
		super.initViews();

		deviceNameView = (TextView) findViewById(R.id.followerDeviceLabel);

		// Events:
		findViewById(R.id.followerExitButton).setOnClickListener(activity);
	}

	@Override
	public int getLayoutId() {
		return R.layout.control_wifi_follower;
	}

	@Override
	public WifiSource getWifiSource() {
		return wifiFollowerSource;
	}

	public void setWifiFollowerSource(WifiFollowerSource wifiFollowerSource) {
		this.wifiFollowerSource = wifiFollowerSource;
	}

}
