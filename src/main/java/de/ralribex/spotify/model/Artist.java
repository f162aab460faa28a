package de.ralribex.spotify.model;

/**
 * An artist of a Spotify track, as the Web API lists it.
 */
public class Artist {

	public String id;

	public String name;
}
