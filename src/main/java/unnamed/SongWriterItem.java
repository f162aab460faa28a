package unnamed;

import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.chords.util.JsonUtil;

/**
 * A stored song of the song writer (store group SONG_WRITER): the song writer is kept as JSON in
 * the item's "json" property and read back lazily.
 */
public final class SongWriterItem extends StoreItem {

    public SongWriter songWriter;

    public SongWriterItem(SongWriter songWriter) {
        super(StoreGroup.SONG_WRITER.id);
        setContent(songWriter);
    }

    /** The stored song writer, or null when the item holds none. */
    public SongWriter getSongWriter() {
        if (songWriter == null) {
            String json = getProperty("json");
            songWriter = json != null ? JsonUtil.parseSongWriter(json) : null;
        }
        return songWriter;
    }

    public void setContent(SongWriter writer) {
        songWriter = writer;
        putString("json", writer != null ? JsonUtil.songWriterToJson(writer) : null);
    }

    public SongWriter getData() {
        return getSongWriter();
    }

    public void setData(SongWriter writer) {
        setContent(writer);
    }

    /** The item's name is also the song writer's name. */
    @Override
    public void setName(String name) {
        super.setName(name);
        if (getSongWriter() != null) {
            songWriter.setName(name);
            setContent(songWriter);
        }
    }
}
