/*
 * Click handler tied to one CloudExplorerActivity. The index stored at construction picks the
 * action: it either asks the activity's cloud controller to connect or opens the cloud login
 * screen for that activity.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.cloud.CloudExplorerActivity;

public final class CloudExplorerClickListener implements View.OnClickListener {
   public final int index;
   public final CloudExplorerActivity activity;

   public CloudExplorerClickListener(CloudExplorerActivity activity, int index) {
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int index = this.index;
      CloudExplorerActivity activity = this.activity;
      // Only index 0 connects; every other index, including negative ones, opens the login with a
      // null second argument.
      switch (index) {
         case 0:
            int defaultValue = CloudExplorerActivity.defaultValue;
            activity.cloudController.connect();

            break;
         default:
            defaultValue = CloudExplorerActivity.defaultValue;
            App.dialogs.getClass();
            AppNavigator.openCloudLogin(activity, null);

            break;
      }
   }
}
