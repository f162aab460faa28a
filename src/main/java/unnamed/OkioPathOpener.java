package unnamed;

import java.io.File;

/**
 * okio's Path.get for a path name and a File, on the system file system. It stood in
 * SongStoreHelper as static methods; only the tree's copy of okio (ResourceFileSystem,
 * AbstractFileSystem, ObjectWriter) calls it.
 */
public final class OkioPathOpener {

  private OkioPathOpener() {
  }

  public static FileObject openFile(String pathname) {
    FileSystem fileSystem = PathFactory.fileSystem;
    TextBuffer buffer = new TextBuffer();
    buffer.append(pathname);
    return PathFactory.toPath(buffer, false);
  }

  public static FileObject openFileObject(File file) {
    String separator = FileObject.DIRECTORY_SEPARATOR;
    String path = file.toString();
    return openFile(path);
  }
}
