/*
 * Carries kryonet objects as minimal JSON text, writing into and reading from each call's
 * ByteBuffer through stream wrappers pointed at it. Class tags registered in the constructor stand
 * for the framework message classes and Message in the JSON, and read relies on them to rebuild
 * the right type. read and write are synchronized because they share the one Json, both streams
 * and the writer.
 */
package unnamed;

import com.esotericsoftware.jsonbeans.Json;
import com.esotericsoftware.jsonbeans.JsonException;
import com.esotericsoftware.jsonbeans.JsonReader;
import com.esotericsoftware.jsonbeans.JsonValue;
import com.esotericsoftware.jsonbeans.OutputType;
import com.esotericsoftware.kryo.io.ByteBufferInputStream;
import com.esotericsoftware.kryo.io.ByteBufferOutputStream;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Serialization;

import de.ralribex.model.Message;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;

public final class KryoSerializer implements Serialization {
	public final Json kryo;
	public final ByteBufferInputStream input;
	public final ByteBufferOutputStream output;
	public final OutputStreamWriter writer;

	public KryoSerializer () {
		kryo = new Json();
		kryo.setOutputType(OutputType.minimal);
		input = new ByteBufferInputStream();
		// Its own zero-capacity buffer is not written to, since write points the stream at the
		// connection's buffer first.
		output = new ByteBufferOutputStream(0);
		writer = new OutputStreamWriter(output);
		final Json kryo = this.kryo;
		kryo.addClassTag("RegisterTCP", FrameworkMessage.RegisterTCP.class);
		kryo.addClassTag("RegisterUDP", FrameworkMessage.RegisterUDP.class);
		kryo.addClassTag("KeepAlive", FrameworkMessage.KeepAlive.class);
		kryo.addClassTag("DiscoverHost", FrameworkMessage.DiscoverHost.class);
		kryo.addClassTag("Ping", FrameworkMessage.Ping.class);
		kryo.addClassTag("Message", Message.class);
	}

	@Override
	public final synchronized void write (Connection connection, ByteBuffer buffer, Object object) {
		output.setByteBuffer(buffer);
		try {
			kryo.setWriter(writer);
			// A null known type makes Json write the class tag, which read needs because it asks
			// only for Object.
			kryo.writeValue(object, null, null);
			// Without the flush, characters held in the writer would not reach the ByteBuffer
			// before write returns.
			writer.flush();
		} catch (Exception ex) {
			throw new JsonException("Error writing object: " + object, ex);
		}
	}

	@Override
	public final synchronized Object read (Connection connection, ByteBuffer buffer) {
		input.setByteBuffer(buffer);
		JsonReader parser = new JsonReader();
		JsonValue root;
		try {
			root = parser.parse(new InputStreamReader(input, "UTF-8"));
		} catch (IOException ex) {
			throw new JsonException(ex);
		} finally {
			try {
				input.close();
			} catch (IOException ignored) {
			}
		}
		return kryo.readValue(Object.class, null, root);
	}

	// Each object travels after its length as a 4-byte int.
	@Override
	public final int getLengthLength () {
		return 4;
	}

	@Override
	public final void writeLength (ByteBuffer buffer, int length) {
		buffer.putInt(length);
	}

	@Override
	public final int readLength (ByteBuffer buffer) {
		return buffer.getInt();
	}
}
