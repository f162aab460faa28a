package unnamed;

/**
 * Hears a text change from a dialog that reworks the editor's text; kind 2: the ChordPro
 * editor's line-break dialog, whose text (the new one; the original again on cancel) replaces the
 * editor's text.
 */
public final class EditCallback implements SongKeyListener {

    public final int kind;
    public final Object target;

    public EditCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onKeyChanged(String oldText, String newText) {
        switch (kind) {
            case 2:
                ((TextEditHelper) target).editText.setText(newText);
                break;
            default:
                App.logger.warn("EditCallback: unknown kind " + kind);
                break;
        }
    }
}
