/*
 * Receives callbacks from the app update service over a binder, under the update service callback
 * interface descriptor. Each callback first releases this stub's pending task listener from the
 * owner's connection and then logs the callback name. Neither callback reads the bundle argument.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public abstract class AppUpdateCallbackStub extends RemoteStub implements IInterface {
    public final UpdateServiceClient owner;
    public final PlayLogger remote;
    public final TaskSource listener;

    public AppUpdateCallbackStub(UpdateServiceClient owner, PlayLogger remote, TaskSource listener) {
        super(6);
        this.owner = owner;
        this.attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
        this.remote = remote;
        this.listener = listener;
    }

    public void onRequestInfo(Bundle bundle) {
        this.owner.connection.release(this.listener);
        this.remote.info("onRequestInfo", new Object[0]);
    }

    public void onCompleteUpdate(Bundle bundle) {
        this.owner.connection.release(this.listener);
        this.remote.info("onCompleteUpdate", new Object[0]);
    }
}
