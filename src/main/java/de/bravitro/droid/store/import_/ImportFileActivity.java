/*
 * Takes a file path, a group id and a display name from intent extras and prepares the inherited
 * share handler to import that file. The group is parsed from its string id and the file is probed
 * as a zip archive. Together they decide the resource type, which selects the content delegate the
 * handler will use. A failure while preparing leaves the handler cleared with itself as delegate,
 * and any failure in reading the intent is logged, not thrown.
 */
package de.bravitro.droid.store.import_;

import android.content.Intent;

import de.bravitro.droid.R;
import de.bravitro.droid.share.ShareActivity;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import unnamed.App;
import unnamed.EnumUtil;
import unnamed.InputActionKind;
import unnamed.ResourceConfig;
import unnamed.ShareLinkContent;
import unnamed.StoreGroup;

public class ImportFileActivity
        extends ShareActivity {

    public StoreGroup storeGroup;

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return 2131821584;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.xchoppie_08;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menuImportFile;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    @Override
    public final void handleIntent(
            Intent intent) {
        // Reset first so a missing extra or a parse failure leaves NO_STORE_GROUP instead of a
        // group from an earlier intent.
        this.storeGroup = StoreGroup.NO_STORE_GROUP;
        try {
            if (intent != null && intent.getExtras() != null) {

                // get intent data
                String groupId = intent.getExtras().getString("storeGroupId");
                storeGroup = EnumUtil.valueOf(StoreGroup.class, groupId, false);
                String filePath = intent.getExtras().getString("filePath");

                // importFile
                App.logger.info("import file: " + filePath + " for " + groupId);
                InputActionKind resourceType;
                File file = new File(filePath);
                boolean isZip = false;
                // A file counts as a zip only if ZipFile can open it; an IOException, for example
                // for a plain text file or a missing path, leaves isZip false.
                try {
                    ZipFile zipFile = new ZipFile(file);
                    // Set before closing, so an error while closing still counts the file as a
                    // zip.
                    isZip = true;
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        // ignored
                    }
                } catch (IOException e) {
                    // not a zip file
                }
                resourceType = ShareLinkContent.toShareResourceType(storeGroup, isZip);
                String name = intent.getExtras().getString("name");

                // prepare the file import
                try {
                    // The handler is cleared first so no field from an earlier import survives if
                    // a later step throws.
                    shareHandler.fileName = null;
                    shareHandler.actionKind = null;
                    shareHandler.description = null;
                    shareHandler.delegate = shareHandler;
                    shareHandler.file = file;
                    shareHandler.fileName = name;
                    shareHandler.actionKind = resourceType;
                    // The delegate is replaced only after file, name and type are set; if
                    // createContent throws, the catch below resets every field.
                    shareHandler.delegate = shareHandler.createContent(resourceType);
                } catch (Exception e) {
                    App.logger.warn("Could not prepareFileImport");
                    // Returns the handler to the same cleared state as at the start, now also
                    // without a file.
                    shareHandler.fileName = null;
                    shareHandler.actionKind = null;
                    shareHandler.file = null;
                    shareHandler.description = null;
                    shareHandler.delegate = shareHandler;
                }

            }
        } catch (Exception e) {
            App.logger.error(e, "Could not parse intent to share: " + intent);
        }
    }

}
