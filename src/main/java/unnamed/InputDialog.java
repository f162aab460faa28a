package unnamed;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

/**
 * A dialog that asks for one line (or, if multiline, a text) of input. On OK the entered text goes
 * to the callbacks that are set.
 */
public class InputDialog extends PromptDialog {

    /** the text the input starts with */
    public String text;

    /** limits for the input */
    public InputFilter[] filters;

    /** a hint shown in the empty input */
    public Integer hintId;

    /** the title's resource, used instead of the given title when set */
    public Integer titleRes;

    /** a message shown above the input */
    public Integer messageId;

    /** the text of the cancel button, instead of the default */
    public Integer negativeTextId;

    /** selects the whole start text, so typing replaces it */
    public boolean selectAll;

    /** numbers only */
    public boolean numeric;

    /** several lines */
    public boolean multiline;

    /** offers the suggestions while typing */
    public boolean suggestionsEnabled;

    public ArrayAdapter suggestions;

    public InputCallback okCallback;

    /** Checks the entered name before OK acts; its message keeps the dialog open. */
    public NameValidator nameValidator;

    public TextListener callback;

    public ChordNameListener listener;

    public InputDialog(BaseActivity activity, String title) {
        this(activity, title, new int[] {2});
    }

    public InputDialog(BaseActivity activity, String title, int[] features) {
        super(activity, title, features);
        positiveTextRes = 2131822155;
        negativeTextRes = 2131820873;
    }

    public final void setPositiveButton(int textId) {
        positiveTextRes = textId;
    }

    public final void setNegativeButton(int textId) {
        negativeTextRes = textId;
    }

    @Override
    public void show() {
        if (titleRes != null) {
            title = activity.getString(titleRes);
        }
        if (messageId != null) {
            messageResId = messageId;
        }
        if (negativeTextId != null) {
            negativeTextRes = negativeTextId;
        }
        super.show();
    }

    @Override
    public void setupInput(EditText textInput) {
        if (numeric) {
            textInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (multiline) {
            textInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            textInput.setSingleLine(false);
        } else {
            textInput.setSingleLine(true);
        }
        if (filters != null) {
            textInput.setFilters(filters);
        }
        if (hintId != null && hintId != 0) {
            textInput.setHint(hintId);
        }
        if (text != null) {
            textInput.setText(text);
            if (selectAll) {
                textInput.selectAll();
            } else {
                textInput.setSelection(textInput.getText().length());
            }
        }
        if (suggestionsEnabled && suggestions != null && textInput instanceof AutoCompleteTextView) {
            AutoCompleteTextView autoComplete = (AutoCompleteTextView) textInput;
            autoComplete.setThreshold(1);
            autoComplete.setAdapter(suggestions);
        }
        textInput.requestFocus();
    }

    @Override
    public void handlePositiveClick(View src) {
        String entered = textInput != null ? textInput.getText().toString() : text;
        String error = nameValidator != null ? nameValidator.getErrorMessage(entered, Boolean.FALSE) : null;
        if (error != null) {
            DialogUtil.show(activity, error, false, MessageType.Info);
            return;
        }
        if (okCallback != null) {
            okCallback.handleInput(entered);
        }
        if (callback != null) {
            callback.onText(entered);
        }
        if (listener != null) {
            listener.onChordSelected(entered);
        }
        super.handlePositiveClick(src);
    }
}
