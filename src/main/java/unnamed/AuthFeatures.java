package unnamed;

public abstract class AuthFeatures {
    public static final ModuleVersion accountCapabilityApi = new ModuleVersion("account_capability_api", 1L);
    public static final ModuleVersion serviceAccountsApi = new ModuleVersion("google_auth_service_accounts", 2L);
    public static final ModuleVersion serviceTokenApi = new ModuleVersion("google_auth_service_token", 3L);

    /**
     * Builds a display label from the scale's root note name and its type name, joined by a space.
     */
    public static String describeRequest(Scale scale) {
        int i = scale.root;
        String[] strArr = NoteNames2.sourceNames;
        return Strings2.concat(NoteNames2.toDisplayName(ChordNames.names[i]), " ", scale.type.displayName);
    }
}
