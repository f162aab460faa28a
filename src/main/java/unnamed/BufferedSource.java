/*
 * Declares a byte source that is also a readable NIO channel, with reads of byte runs, UTF-8 and
 * charset strings, bytes, shorts and ints, plus skipping, option selection and an InputStream
 * view.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends ByteSource, ReadableByteChannel {

	ByteSequence readBytes(long byteCount);

	String readUtf8(long length) throws EOFException;

	int select(SelectOptions options);

	void require(long length) throws EOFException;

	byte readByte();

	int readInt();

	short readShort();

	String readString(Charset charset);

	void skip(long byteCount);

	InputStream inputStream();

}
