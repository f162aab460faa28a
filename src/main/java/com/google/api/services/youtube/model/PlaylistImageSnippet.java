/*
 * Describes one playlist image as a JSON-mapped model: the owning playlist id, a type string, and
 * a width and height. Its chaining setters let a snippet be filled in one expression before it is
 * sent.
 */
package com.google.api.services.youtube.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class PlaylistImageSnippet extends GenericJson
{
    /**
     * Height and width are boxed Integer values, so an absent JSON key stays null instead of
     * reading as 0.
     */
    @Key
    private Integer height;
    @Key
    private String playlistId;
    @Key
    private String type;
    @Key
    private Integer width;

    @Override
    public PlaylistImageSnippet clone()
    {
        return (PlaylistImageSnippet)super.clone();
    }

    public Integer getHeight()
    {
        return height;
    }

    public String getPlaylistId()
    {
        return playlistId;
    }

    public String getType()
    {
        return type;
    }

    public Integer getWidth()
    {
        return width;
    }

    @Override
    public PlaylistImageSnippet set(String fieldName, Object value)
    {
        // Falls back to GenericJson, which keeps names that match no field as unknown keys.
        return (PlaylistImageSnippet)super.set(fieldName, value);
    }

    public PlaylistImageSnippet setHeight(Integer integer)
    {
        height = integer;
        return this;
    }

    public PlaylistImageSnippet setPlaylistId(String s)
    {
        playlistId = s;
        return this;
    }

    public PlaylistImageSnippet setType(String s)
    {
        type = s;
        return this;
    }

    public PlaylistImageSnippet setWidth(Integer integer)
    {
        width = integer;
        return this;
    }

    public PlaylistImageSnippet()
    {
    }
}
