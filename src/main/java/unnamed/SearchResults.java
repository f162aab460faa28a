package unnamed;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;

import de.ralribex.chords.video.model.Video;

import java.util.ArrayList;
import java.util.Date;

/**
 * The videos of a YouTube search answer, as the video list shows them: id, title, channel,
 * description, the default thumbnail and the publication date. Results without a video id or a
 * snippet are left out.
 */
public final class SearchResults {

    private SearchResults() {
    }

    public static ArrayList<Video> toVideoList(SearchListResponse response) {
        ArrayList<Video> videos = new ArrayList<>();
        if (response == null || response.getItems() == null) {
            return videos;
        }
        for (SearchResult result : response.getItems()) {
            SearchResultSnippet snippet = result.getSnippet();
            if (result.getId() == null || result.getId().getVideoId() == null || snippet == null) {
                continue;
            }
            ThumbnailDetails thumbnails = snippet.getThumbnails();
            Thumbnail thumbnail = thumbnails == null ? null : thumbnails.getDefault();
            DateTime published = snippet.getPublishedAt();
            videos.add(new Video(result.getId().getVideoId(), snippet.getTitle(),
                    snippet.getChannelTitle(), snippet.getDescription(),
                    thumbnail == null ? null : thumbnail.getUrl(),
                    published == null ? null : new Date(published.getValue())));
        }
        return videos;
    }
}
