/*
 * Read-only view of a file or directory: name, paths, access, locality.
 */
package unnamed;

public interface FileItem {

	boolean isDirectory();

	boolean canRead();

	boolean canWrite();

	String getParentPath();

	String getName();

	String getPath();

	boolean isLocal();

}
