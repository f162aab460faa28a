/*
 * Models one page of a playlist image listing as read from JSON. It holds the images on this page,
 * a kind string, page counts in pageInfo, and the next and previous page tokens. Every setter
 * returns this, so a response can be built in one chained expression.
 */
package com.google.api.services.youtube.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class PlaylistImageListResponse extends GenericJson
{
    /**
     * Bound to the JSON array items; it stays null when the key is absent instead of becoming an
     * empty list.
     */
    @Key
    private List<PlaylistImage> items;
    @Key
    private String kind;
    @Key
    private String nextPageToken;
    @Key
    private PageInfo pageInfo;
    @Key
    private String prevPageToken;

    @Override
    public PlaylistImageListResponse clone()
    {
        return (PlaylistImageListResponse)super.clone();
    }

    public List<PlaylistImage> getItems()
    {
        return items;
    }

    public String getKind()
    {
        return kind;
    }

    public String getNextPageToken()
    {
        return nextPageToken;
    }

    public PageInfo getPageInfo()
    {
        return pageInfo;
    }

    public String getPrevPageToken()
    {
        return prevPageToken;
    }

    @Override
    public PlaylistImageListResponse set(String fieldName, Object value)
    {
        // Assigns a @Key field when fieldName matches its JSON key, and otherwise stores the value
        // among the unknown keys; returns this for chaining.
        return (PlaylistImageListResponse)super.set(fieldName, value);
    }

    public PlaylistImageListResponse setItems(List<PlaylistImage> list)
    {
        items = list;
        return this;
    }

    public PlaylistImageListResponse setKind(String s)
    {
        kind = s;
        return this;
    }

    public PlaylistImageListResponse setNextPageToken(String s)
    {
        nextPageToken = s;
        return this;
    }

    public PlaylistImageListResponse setPageInfo(PageInfo pageinfo)
    {
        pageInfo = pageinfo;
        return this;
    }

    public PlaylistImageListResponse setPrevPageToken(String s)
    {
        prevPageToken = s;
        return this;
    }

    static 
    {
        // Creates and caches the library's null marker for PlaylistImage when this class loads, so
        // a JSON null inside items can be represented while parsing.
        Data.nullOf(PlaylistImage.class);
    }

    public PlaylistImageListResponse()
    {
    }
}
