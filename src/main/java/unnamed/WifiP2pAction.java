/*
 * A WifiP2pManager listener for one named action that logs each step and links to other actions.
 * On failure it records a message for the code and passes the same code to failureAction. On
 * success it runs its callbacks and then calls nextAction's onSuccess, so actions can form success
 * and failure chains.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

import java.util.ArrayList;

public class WifiP2pAction implements WifiP2pManager.ActionListener {

    public final String label;

    public Runnable successCallback;

    public ArrayList extraCallbacks;

    public boolean succeeded;

    public int errorCode;

    public String errorMessage;

    public WifiP2pAction failureAction;
    public WifiP2pAction nextAction;

    public WifiP2pAction(String label) {
        super();
        this.label = label;
        App.logger.debug("Action: ".concat(label));
    }

    /**
     * A null runnable leaves the action with no callback.
     */
    public WifiP2pAction(String label,Runnable runnable) {
        this(label);
        if (runnable != null) {
            if (this.successCallback == null) {
                this.successCallback = runnable;
            }
            else {
                if (this.extraCallbacks == null) {
                    this.extraCallbacks = new ArrayList();
                }
                this.extraCallbacks.add(runnable);
            }
        }
    }

    /**
     * The success chain and the failure chain are kept apart: nextAction is called only from
     * onSuccess, and failureAction only from onFailure.
     */
    public WifiP2pAction(WifiP2pAction nextAction,WifiP2pAction failureAction,String label, Runnable runnable) {
        this(label,runnable);
        this.nextAction = nextAction;
        this.failureAction = failureAction;
    }

    /**
     * Codes 0 to 3 follow WifiP2pManager's ERROR, P2P_UNSUPPORTED, BUSY and NO_SERVICE_REQUESTS
     * values. 1000 and 2000 are client and server codes used here.
     */
    @Override
    public void onFailure(int errCode) {
        this.errorCode = errCode;
        if (errCode == 1) {
            this.errorMessage = "'Wifi Direct' isn't supported on this device";
        }
        else if (errCode == 3) {
            this.errorMessage = "No service requests are added";
        }
        else if (errCode == 2000) {
            this.errorMessage = "WifiServer error";
        }
        else if (errCode == 1000) {
            this.errorMessage = "WifiClient error";
        }
        else if (errCode == 0) {
            this.errorMessage = "Internal 'Wifi Direct' error";
        }
        else if (errCode == 2) {
            this.errorMessage = "'Wifi Direct' is busy";
        }
        else {
            this.errorMessage = "unknown error code: " + errCode;
        }

        App.logger.warn("Failed: " + label + " - " + this.errorMessage);
        // Each action down the failure chain records and logs the same code in turn.
        if (this.failureAction != null) {
            this.failureAction.onFailure(errCode);
        }
    }

    @Override
    public final void onSuccess() {
        // A recorded earlier failure is only logged; success handling still goes ahead.
        if (this.errorMessage != null) {
            App.logger.warn("onSuccess with failure: " + this.errorMessage);
        }
        if (succeeded) {
            App.logger.debug("onSuccess called twice");
            return;
        }
        App.logger.info("Success: " + label);
        if (successCallback != null) {
            successCallback.run();
        }

        ArrayList list = extraCallbacks;
        if (NullSafeCollections.isNotEmpty(list)) {
            for (Runnable runnable : (ArrayList<Runnable>) list) {
                runnable.run();
            }
        }
        if (nextAction != null) {
            nextAction.onSuccess();
        }
        // The flag is set only after the callbacks and the chained action have run. A later call
        // then returns early, so a repeat success does not rerun them.
        succeeded = true;
    }
}
