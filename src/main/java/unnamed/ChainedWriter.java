/*
 * Writer whose methods return a writer, so calls can be chained.
 */
package unnamed;

import java.io.IOException;

public interface ChainedWriter {

  ChainedWriter writeString(String string) throws IOException;

  ChainedWriter writeBoolean(boolean value) throws IOException;

}
