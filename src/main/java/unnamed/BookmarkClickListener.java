/*
 * Handles a bookmark dialog button. Action 0 only closes the dialog. Any other action copies the
 * trimmed name, URL and folder into the dialog's bookmark, hands it to the dialog's listener and
 * then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import de.ralribex.net.bookmark.model.Bookmark;

/**
 * Click listener for the buttons of the bookmark dialog
 */
public final class BookmarkClickListener implements View.OnClickListener
{
    public final int action;
    public final BookmarkDialog dialog;

    public BookmarkClickListener(BookmarkDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        switch (action)
        {
            case 0:
            {
                dialog.dismiss();
            }
            break;

            default:
            {
                EditText folderEdit = dialog.folderField;
                EditText urlEdit = dialog.urlField;
                Bookmark bookmark = dialog.bookmark;
                EditText nameEdit = dialog.nameField;

                // If any of the three fields fails isFilled, nothing is written and the dialog
                // stays open.
                if (BookmarkDialog.isFilled(nameEdit) && BookmarkDialog.isFilled(urlEdit) && BookmarkDialog.isFilled(folderEdit))
                {
                    // The dialog's bookmark object is updated in place, and that same object is
                    // passed to onBookmarkAdded.
                    bookmark.setName(nameEdit.getText().toString().trim());
                    bookmark.setUrl(urlEdit.getText().toString().trim());
                    bookmark.setFolder(folderEdit.getText().toString().trim());

                    dialog.listener.onBookmarkAdded(bookmark);
                    dialog.dismiss();
                }
            }
        }
    }
}
