package unnamed;

import android.view.View;

/**
 * The scale dialog's two views (ChordDisplayPanel mode 1): the button with the scale's name
 * (button 0) and the text with its type's display name (button 1). Either opens the scale picker;
 * the picked type replaces the dialog's scale on the same root, and both views show it.
 */
public final class ButtonClickListener implements View.OnClickListener, TextListener {

    public final ChordDisplayPanel panel;
    public final int button;

    public ButtonClickListener(ChordDisplayPanel panel, int button) {
        this.panel = panel;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        Scale scale = (Scale) panel.chordGroup;
        AppNavigator.showScalePicker(panel.activity, scale != null ? scale.info.internalName : null, this);
    }

    @Override
    public void onText(String typeName) {
        Scale scale = (Scale) panel.chordGroup;
        ItemInfo type = ItemInfo.findScale(typeName);
        if (type == null) {
            App.logger.warn("ButtonClickListener: unknown scale " + typeName);
            return;
        }
        panel.chordGroup = new Scale(scale != null ? scale.root : 0, type);
        panel.updateButtons();
    }
}
