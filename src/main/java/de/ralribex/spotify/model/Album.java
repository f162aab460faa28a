package de.ralribex.spotify.model;

import java.util.List;

/**
 * The album of a Spotify track: its name and its cover in several sizes.
 */
public class Album {

	public String id;

	public String name;

	public List<Image> images;
}
