/*
 * Shows the leader side of a Wi-Fi session with a collapsible list of connected followers.
 * initViews connects the list to a lazily created adapter and gives the expand button and image
 * view LeaderClickListeners with states 0 and 1. While the expand button is expanded, updateUI
 * copies the leader service's current peer list into the adapter and shows the status text, image
 * and list. While it is collapsed, all three are hidden.
 */
package de.bravitro.droid.wifi.control;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.ExpandButton;
import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractWifiCC;
import unnamed.App;
import unnamed.CollectionUtil;
import unnamed.DataSourceContract;
import unnamed.LeaderClickListener;
import unnamed.SetListSyncManager;
import unnamed.ThemeUtil;
import unnamed.WifiPeerListAdapter;

public class WifiLeaderCC extends AbstractWifiCC {

	public static final int DEFAULT_STATE = 0;

	public ExpandButton expandButton;

	public ImageView imageView;

	public WifiPeerListAdapter followerAdapter;

	public ListView followerList;

	public DataSourceContract wifiLeaderSource;

	public TextView statusView;

	public WifiLeaderCC(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The adapter is created on the first call, so initViews and updateUI share one instance
	 * whichever of them runs first; it starts with an empty list.
	 */
	private WifiPeerListAdapter getFollowerAdapter() {
		if (followerAdapter == null) {
			followerAdapter = new WifiPeerListAdapter(activity,
			    new ArrayList<WifiP2pDevice>());
		}
		return followerAdapter;
	}

	@Override
	public final void updateUI() {
		super.updateUI();

		if (expandButton.expanded) {
			WifiPeerListAdapter adapter = getFollowerAdapter();
			SetListSyncManager syncManager = SetListSyncManager.getInstance();
			if (syncManager.getLeaderService() == null) {
				// Without a leader service there are no peers, so the list is cleared rather than
				// left showing devices from before.
				adapter.setItems(CollectionUtil.EMPTY_LIST);
			} else {
				WifiP2pDeviceList wifiDeviceList = syncManager.getLeaderService().state.deviceList;
				// The devices are copied into a new ArrayList, and the empty list is used when the
				// service has no device list yet.
				List<WifiP2pDevice> devices = new ArrayList<>(
				    wifiDeviceList == null
				        ? CollectionUtil.EMPTY_LIST
				        : wifiDeviceList.getDeviceList());
				adapter.setItems(devices);
			}
			statusView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			followerList.setVisibility(View.VISIBLE);
		} else {
			statusView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			followerList.setVisibility(View.GONE);
		}
	}

	@Override
	public final void initViews() {
		super.initViews();

		findViewById(R.id.identifyFollowersButton).setOnClickListener(activity);
		statusView = (TextView) findViewById(R.id.followerListStatus);

		followerList = (ListView) findViewById(R.id.followerList);
		followerList.setAdapter(getFollowerAdapter());

		expandButton = (ExpandButton) findViewById(R.id.followerListExpandButton);
		expandButton.setOnClickListener(new LeaderClickListener(this, DEFAULT_STATE));

		imageView = (ImageView) findViewById(R.id.followerListImageView);
		imageView.setOnClickListener(new LeaderClickListener(this, DEFAULT_STATE + 1));

		// The layout's image is replaced only when tinted icons are enabled; the replacement is
		// the Wi-Fi icon tinted with the theme's appIconColor attribute.
		if (ThemeUtil.useTintedIcons()) {
			imageView.setImageDrawable(App.settingsStore
			    .getTintedDrawableFromAttr(R.drawable.ic_wifi_white_24dp,
			        R.attr.appIconColor));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.control_wifi_leader;
	}

	public void setWifiLeaderSource(DataSourceContract wifiLeaderSource) {
		this.wifiLeaderSource = wifiLeaderSource;
	}

	@Override
	public DataSourceContract getWifiSource() {
		return wifiLeaderSource;
	}
}
