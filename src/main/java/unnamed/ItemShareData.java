package unnamed;

/**
 * The content choice of a chord list screen's share settings (kind 1: the key identifier's list),
 * a choice among the same content modes the scale names' list offers (ChoiceSettingItem's default
 * mode); the choice is stored in that screen's own settings.
 */
public final class ItemShareData extends OptionItem {

    public final int kind;

    public ItemShareData(BaseActivity context, int kind) {
        super(context, 50785, 2131821940, 2131822602);
        this.kind = kind;
    }

    @Override
    public final Integer getValue() {
        return AppModels.getKeyIdent().mode.value;
    }

    @Override
    public final String[] getOptions() {
        return activity.getResources().getStringArray(2130903067);
    }

    @Override
    public final void setValue(int choice) {
        NotificationSettings settings = AppModels.getKeyIdent();
        settings.mode = ContentMode.fromValue(choice);
        settings.save(null);
    }
}
