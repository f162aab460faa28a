package unnamed;

/**
 * Spotify App Remote's WAMP message accessors: an element of the message's JSON array, as an item
 * or as text. Its two methods stood in ViewActionHandler, where the compiler had merged them, and
 * are called only by the library's WAMP session dispatch (ColorRangeTracker.onWampMessage). They
 * need the library's JSON document and node classes, so this file stays out of the build
 * (README).
 */
public final class WampMessageItems {
    public Object target;

    public WampMessageItems(Object target) {
        this.target = target;
    }

    public JsonItem getItem(int index) {
        JsonDocument document = (JsonDocument) this.target;
        try {
            // Any runtime failure, such as an index outside the array or a failed cast, yields
            // null instead of propagating.
            return new JsonItem(17, (com.google.gson.Gson) document.gson, (JsonNode) ((JsonArrayNode) document.array).items.get(index));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getItemName(int index) {
        JsonDocument document = (JsonDocument) this.target;
        try {
            return ((JsonNode) ((JsonArrayNode) document.array).items.get(index)).getAsText();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
