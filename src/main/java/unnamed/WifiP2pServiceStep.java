/*
 * One step of a Wi-Fi Direct service discovery, chosen by action when run. Action 0 installs
 * DNS-SD response listeners and adds a service request, handing its WifiP2pAction a new step with
 * action 1, which starts service discovery. Action 2 records the service as the owner's connected
 * service, and any other value records it as the local service; both then refresh the controller's
 * UI.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest;

public final class WifiP2pServiceStep implements Runnable {
	
	public final int action;
	public final WifiP2pService owner;
	public final PlayerBase service;
	
	public WifiP2pServiceStep(WifiP2pService other, PlayerBase service, int action) {
		this.action = action;
		this.owner = other;
		this.service = service;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		
		switch(action) {
		case 0:
			WifiP2pManager manager = owner.manager;
			WifiP2pManager.Channel channel = owner.channel;
			WifiP2pServiceListener servListener = new WifiP2pServiceListener(owner, service);
			WifiP2pTxtRecordListener txtListener = new WifiP2pTxtRecordListener(owner, service);
			// Listeners are set before the request is added, so responses to it already have
			// receivers.
			manager.setDnsSdResponseListeners(channel, servListener, txtListener );
			App.logger.log("WifiP2pC addServiceRequest");
			WifiP2pDnsSdServiceRequest addServiceRequest = WifiP2pDnsSdServiceRequest.newInstance();
			WifiP2pAction addServiceRequestReponseInstance = new WifiP2pAction("Add ServiceRequest: " + service.getVisibleName(), new WifiP2pServiceStep(owner, service, 1));
			manager.addServiceRequest(channel, addServiceRequest, addServiceRequestReponseInstance);
			break;
		case 1:
			WifiP2pManager managerDiscover = owner.manager;
			WifiP2pManager.Channel channelDiscover = owner.channel;
			WifiP2pAction discoverReponseInstance = new WifiP2pAction("Discover service: " + service.getVisibleName());
			managerDiscover.discoverServices(channelDiscover, discoverReponseInstance);
			break;
		case 2:
			owner.connectedService = service;
			App.logger.log("WifiP2pC Service CONNECTED: " + WifiP2pDeviceUtils.describeService(owner.connectedService));
			((WifiP2pController) owner.callback).refreshUi();
			break;
		default:
			owner.localService = service;
			App.logger.log("WifiP2pC local service added " + WifiP2pDeviceUtils.describeService(service));
			((WifiP2pController) owner.callback).refreshUi();
			break;
		}
	}

}
