package unnamed;

import android.graphics.Color;

public abstract class ColorUtils {

	public static final ThreadLocal<double[]> xyzScratch = new ThreadLocal<>();

	/**
	 * Convert XYZ to RGB in sRGB space.
	 *
	 * @param x X component value [0...95.047)
	 * @param y Y component value [0...100)
	 * @param z Z component value [0...108.883)
	 * @return int containing the RGB representation
	 */
	public static int xyzToRgb(final double x, final double y, final double z) {
		//@formatter:off
		final double r = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100;
		final double g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100;
		final double b = (0.0557 * x + -0.2040 * y + 1.0570 * z) / 100;
		//@formatter:on

		return Color.rgb(
				clampChannel((int) Math.round((r > 0.0031308 ? 1.055 * Math.pow(r, 1 / 2.4) - 0.055 : 12.92 * r) * 255)),
				clampChannel((int) Math.round((g > 0.0031308 ? 1.055 * Math.pow(g, 1 / 2.4) - 0.055 : 12.92 * g) * 255)),
				clampChannel((int) Math.round((b > 0.0031308 ? 1.055 * Math.pow(b, 1 / 2.4) - 0.055 : 12.92 * b) * 255))
		);
	}

	/**
	 * Calculates the contrast ratio between {@code foreground} and {@code background}.
	 * {@code foreground} may be translucent, {@code background} must be fully opaque.
	 *
	 * @return the contrast ratio
	 */
	public static double contrastRatio(int foreground, int background) {
		if (Color.alpha(background) != 255) {
			ErrorLog.logWithValue(Integer.toHexString(background), "background can not be translucent: #");
			return 0;
		}
		if (Color.alpha(foreground) < 255) {
			foreground = blendArgb(foreground, background);
		}

		final double luminance1 = relativeLuminance(foreground) + 0.05;
		final double luminance2 = relativeLuminance(background) + 0.05;
		// Now return the lighter luminance divided by the darker luminance
		return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
	}

	/**
	 * Returns a value in the range 0-1. A white color has 1 and a black color has 0.
	 *
	 * @return The relative luminance within the range [0, 1].
	 */
	public static double relativeLuminance(int color) {
		double[] result = xyzScratch.get();
		if (result == null) {
			result = new double[3];
			xyzScratch.set(result);
		}
		if (!colorToXyz(color, result)) return 0;
		return result[1] / 100;
	}

	/**
	 * Converts an sRGB color to XYZ into {@code outXyz}; returns false if the array does not have three entries.
	 */
	private static boolean colorToXyz(int color, double[] outXyz) {
		if (outXyz.length != 3) {
			Check.throwIllegalArgument("outXyz must have a length of 3.");
			return false;
		}

		double r = Color.red(color) / 255.0;
		r = r < 0.04045 ? r / 12.92 : Math.pow((r + 0.055) / 1.055, 2.4);
		double g = Color.green(color) / 255.0;
		g = g < 0.04045 ? g / 12.92 : Math.pow((g + 0.055) / 1.055, 2.4);
		double b = Color.blue(color) / 255.0;
		b = b < 0.04045 ? b / 12.92 : Math.pow((b + 0.055) / 1.055, 2.4);

		outXyz[0] = 100 * (r * 0.4124 + g * 0.3576 + b * 0.1805);
		outXyz[1] = 100 * (r * 0.2126 + g * 0.7152 + b * 0.0722);
		outXyz[2] = 100 * (r * 0.0193 + g * 0.1192 + b * 0.9505);
		return true;
	}

	/**
	 * Composite two potentially translucent colors over each other and returning the result.
	 */
	public static int blendArgb(int foreground, int background) {
		int bgAlpha = Color.alpha(background);
		int fgAlpha = Color.alpha(foreground);
		int a = compositeAlpha(fgAlpha, bgAlpha);

		int r = compositeComponent(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a);
		int g = compositeComponent(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a);
		int b = compositeComponent(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a);

		return Color.argb(a, r, g, b);
	}

	private static int compositeAlpha(int foregroundAlpha, int backgroundAlpha) {
		return 0xFF - (((0xFF - backgroundAlpha) * (0xFF - foregroundAlpha)) / 0xFF);
	}

	public static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
		if (a == 0) return 0;
		return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
	}

	public static int clampChannel(int channel) {
		return channel < 0 ? 0 : Math.min(channel, 255);
	}

	/**
	 * A convenience function to set the alpha component of a color.
	 *
	 * @param color Base color (alpha value is ignored).
	 * @param alpha The new alpha component.
	 * @return the modified color.
	 */
	public static int withAlpha(int color, int alpha) {
		if (alpha < 0 || alpha > 255) {
			Check.throwIllegalArgument("alpha must be between 0 and 255.");
			return 0;
		}
		return (color & 0x00FFFFFF) | (alpha << 24);
	}
}
