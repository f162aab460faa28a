/*
 * Copies a Spotify TrackItem's id, name and duration, plus the first artist's name, the album name
 * and one album image.
 */
package unnamed;

import de.ralribex.spotify.model.Album;
import de.ralribex.spotify.model.Image;
import de.ralribex.spotify.model.TrackItem;

public final class TrackInfo {
    public final String trackId;
    public final String trackName;
    public final int durationMs;
    public final String artistName;
    public String albumName;
    public Image albumArt;

    public TrackInfo(TrackItem trackItem) {
        trackId = trackItem.id;
        trackName = trackItem.name;
        durationMs = trackItem.durationMs;
        // Null when there are no artists.
        artistName = !CollectionUtil.isEmpty(trackItem.artists) ? trackItem.artists.get(0).name : null;
        Album album = trackItem.album;
        // Without an album, albumName and albumArt stay null.
        if(album != null) {
            albumName = album.name;
            if(!CollectionUtil.isEmpty(album.images)) {
                // Prefer the 64 px image, otherwise take the first one.
                for(Image image : trackItem.album.images) {
                    if(image.width == 64) {
                        albumArt = image;
                        break;
                    }
                }
                // For widths 640, 300 and 64 the 64 image is kept; for 640 and 300 the first, 640,
                // is taken.
                if(albumArt == null) {
                    Image image2 = trackItem.album.images.get(0);
                    albumArt = image2;
                }
            }
        }
    }

    public final String getDisplayTitle() {
        return Strings2.concat(artistName, " - ", trackName);
    }
}
