/*
 * Handles the result of one of two document pickers, chosen by kind: 0 is the image picker on
 * request code 1080, and any other value is the PDF picker on 1090. On an accepted result it takes
 * persistent read access to the returned URI and requires that URI to be a directory. It then
 * stores the URI string in the host's x_sccrd_img or x_sccrd_pdf tag value, with the document name
 * appended after a "----" separator when a name is known.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PickedFileResultHandler implements ActivityResultHandler {

    public final ImagePickerHost host;
    /**
     * Selects both the request code and the branch of onActivityResult. The two stay in step
     * because each branch checks its own fixed code.
     */
    public final int kind;

    public PickedFileResultHandler(ImagePickerHost host, int i) {
        this.kind = i;
        this.host = host;
    }

    @Override
    public final int getRequestCode() {
        switch (kind) {
            case 0: {
                return 1080;
            }

            default: {
                return 1090;
            }
        }
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (kind) {
            case 0: {
                boolean isHandled = false;
                Context context = host.activity;
                // Only a result that ActivityHelper.isResultOk accepts for code 1080 is handled;
                // anything else returns false.
                if (ActivityHelper.isResultOk(1080, requestCode, resultCode)) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        App.logger.info(Utils.concatUri(imageUri, "Add imageUri: "));
                        // Persistable read permission keeps the stored URI usable after the app
                        // restarts.
                        context.getContentResolver().takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        String imageUriName = FileUtils.getDocumentName(context, imageUri);
                        // A selection that is not a directory shows an error dialog naming the
                        // document and leaves the tag unchanged.
                        if (FileUtils.isDirectoryUri(context, imageUri)) {
                            App.logger.info(Utils.concatUri(imageUri, "Image picked: "));
                            String base = imageUri.toString();
                            if (imageUriName != null) {
                                base = Strings2.join(base, "----", imageUriName);
                            }
                            host.replaceTagValue("x_sccrd_img", base);
                        } else {
                            DialogUtil.show(context,
                                    App.getStringWithPlaceholder(R.string.title_not_a_directory_warning, imageUriName),
                                    false,
                                    MessageType.Error);
                        }
                    } else {
                        App.logger.error("Error Image picked: Uri is null");
                    }
                    // Set even when the URI is null or not a directory, so any accepted result
                    // counts as handled.
                    isHandled = true;
                }
                return isHandled;
            }
            default: {
                boolean isHandled = false;
                Context context = host.activity;
                // Same flow as the image branch, with code 1090 and the PDF tag key.
                if (ActivityHelper.isResultOk(1090, requestCode, resultCode)) {
                    Uri pdfUri = data.getData();
                    if (pdfUri != null) {
                        App.logger.info(Utils.concatUri(pdfUri, "Add pdfUri: "));
                        context.getContentResolver().takePersistableUriPermission(pdfUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        String pdfUriName = FileUtils.getDocumentName(context, pdfUri);
                        if (FileUtils.isDirectoryUri(context, pdfUri)) {
                            App.logger.info(Utils.concatUri(pdfUri, "PDF picked: "));
                            String base = pdfUri.toString();
                            if (pdfUriName != null) {
                                base = Strings2.join(base, "----", pdfUriName);
                            }
                            host.replaceTagValue("x_sccrd_pdf", base);
                        } else {
                            DialogUtil.show(context,
                                    App.getStringWithPlaceholder(R.string.title_not_a_directory_warning, pdfUriName),
                                    false,
                                    MessageType.Error);
                        }
                    } else {
                        App.logger.error("Error PDF picked: Uri is null");
                    }
                    isHandled = true;
                }
                return isHandled;
            }
        }
    }
}
