package unnamed;

import android.content.Context;

/**
 * App texts that need the app's own model (its context, tunings, tool catalog); the plain string
 * helpers are in StringUtils.
 */
public final class AppTexts {
    private AppTexts() {
    }

    /** The text shown for a stored name: the string resource of that name, or the name itself. */
    public static String translate(String name) {
        Context context = App.context;
        if (context != null && name != null) {
            Integer resId = StringUtils.getStringResIdByName(context, name);
            if (resId != null) {
                return context.getString(resId);
            }
        }
        return name;
    }

    /** The message after a tuning switch: names the new tuning with its notes. */
    public static String getSongInfoText(Context context, Tuning tuning) {
        return context.getString(de.bravitro.droid.R.string.tuning_set_info, ChordFormatter.describe(tuning));
    }

    /** The tempo marking (Largo, Andante, Allegro...) a number of beats per minute falls into. */
    public static String getRangeLabel(int bpm) {
        int resId;
        if (bpm < 20) {
            resId = de.bravitro.droid.R.string.tempo_larghissimo;
        } else if (bpm < 40) {
            resId = de.bravitro.droid.R.string.tempo_grave;
        } else if (bpm < 60) {
            resId = de.bravitro.droid.R.string.tempo_largo;
        } else if (bpm < 66) {
            resId = de.bravitro.droid.R.string.tempo_larghetto;
        } else if (bpm < 76) {
            resId = de.bravitro.droid.R.string.tempo_adagio;
        } else if (bpm < 108) {
            resId = de.bravitro.droid.R.string.tempo_andante;
        } else if (bpm < 120) {
            resId = de.bravitro.droid.R.string.tempo_moderato;
        } else if (bpm < 168) {
            resId = de.bravitro.droid.R.string.tempo_allegro;
        } else if (bpm < 200) {
            resId = de.bravitro.droid.R.string.tempo_presto;
        } else {
            resId = de.bravitro.droid.R.string.tempo_prestissimo;
        }
        return App.getString(resId);
    }

    /** The title of a screen by its menu id: the tool catalog's title, else the screen's own. */
    public static int getScreenTitleResId(int screenId) {
        HelpEntry tool = ToolCatalog.createToolInfo(screenId);
        if (tool != null) {
            return tool.titleRes;
        }
        switch (screenId) {
            case 2131296718:
                return 2131822189;
            case 2131297067:
                return 2131821273;
            case 2131297319:
                return 2131822831;
            case 2131298007:
                return 2131822609;
            case 2131298149:
                return 2131822696;
            case 2131298281:
                return de.bravitro.droid.R.string.f_importTitle;
            case 2131298293:
                return de.bravitro.droid.R.string.songSearchInternet;
            case 2131298399:
                return 2131823008;
            case 2131298479:
                return 2131823051;
            case 2131298661:
                return 2131823381;
            default:
                throw new IllegalArgumentException("no title for screen " + screenId);
        }
    }
}
