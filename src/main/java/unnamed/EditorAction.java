/*
 * Runs one editing action on an edit screen's text field, chosen by passing action through
 * Strings2.ordinal. Most cases insert brace tags built from token around or at the cursor of the
 * host's EditText. Other cases open pickers for a pattern, a PDF or an image, show a favorites
 * link dialog, or run the host's ActionArgs. Helper objects are created lazily on the host and
 * kept there, so repeated runs reuse them.
 */
package unnamed;

import android.content.Intent;
import android.widget.EditText;

import de.ralribex.droid.edit.EditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class EditorAction implements Runnable {
    /**
     * Mapped through Strings2.ordinal before the switch; resId is read only by case 3.
     */
    public final int action;
    public final int resId;
    public final ImagePickerHost host;
    public final String token;

    public EditorAction(ImagePickerHost host, int resId, int action, String token) {
        this.host = host;
        this.resId = resId;
        this.action = action;
        this.token = token;
    }

    @Override
    public final void run() {
        ImagePickerHost host = this.host;
        EditText editText = host.editText;
        EditActivity activity = host.activity;
        // index starts at 0. It serves as the insert or selection offset in cases 9 and 0, and as
        // the array position in case 3.
        StoreGroup group = null;
        int index = 0;
        String token = this.token;
        switch (Strings2.ordinal(this.action)) {
            default: {
                return;
            }
            case 13: {
                host.insertTagBeforeCursor("{start_of_" + token + "}");
                return;
            }
            case 12: {
                host.insertTagBeforeCursor("{" + token + ":}");
                return;
            }
            case 10: {
                host.insertTagBeforeCursor("{" + token + "}");
                return;
            }
            case 11: {
                host.insertTagAtCursor("{end_of_" + token + "}");
                return;
            }
            case 9: {
                // insert the token at the cursor, or replace the whole text if nothing is selected
                if (host.getText() != null) {
                    int start = host.getSelectionStart();
                    // A negative selection start leaves index at 0, so the token goes at the start
                    // of the text.
                    if (start >= 0) {
                        index = start;
                    }
                    editText.getText().insert(index, token);
                } else {
                    editText.setText(token);
                }
                // Puts the caret just after the inserted token; for example, token "abc" inserted
                // at 5 leaves the caret at 8.
                int end = token.length() + index;
                editText.setSelection(end, end);
                return;
            }
            case 8: {
                if (host.dispatcher == null) {
                    host.dispatcher = new DelegatingDispatcher(activity, new ViewDelegate2(16, host));
                }
                DelegatingDispatcher delegatingDispatcher = host.dispatcher;
                // attach registers the result handler on first use under request code 1100 and
                // opens the pattern picker with nothing preselected. It then sets pending, which
                // is cleared right away here.
                delegatingDispatcher.attach(null, null);
                delegatingDispatcher.pending = false;
                return;
            }
            case 7: {
                if (host.pdfHandler == null) {
                    // Each handler is created once per host but registered again on every run,
                    // before the picker starts.
                    host.pdfHandler = new PickedFileResultHandler(host, 1);
                }
                activity.registerActivityResultHandler(host.pdfHandler);
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/pdf");
                // Grants read permission on the returned document URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Request code 1090 identifies this PDF pick when the result comes back.
                activity.startActivityForResult(intent, 1090);
                break;
            }
            case 6: {
                if (host.imageHandler == null) {
                    host.imageHandler = new PickedFileResultHandler(host, 0);
                }
                activity.registerActivityResultHandler(host.imageHandler);
                AppNavigator.pickImage(activity);
                break;
            }
            case 5: {
                host.replaceTagValue(token, null);
                break;
            }
            case 4: {
                host.insertTagBeforeCursor("{" + token + ":}");
                break;
            }
            case 3: {
                if (host.actionArgs == null) {
                    host.actionArgs = new ActionArgs(activity);
                }
                // Each known resId selects a StoreGroup. An unknown id is logged and leaves group
                // null, so no dialog opens.
                switch (this.resId) {
                    default: {
                        App.logger.error("Error addFeatureLink: unknown id");
                        break;
                    }
                    case 2131296407: {
                        group = StoreGroup.CHORD_PROGRESSION;
                        break;
                    }
                    case 2131296406: {
                        group = StoreGroup.CHORD_PAD;
                        break;
                    }
                    case 2131296431: {
                        group = StoreGroup.PRACTICE;
                        break;
                    }
                    case 2131296415: {
                        group = StoreGroup.DRUM_KIT;
                        break;
                    }
                    case 2131296428: {
                        group = StoreGroup.NOTEPAD;
                    }
                }
                if (group != null) {
                    // names is filled in the sorted order of list, so position i in names matches
                    // item i in list when both go to the dialog.
                    ArrayList list = App.favoriteStore.storeHelper.getItems(group);
                    Collections.sort(list, new EntryComparator(4, false, AppModels.getSave().enabled));
                    String[] names = new String[list.size()];
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        names[index] = ((Schedulable) iterator.next()).getName();
                        ++index;
                    }
                    String title = StoreTexts.getGroupText(activity, group);
                    new FeatureLinkDialog(host, activity, title, names, list, group, 2).show();
                }
                break;
            }
            case 2: {
                if (host.actionArgs == null) {
                    host.actionArgs = new ActionArgs(activity);
                }
                host.actionArgs.execute((String) null, new ActionDispatcher3(29, host));
                break;
            }
            case 1: {
                // The default value depends on token. For example, x_sccrd_stm yields
                // {x_sccrd_stm:00:00} and x_sccrd_sbr yields {x_sccrd_sbr:10}; any other token
                // gets an empty value.
                String value = "x_sccrd_sbr".equals(token) ? "10" : ("x_sccrd_stm".equals(token) ? "00:00" : "");
                host.insertTagBeforeCursor(FormatUtils.concat("{", token, ":", value, "}"));
                break;
            }
            case 0: {
                // Wraps the current text position in start and end tags on separate lines. With no
                // text at all, the field becomes start tag, line break and end tag, and everything
                // is selected.
                String startTag = Strings2.concat("{start_of_", token, "}");
                String endTag = Strings2.concat("{end_of_", token, "}");
                String selectedText = host.getText();
                String lineBreak = StringUtils.getLineBreak(selectedText);
                int end;
                if (selectedText != null) {
                    int selectionEnd = host.getSelectionEnd();
                    host.insertTagBeforeCursor(startTag);
                    // The inserted start tag is selected, so index is the end of the start tag.
                    index = host.getSelectionEnd();
                    // The old selection end moves by the start tag's length plus one line break;
                    // for example, end 20 with a 12-character tag and a 1-character break gives
                    // 33.
                    int afterStartTag = startTag.length() + selectionEnd;
                    int afterLineBreak = lineBreak.length() + afterStartTag;
                    // The caret is placed at the end of the shifted selection before the end tag is
                    // inserted.
                    editText.setSelection(afterLineBreak, afterLineBreak);
                    host.insertTagAtCursor(endTag);
                    end = host.getSelectionStart();
                } else {
                    String text = Strings2.joinThree(startTag, lineBreak, endTag);
                    end = text.length();
                    editText.setText(text);
                }
                // Selects from just after the start tag up to where the end tag was inserted.
                editText.setSelection(index, end);
            }
        }
    }
}
