/*
 * Integer setting that holds the color of one song style element for one app theme. The value is
 * read from and written to the songbook on every access, with no cached copy. The constructor
 * derives the setting's id and label from the element and theme.
 */
package unnamed;

import de.bravitro.droid.R;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongStyleElement;

public final class SongStyleElementSetting extends IntValueSetting {
    public final AppTheme theme;
    public final SongStyleElement element;

    /**
     * Example id: ChordsPage with theme value 3 gives 3 + 210 + 60000 = 60213, and any other
     * element with theme 3 gives 60203. The label comes from the element's name. An unlisted name
     * logs a warning and falls back to the randomized string.
     */
    public SongStyleElementSetting(final BaseActivity activity, final AppTheme theme, final SongStyleElement element) {
        // setting id: 60000 plus the element's base offset plus the theme value
        super(activity, theme.getValue() + ((element == SongStyleElement.ChordsPage ? 210 : 200) + 60000), activity.getString(switch (element.name()) {
            case "Title" -> R.string.title;
            case "Composer" -> R.string.composer;
            case "Lyricist" -> R.string.lyricist;
            case "Copyright" -> R.string.copyright;
            case "Capo" -> R.string.capo;
            case "Key" -> R.string.key;
            case "Tempo" -> R.string.tempo;
            case "LyricsPage" -> R.string.page_lyrics;
            case "Chords" -> R.string.chords;
            case "SectionHint" -> R.string.section_hint;
            case "LineLabel" -> R.string.line_label;
            case "HistoryEventMessage" -> R.string.scheduler_history;
            case "Comment" -> R.string.comment;
            case "Position" -> R.string.position;
            case "Ruler" -> R.string.ruler;
            case "Line" -> R.string.line;
            case "PageNumber" -> R.string.page_number;
            case "ChordsPage" -> R.string.page_chords;
            default -> {
                App.logger.warn("Unknown songStyleElement: " + element);
                yield R.string.randomized;
            }
        }), "");
        initValue();
        this.theme = theme;
        this.element = element;
        showMaximized = false;
    }

    @Override
    public final int getStyleValue() {
        return AppModels.getSongbook().getColor2(theme, element);
    }

    @Override
    public final void setStyleValue(final int v) {
        AppModels.getSongbook().setColor0(theme, element, v);
    }
}
