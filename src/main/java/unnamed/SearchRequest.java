/*
 * Builds a YouTube Data API search request: a GET on youtube/v3/search whose @Key fields are the
 * query parameters and whose response is parsed into SearchResult.
 */
package unnamed;

import com.google.api.client.util.Key;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest extends GoogleClientRequest<SearchResult> {

	@Key
	private String channelId;
	@Key
	private String channelType;
	@Key
	private Boolean forContentOwner, forDeveloper, forMine;
	@Key
	private String eventType, location, locationRadius, onBehalfOfContentOwner,
			order, pageToken, publishedAfter, publishedBefore, q, regionCode,
			relevanceLanguage, safeSearch, topicId, videoCaption,
			videoCategoryId, videoDefinition, videoDimension, videoDuration,
			videoEmbeddable, videoLicense, videoPaidProductPlacement,
			videoSyndicated, videoType;
	@Key
	private List<String> part, type;
	@Key
	private Long maxResults;

	public SearchRequest(SettingsItem youtube,
			ArrayList<String> part) {
		// The client comes from the settings item's target and must be a GoogleClient, else the
		// cast throws; the request has no body.
		super((GoogleClient) youtube.target, "GET", "youtube/v3/search",
				null, SearchResult.class);
		this.part = part;
	}

	@Override
	public final void set(Object value, String fieldName) {
		// Forwards to setParameter with the value first and the field name second.
		setParameter(value, fieldName);
	}

	public final void limitResults() {
		// Fixes maxResults at 50; no setter here takes any other value.
		maxResults = 50L;
	}

	public final void setQuery(String query) {
		q = query;
	}

	public final void setType(ArrayList<String> type) {
		this.type = type;
	}
}
