package unnamed;

/**
 * The Play services auth client's API features, each a module name with its version.
 */
public abstract class AuthServiceFeatures {
    public static final ModuleVersion accountCapabilityApi = new ModuleVersion("account_capability_api", 1L);
    public static final ModuleVersion serviceAccountsApi = new ModuleVersion("google_auth_service_accounts", 2L);
    public static final ModuleVersion serviceTokenApi = new ModuleVersion("google_auth_service_token", 3L);
}
