/*
 * Binder stub that receives module-install callbacks for one TaskCompletionSource. onTransact
 * dispatches on the transaction code, reads a Status and any response parcelable, and calls
 * finishRead before acting. Only code 2 hands its result on to the held task source.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class ModuleInstallCallbacksStub extends RemoteStub implements IInterface {
    public final TaskCompletionSource callback;

    public ModuleInstallCallbacksStub(TaskCompletionSource listener3) {
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks", 0);
        this.callback = listener3;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        Status status;
        ModuleStateResponse moduleStateResponse;
        InstallResponse installResponse;
        // Codes 1, 3 and 4 read their arguments in full, then call ThrowHelper.throwUnsupported
        // and return false.
        if (i == 1) {
            Status status2 = (Status) SafeParcelReader.readParcelable(parcel, Status.CREATOR);
            AvailabilityResponse availabilityResponse2 = (AvailabilityResponse) SafeParcelReader.readParcelable(parcel, AvailabilityResponse.CREATOR);
            SafeParcelReader.finishRead(parcel);
            ThrowHelper.throwUnsupported();
            return false;
        } else if (i == 2) {
            status = (Status) SafeParcelReader.readParcelable(parcel, Status.CREATOR);
            moduleStateResponse = (ModuleStateResponse) SafeParcelReader.readParcelable(parcel, ModuleStateResponse.CREATOR);
            SafeParcelReader.finishRead(parcel);
            // Hands the status, module state and stored task source to GmsTaskUtils.complete; true
            // reports the transaction as handled.
            GmsTaskUtils.complete(status, moduleStateResponse, this.callback);
            return true;
        } else if (i == 3) {
            status = (Status) SafeParcelReader.readParcelable(parcel, Status.CREATOR);
            installResponse = (InstallResponse) SafeParcelReader.readParcelable(parcel, InstallResponse.CREATOR);
            SafeParcelReader.finishRead(parcel);
            ThrowHelper.throwUnsupported();
            return false;
        } else if (i != 4) {
            return false;
        } else {
            status = (Status) SafeParcelReader.readParcelable(parcel, Status.CREATOR);
            SafeParcelReader.finishRead(parcel);
            ThrowHelper.throwUnsupported();
            return false;
        }
    }
}
