/*
 * Resolves image names found in Html-formatted text to app drawables, loaded through
 * App.settingsStore, acting as an Html.ImageGetter. Each known source string maps to one drawable
 * resource and any other string yields null. The chosen drawable is given its intrinsic size as
 * bounds before it is returned.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import de.bravitro.droid.R;
import android.text.Html;

public final class IconImageGetter implements Html.ImageGetter {

    @Override
    public final Drawable getDrawable(String source) {
        // source must not be null, since equals is called on it; matching is exact and
        // case-sensitive, so "Timer" or "timer " finds nothing and falls through to null.
        Drawable d;
        if (source.equals("imr_bell")) {
            d = App.settingsStore.getDrawable(R.drawable.imr_bell);
        } else if (source.equals("chord")) {
            d = App.settingsStore.getDrawable(R.drawable.chord);
        } else if (source.equals("flashlight")) {
            d = App.settingsStore.getDrawable(R.drawable.flashlight);
        } else if (source.equals("help")) {
            d = App.settingsStore.getDrawable(R.drawable.help);
        } else if (source.equals("info")) {
            d = App.settingsStore.getDrawable(R.drawable.info);
        } else if (source.equals("metronome")) {
            d = App.settingsStore.getDrawable(R.drawable.metronome);
        } else if (source.equals("settings")) {
            d = App.settingsStore.getDrawable(R.drawable.settings);
        } else if (source.equals("smart_chord")) {
            d = App.settingsStore.getDrawable(2131623942);
        } else if (source.equals("ilo_smart_chord")) {
            d = App.settingsStore.getDrawable(R.drawable.ilo_smart_chord);
        } else if (source.equals("social_facebook")) {
            d = App.settingsStore.getDrawable(R.drawable.social_facebook);
        } else if (source.equals("social_instagram")) {
            d = App.settingsStore.getDrawable(R.drawable.social_instagram);
        } else if (source.equals("social_smart_chord")) {
            d = App.settingsStore.getDrawable(R.drawable.social_smart_chord);
        } else if (source.equals("social_spotify")) {
            d = App.settingsStore.getDrawable(R.drawable.social_spotify);
        } else if (source.equals("social_tiktok")) {
            d = App.settingsStore.getDrawable(R.drawable.social_tiktok);
        } else if (source.equals("social_twitter")) {
            d = App.settingsStore.getDrawable(R.drawable.social_twitter);
        } else if (source.equals("social_youtube")) {
            d = App.settingsStore.getDrawable(R.drawable.social_youtube);
        } else if (source.equals("timer")) {
            d = App.settingsStore.getDrawable(R.drawable.timer);
        } else if (source.equals("tuner")) {
            d = App.settingsStore.getDrawable(R.drawable.tuner);
        } else {
            // Unknown names return at once, without a drawable and without any bounds being set.
            return null;
        }
        // A Drawable starts with empty bounds and would draw nothing inside the text; a 48 by 48
        // icon gets bounds 0,0,48,48 here.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
