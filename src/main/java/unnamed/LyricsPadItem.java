package unnamed;

import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.util.JsonUtil;

/**
 * A saved lyrics pad in the store. The pad travels as JSON in the item's "json" property and is
 * parsed on first use.
 */
public final class LyricsPadItem extends StoreItem {

    public transient LyricsPad lyricsPad;

    public LyricsPadItem() {
        super();
    }

    public LyricsPadItem(LyricsPad lyricsPad) {
        // The lyrics pads' group (StoreGroup.LYRICS_PAD), where the store looks for the pads.
        super(900L);
        setLyricsPad(lyricsPad);
    }

    public LyricsPad getLyricsPad() {
        if (lyricsPad == null) {
            String json = getProperty("json");
            if (json != null && !json.trim().isEmpty()) {
                lyricsPad = JsonUtil.parseLyricsPad(json);
            }
        }
        return lyricsPad;
    }

    public void setLyricsPad(LyricsPad lyricsPad) {
        this.lyricsPad = lyricsPad;
        if (lyricsPad != null) {
            putString("json", JsonUtil.lyricsPadToJson(lyricsPad));
            setName(lyricsPad.getName());
        }
    }
}
