package unnamed;

import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.util.JsonUtil;

/**
 * Exports a lyrics pad as JSON (".sclyp") into the "lyricspad" folder, the form AudioBridge
 * imports.
 */
public final class LyricsPadFileExporter extends StoreItemFiles<LyricsPadItem, LyricsPad>
        implements StoreItemExporter {

    public LyricsPadFileExporter() {
        super(LyricsPadItem.class, null, "lyricspad", ".sclyp");
    }

    @Override
    protected String serialize(LyricsPadItem item) {
        return JsonUtil.lyricsPadToJson(item.getLyricsPad());
    }
}
