package unnamed;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A dialog around one text in an edit field, where it can be read, copied or replaced; the
 * positive button's listener reads the field (editText).
 */
public class TextDialog extends DialogFragmentBase {

    /** The text the edit field starts with. */
    public final String initialText;

    /** The edit field, made when the dialog is first shown. */
    public EditText editText;

    public TextDialog(BaseActivity activity, String text) {
        super(activity, "", 4);
        this.initialText = text;
    }

    public final void setTitleResId(int resId) {
        title = activity.getString(resId);
    }

    @Override
    public void setupExtra(LinearLayout layout) {
        editText = new EditText(layout.getContext());
        editText.setText(initialText);
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
