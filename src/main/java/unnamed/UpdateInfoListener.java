package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

/**
 * Hands the store's answer about updates to the checker that asked.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final int kind;
    public final UpdateChecker checker;

    public UpdateInfoListener(int kind, UpdateChecker checker) {
        this.kind = kind;
        this.checker = checker;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        checker.onUpdateInfo(info);
    }
}
