package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object of the chart script (AnyChart's JsObject): target names the script variable it is bound
 * to. The shared counter gives every such variable a unique name.
 */
public class ScriptObject {

    public static int instanceCounter;
    public Object target;

    /**
     * Joins the JSON text of each entry with ", ", e.g. two entries give "[a, b]". The trailing
     * separator is cut only when the list is non-empty, so an empty list gives "[]".
     */
    public static String describeList(ArrayList arrayList) {
        StringBuilder sb = StringFormat2.newBuilder("[");
        for (JsonMap jsonValue : (ArrayList<JsonMap>) arrayList) {
            sb.append(jsonValue.toJsonString());
            sb.append(", ");
        }
        if (!arrayList.isEmpty()) {
            sb.setLength(sb.length() - 2);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Text that parses as a JSON object or array is returned unchanged. Null or empty text is also
     * returned as is. Anything else is wrapped in single quotes, so "abc" becomes "'abc'".
     */
    public static String formatJsonOrQuoted(String jsonValue) {
        if (!TextUtils.isEmpty(jsonValue)) {
            try {
                new JSONObject(jsonValue);
            } catch (JSONException unused) {
                try {
                    new JSONArray(jsonValue);
                } catch (JSONException unused2) {
                    // function literals are passed through unquoted
                    if (jsonValue.length() <= 10 || !jsonValue.trim().toLowerCase().substring(0, 8).equals("function")) {
                        jsonValue = StringFormat2.concat("'", jsonValue.replace("\\", "\\\\").replace("'", "\\'"), "'");
                    }
                }
            }
        }
        return jsonValue;
    }
}
