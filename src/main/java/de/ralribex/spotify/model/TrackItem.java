package de.ralribex.spotify.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A track of the Spotify Web API's answers (as Gson reads it): id, name, length, artists and
 * album.
 */
public class TrackItem {

	public String id;

	public String name;

	@SerializedName("duration_ms")
	public int durationMs;

	public List<Artist> artists;

	public Album album;
}
