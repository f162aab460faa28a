package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Listener of one property row of the property editor: a field keeps its entered text in the
 * property when the focus leaves it; a click on the row, its label or a picked field opens the
 * field's editor where it has one, else puts the focus on the field.
 */
public final class FocusClickListener implements View.OnFocusChangeListener, View.OnClickListener {

    public final SyncDbController controller;
    public final TextView label;
    public final TextView valueView;
    public final SheetProperty property;
    public final ValueEditor editor;

    public FocusClickListener(SyncDbController controller, TextView label, TextView valueView, SheetProperty property,
            ValueEditor editor) {
        this.controller = controller;
        this.label = label;
        this.valueView = valueView;
        this.property = property;
        this.editor = editor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            SyncDbController.applyText(valueView, property);
        }
    }

    @Override
    public void onClick(View view) {
        if (editor != null) {
            editor.onClick(valueView);
        } else {
            controller.focusItem(property);
        }
    }
}
