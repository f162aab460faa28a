package unnamed;

/**
 * Library code the compiler had merged into SettingsCache, moved back to its own file and left out of the
 * build: OkHttp's StatusLine text (protocol, code and message, for example "HTTP/1.1 404 Not Found"); it
 * stood in SettingsCache's toString as kind 10, which nothing in the app builds.
 */
public final class StatusLine {
	public Object target;
	public int count;
	public Object extra;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if ((HttpProtocol) target == HttpProtocol.HTTP_1_0) {
			builder.append("HTTP/1.0");
		} else {
			builder.append("HTTP/1.1");
		}
		return builder.append(' ').append(count).append(' ').append((String) extra).toString();
	}
}
