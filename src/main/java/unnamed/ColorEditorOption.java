/*
 * Option item that opens the song color variant screen, passing the chosen theme along when one is
 * set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import de.ralribex.chords.song.model.AppTheme;
import de.bravitro.droid.song.color.SongColorVariantActivity;

public final class ColorEditorOption extends IconOptionItem {

    /**
     * Theme handed to the editor; it may stay null.
     */
    public AppTheme theme;

    //---Constructor---------------------------------------------------------

    public ColorEditorOption(BaseActivity activity, int index,
                             int titleResId, int summaryResId,
                             Drawable drawable) {
        super(activity, index, titleResId, summaryResId, drawable);
    }

    //---Common Methods------------------------------------------------------

    @Override
    public final void launchColorEditor() {
        Context context = activity;
        AppTheme appTheme = theme;
        Intent intent = new Intent();
        intent.setClass(context, SongColorVariantActivity.class);
        // Without a theme the screen starts with no appTheme extra, so that screen must cope with
        // the extra being absent.
        if (appTheme != null) {
            intent.putExtra("appTheme", appTheme);
        }
        // The activity field is used as the context, so the editor starts on top of the owning
        // screen.
        context.startActivity(intent);
    }

}
