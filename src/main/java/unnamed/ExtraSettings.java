package unnamed;

/**
 * A settings group kept in the preferences under its name, like the other groups of
 * {@link AppModels}; {@link AppModels#init} clears it with the others.
 */
public final class ExtraSettings extends PrefixedSettings {

    public ExtraSettings(String name, Object context) {
        super(name, context);
    }
}
