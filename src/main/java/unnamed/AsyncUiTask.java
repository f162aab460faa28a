/*
 * Runs one of two UI steps for a BaseDialog owner, chosen by the action code given at
 * construction. Action 0 marks the owner started, closes its current dialog and, if the activity
 * held weakly in owner.target still exists, builds, themes, stores and shows a new WebViewDialog.
 * Any other action closes the dialog, calls onPrepare or onFinish depending on owner.visible, and
 * then clears started.
 */
package unnamed;

import de.bravitro.droid.R;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class AsyncUiTask implements Runnable {
    public final BaseDialog owner;
    public final int action;

    public AsyncUiTask(BaseDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        BaseDialog owner = this.owner;
        switch (action) {
            case 0: {
                owner.started.set(true);
                owner.dismissDialog();
                // The weak reference lets the activity be collected; if it is gone, nothing is
                // shown and started stays true.
                WeakReference activityRef = (WeakReference) owner.target;
                if (ActivityHelper.isReferenceAlive(activityRef)) {
                    BaseActivity activity = (BaseActivity) activityRef.get();
                    CallbackAdapter2 callback = new CallbackAdapter2(19, owner);
                    WebViewDialog dialog = new WebViewDialog(activity, 1);
                    dialog.listener = callback;
                    dialog.setContentView(dialog.contentView = dialog.inflater.inflate(2131492935, null));
                    TextView view = (TextView) dialog.contentView.findViewById(2131298537);
                    dialog.textView = view;
                    view.setBackgroundColor(ThemeUtil.getColor(App.settingsStore.context, R.attr.themeBackgroundRounded));
                    view.setTextColor(ThemeUtil.getColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
                    owner.dialog = dialog;
                    dialog.show();
                }
                return;
            }
            default:
                owner.dismissDialog();
                // onFinish runs when the owner is not visible and onPrepare when it is; started is
                // cleared only after either one returns.
                if (!owner.visible) {
                    owner.onFinish();
                } else {
                    owner.onPrepare();
                }

                owner.started.set(false);
                return;
        }
    }
}
