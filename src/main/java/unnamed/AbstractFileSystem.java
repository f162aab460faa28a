/*
 * Gives file operations on ContentFile values through one abstract API, with a shared instance
 * picked once when the class loads. The static block chooses NioFileSystem when
 * java.nio.file.Files can be loaded, otherwise LegacyFileSystem, and stores the choice in
 * fileSystem. Subclasses provide every operation except exists and close.
 */
package unnamed;

import java.io.Closeable;
import java.util.List;
import java.util.Objects;

/**
 * A layer that handles different implementations of the file access.
 * <p>
 * Uses the java.nio.file based implementation when it is available.
 */
public abstract class AbstractFileSystem implements Closeable {

  public static final LegacyFileSystem fileSystem;

  static {
    LegacyFileSystem system;
    // Loading the class by name only probes whether the java.nio.file API is present; a
    // ClassNotFoundException selects the legacy implementation.
    try {
      Class.forName("java.nio.file.Files");
      system = new NioFileSystem();
    } catch (ClassNotFoundException e) {
      system = new LegacyFileSystem();
    }
    fileSystem = system;

    OkioPathOpener.openFile(System.getProperty("java.io.tmpdir"));

  	new ClassLoaderHolder(Objects.requireNonNull(ClassLoaderHolder.class.getClassLoader()));
  }

  public abstract Resource source(ContentFile contentFile);

  public abstract FileHandle openReadOnly(ContentFile contentFile);

  public abstract ByteSource openReadWrite(ContentFile contentFile);

  public abstract Resource sink(ContentFile contentFile);

  public abstract void createDirectories(ContentFile contentFile);

  /**
   * Built on metadata, so a subclass signals a missing file by returning null from metadata.
   */
  public final boolean exists(ContentFile contentFile) {
    return metadata(contentFile) != null;
  }

  public abstract FileMetadata metadata(ContentFile contentFile);

  public abstract List list(ContentFile contentFile);

  public abstract void copy(ContentFile source, ContentFile target);

  public abstract void delete(ContentFile contentFile);

  @Override
  public void close() {
  }
}
