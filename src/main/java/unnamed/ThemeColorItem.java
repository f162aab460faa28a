package unnamed;

import android.content.Intent;

import de.bravitro.droid.song.color.SongColorVariantActivity;
import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongStyleElement;

/**
 * A row of a theme's colours: one part of a song with its background and its text colour, shown as
 * a sample; a touch opens the colour editor of the theme.
 */
public final class ThemeColorItem extends CollapsibleHtmlItem {

    public final AppTheme theme;
    public final SongStyleElement backgroundElement;
    public final SongStyleElement textElement;

    public ThemeColorItem(BaseActivity activity, AppTheme theme, int titleId,
                          SongStyleElement backgroundElement, SongStyleElement textElement) {
        // ids after the theme's group (60000) and background row (60100): 60300 plus the part
        super(activity, theme.getValue() + 60300 + backgroundElement.ordinal() * 10, activity.getString(titleId), "");
        this.theme = theme;
        this.backgroundElement = backgroundElement;
        this.textElement = textElement;
        titleRes = titleId;
        initViews();
    }

    /** A sample of the part: its text colour on its background colour. */
    @Override
    public String getTitleText() {
        SongbookSettings songbook = AppModels.getSongbook();
        int background = songbook.getColor2(theme, backgroundElement) & 0xFFFFFF;
        int text = songbook.getColor2(theme, textElement) & 0xFFFFFF;
        return String.format("<span style=\"background-color:#%06X;color:#%06X\">&nbsp;Abc&nbsp;</span>", background, text);
    }

    @Override
    public void onActionClick() {
        Intent intent = new Intent();
        intent.setClass(context, SongColorVariantActivity.class);
        intent.putExtra("appTheme", theme);
        context.startActivity(intent);
    }
}
