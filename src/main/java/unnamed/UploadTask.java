/*
 * Runs one step of a cloud upload for its CloudUploader, chosen by kind. Kind 0 uploads through
 * the uploader's browser, and kind 1 checks that a cloud controller exists and is available before
 * uploading. Any other kind initializes the browser's current cloud. Kind 1 may instead schedule
 * kind 2 in the background, or report the failure on the UI thread through an UploadResultTask
 * given an empty list and the uploader's songs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UploadTask implements Runnable {

    public final int kind;
    public final CloudUploader owner;


    public UploadTask(CloudUploader uploadSong, int taskId ) {

            this.kind = taskId;
            this.owner = uploadSong;
    }

    @Override
    public final void run()
    {
        communicate(owner);
    }

    private void communicate(CloudUploader owner20) {
        switch (kind) {
            case 0:
                // Kind 0 uploads without checking availability.
                owner20.upload( owner20.cloudBrowser );
                return;

            case 1:
            {
                // upload after the controller for the cloud storage is ready
                final BaseActivity context = owner20.context;
                final ArrayList songsToUpload = owner20.songs;
                final CloudBrowser cloudBrowser = owner20.cloudBrowser;

                // Without a browser, the same failure result is posted as when the cloud is not
                // prepared.
                if ( cloudBrowser != null )
                {
                    // already initialized
                    if ( cloudBrowser.currentCloud.isAvailable() )
                    {
                        owner20.upload( cloudBrowser );
                    }
                    else
                    {
                        final SyncSettings settings = AppModels.getCloud();
                        // Only cloud type 1, when enabled and with the flag under prefix + type
                        // key + "cld_WLI" set, defers the upload.
                        if ( settings.cloudType == 1 && settings.nGdaEnabled )
                        {
                            final SyncSettings settings2 = AppModels.getCloud();
                            int cloudType = settings2.cloudType;
                            if (cloudType != 0)
                            {
                                String key = (cloudType != 0 ? StringFormat2.cloudName(cloudType) : "").concat("cld_WLI");
                                if (settings2.getBoolean(SettingsBase.buildKey(settings2.prefix, key), false))
                                {
                                    // The uploader becomes the browser's listener before kind 2
                                    // starts initialization, and this task returns without
                                    // reporting a result.
                                    cloudBrowser.listener = owner20;

                                    TaskRunner.runAsync( context, new UploadTask(owner20, 2) );
                                    return;
                                }
                            }
                        }

                        // Reached when the cloud is not available and the deferral conditions do
                        // not all hold.
                        App.logger.warn( "Upload to cloud: cloud is not prepared" );

                        List list = Collections.EMPTY_LIST;
                        ActivityHelper.runOnUiThreadSafely( context, new UploadResultTask(owner20, list, songsToUpload, true, 0 ) );
                    }
                }
                else
                {
                    App.logger.warn( "Upload to cloud: no cloud controller" );

                    List list = Collections.EMPTY_LIST;
                    ActivityHelper.runOnUiThreadSafely( context, new UploadResultTask(owner20, list, songsToUpload, true, 0 ) );
                }
            }
            return;
            // Kind 2, and any kind other than 0 and 1, initializes the browser's current cloud.
            default:
                owner20.cloudBrowser.currentCloud.initialize();
        }
    }
}
