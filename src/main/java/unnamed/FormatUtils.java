/*
 * Static helpers that turn small integer codes into names, symbols, file names or store links, and
 * turn picking-pattern names back into codes. Most tables start at 1; some throw a
 * NullPointerException for an unknown code, while others return the text "null". Visibility
 * helpers translate Android View visibility flags into a four-state code (REMOVED, VISIBLE, GONE,
 * INVISIBLE) and apply a state to a view, logging under the FragmentManager tag when verbose
 * logging is on.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

public abstract class FormatUtils {
    /**
     * Codes 1 to 8 name credential kinds; any other code yields the four-letter text "null", not a
     * null reference.
     */
    public static String credentialTypeName(int value) {
        switch (value) {
            case 1:
                return "AccessToken";
            case 2:
                return "Authorization";
            case 3:
                return "Credential";
            case 4:
                return "InternetAddress";
            case 5:
                return "Password";
            case 6:
                return "RefreshToken";
            case 7:
                return "Username";
            case 8:
                return "Verifier";
            default:
                return "null";
        }
    }

    /**
     * Surrounds a character with optional spaces: mode 1 adds none, 2 a leading space, 3 a
     * trailing space, 4 both, e.g. spacing('+', 4) gives " + ". Any other mode throws a
     * NullPointerException before anything is returned.
     */
    public static final String spacing(char c, int mode) {
        StringBuilder sb = new StringBuilder();
        String prefix;
        if (mode == 1 || mode == 3) {
            prefix = "";
        } else if (mode == 2 || mode == 4) {
            prefix = " ";
        } else {
            throw null;
        }
        sb.append(prefix);
        sb.append(c);
        String suffix;
        if (mode == 1 || mode == 2) {
            suffix = "";
        } else if (mode == 3 || mode == 4) {
            suffix = " ";
        } else {
            throw null;
        }
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Acts on the ordinal StringFormat2 derives from state: 0 detaches the view from its parent, 1
     * makes it VISIBLE, 2 GONE, 3 INVISIBLE, and any other ordinal does nothing. Each change is
     * logged only when the FragmentManager tag is loggable at VERBOSE (priority 2).
     */
    public static final void applyViewState(View view, int state) {
        int ordinal = StringFormat2.ordinalOf(state);
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        if (Log.isLoggable("FragmentManager", 2)) {
                            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                        }
                        view.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                }
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            }
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            view.setVisibility(View.VISIBLE);
            return;
        }
        // A view with no parent is already detached, so it is left alone.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
            }
            viewGroup.removeView(view);
        }
    }

    /**
     * Maps View.VISIBLE (0) to 2, View.INVISIBLE (4) to 4 and View.GONE (8) to 3, the codes
     * stateName prints as VISIBLE, INVISIBLE and GONE. Any other flag is reported through
     * AppLog.fail, and if that call returns, the result is 0.
     */
    public static int toViewVisibility(int visibility) {
        if (visibility != 0) {
            if (visibility != 4) {
                if (visibility != 8) {
                    AppLog.fail("Unknown visibility " + visibility);
                    return 0;
                }
                return 3;
            }
            return 4;
        }
        return 2;
    }

    /**
     * A view that is VISIBLE but fully transparent counts as INVISIBLE (4); otherwise its flag
     * goes through toViewVisibility, e.g. a GONE view gives 3.
     */
    public static int visibility(View view) {
        if (view.getAlpha() == 0.0F && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        return toViewVisibility(view.getVisibility());
    }

    /**
     * Walks the values StringFormat2 lists for 10 and returns the first whose patternTypeName
     * matches name ignoring case, e.g. "travis" matches "Travis". Every listed value must lie in 1
     * to 10, since patternTypeName throws for any other value. With no match, the name is logged
     * and PickingPattern.DEFAULT_STRINGS is returned.
     */
    public static int patternTypeOf(String name) {
        for (int value : StringFormat2.valuesOf(10)) {
            if (patternTypeName(value).equalsIgnoreCase(name)) {
                return value;
            }
        }
        AppGlobals.getLogger().log(StringFormat2.concat("Unknown PickingPattern Type: ", name));
        return PickingPattern.DEFAULT_STRINGS;
    }

    /**
     * Indexes the values listed for 6; an index below 0 or past the end returns 1 instead of
     * throwing, e.g. -1 gives 1.
     */
    public static int sixValueAt(int index) {
        if (index < 0 || index >= StringFormat2.valuesOf(6).length) {
            return 1;
        }
        return StringFormat2.valuesOf(6)[index];
    }

    /**
     * Same bounds rule as sixValueAt, applied to the values listed for 7.
     */
    public static int sevenValueAt(int index) {
        if (index < 0 || index >= StringFormat2.valuesOf(7).length) {
            return 1;
        }
        return StringFormat2.valuesOf(7)[index];
    }

    public static int[] elevenValues() {
        return StringFormat2.valuesOf(11);
    }

    public static int[] sixValues() {
        return StringFormat2.valuesOf(6);
    }

    public static int[] sevenValues() {
        return StringFormat2.valuesOf(7);
    }

    /**
     * Each code from 1 to 18 picks a store listing URL; any other code throws a
     * NullPointerException. The package id is cut out from its prefix onward, printed to standard
     * output and put back behind the same URL base, so the returned text equals the chosen URL.
     */
    public static final String storeLinkUrl(int value) {
        String url;
        switch (value) {
            case 1:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid";
                break;
            case 2:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.flash";
                break;
            case 3:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.pay.pro";
                break;
            case 4:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.unlimited";
                break;
            case 5:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.chord";
                break;
            case 6:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.chord.pad";
                break;
            case 7:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.drum";
                break;
            case 8:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.quiz.fretboard";
                break;
            case 9:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plug.instrument.translator";
                break;
            case 10:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.metro";
                break;
            case 11:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.pattern";
                break;
            case 12:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.rhythm";
                break;
            case 13:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.scale";
                break;
            case 14:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.songanalyzer";
                break;
            case 15:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.songbook";
                break;
            case 16:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.tonegen";
                break;
            case 17:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.chord.triad";
                break;
            case 18:
                url = "https://play.google.com/store/apps/details?id=com.example.music.droid.plus.tuner";
                break;
            default:
                throw null;
        }
        String substring = url.substring(url.indexOf("com.example.music"));
        System.out.println("MusicAppInfo: id ".concat(substring));
        return "https://play.google.com/store/apps/details?id=".concat(substring);
    }

    /**
     * Compares notes by pitch class (value modulo 12), e.g. 14 and 2 match. Java's % keeps the
     * sign, so -10 and 2 do not match even though they are twelve apart.
     */
    public static boolean samePitchClass(int first, int second) {
        return first % 12 == second % 12;
    }

    /**
     * 1 gives true, 2 gives false, and any other state throws a NullPointerException.
     */
    public static boolean isPrimary(int state) {
        if (state != 1) {
            if (state != 2) {
                throw null;
            }
            return false;
        }
        return true;
    }

    /**
     * Codes 1 and 2 each name a sound font file; any other code throws a NullPointerException.
     */
    public static String soundFontFileName(int soundFontFile) {
        if (soundFontFile != 1) {
            if (soundFontFile != 2) {
                throw null;
            }
            return "generaluser-gs.sf2";
        }
        return "timgm6mb.sf2";
    }

    /**
     * Codes 1 to 7 each map to a symbol string; any other status throws a NullPointerException.
     */
    public static String statusSymbol(int status) {
        switch (status) {
            case 1:
                return "\u25ef";
            case 2:
                return "\u274c";
            case 3:
                return "\ud83c\udf31";
            case 4:
                return "\ud83d\udd28";
            case 5:
                return "\ud83d\udc4d";
            case 6:
                return "\u2705";
            case 7:
                return "\u2b50";
            default:
                throw null;
        }
    }

    /**
     * Consumes one element from the iterator, and getClass makes a null element throw a
     * NullPointerException. Otherwise it returns, without throwing, a new ClassCastException for
     * the caller to throw.
     */
    public static ClassCastException classCastOnNext(Iterator it) {
        it.next().getClass();
        return new ClassCastException();
    }

    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * owner.getClass() only forces a NullPointerException for a null owner; the answer comes from
     * comparing the method's declared return type with returnType by equals.
     */
    public static boolean hasReturnType(Class owner, Method method, Class returnType) {
        owner.getClass();
        return method.getReturnType().equals(returnType);
    }

    /**
     * method.getClass() rejects a null method with a NullPointerException before the modifiers are
     * read.
     */
    public static boolean isPublic(Method method) {
        method.getClass();
        return Modifier.isPublic(method.getModifiers());
    }

    /**
     * Names the ten picking-pattern types for codes 1 to 10, which are the names patternTypeOf
     * matches against; any other code throws a NullPointerException.
     */
    public static String patternTypeName(int value) {
        switch (value) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "Basic";
            case 3:
                return "Intermediate";
            case 4:
                return "Advanced";
            case 5:
                return "Variation";
            case 6:
                return "Alternating";
            case 7:
                return "Mey";
            case 8:
                return "Rock";
            case 9:
                return "Travis";
            case 10:
                return "Ukulele";
            default:
                throw null;
        }
    }

    /**
     * Codes 1 to 3 name a cloud provider; any other code yields the text "null".
     */
    public static String cloudProviderName(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    return "null";
                }
                return "Spotify";
            }
            return "Nextcloud";
        }
        return "Dropbox";
    }

    /**
     * Names the navigation sections for codes 1 to 8; any other code yields the text "null".
     */
    public static String order(int navSection) {
        switch (navSection) {
            case 1:
                return "BottomBar";
            case 2:
                return "ChordChooseScale";
            case 3:
                return "ChordChooseType";
            case 4:
                return "MenuMoreoverflow";
            case 5:
                return "Navigation";
            case 6:
                return "Store";
            case 7:
                return "TableOfContent";
            case 8:
                return "Tools";
            default:
                return "null";
        }
    }

    /**
     * Names the editor item kinds for codes 1 to 11; any other code yields the text "null".
     */
    public static String editorItemName(int editorItem) {
        switch (editorItem) {
            case 1:
                return "Bar";
            case 2:
                return "Block";
            case 3:
                return "Heading";
            case 4:
                return "HeadingText";
            case 5:
                return "HeadingEdit";
            case 6:
                return "ButtonAdd";
            case 7:
                return "ButtonBlock";
            case 8:
                return "ButtonLine";
            case 9:
                return "Chord";
            case 10:
                return "Line";
            case 11:
                return "LineEmpty";
            default:
                return "null";
        }
    }

    /**
     * 1 is NONE, 2 ADDING, 3 REMOVING; anything else yields the text "null".
     */
    public static String impactName(int state) {
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    return "null";
                }
                return "REMOVING";
            }
            return "ADDING";
        }
        return "NONE";
    }

    /**
     * Names the four-state code: 1 REMOVED, 2 VISIBLE, 3 GONE, 4 INVISIBLE, which matches what
     * toViewVisibility returns; anything else yields the text "null".
     */
    public static String stateName(int visibility) {
        if (visibility != 1) {
            if (visibility != 2) {
                if (visibility != 3) {
                    if (visibility != 4) {
                        return "null";
                    }
                    return "INVISIBLE";
                }
                return "GONE";
            }
            return "VISIBLE";
        }
        return "REMOVED";
    }
}
