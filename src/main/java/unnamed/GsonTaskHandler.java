/*
 * Parses the JSON element held by a DrawableCache into the requested class with Gson, then
 * completes the AsyncResultHolder with either the parsed value or the failure. Equality and
 * hashing go by RequestId alone, so sets and maps treat handlers for the same request as one.
 */
package unnamed;

public final class GsonTaskHandler {
    public final Class type;
    public final RequestId key;
    public final AsyncResultHolder taskSource;

    public GsonTaskHandler(RequestId requestId, AsyncResultHolder resultSource, Class cls) {
        this.type = cls;
        this.key = requestId;
        this.taskSource = resultSource;
    }

    public final void deliver(DrawableCache drawableCache) {
        AsyncResultHolder source = this.taskSource;
        try {
            Object parsed;
            try {
                parsed = ((com.google.gson.Gson) drawableCache.gson).fromJson((com.google.gson.JsonElement) drawableCache.json, this.type);
            } catch (RuntimeException e) {
                throw new JsonReadException(e);
            }
            source.setResult(new Holder(1, parsed));
        } catch (Exception e) {
            source.setError(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GsonTaskHandler)) {
            return false;
        }
        return this.key.equals(((GsonTaskHandler) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.requestId;
    }
}
