package unnamed;

import android.view.View;

/**
 * A button of the key question of the song's property panel (SongChordSheetController), chosen by
 * kind: 0 sets the song's key to the key found from its chords (value); 1 and 2 edit the key
 * property (value its name) as the panel does for any other property.
 */
public final class KeyDialogAction implements View.OnClickListener {

    public final SongChordSheetController controller;
    public final String value;
    public final int kind;

    public KeyDialogAction(SongChordSheetController controller, String value, int kind) {
        this.controller = controller;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                PropertySource source = controller.propertySource;
                SheetProperty key = source.getProperty("KEY");
                key.setValue(value);
                source.applyProperty(key);
                return;
            }
            case 1:
                SongChordSheetController.delegateToSuper(controller, value);
                return;
            default:
                SongChordSheetController.forwardToSuper(controller, value);
        }
    }
}
