package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * OkHttp's platform helpers for ALPN: the protocol names offered (HTTP/1.0 left out) and their
 * length-prefixed encoding. They stood in QuizStoreHelper as static methods; only the tree's copy
 * of OkHttp (SslSocketAdapter) calls them.
 */
public final class AlpnProtocolNames {

	private AlpnProtocolNames() {
	}

	/**
	 * Drops every HTTP_1_0 entry and returns the remaining protocols' names in their original
	 * order; a null list fails at once.
	 */
	public static ArrayList filterNonHttpVersions(List protocols) {
		protocols.getClass();
		ArrayList filtered = new ArrayList();
		for(Object protocol : protocols) {
			if(((HttpProtocol)protocol) != HttpProtocol.HTTP_1_0) {
				filtered.add(protocol);
			}
		}

		// The size from the filtered list is only a starting capacity for the names list.
		ArrayList names = new ArrayList(CollectionUtils.sizeOrDefault(filtered));
		for(Object protocol : filtered) {
			names.add(((HttpProtocol)protocol).protocolName);
		}
		return names;
	}

	// Each name is written as its length followed by its UTF-8 text.
	public static byte[] encodeStringList(List list) {
		list.getClass();
		DataBuffer buffer = new DataBuffer();
		for(Object name : AlpnProtocolNames.filterNonHttpVersions(list)) {
			String string = (String)name;
			// The length takes a single byte, so it holds only for names of at most 255 chars, and
			// it counts chars, not UTF-8 bytes.
			buffer.writeByte(string.length());
			buffer.writeUtf8(string);
		}
		return buffer.readByteArray(buffer.size);
	}
}
