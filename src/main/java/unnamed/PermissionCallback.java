package unnamed;

/**
 * A permission request waiting for its answer: what to run on the activity when the user grants
 * or denies it (see BaseActivity.addPermissionCallback).
 */
public final class PermissionCallback {
    public BaseActivity activity;
    public String permission;
    public Runnable grantedAction;
    public Runnable deniedAction;
}
