/*
 * Controls a Wi-Fi follower screen on top of the SetListFollower singleton. startFollower records
 * the start time, starts the connection helper, switches the set-list link out of server mode and
 * starts the follower; stopListening reverses this and disconnects any session. onSetup schedules
 * one delayed check 10 seconds later, guarded by pendingCheck, and onPause cancels all handler
 * callbacks and clears the guard. getFollowerState turns the session and link conditions into a
 * numeric status for the screen.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Handler;

import de.bravitro.droid.wifi.control.WifiFollowerCC;

public final class WifiFollowerController extends FragmentBase {

	public Tracker connectionHelper;
	public long lastStarted;
	public boolean wasConnected;
	public long lastTime;
	public ViewActionHandler statusListener;
	public Handler handler;
	public WifiFollowerCC followerControl;
	public boolean pendingCheck;
	public WifiFollowerSource wifiFollowerSource;

	public WifiFollowerController(BaseActivity host) {
		super(host);
	}

	/**
	 * Clears the start time and stops the helper. The session is disconnected and deactivated only
	 * when the follower has one.
	 */
	public final void stopListening() {
		lastStarted = 0;
		connectionHelper.stop();
		SetListFollower follower = SetListFollower.getInstance();
		App.logger.debug("onDestroy setList follower");
		WifiP2pConnectionController connection = follower.sessionHandler;
		if (connection != null) {
			connection.disconnectFromService(new WifiP2pAction("disconnect", new DelayedRunnable2(follower, 0)));
			follower.sessionHandler.deactivate();
		}
	}

	/**
	 * Unlike startFollower, this leaves the connection helper and start time alone and records
	 * only lastTime.
	 */
	public final void refreshFollower() {
		lastTime = System.currentTimeMillis();
		SetListFollower.getInstance().attachActivity(host);
		SetListFollower.getInstance()
				.startFollower();
	}

	/**
	 * Checks conditions in order: 3 without a connected session; 1 when the link is blank; 2 when
	 * the session is inactive; 4 or 5 when not ready, chosen by wasConnected; 6 otherwise.
	 */
	public final int getFollowerState() {
		SetListFollower follower = SetListFollower.getInstance();
		if (follower.getSessionHandler() != null && follower.getSessionHandler().state.isConnected()) {
			if (StringUtils.isBlank(AppModels.getSetListLink().link))
				return 1;
			// creates the status listener on first use
			getStatusListener();
			if (!SetListFollower.getInstance().isSessionActive())
				return 2;
			getStatusListener();
			if (!SetListFollower.getInstance().isSessionReady()) {
				if (wasConnected)
					return 4;
				return 5;
			}
			return 6;
		}
		return 3;
	}

	/** The follower's data source for its control view, created on first use. */
	public final WifiFollowerSource getWifiFollowerSource() {
		if (wifiFollowerSource == null) {
			wifiFollowerSource = new WifiFollowerSource(this);
		}
		return wifiFollowerSource;
	}

	public final ViewActionHandler getStatusListener() {
		if (statusListener == null) {
			statusListener = new ViewActionHandler(6, this);
		}
		return statusListener;
	}

	@Override
	public final void onSetup() {
		// Allows at most one pending delayed check; onPause removes it and resets the flag so the
		// next setup can post again.
		if (!pendingCheck) {
			pendingCheck = true;
			handler.postDelayed(
					new FollowerRunnable(this,0), 10000);
		}
		followerControl.updateUI();
	}

	@Override
	public final boolean accepts(int itemId) {
		BaseActivity host = this.host;
		switch (itemId) {
		case R.id.menu_settings:
		case R.id.menu_connect_wifi:
			MidiDeviceSession.setupDialog(host);
			return true;
		case R.id.menu_follow_mirror:
		case R.id.menu_refresh:
			refreshFollower();
			return true;
		}
		return false;
	}

	@Override
	public final void onResume() {
		BaseActivity host = this.host;
		// A blank set-list link also brings up the instruction dialog on every resume.
		ActivityLauncher.launch(host, new FollowerRunnable(this,1));
		if (StringUtils.isBlank(AppModels
				.getSetListLink().link)) {
			new InstructionDialog(host, 14).showDialog();
		}
	}

	@Override
	public final void onPause() {
		handler.removeCallbacksAndMessages(null);
		pendingCheck = false;
	}

	@Override
	public final void onDestroy() {
		stopListening();
	}

	public final void startFollower() {
		lastStarted = System.currentTimeMillis();
		connectionHelper.start(host);
		SetListFollower follower = SetListFollower.getInstance();
		App.logger.debug("Start setList follower");
		// Puts the shared link settings into follower mode before the follower starts.
		AppModels.getSetListLink().setServerMode(false);
		// The follower looks for the leader's service on this screen's session.
		follower.attachActivity(host);
		follower.startFollower();
	}
}
