package unnamed;

import com.google.api.client.util.Key;

public final class VideoSnippet extends GenericDataBase {

	@Key
	private String channelId;

	@Key
	private String channelTitle;

	@Key
	private String description;

	@Key
	private String liveBroadcastContent;

	@Key
	private DateTime publishedAt;

	@Key
	private VideoThumbnails thumbnails;

	@Key
	private String title;

	@Override
	public final DataRecord duplicateData() {
		// The cast throws if the superclass returns a type other than VideoSnippet.
		return (VideoSnippet)super.duplicate();
	}

	@Override
	public final GenericDataBase put(Object obj, String str) {
		super.put(obj, str);
		return this;
	}

	@Override
	public final GenericDataBase duplicate() {
		return (VideoSnippet)super.duplicate();
	}

	public final String getChannelTitle() {
		return this.channelTitle;
	}

	public final String getDescription() {
		return this.description;
	}

	public final DateTime getPublishedAt() {
		return this.publishedAt;
	}

	public final VideoThumbnails getThumbnails() {
		return this.thumbnails;
	}

	@Override
	public final Object clone() {
		return (VideoSnippet)super.duplicate();
	}

	@Override
	public final void putValue(Object obj, String name) {
		super.put(obj, name);
	}

	public final String getTitle() {
		return this.title;
	}
}
