/*
 * Maps language codes and locales to the languages the app supports. Each method is independent
 * and static, and only getAppLocale reads shared state, the language override in the app store.
 * processTextWithTranslator hands text to an installed translator app, or shows a confirm dialog
 * when none can be started.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class LanguageUtils {

    /**
     * Compares by equals on the constant, so null and any code not listed give 0; the listed codes
     * give 1 to 14, for example "ko" gives 10 and "zh_TW" gives 12.
     */
    public static int languageIndex(final String languageOverride2) {
        if ("de".equals(languageOverride2)) {
            return 1;
        }
        if ("en".equals(languageOverride2)) {
            return 2;
        }
        if ("it".equals(languageOverride2)) {
            return 3;
        }
        if ("es".equals(languageOverride2)) {
            return 4;
        }
        if ("ru".equals(languageOverride2)) {
            return 5;
        }
        if ("pt".equals(languageOverride2)) {
            return 6;
        }
        if ("eu".equals(languageOverride2)) {
            return 7;
        }
        if ("fr".equals(languageOverride2)) {
            return 8;
        }
        if ("ja".equals(languageOverride2)) {
            return 9;
        }
        if ("ko".equals(languageOverride2)) {
            return 10;
        }
        if ("id".equals(languageOverride2)) {
            return 11;
        }
        if ("zh_TW".equals(languageOverride2)) {
            return 12;
        }
        if ("tr".equals(languageOverride2)) {
            return 13;
        }
        if ("pl".equals(languageOverride2)) {
            return 14;
        }
        return 0;
    }

    public static String toSupportedLanguage(Locale locale) {
        if (locale == null) {
            return null;
        }
        String language = locale.getLanguage();
        // Only Traditional Chinese is supported: a Taiwan country or the "Hant" script gives
        // "zh_TW", and any other Chinese locale, for example zh-HK with no script, gives null.
        if ("zh".equals(language)) {
            if ("TW".equals(locale.getCountry())) {
                return "zh_TW";
            }
            if ("Hant".equals(locale.getScript())) {
                return "zh_TW";
            }
            return null;
        } else if ("in".equals(language)) {
            return "id";
        } else {
            String[] languages = new String[] { "de", "en", "eu", "fr", "it", "pt", "ru", "es", "tr", "ja", "ko", "id", "pl" };
            for (String l : languages) {
                if (l.equals(language)) {
                    return l;
                }
            }
            return null;
        }
    }

    public static Locale getAppLocale() {
        // When the app store is missing or the override matches none of the listed codes, the
        // device default locale is returned.
        if (AppModels.appStore != null) {
            String override = AppModels.appStore.languageOverride;
            if ("de".equals(override)) {
                return Locale.GERMAN;
            }
            if ("en".equals(override)) {
                return Locale.ENGLISH;
            }
            if ("fr".equals(override)) {
                return Locale.FRENCH;
            }
            if ("it".equals(override)) {
                return Locale.ITALIAN;
            }
            if ("pt".equals(override)) {
                return new Locale("pt");
            }
            if ("pt_BR".equals(override)) {
                return new Locale("pt", "BR");
            }
            if ("ru".equals(override)) {
                return new Locale("ru");
            }
            if ("es".equals(override)) {
                return new Locale("es");
            }
            if ("eu".equals(override)) {
                return new Locale("eu");
            }
            if ("zh_CN".equals(override)) {
                return new Locale("zh", "CN");
            }
            if ("tr".equals(override)) {
                return new Locale("tr");
            }
            if ("ja".equals(override)) {
                return new Locale("ja");
            }
            if ("ko".equals(override)) {
                return new Locale("ko");
            }
            if ("id".equals(override)) {
                return new Locale("id");
            }
            if ("zh_TW".equals(override)) {
                return new Locale("zh", "TW");
            }
            if ("pl".equals(override)) {
                return new Locale("pl");
            }
            return Locale.getDefault();
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * The intent asks for activities handling the PROCESS_TEXT action on plain text, and the
     * results are filtered to package names containing "translat" or "deepl", compared in
     * lowercase.
     */
    public static void processTextWithTranslator(final BaseActivity activity, final String text) {
        try {
            final Intent intent = new Intent();
            intent.setType("text/plain");
            intent.setAction("android.intent.action.PROCESS_TEXT");
            intent.putExtra("android.intent.extra.PROCESS_TEXT", text);

            List<Intent> l = new ArrayList<>();
            for (final ResolveInfo resInfo : activity.getPackageManager().queryIntentActivities(intent, 0)) {
                String pName = resInfo.activityInfo.packageName.toLowerCase(Locale.ROOT);
                if (pName.contains("translat") || pName.contains("deepl")) {
                    final Intent listIntent = new Intent(intent);
                    listIntent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
                    l.add(listIntent);
                }
            }
            // A single match is started directly; with several matches, the first becomes the
            // chooser's main intent and the rest are passed as initial intents, so every match is
            // offered.
            if (l.size() == 1) {
                activity.startActivity(l.get(0));
                return;
            }
            if (l.size() > 1) {
                final Intent chooser = Intent.createChooser(l.remove(0), activity.getString(R.string.send_using));
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, l.toArray(new Intent[0]));
                activity.startActivity(chooser);
                return;
            }
        } catch (ActivityNotFoundException e) {
            App.logger.error("Activity not found: " + e.getMessage());
        }

        // Reached when no package matched, or when starting the activity threw
        // ActivityNotFoundException, which is logged first.
        AppNavigator.showConfirmDialogById(activity, 2131822432, R.string.translator_not_found,
                new ActionCallback(activity, 1));
    }
}
