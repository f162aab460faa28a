package unnamed;

import java.util.HashMap;

/**
 * The list of scales to pick one from (the modes of the current scale): items are the shown
 * labels, itemMap gives the scale of each label. A pick hands the scale to the listener, or, without
 * one, makes it the current scale.
 */
public final class ScaleListDialog extends OptionItem {
    public final DispatchTask listener;
    public HashMap<String, Scale> itemMap;
    public String[] items;

    public ScaleListDialog(BaseActivity activity, DispatchTask listener) {
        super(activity, 0, 2131820923, 2131821941);
        this.listener = listener;
    }

    /** the heading of the list */
    public void setTitle(String title) {
        this.currentText = title;
    }

    @Override
    public Integer getValue() {
        // No row is preselected: the current scale is not among its own other modes.
        return null;
    }

    @Override
    public String[] getOptions() {
        return items;
    }

    @Override
    public void setValue(int index) {
        Scale scale = itemMap.get(items[index]);
        if (listener != null) {
            listener.onValueChanged(scale.getKey(), true);
        } else {
            AppModels.getScale().select(scale);
        }
    }
}
