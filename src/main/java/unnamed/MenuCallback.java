package unnamed;

/**
 * The checked state of a screen's menu item; kind 15: the drum machine's background play (the
 * play button hands playing to the drum machine service), target the drum machine fragment.
 * Kind 18 (target the HTML editor's {@link EditMenu}): a scale chosen in the scale picker
 * ({@link TextListener}) or a picking pattern chosen on its screen ({@link SongTextListener})
 * goes into the text as a link to it.
 */
public final class MenuCallback implements CheckableModel, TextListener, SongTextListener {

    public final int kind;
    public final Object target;

    public MenuCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean isChecked() {
        switch (kind) {
            case 15:
                return AppModels.getDrumMachine().drumBackground;
            default:
                return false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        switch (kind) {
            case 15: {
                DrumMachineSettings settings = AppModels.getDrumMachine();
                settings.drumBackground = checked;
                settings.notifyChanged(null);
                ((DrumMachineFragment) target).activity.updateUI();
                break;
            }
            default:
                App.logger.warn("MenuCallback: unknown kind " + kind);
                break;
        }
    }

    /** kind 18: the internal name of the chosen scale; it is inserted as a scale link */
    @Override
    public void onText(String scaleName) {
        EditMenu editMenu = (EditMenu) target;
        ItemInfo info = ItemInfo.findScale(scaleName);
        String label = info != null ? info.displayName : scaleName;
        editMenu.insertText("<a href='scscl:" + UrlUtils.encodeUrl(scaleName) + "'>"
                + editMenu.activity.getString(2131822588) + ": " + label + "</a>");
    }

    /** kind 18: the internal name of the chosen picking pattern; it is inserted as a pattern link */
    @Override
    public void onResult(String patternName) {
        EditMenu editMenu = (EditMenu) target;
        PatternType pattern = PatternType.fromInternalName(patternName);
        if (pattern == null) {
            return;
        }
        String label = pattern.getDisplayName();
        editMenu.insertText("<a href='scppt:" + UrlUtils.encodeUrl(label) + "'>" + label + "</a>");
    }
}
