/*
 * Static helpers for a video search and for credential errors. One builds the field selection
 * string for video search requests, and another turns a search result into Video objects. Two more
 * map credential error type strings to error objects, one for creating a credential and one for
 * getting one. The helpers share no state.
 */
package unnamed;

import de.ralribex.chords.video.model.Video;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ApiResponseHelper {

    /**
     * Gives "items(" followed by the six field paths joined with commas, then ")", so only those
     * fields of each result item are requested.
     */
    public static String buildVideoPartsQuery() {
        StringBuilder builder = new StringBuilder("items(");
        String[] attributes = new String[]{
                "id/videoId",
                "snippet/title",
                "snippet/description",
                "snippet/channelTitle",
                "snippet/publishedAt",
                "snippet/thumbnails/medium/url"
        };
        return StringFormat2.appendAll(builder, StringUtils.joinArray(String.valueOf(','), attributes), ")");
    }

    /**
     * Exact type strings map to CreateCredentialError with fixed codes. Types with the public-key
     * DOM exception prefix go to the DOM parser, and any other type is wrapped with its raw type
     * string.
     */
    public static final CredentialResult createCredentialException(CharSequence message, String type) {
        switch (type) {
            case "android.credentials.CreateCredentialException.TYPE_USER_CANCELED":
                return new CreateCredentialError(message, 0);
            case "android.credentials.CreateCredentialException.TYPE_INTERRUPTED":
                return new CreateCredentialError(message, 2);
            case "android.credentials.CreateCredentialException.TYPE_NO_CREATE_OPTIONS":
                return new CreateCredentialError(message, 3);
            case "androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION":
                return new CreateCredentialError(message, 4);
            case "android.credentials.CreateCredentialException.TYPE_UNKNOWN":
                return new CreateCredentialError(message, 5);
            case "androidx.credentials.TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION":
                return new CreateCredentialError(message, 6);
        }
        if (StringMatcher.startsWith(type, "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
            String createMessage = message != null ? message.toString() : null;
            try {
                // The prefix has already matched, so this goes to the parser with the full type.
                // If the parser throws FrameworkParsingException, the fallback below keeps the
                // type.
                if (StringSearch.contains(type, "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION"))
                    return CreateDomErrorParser.createFrom(type, createMessage);
                else throw new FrameworkParsingException();
            } catch (FrameworkParsingException ex) {
                // Ignore to return generic exception.
            }
            return new CreateCredentialError(createMessage, type);
        }
        return new CreateCredentialError(message, type);
    }

    /**
     * Follows the same order as createCredentialException, but most known types get their own
     * error class. An interrupted request stays a generic GetCredentialError that carries its
     * type.
     */
    public static final TextException getCredentialException(CharSequence message, String type) {
        switch (type) {
            case "android.credentials.GetCredentialException.TYPE_USER_CANCELED":
                return new CredentialCanceledError(message);
            case "android.credentials.GetCredentialException.TYPE_INTERRUPTED":
                return new GetCredentialError(message, type);
            case "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL":
                return new NoCredentialError(message);
            case "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION":
                return new CredentialUnsupportedError(message);
            case "android.credentials.GetCredentialException.TYPE_UNKNOWN":
                return new CredentialUnknownError(message);
            case "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION":
                return new CredentialProviderConfigError(message);
        }
        if (StringMatcher.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
            String getMessage = message != null ? message.toString() : null;
            try {
                if (StringMatcher.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false))
                    return GetDomErrorParser.createFrom(type, getMessage);
                else throw new FrameworkParsingException();
            } catch (FrameworkParsingException ex) {
                // Ignore to return generic exception.
            }
            return new GetCredentialError(getMessage, type);
        }
        return new GetCredentialError(message, type);
    }

    /**
     * A null or empty result gives an empty list rather than null.
     */
    public static ArrayList<Video> toVideoList(SearchResult request) {
        ArrayList<Video> videoList = new ArrayList<>();
        if (request != null && !request.isEmpty()) {
            List<SearchResultItem> searchResultList = request.getItems();
            for (SearchResultItem searchResult : searchResultList) {
                Video video = new Video();
                video.setVideoId(searchResult.getId().getVideoId());
                video.setTitle(searchResult.getSnippet().getTitle());
                video.setDescription(searchResult.getSnippet().getDescription());
                video.setChannelTitle(searchResult.getSnippet().getChannelTitle());

                String strDate = searchResult.getSnippet().getPublishedAt().asText();
                Date publishedAt;
                try {
                    // A date that fails to parse is logged and replaced by the current time, so
                    // the item is still added instead of being dropped.
                    publishedAt = DateFormats.INTERNATIONAL.parse(strDate);
                } catch (ParseException ex) {
                    AppLog.getInstance().error(ex, "Error parseDateStringInternationalSilent");
                    publishedAt = new Date();
                }

                video.setPublishedAt(publishedAt);
                video.setThumbnailUrl(searchResult.getSnippet().getThumbnails().getMedium().getUrl());
                videoList.add(video);
            }
        }
        return videoList;
    }

}
