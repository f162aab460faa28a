/*
 * A list dialog whose selection handler acts by mode. It loads the chosen stored entry into a
 * host, reports the chosen string with a checkbox state to a listener, or inserts a link tag to
 * the chosen entry into an editor host. The fields target, items2 and extra are cast per mode in
 * notifySelection, and setupCheckBox stores the checkbox into extra for mode 1.
 */
package unnamed;

import de.ralribex.droid.widget.CheckBoxSC;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class ChoicePickerDialog extends ChoiceListDialog {
    // 0: load the chosen entry from the store, 1: report the chosen value, 2: insert a link to the chosen entry
    public final int mode;
    /**
     * Host or listener that the selection acts on; its expected type depends on mode.
     */
    public Object target;
    /**
     * Entries looked up by the chosen position: Schedulable in modes 0 and 2, String in mode 1.
     */
    public ArrayList items2;
    /**
     * StoreGroup in modes 0 and 2, and the checkbox in mode 1 once setupCheckBox has run.
     */
    public Object extra;

    public ChoicePickerDialog(StoreHost storeHost, BaseActivity baseActivity, String str, String[] strArr, ArrayList arrayList, StoreGroup storeGroup, int mode) {
        super(baseActivity, str, strArr, true, false, false);
        this.mode = mode;
        this.target = storeHost;
        this.items2 = arrayList;
        this.extra = storeGroup;
    }

    @Override
    public final void notifySelection(int i) {
        switch (this.mode) {
            case 0:
                StoreHost storeHost = (StoreLoaderHost) this.target;
                // Failures are logged and the method returns without rethrowing; this branch never
                // calls dismiss.
                try {
                    storeHost.setData(HtmlEscape.loadFromStore(storeHost.activity, ((Schedulable) this.items2.get(i)).getName(), (StoreGroup) this.extra));
                    storeHost.refresh();
                    return;
                } catch (Exception e) {
                    App.logger.d(e, "Could not load from store");
                    return;
                }
            case 1:
                String str = (String) this.items2.get(i);
                // The checkbox is read at selection time, so toggling it before choosing changes
                // the reported flag.
                boolean isChecked = ((CheckBoxSC) this.extra).isChecked();
                if (this.target == null) {
                    this.target = new MultiCallback(8);
                }
                ((ValueListener) this.target).onValueChanged(str, isChecked);
                dismiss();
                owner.update();
                return;
            default:
                StoreGroup storeGroup = (StoreGroup) this.extra;
                ImagePickerHost imagePickerHost = (ImagePickerHost) this.target;
                try {
                    String name = ((Schedulable) this.items2.get(i)).getName();
                    String groupText = StoreTexts.getGroupText(imagePickerHost.activity, storeGroup);
                    // The entry name is URL-encoded inside the tag, but the label after ';' keeps
                    // it raw. For example, the name "a b" gives ":a+b;<groupText>: a b}".
                    imagePickerHost.insertText("{x_sccrd_href:" + storeGroup.getTag() + ":" + URLEncoder.encode(name, "UTF-8") + ";" + groupText + ": " + name + "}");
                    imagePickerHost.refresh();
                    return;
                } catch (Exception e2) {
                    App.logger.d(e2, "Could not load from store");
                    return;
                }
        }
    }

    @Override
    public void setupCheckBox(CheckBoxSC checkBoxSC) {
        switch (this.mode) {
            case 1:
                this.extra = checkBoxSC;
                // The initial checked state comes from the scale model's checkBoxDefault.
                checkBoxSC.setChecked(AppModels.getScale().checkBoxDefault);
                checkBoxSC.setText(2131822664);
                return;
            // In other modes the checkbox is left untouched and extra keeps its StoreGroup.
            default:
                return;
        }
    }

    /**
     * Sets only mode 1, leaving target, items2 and extra unset.
     */
    public ChoicePickerDialog(BaseActivity baseActivity, String str, String[] strArr, int[] iArr) {
        super(baseActivity, str, strArr, iArr);
        this.mode = 1;
    }
}
