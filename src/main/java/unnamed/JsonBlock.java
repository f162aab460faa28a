/*
 * Opens a JSON array or object, writing '[' or '{' to the writer's output during construction.
 */
package unnamed;

import java.io.IOException;

public final class JsonBlock {
    public final JsonOutput writer;
    public final boolean isArray;
    public boolean hasElements;

    public JsonBlock(JsonOutput writer, boolean isArray) throws IOException {
        this.writer = writer;
        this.isArray = isArray;
        writer.out.write(isArray ? '[' : '{');
    }
}
