/*
 * Immutable four-field stamp kept in a file as 24 bytes: formatVersion and flags as big-endian
 * ints, then timestamp and size as big-endian longs. readFrom and writeTo use the same order, so a
 * change to one must be made in both. equals and hashCode cover all four fields.
 */
package unnamed;

import java.util.Objects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileStamp {

	public final int formatVersion;

	public final int flags;

	public final long timestamp;

	public final long size;

	/** Create new parameters. */
	public FileStamp(final int formatVersion, final int flags, final long timestamp, final long size) {
		this.formatVersion = formatVersion;
		this.flags = flags;
		this.timestamp = timestamp;
		this.size = size;
	}

	/** Read parameters from the file. */
	public static FileStamp readFrom(File file) throws IOException {
		// A file shorter than 24 bytes makes DataInputStream throw EOFException;
		// try-with-resources closes the stream in either case.
		try (DataInputStream dis = new DataInputStream(new FileInputStream(file))) {
			return new FileStamp(dis.readInt(), dis.readInt(), dis.readLong(), dis.readLong());
		}
	}

	/** Write parameters to a file. */
	public void writeTo(File file) throws IOException {
		// The result of delete is ignored; FileOutputStream then creates the file anew.
		file.delete();
		try (DataOutputStream dos = new DataOutputStream(new FileOutputStream((file)))) {
			dos.writeInt(formatVersion);
			dos.writeInt(flags);
			dos.writeLong(timestamp);
			dos.writeLong(size);
		}
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || !(obj instanceof FileStamp)) {
			return false;
		}
		FileStamp other = (FileStamp) obj;
		return this.flags == other.flags && this.timestamp == other.timestamp && this.formatVersion == other.formatVersion && this.size == other.size;
	}

	@Override
	public int hashCode() {
		return Objects.hash(flags, timestamp, formatVersion, size);
	}

}
