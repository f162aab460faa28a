/*
 * Builds a fixed set of client settings from a root URL, universe domain and credentials, and
 * works out whether the root URL names a googleapis.com host and, if so, its leading label.
 */
package unnamed;

import java.util.Collections;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiClientSettings {
	
	public final String hostPrefix;
	
	public final boolean defaultEndpoint;
	
	public final ResultCallback5 credentialsSource;
	
	public final Credentials credentials;
	
	public final DrawableCache transport;
	
	public final String rootUrl;
	
	public final String universeDomain;

	public String endpointOverride;
	
	public ApiClientSettings(Credentials credentials, String rootUrl, String universeDomain, ResultCallback5 credentialsSource) {
		TaggedHolder holder = new TaggedHolder(21);
		holder.items = Collections.EMPTY_SET;
		DrawableCache transportComponent = new DrawableCache(holder);
		this.defaultEndpoint = !Pattern.compile("https://([a-zA-Z]*)(\\.mtls)?\\.googleapis.com/?").matcher(rootUrl).matches();
		Matcher m = Pattern.compile("https://([a-zA-Z]*)(\\.mtls)?\\.googleapis.com/?").matcher(rootUrl);
		// Group 1 is the leading letters, storage in that example, and a non-matching URL leaves
		// null.
		this.hostPrefix = m.matches() ? m.group(1) : null;
		this.credentials = credentials;
		this.transport = transportComponent;
		Logger logger = ApiUtils.logger;
		// The stored root URL always ends in a slash.
		this.rootUrl = rootUrl.endsWith("/") ? rootUrl : rootUrl + "/";
		this.universeDomain = ApiUtils.normalize(universeDomain);
		this.credentialsSource = credentialsSource;
	}
}
