/*
 * Pending action that, when started, launches the stored intent from the activity for a result
 * with request code 2; a null intent does nothing.
 */
package unnamed;

import android.content.Intent;

public final class IntentLaunchAction extends PendingAction
{
    public final BaseActivity activity;
    public final Intent intent;
    
    public IntentLaunchAction(Intent intent, BaseActivity activity){
        this.intent = intent;
        this.activity = activity;
    }

    
    @Override
    public final void start()
    {
        if(this.intent != null) {
            activity.startActivityForResult(this.intent, 2);
        }
    }
}
