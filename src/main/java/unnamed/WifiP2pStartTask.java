/*
 * Runnable that drives a two-step Wi-Fi P2P start on a service controller. Mode 0 marks the
 * service running and starts the server, with a mode 1 task as the continuation. Mode 1 activates
 * the controller and starts the service after removing any existing group.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

public final class WifiP2pStartTask implements Runnable
{
    public final int  mode;

    public final WifiP2pAction action;
    public final WifiP2pServiceController    host;

    public WifiP2pStartTask( WifiP2pServiceController host, WifiP2pAction action, int mode )
    {
        this.mode = mode;
        this.host = host;
        this.action = action;
    }

    @Override
    public final void run()
    {
        switch( mode ) {
            case 0: {
                WifiP2pServiceController host = this.host;
                WifiP2pAction action = this.action;
                // The flag is set before startServer, so it is already true while the server
                // starts, and it stays true even if starting fails.
                host.serviceRunning = true;
                PlayerBase playerBase = host.state;
                // The server action carries a label naming the service and a new mode 1 task for
                // the next step.
                playerBase.startServer(new WifiP2pAction(
                        null,
                        action,
                        "Start server : ".concat( WifiP2pDeviceUtils.describeService(playerBase) ),
                        new WifiP2pStartTask( host, action, 1 ) ) );
                return;
            }
            default: {
                WifiP2pServiceController host = this.host;
                // Here action is the task's own field, and it fills both of the first two slots of
                // the new action.
                WifiP2pAction actionAfterDisconnect = action;
                host.activate(host.context);
                WifiP2pService service = host.p2p;
                PlayerBase playerBase = host.state;
                // A WifiServiceTask built with 4 is attached as this step's continuation.
                WifiP2pAction action2 =
                        new WifiP2pAction(
                                actionAfterDisconnect,
                                actionAfterDisconnect,
                                "Start service : ".concat( WifiP2pDeviceUtils.describeService(playerBase) ),
                                new WifiServiceTask( host, 4 ) );
                WifiP2pManager wifiP2pManager = service.manager;
                // Without a manager the step fails at once with code 1; otherwise removeGroup runs
                // first and its listener forwards to the remove callback.
                if( wifiP2pManager != null ) {
                    App.logger.info( "WifiP2pC startService" );
                    WifiP2pRemoveCallback wifiP2pRemoveCallback =
                            new WifiP2pRemoveCallback( service, action2, playerBase, 0 );
                    wifiP2pManager.removeGroup(
                            service.channel,
                            new WifiP2pListener( wifiP2pRemoveCallback, wifiP2pRemoveCallback ) );
                } else {
                    action2.onFailure( 1 );
                }
                return;
            }
        }
    }
}
