/*
 * Builds a JSON-like text from a HashMap of named values. The constructor stores uid under "x" and
 * each number's string form under v1, v2 and so on. toJsonString walks the map and writes key:
 * value pairs, recursing into nested JsonMap values and arrays. Keys are unquoted and strings use
 * single quotes, so the output is an object literal, not strict JSON. Entry order follows HashMap
 * iteration.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class JsonMap {

    public final HashMap values = new HashMap();

    public JsonMap(String uid, Number... values) {
        this.values.put("x", uid);
        int i = 0;
        while (i < values.length) {
            int j = i + 1;
            // Keys are 1-based: the values (3, null) give v1="3" and v2=null. Numbers are stored
            // as strings, so toJsonString writes them quoted, as '3'.
            this.values.put("v" + j, values[i] == null ? null : values[i].toString());
            i = j;
        }
    }

    public final String toJsonString() {
        StringBuilder sb = StringFormat2.newBuilder("{");
        Iterator it = this.values.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object value = this.values.get(key);
            // Branch order matters. JsonMap[] is tested before other arrays, and Number[] before
            // the String[] fallback. Any other array type, such as int[], fails the String[] cast
            // with ClassCastException.
            if (value == null) {
                sb.append(key + ": null,");
            } else if (value instanceof JsonMap) {
                sb.append(key + ": " + ((JsonMap) value).toJsonString() + ",");
            } else if (value instanceof JsonMap[]) {
                StringBuilder subSb = StringFormat2.newBuilder("[");
                for (JsonMap m : (JsonMap[]) value) {
                    subSb.append(m.toJsonString());
                    subSb.append(",");
                }
                if (((JsonMap[]) value).length > 0) {
                    // Drops the trailing comma, but only for a non-empty array, so an empty one
                    // yields [].
                    subSb.setLength(subSb.length() - 1);
                }
                subSb.append("]");
                sb.append(key + ": " + subSb.toString() + ",");
            } else if (value.getClass().isArray()) {
                String toAppend;
                StringBuilder subSb2;
                if (value instanceof Number[]) {
                    StringBuilder subSb3 = StringFormat2.newBuilder("[");
                    for (Number n : (Number[]) value) {
                        subSb3.append(n);
                        subSb3.append(",");
                    }
                    if (((Number[]) value).length > 0) {
                        subSb3.setLength(subSb3.length() - 1);
                    }
                    toAppend = subSb3.append("]").toString();
                } else {
                    subSb2 = StringFormat2.newBuilder("[");
                    for (String v : (String[]) value) {
                        subSb2.append("'");
                        subSb2.append(v);
                        subSb2.append("',");
                    }
                    if (((String[]) value).length > 0) {
                        subSb2.setLength(subSb2.length() - 1);
                    }
                    toAppend = subSb2.append("]").toString();
                }
                sb.append(key + ": " + toAppend + ",");
            } else if ((value instanceof Number) || (value instanceof Boolean)) {
                sb.append(String.format(Locale.US, "%s: %s,", key, value));
            } else {
                // Other objects are written through toString inside single quotes, with no
                // escaping, so a quote inside the value passes through unchanged.
                sb.append(String.format(Locale.US, "%s: '%s',", key, value));
            }
        }
        // Removes the last comma. For example, a map holding only x="a" becomes {x: 'a'}. An empty
        // map would give {}, but the constructor always adds x.
        if (this.values.size() > 0) {
            sb.setLength(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }
}
