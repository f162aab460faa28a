/*
 * Turns color strings into ARGB ints and derives new colors from existing ones. parseColor and
 * isValidColor both accept either a '#'-prefixed hex string, handled by parseHexColor, or a name
 * that lookupNamedColor resolves case-insensitively through a static map. initNamedColors fills
 * that map lazily the first time a lookup runs. parseColor falls back to opaque grey 0xFF888888
 * when neither form applies. The remaining methods adjust lightness until text contrast reaches
 * 4.5, scale RGB channels, spread hues evenly into a palette, or format the RGB part as #RRGGBB.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;

import java.util.TreeMap;

public abstract class ColorUtils2 {

    /**
     * Null until initNamedColors first runs; keys are lowercase and use only the "grey" spelling,
     * which lookupNamedColor normalizes to.
     */
    public static TreeMap colorNames = null;

    /**
     * Returns the foreground unchanged when ColorUtils.calculateContrast on the ColorUtils.setAlphaComponent results reaches 4.5. Otherwise it
     * steps the foreground's HSL lightness by 0.02 toward the chosen end until that value reaches
     * 4.5. The result is then passed to ColorUtils.setAlphaComponent with the foreground's alpha.
     */
    public static int findReadableColor(int foregroundColor, int backgroundColor) {
        // Both colors are forced opaque so contrast is judged on RGB alone; a foreground that
        // already passes is returned with its own alpha, and an adjusted one gets that alpha back
        // at the end.
        final int opaqueBackground = ColorUtils.setAlphaComponent(backgroundColor, 0xff);
        final int opaqueForeground = ColorUtils.setAlphaComponent(foregroundColor, 0xff);
        if (ColorUtils.calculateContrast(opaqueForeground, opaqueBackground) >= 4.5) {
            return foregroundColor;
        }

        // Lighten when white contrasts at least as well as black with the background, else darken
        final boolean lighten = ColorUtils.calculateContrast(Color.WHITE, opaqueBackground) >= ColorUtils.calculateContrast(Color.BLACK, opaqueBackground);

        // RGB to HSL of the opaque foreground
        float[] hsl = new float[3];
        // Channels are scaled to 0..1, so 0xFF becomes 1.0 and 0x80 about 0.502.
        float red = Color.red(opaqueForeground) / 255.0f;
        float green = Color.green(opaqueForeground) / 255.0f;
        float blue = Color.blue(opaqueForeground) / 255.0f;
        float max = Math.max(red, Math.max(green, blue));
        float min = Math.min(red, Math.min(green, blue));
        float delta = max - min;
        // This is HSL lightness, the midpoint of the largest and smallest channel.
        float luminance = (max + min) / 2.0f;
        float saturation;
        float hue;
        // When all channels are equal the color is a grey, which has neither hue nor saturation.
        if (max == min) {
            saturation = 0.0f;
            hue = 0.0f;
        } else {
            if (max == red) {
                hue = (green - blue) / delta % 6.0f;
            } else if (max == green) {
                hue = (blue - red) / delta + 2.0f;
            } else {
                hue = (red - green) / delta + 4.0f;
            }
            // The divisor is never zero here: max differs from min, so lightness lies strictly
            // between 0 and 1. For #FF8000 lightness is 0.5 and saturation 1/(1-0) = 1.
            saturation = delta / (1.0f - Math.abs(luminance * 2.0f - 1.0f));
        }
        hue = hue * 60.0f % 360.0f;
        if (hue < 0.0f) {
            hue += 360.0f;
        }
        // Clamping guards against float rounding pushing hue outside 0..360 or saturation and
        // lightness outside 0..1.
        hsl[0] = hue < 0.0f ? 0.0f : Math.min(hue, 360.0f);
        hsl[1] = saturation < 0.0f ? 0.0f : Math.min(saturation, 1.0f);
        hsl[2] = luminance < 0.0f ? 0.0f : Math.min(luminance, 1.0f);

        // The loop stops once lightness reaches its end (1 when lightening, 0 when darkening).
        // With 0.02 steps that takes at most about 50 passes.
        while (lighten ? hsl[2] < 1.0f : hsl[2] > 0.0f) {
            if (lighten) {
                // Math.min makes the last step land exactly on 1.0, so the loop condition is sure
                // to end it; Math.max does the same at 0.0 below.
                hsl[2] = Math.min(1.0f, hsl[2] + 0.02f);
            } else {
                hsl[2] = Math.max(0.0f, hsl[2] - 0.02f);
            }

            // HSL back to RGB
            float hueFg = hsl[0];
            float saturationFg = hsl[1];
            float luminanceFg = hsl[2];
            // This is the standard HSL-to-RGB conversion: chroma is the spread between the
            // strongest and weakest channel, m lifts all three channels to the lightness, and x is
            // the middle channel's share for this hue.
            float chroma = (1.0f - Math.abs(luminanceFg * 2.0f - 1.0f)) * saturationFg;
            float m = luminanceFg - 0.5f * chroma;
            float x = (1.0f - Math.abs(hueFg / 60.0f % 2.0f - 1.0f)) * chroma;
            int outRed;
            int outGreen;
            int outBlue;
            // The 60-degree sector decides which channel gets chroma, which gets x and which gets
            // none. A hue of 30 lands in sector 0, giving red = chroma+m, green = x+m and blue =
            // m. Case 6 covers a hue of exactly 360, which the clamp above still allows.
            switch ((int) hueFg / 60) {
                case 0:
                    outRed = Math.round((chroma + m) * 255.0f);
                    outGreen = Math.round((x + m) * 255.0f);
                    outBlue = Math.round(m * 255.0f);
                    break;
                case 1:
                    outRed = Math.round((x + m) * 255.0f);
                    outGreen = Math.round((chroma + m) * 255.0f);
                    outBlue = Math.round(m * 255.0f);
                    break;
                case 2:
                    outRed = Math.round(m * 255.0f);
                    outGreen = Math.round((chroma + m) * 255.0f);
                    outBlue = Math.round((x + m) * 255.0f);
                    break;
                case 3:
                    outRed = Math.round(m * 255.0f);
                    outGreen = Math.round((x + m) * 255.0f);
                    outBlue = Math.round((chroma + m) * 255.0f);
                    break;
                case 4:
                    outRed = Math.round((x + m) * 255.0f);
                    outGreen = Math.round(m * 255.0f);
                    outBlue = Math.round((chroma + m) * 255.0f);
                    break;
                case 5:
                case 6:
                    outRed = Math.round((chroma + m) * 255.0f);
                    outGreen = Math.round(m * 255.0f);
                    outBlue = Math.round((x + m) * 255.0f);
                    break;
                default:
                    outRed = 0;
                    outGreen = 0;
                    outBlue = 0;
                    break;
            }

            // Rounding can overshoot slightly, so each channel is clamped to 0..255 before
            // building the color.
            final int hslCol = Color.rgb(Math.min(255, Math.max(0, outRed)), Math.min(255, Math.max(0, outGreen)), Math.min(255, Math.max(0, outBlue)));

            // The first step that passes wins. The result is therefore the passing lightness
            // closest to the original, to within 0.02.
            if (ColorUtils.calculateContrast(hslCol, opaqueBackground) >= 4.5) {
                return ColorUtils.setAlphaComponent(hslCol, Color.alpha(foregroundColor));
            }
        }

        // Reached when even full white or full black fails the ratio; that end color is returned
        // with the foreground's alpha.
        return ColorUtils.setAlphaComponent(lighten ? Color.WHITE : Color.BLACK, Color.alpha(foregroundColor));
    }

    /**
     * Multiplies each RGB channel by 1 + percent, caps it at 255, truncates it to an int and keeps
     * alpha. Example: percent 0.2 turns red 100 into 120, and 0.5 turns 200 into 300, which is
     * capped to 255. A channel at 0 stays 0.
     */
    public static int brightenColor(int color, double percent) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        r = (int) Math.min(r + (r * percent), 255);
        g = (int) Math.min(g + (g * percent), 255);
        b = (int) Math.min(b + (b * percent), 255);

        return Color.argb(a, r, g, b);
    }

    /**
     * Spaces nColors hues evenly from 0 degrees at saturation 0.7, with value 0.6 when weak and
     * 0.8 otherwise. Example: nColors 4 gives hues 0, 90, 180 and 270. nColors 0 returns an empty
     * array because the loop never runs, and a negative count throws NegativeArraySizeException
     * when the array is created.
     */
    public static int[] generateHuePalette(int nColors, boolean weak) {
        int[] colors = new int[nColors];
        float[] hsv = new float[3];

        hsv[1] = 0.7f;
        hsv[2] = weak? 0.6f: 0.8f;

        float hueInc = 360f / nColors;
        for (int i = 0; i < nColors; i++) {
            hsv[0] = i * hueInc;
            colors[i] = Color.HSVToColor(hsv);
        }

        return colors;
    }

    /**
     * A string counts as invalid for a hex string only when parsing throws; such a throw is caught
     * here and logged. A hex string of unexpected length makes parseHexColor log and return 0
     * without throwing, so it is still reported valid.
     */
    public static boolean isValidColor(String colorStr) {
        boolean isValid;
        try {
            if (StringUtils.isNotBlank(colorStr)) {
                if (StringUtils.startsWithChar(colorStr, '#')) {
                    // Hex color definition string (#rrggbb)
                    parseHexColor(colorStr);
                    // Reached only when parseHexColor returned without throwing; its result is not
                    // used.
                    isValid = true;
                } else {
                    // A name is valid as soon as the map holds it; the mapped hex string is not
                    // parsed here.
                    String hexStr = lookupNamedColor(colorStr);
                    if (hexStr != null) {
                        // Named color ('green', 'grey', etc...)
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                }
            } else {
                isValid = false;
            }
        } catch (Exception e) {
            isValid = false;
            AppGlobals.getLogger().error("Is no Color: " + colorStr);
        }
        return isValid;
    }

    /**
     * Unlike isValidColor, this method catches nothing: a '#' string with non-hex digits throws
     * NumberFormatException from parseHexColor to the caller.
     */
    public static int parseColor(String value) {
        int color;
        if (StringUtils.isNotBlank(value)) {
            if (StringUtils.startsWithChar(value, '#')) {
                // Hex color definition string (#rrggbb)
                color = parseHexColor(value);
            } else {
                String hexStr = lookupNamedColor(value);
                if (hexStr != null) {
                    // Named color ('green', 'grey', etc...)
                    color = parseHexColor(hexStr);

                } else {
                    AppGlobals.getLogger().warn("COLOR STRING not supported: " + value);
                    // Fall back to grey
                    color = 0xFF888888;
                }
            }
        } else {
            AppGlobals.getLogger().warn("COLOR STRING not supported: " + value);
            // Fall back to grey
            color = 0xFF888888;
        }
        return color;
    }

    /**
     * Example: "#F00" becomes "F00000" after padding and is then ORed with 0xFF000000, giving
     * opaque 0xFFF00000. "#80FF0000" keeps its own alpha 0x80. A bare "#" pads to "000000", which
     * is opaque black. An empty string throws on charAt(0).
     */
    public static int parseHexColor(String colorStr) {
        int color;
        if (colorStr.charAt(0) == '#') {
            // Short values are padded with zeros up to #rrggbb
            colorStr = colorStr.substring(1);
            if (colorStr.length() < 6) {
                // Padding runs before the length checks, so from here on the length is at least 6
                // and only 6 or 8 digits produce a color.
                colorStr = colorStr + StringUtils.repeatString(6 - colorStr.length(), "0");
            }
            // The value is parsed as a long so that 8 digits with a high alpha, such as FF123456,
            // fit; the int cast below keeps the low 32 bits as ARGB.
            long val = Long.parseLong(colorStr, 16);
            if (colorStr.length() == 6) {
                // No alpha given: make it opaque
                val |= 0xFF000000L;
                color = (int) val;
            } else if (colorStr.length() != 8) {
                AppGlobals.getLogger().log("Unknown color");
                color = 0;
            } else {
                color = (int) val;
            }
        } else {
            AppGlobals.getLogger().log("Color must start with '#'");
            color = 0;
        }
        return color;
    }

    /**
     * Returns the map's hex string, or null for a blank or unknown name. The map is built only
     * when the name is not blank.
     */
    public static String lookupNamedColor(String name) {
        String value;
        if (StringUtils.isNotBlank(name)) {
            initNamedColors();
            // Lowercasing lets "Green" or "GREEN" match the lowercase keys.
            name = name.toLowerCase();
            // Normalize spelling of gray to grey
            if (name.endsWith("gray")) {
                name = name.replace("gray", "grey");
            }
            value = (String) colorNames.get(name);
        } else {
            value = null;
        }
        return value;
    }

    /**
     * Fills the map once; later calls see it non-null and return at once. Each value is a
     * six-digit hex string, so parseHexColor makes it opaque. Some names share a value, for
     * example aqua and cyan both map to #00FFFF.
     */
    public static void initNamedColors() {
        if (colorNames == null) {
            colorNames = new TreeMap();
            colorNames.put("aliceblue", "#F0F8FF");
            colorNames.put("antiquewhite", "#FAEBD7");
            colorNames.put("aqua", "#00FFFF");
            colorNames.put("aquamarine", "#7FFFD4");
            colorNames.put("azure", "#F0FFFF");
            colorNames.put("beige", "#F5F5DC");
            colorNames.put("bisque", "#FFE4C4");
            colorNames.put("black", "#000000");
            colorNames.put("blanchedalmond", "#FFEBCD");
            colorNames.put("blue", "#0000FF");
            colorNames.put("blueviolet", "#8A2BE2");
            colorNames.put("brown", "#A52A2A");
            colorNames.put("burlywood", "#DEB887");
            colorNames.put("cadetblue", "#5F9EA0");
            colorNames.put("chartreuse", "#7FFF00");
            colorNames.put("chocolate", "#D2691E");
            colorNames.put("coral", "#FF7F50");
            colorNames.put("cornflowerblue", "#6495ED");
            colorNames.put("cornsilk", "#FFF8DC");
            colorNames.put("crimson", "#DC143C");
            colorNames.put("cyan", "#00FFFF");
            colorNames.put("darkblue", "#00008B");
            colorNames.put("darkcyan", "#008B8B");
            colorNames.put("darkgoldenrod", "#B8860B");
            colorNames.put("darkgreen", "#006400");
            colorNames.put("darkgrey", "#A9A9A9");
            colorNames.put("darkkhaki", "#BDB76B");
            colorNames.put("darkmagenta", "#8B008B");
            colorNames.put("darkolivegreen", "#556B2F");
            colorNames.put("darkorange", "#FF8C00");
            colorNames.put("darkorchid", "#9932CC");
            colorNames.put("darkred", "#8B0000");
            colorNames.put("darksalmon", "#E9967A");
            colorNames.put("darkseagreen", "#8FBC8F");
            colorNames.put("darkslateblue", "#483D8B");
            colorNames.put("darkslategrey", "#2F4F4F");
            colorNames.put("darkturquoise", "#00CED1");
            colorNames.put("darkviolet", "#9400D3");
            colorNames.put("deeppink", "#FF1493");
            colorNames.put("deepskyblue", "#00BFFF");
            colorNames.put("dimgrey", "#696969");
            colorNames.put("dodgerblue", "#1E90FF");
            colorNames.put("firebrick", "#B22222");
            colorNames.put("floralwhite", "#FFFAF0");
            colorNames.put("forestgreen", "#228B22");
            colorNames.put("fuchsia", "#FF00FF");
            colorNames.put("gainsboro", "#DCDCDC");
            colorNames.put("ghostwhite", "#F8F8FF");
            colorNames.put("gold", "#FFD700");
            colorNames.put("goldenrod", "#DAA520");
            colorNames.put("grey", "#808080");
            colorNames.put("green", "#008000");
            colorNames.put("greenyellow", "#ADFF2F");
            colorNames.put("honeydew", "#F0FFF0");
            colorNames.put("hotpink", "#FF69B4");
            colorNames.put("indianred", "#CD5C5C");
            colorNames.put("indigo", "#4B0082");
            colorNames.put("ivory", "#FFFFF0");
            colorNames.put("khaki", "#F0E68C");
            colorNames.put("lavender", "#E6E6FA");
            colorNames.put("lavenderblush", "#FFF0F5");
            colorNames.put("lawngreen", "#7CFC00");
            colorNames.put("lemonchiffon", "#FFFACD");
            colorNames.put("lightblue", "#ADD8E6");
            colorNames.put("lightcoral", "#F08080");
            colorNames.put("lightcyan", "#E0FFFF");
            colorNames.put("lightgoldenrodyellow", "#FAFAD2");
            colorNames.put("lightgreen", "#90EE90");
            colorNames.put("lightgrey", "#D3D3D3");
            colorNames.put("lightpink", "#FFB6C1");
            colorNames.put("lightsalmon", "#FFA07A");
            colorNames.put("lightseagreen", "#20B2AA");
            colorNames.put("lightskyblue", "#87CEFA");
            colorNames.put("lightslategrey", "#778899");
            colorNames.put("lightsteelblue", "#B0C4DE");
            colorNames.put("lightyellow", "#FFFFE0");
            colorNames.put("lime", "#00FF00");
            colorNames.put("limegreen", "#32CD32");
            colorNames.put("linen", "#FAF0E6");
            colorNames.put("magenta", "#FF00FF");
            colorNames.put("maroon", "#800000");
            colorNames.put("mediumaquamarine", "#66CDAA");
            colorNames.put("mediumblue", "#0000CD");
            colorNames.put("mediumorchid", "#BA55D3");
            colorNames.put("mediumpurple", "#9370DB");
            colorNames.put("mediumseagreen", "#3CB371");
            colorNames.put("mediumslateblue", "#7B68EE");
            colorNames.put("mediumspringgreen", "#00FA9A");
            colorNames.put("mediumturquoise", "#48D1CC");
            colorNames.put("mediumvioletred", "#C71585");
            colorNames.put("midnightblue", "#191970");
            colorNames.put("mintcream", "#F5FFFA");
            colorNames.put("mistyrose", "#FFE4E1");
            colorNames.put("moccasin", "#FFE4B5");
            colorNames.put("navajowhite", "#FFDEAD");
            colorNames.put("navy", "#000080");
            colorNames.put("oldlace", "#FDF5E6");
            colorNames.put("olive", "#808000");
            colorNames.put("olivedrab", "#6B8E23");
            colorNames.put("orange", "#FFA500");
            colorNames.put("orangered", "#FF4500");
            colorNames.put("orchid", "#DA70D6");
            colorNames.put("palegoldenrod", "#EEE8AA");
            colorNames.put("palegreen", "#98FB98");
            colorNames.put("paleturquoise", "#AFEEEE");
            colorNames.put("palevioletred", "#DB7093");
            colorNames.put("papayawhip", "#FFEFD5");
            colorNames.put("peachpuff", "#FFDAB9");
            colorNames.put("peru", "#CD853F");
            colorNames.put("pink", "#FFC0CB");
            colorNames.put("plum", "#DDA0DD");
            colorNames.put("powderblue", "#B0E0E6");
            colorNames.put("purple", "#800080");
            colorNames.put("red", "#FF0000");
            colorNames.put("rosybrown", "#BC8F8F");
            colorNames.put("royalblue", "#4169E1");
            colorNames.put("saddlebrown", "#8B4513");
            colorNames.put("salmon", "#FA8072");
            colorNames.put("sandybrown", "#F4A460");
            colorNames.put("seagreen", "#2E8B57");
            colorNames.put("sienna", "#A0522D");
            colorNames.put("silver", "#C0C0C0");
            colorNames.put("skyblue", "#87CEEB");
            colorNames.put("slateblue", "#6A5ACD");
            colorNames.put("slategrey", "#708090");
            colorNames.put("snow", "#FFFAFA");
            colorNames.put("springgreen", "#00FF7F");
            colorNames.put("steelblue", "#4682B4");
            colorNames.put("tan", "#D2B48C");
            colorNames.put("teal", "#008080");
            colorNames.put("thistle", "#D8BFD8");
            colorNames.put("tomato", "#FF6347");
            colorNames.put("turquoise", "#40E0D0");
            colorNames.put("violet", "#EE82EE");
            colorNames.put("wheat", "#F5DEB3");
            colorNames.put("white", "#FFFFFF");
            colorNames.put("whitesmoke", "#F5F5F5");
            colorNames.put("yellow", "#FFFF00");
            colorNames.put("yellowgreen", "#9ACD32");
        }
    }

    /**
     * Example: 0x80FF8000 gives "#FF8000"; %06X pads with zeros, so 0xFF0000FF gives "#0000FF".
     */
    public static String toHexColor(int color) {
        // RGB part only, alpha is dropped
        return String.format("#%06X", Integer.valueOf(color & 0xffffff));
    }
}
