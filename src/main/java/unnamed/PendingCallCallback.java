package unnamed;

/**
 * A coroutine-style pending call's task callback: success resumes the call with Unit, failure with
 * the failure, only while the call is active. It stood in MultiRoleHolder, where the compiler had
 * merged it; nothing in the app calls it. It needs the library's call and state classes, so this
 * file stays out of the build (README).
 */
public final class PendingCallCallback implements CredentialRequestCallback {
    public final int type;
    public Object target;

    public PendingCallCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onFailure(Object object) {
        TaskFailure failure = (TaskFailure)object;
        failure.getClass();
        PendingCall call = (PendingCall)this.target;
        if(call.getState() instanceof ActiveState) {
            call.resume(new FailedResult(failure));
        }
    }

    @Override
    public void onResult(Object object) {
        // Resumes with Unit only while the call is still active.
        Void unused = (Void)object;
        PendingCall call = (PendingCall)this.target;
        if(call.getState() instanceof ActiveState) {
            call.resume(Unit.INSTANCE);
        }
    }
}
