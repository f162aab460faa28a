/*
 * Reads a storage object's metadata JSON into a CacheEntry and can copy that entry. The
 * constructor first gives the five string fields an empty-string default and customMetadata an
 * empty map. It then fills customMetadata from the nested "metadata" object and overrides each
 * string field whose key is present and not JSON null. copyState reads the entry the constructor
 * stored in target. Its copy takes over the source's OptionalField objects by reference instead of
 * cloning them.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Firebase Storage metadata builder (kind 15): it reads an object's metadata JSON into a
 * CacheEntry of OptionalField values and copies one entry into a new one. Its body stood in
 * ActionHandler, where the compiler had merged it; nothing in the app calls it. OptionalField and
 * the storage reference are the library's own internals, so this file stays out of the build
 * (README).
 */
public final class StorageMetadataBuilder {
    // The CacheEntry being built.
    public final int kind;
    public final Object target;

    public StorageMetadataBuilder(JSONObject jsonObject, StorageRef storageRef) throws JSONException {
        this.kind = 15;
        // Defaults are set first so that every field holds an OptionalField even when the JSON
        // lacks its key.
        CacheEntry cacheEntry = new CacheEntry(10, false);
        this.target = cacheEntry;
        cacheEntry.contentType = OptionalField.withDefault("");
        cacheEntry.cacheControl = OptionalField.withDefault("");
        cacheEntry.contentDisposition = OptionalField.withDefault("");
        cacheEntry.contentEncoding = OptionalField.withDefault("");
        cacheEntry.contentLanguage = OptionalField.withDefault("");
        cacheEntry.customMetadata = OptionalField.withDefault(Collections.emptyMap());
        jsonObject.optString("generation");
        jsonObject.optString("name");
        jsonObject.optString("bucket");
        jsonObject.optString("metageneration");
        jsonObject.optString("timeCreated");
        jsonObject.optString("updated");
        jsonObject.optLong("size");
        jsonObject.optString("md5Hash");
        // A missing or JSON-null "metadata" key leaves customMetadata at its empty default.
        if (jsonObject.has("metadata") && !jsonObject.isNull("metadata")) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("metadata");
            Iterator<String> keys = jsonObject2.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                String string = jsonObject2.getString(next);
                CacheEntry cacheEntry2 = cacheEntry;
                // The default map from Collections.emptyMap() rejects put, so before a key is
                // stored the field is swapped for a withValue field over a new HashMap, unless it
                // is already marked userProvided. Later keys then go into that map.
                if (!((OptionalField) cacheEntry2.customMetadata).userProvided) {
                    cacheEntry2.customMetadata = OptionalField.withValue(new HashMap<>());
                }
                ((Map) ((OptionalField) cacheEntry2.customMetadata).value).put(next, string);
            }
        }
        CacheEntry cacheEntry3 = cacheEntry;
        // Each key replaces its default only when present and non-null, e.g. {"contentType": null}
        // keeps contentType at the empty-string default while {"contentType": "audio/midi"} stores
        // that text.
        String optionalString = optionalString(jsonObject, "contentType");
        if (optionalString != null) {
            cacheEntry3.contentType = OptionalField.withValue(optionalString);
        }
        String optionalString2 = optionalString(jsonObject, "cacheControl");
        if (optionalString2 != null) {
            cacheEntry3.cacheControl = OptionalField.withValue(optionalString2);
        }
        String optionalString3 = optionalString(jsonObject, "contentDisposition");
        if (optionalString3 != null) {
            cacheEntry3.contentDisposition = OptionalField.withValue(optionalString3);
        }
        String optionalString4 = optionalString(jsonObject, "contentEncoding");
        if (optionalString4 != null) {
            cacheEntry3.contentEncoding = OptionalField.withValue(optionalString4);
        }
        String optionalString5 = optionalString(jsonObject, "contentLanguage");
        if (optionalString5 != null) {
            cacheEntry3.contentLanguage = OptionalField.withValue(optionalString5);
        }
    }

    /**
     * Gives null both for an absent key and for an explicit JSON null, so callers tell either
     * apart from a real value such as the empty string.
     */
    public static String optionalString(JSONObject jSONObject, String str) throws JSONException {
        if (!jSONObject.has(str) || jSONObject.isNull(str)) {
            return null;
        }
        return jSONObject.getString(str);
    }

    public CacheEntry copyState() {
        CacheEntry cacheEntry = (CacheEntry) this.target;
        // These defaults are all overwritten below by the source's fields; they only mirror the
        // constructor's starting state.
        CacheEntry cacheEntry2 = new CacheEntry(10, false);
        cacheEntry2.contentType = OptionalField.withDefault("");
        cacheEntry2.cacheControl = OptionalField.withDefault("");
        cacheEntry2.contentDisposition = OptionalField.withDefault("");
        cacheEntry2.contentEncoding = OptionalField.withDefault("");
        cacheEntry2.contentLanguage = OptionalField.withDefault("");
        cacheEntry2.customMetadata = OptionalField.withDefault(Collections.emptyMap());
        // The source entry must exist, which holds once the constructor has stored it in target.
        MidiStatusNames.checkNotNull(cacheEntry);
        cacheEntry2.contentType = (OptionalField) cacheEntry.contentType;
        cacheEntry2.cacheControl = (OptionalField) cacheEntry.cacheControl;
        cacheEntry2.contentDisposition = (OptionalField) cacheEntry.contentDisposition;
        cacheEntry2.contentEncoding = (OptionalField) cacheEntry.contentEncoding;
        cacheEntry2.contentLanguage = (OptionalField) cacheEntry.contentLanguage;
        cacheEntry2.customMetadata = (OptionalField) cacheEntry.customMetadata;
        return cacheEntry2;
    }
}
