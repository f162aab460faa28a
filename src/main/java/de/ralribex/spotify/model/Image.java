package de.ralribex.spotify.model;

/**
 * An image of the Spotify Web API (an album cover): its address and size in pixels.
 */
public class Image {

	public String url;

	public int width;

	public int height;
}
