/*
 * Option item whose integer mode picks one of three settings. Mode 0 reads and writes the virtual
 * instrument's display mode. Mode 1 switches the stored language code between "en" and "es". Any
 * other mode reads and writes the saved content mode. getValue returns a row index into the array
 * that getOptions returns for the same mode, and setValue maps a chosen row back and saves it.
 */
package unnamed;

public final class ChoiceSettingItem extends OptionItem {

    /**
     * The choice mode
     */
    public final int mode;

    /**
     * The id, title and summary lookups are static because they run inside the super call, before
     * mode is assigned.
     */
    public ChoiceSettingItem(BaseActivity context, int mode) {
        super(context, getId(mode), getTitleId(mode), getSummaryId(mode));
        this.mode = mode;
    }

    @Override
    public final Integer getValue() {
        switch (mode) {
            case 0:
                return virtualInstrumentChoice();
            case 1:
                // Row 1 only when the stored code is exactly "es". Any other code, including null,
                // gives row 0, since equals is called on the literal.
                return "es".equals(AppModels.appStore.getLanguageCode()) ? 1 : 0;
            default:
                // Modes other than 0 and 1 use the saved content mode's numeric value directly as
                // the row index.
                return AppModels.getScaleName().mode.value;
        }
    }

    /** The virtual instrument's mode as a row of array 2130903080 (the screen's title shows it too). */
    public static int virtualInstrumentChoice() {
        // Index 1 gives row 1 and index 4 gives row 2. Every other index, including 2, gives row
        // 0.
        int choice = 0;
        int index = StringFormat2.toIndex(((Fretboard) AppModels.getVirtualInstrument().activeModel).getCurrentIndex());
        if (index != 1) {
            if (index != 2 && index == 4) {
                choice = 2;
            }
        } else {
            choice = 1;
        }
        return choice;
    }

    @Override
    public final String[] getOptions() {
        switch (mode) {
            case 0:
                return activity.getResources().getStringArray(2130903080);
            case 1:
                return activity.getResources().getStringArray(2130903058);
            default:
                return activity.getResources().getStringArray(2130903067);
        }
    }

    @Override
    public final void setValue(int choice) {
        switch (mode) {
            case 0:
                // Choices 0, 1 and 2 map to display modes 3, 2 and 5, reversing the lookup in
                // getValue.
                if (choice == 0) {
                    AppModels.getVirtualInstrument().setInstrumentMode(3);
                } else if (choice == 1) {
                    AppModels.getVirtualInstrument().setInstrumentMode(2);
                } else if (choice == 2) {
                    AppModels.getVirtualInstrument().setInstrumentMode(5);
                }
                // A choice outside 0 to 2 leaves the instrument mode unchanged.
                break;
            case 1:
                EditorSettings appSettings = AppModels.appStore;
                String oldLanguageCode = appSettings.getLanguageCode();
                // Every choice except 1 selects "en".
                String newLanguageCode = "en";
                switch (choice) {
                    case 1:
                        newLanguageCode = "es";
                        break;
                }

                // Saves only when the code really changes, so picking the current language writes
                // nothing.
                if (!newLanguageCode.equals(oldLanguageCode)) {
                    appSettings.languageCode = newLanguageCode;
                    appSettings.save(null);
                }
                break;
            default:
                // fromValue turns the row index back into a content mode, the inverse of the value
                // getValue reads.
                ContentMode newMode = ContentMode.fromValue(choice);
                NotificationSettings contentMode = AppModels.getScaleName();
                contentMode.mode = newMode;
                contentMode.save(null);
        }
    }

    /**
     * The option id
     *
     * @param mode the mode
     * @return the id
     */
    private static int getId(int mode) {
        // Mode 0 and any unknown mode share the default id 51050.
        switch (mode) {
            case 1:
                return 50033;
            case 2:
                return 50785;
            default:
                return 51050;
        }
    }

    private static int getTitleId(int mode) {
        switch (mode) {
            case 1:
                return 2131821675;
            case 2:
                return 2131821940;
            default:
                return 2131821940;
        }
    }

    private static int getSummaryId(int mode) {
        switch (mode) {
            case 1:
                return 2131821676;
            case 2:
                return 2131822602;
            default:
                return 2131823449;
        }
    }
}
