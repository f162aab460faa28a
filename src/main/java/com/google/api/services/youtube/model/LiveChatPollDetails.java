/*
 * Holds the details of a live chat poll as a JSON-mapped model. It has a nested poll metadata
 * object and a status string, each bound through @Key to the JSON key of the same name. Its
 * setters return this so values can be chained.
 */
package com.google.api.services.youtube.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class LiveChatPollDetails extends GenericJson
{
    @Key
    private LiveChatPollDetailsPollMetadata metadata;
    @Key
    private String status;

    @Override
    public LiveChatPollDetails clone()
    {
        // Deep-copies through GenericJson and narrows the copy back to this type.
        return (LiveChatPollDetails)super.clone();
    }

    public LiveChatPollDetailsPollMetadata getMetadata()
    {
        return metadata;
    }

    public String getStatus()
    {
        return status;
    }

    @Override
    public LiveChatPollDetails set(String fieldName, Object value)
    {
        return (LiveChatPollDetails)super.set(fieldName, value);
    }

    public LiveChatPollDetails setMetadata(LiveChatPollDetailsPollMetadata livechatpolldetailspollmetadata)
    {
        metadata = livechatpolldetailspollmetadata;
        return this;
    }

    public LiveChatPollDetails setStatus(String s)
    {
        status = s;
        return this;
    }

    public LiveChatPollDetails()
    {
    }
}
