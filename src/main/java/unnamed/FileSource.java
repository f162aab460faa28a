/*
 * Base for media sources that read from a path. writeTo copies whatever the subclass's openStream
 * returns into the given stream, passing the buffered flag to the copy, and then flushes the
 * target. Subclasses supply openStream and setPath, and resolve builds child locations under path.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileSource implements MediaSource {

  public String path;
  public boolean buffered;

  public FileSource(String path, int mode)
  {
    super();
    // mode 1 stores the path as is, any other mode goes through setPath with buffering on
    switch (mode)
    {
      case 1:
        this.path = path;
        return;
      default:
        buffered = true;
        setPath(path);
        return;
    }
  }

  @Override
  public String getName()
  {
    return path;
  }

  @Override
  public void writeTo(OutputStream out) throws IOException
  {
    StreamUtils.copyStream(openStream(), out, buffered);
    out.flush();
  }

  public String resolve(String uri)
  {
    // With no path the uri comes back unchanged. Otherwise the result is path, then
    // PATH_SEPARATOR, then uri.
    if (path == null)
    {
      return uri;
    }
    else
      return Strings2.concat(path, Constants.PATH_SEPARATOR, uri);
  }

  public abstract InputStream openStream() throws FileNotFoundException;
  public abstract void setPath(String path);


  public FileSource() {
    super();
  }
}
