/*
 * Data model for a JSON list response of video ratings. GenericJson maps each @Key field to the
 * JSON property of the same name. The typed setters and set() return this, so calls can be
 * chained. The items list holds the VideoRating entries.
 */
package com.google.api.services.youtube.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

public final class VideoRatingListResponse
	extends GenericJson {

	@Key
	private String etag;

	@Key
	private String eventId;

	@Key
	private java.util.List<VideoRating> items;

	@Key
	private String kind;

	@Key
	private String visitorId;

	static {
		Data.nullOf(VideoRating.class);
	}

	@Override
	public VideoRatingListResponse clone() {
		return (VideoRatingListResponse) super.clone();
	}

	@Override
	public VideoRatingListResponse set(String fieldName, Object value) {
		// The value is stored by field name through GenericJson; returning this with the narrower
		// type keeps chained calls typed as this class.
		super.set(fieldName, value);
		return this;
	}

	public String getEtag() {
		return etag;
	}

	public String getEventId() {
		return eventId;
	}

	public java.util.List<VideoRating> getItems() {
		return items;
	}

	public String getKind() {
		return kind;
	}

	public VideoRatingListResponse setEtag(final String etag) {
		this.etag = etag;
		return this;
	}

	public VideoRatingListResponse setEventId(final String eventId) {
		this.eventId = eventId;
		return this;
	}

	public VideoRatingListResponse setItems(
		final java.util.List<VideoRating> items) {
		this.items = items;
		return this;
	}

	public VideoRatingListResponse setKind(String kind) {
		this.kind = kind;
		return this;
	}

	public VideoRatingListResponse setVisitorId(final String visitorId) {
		this.visitorId = visitorId;
		return this;
	}

	public String getVisitorId() {
		return visitorId;
	}

}
