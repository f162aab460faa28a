package unnamed;

import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The YouTube player library's iframe player options as JSON (type 20). Its constructor and
 * putOption stood in MultiRoleHolder, where the compiler had merged them; nothing in the app calls
 * them, so this file stays out of the build (README).
 */
public final class PlayerOptionsBuilder {
    public final int type;
    public Object target;

    /**
     * Type 20: target is a JSON object of player options, with the origin built from the app
     * package name.
     */
    public PlayerOptionsBuilder(Context context) {
        this.type = 20;
        JSONObject object = new JSONObject();
        this.target = object;
        this.putOption(0, "autoplay");
        this.putOption(0, "mute");
        this.putOption(0, "controls");
        this.putOption(1, "enablejsapi");
        this.putOption(0, "fs");
        String origin = "https://" + context.getPackageName();
        try {
            object.put("origin", origin);
        }
        catch(JSONException e) {
            MiscHelper.fail("Illegal JSON value origin: ".concat(origin));
            throw null;
        }
        this.putOption(0, "rel");
        this.putOption(3, "iv_load_policy");
        this.putOption(0, "cc_load_policy");
    }

    /**
     * Wraps the checked JSONException in an unchecked exception that names the key and value.
     */
    public void putOption(int option, String name) {
        try {
            ((JSONObject)this.target).put(name, option);
        }
        catch(JSONException e) {
            throw new RuntimeException("Illegal JSON value " + name + ": " + option);
        }
    }
}
