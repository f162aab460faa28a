/*
 * Color math and argument-check helpers. lstarToArgb turns a CIE L* lightness into a grey sRGB
 * color through XYZ scaled by the D65 white point. linearizeChannel decodes one sRGB channel to a
 * 0–100 linear value, which ColorStateListInflater2 combines with the middle row of srgbToXyz to
 * get luminance. resolveMotionEasing reads a theme attribute and builds an interpolator from a
 * resource, a cubic-bezier(...) string or a path(...) string. The check methods throw
 * FilteredIllegalArgumentException when their condition fails.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ColorMathUtils
{
	public static final float[][] rgbToLms = {
		{0.401288f, 0.650173f, -0.051461f},
		{-0.250268f, 1.204414f, 0.045854f},
		{-0.002079f, 0.048952f, 0.953127f}
	};
	public static final float[][] lmsToRgb = {
		{1.8620678f, -1.0112547f, 0.14918678f},
		{0.38752654f, 0.62144744f, -0.00897398f},
		{-0.0158415f, -0.03412294f, 1.0499644f}
	};
	/**
	 * Reference white on the 0–100 scale; lstarToArgb multiplies its relative X, Y and Z by these
	 * before calling ColorUtils.xyzToRgb.
	 */
	public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};
	// sRGB -> XYZ conversion matrix.
	public static final float[][] srgbToXyz = {
		{0.41233894f, 0.35762063f, 0.18051042f},
		{0.2126F, 0.7152F, 0.0722F},
		{0.01932141f, 0.11916382f, 0.9503448f}
	};

	/**
	 * Inverts L* to relative Y with the CIE cube branch, or the linear branch near black, and
	 * gives X and Z the same relative value, so the result is grey. For lstar 50, fy = 66/116 ≈
	 * 0.569 and its cube ≈ 0.1842, so Y ≈ 18.42, X ≈ 17.51 and Z ≈ 20.05. Below 1 the result is
	 * opaque black, and above 99 it is opaque white.
	 */
	public static int lstarToArgb(float lstar)
	{
		if(lstar < 1.0f) return 0xff000000;
		if(lstar > 99.0f) return 0xffffffff;
		float fy = (lstar + 16.0f) / 116.0f;
		float y = lstar > 8.0f ? fy * fy * fy : lstar / 903.2963f;
		float cube = fy * fy * fy;
		boolean cubeAboveEpsilon = cube > 0.008856452f;
		float fx = cubeAboveEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;
		float fz = cubeAboveEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;
		// x_n, y_n, and z_n are the whitepoint (D65).
		return ColorUtils.xyzToRgb(fx * whitePointD65[0], y * whitePointD65[1], fz * whitePointD65[2]);
	}

	/**
	 * True when theme has the form name(...), e.g. "cubic-bezier(0.4, 0, 0.2, 1)" for
	 * "cubic-bezier"; the arguments are not checked here.
	 */
	public static boolean isFunctionCall(String theme, String functionName)
	{
		return theme.startsWith(functionName.concat("(")) && theme.endsWith(")");
	}

	public static void checkArgument(String error, boolean expression)
	{
		if(!expression)
			throw new FilteredIllegalArgumentException(error);
	}

	public static void checkState(boolean expression)
	{
		if(!expression)
			throw new FilteredIllegalArgumentException("Must be true");
	}

	/**
	 * Standard sRGB decoding: 255 gives 100, while 10 (v ≈ 0.039, below the 0.04045 knee) takes
	 * the linear branch and gives about 0.30.
	 */
	public static float linearizeChannel(int channel)
	{
		float v = channel / 255f;
		return 100F * (v <= 0.04045f ? v / 12.92f : (float) Math.pow((v + 0.055f) / 1.055f, 2.4f));
	}

	public static void checkNotEmpty(String string)
	{
		if(string==null || string.length()==0)
			throw new FilteredIllegalArgumentException("String must not be empty");
	}
	
	public static void checkNotEmptyWithMessage(String string, String message)
	{
		if(string.length() == 0) throw new FilteredIllegalArgumentException(message);
	}
	
	public static void checkNotNull(Object object)
	{
		if(object == null) throw new FilteredIllegalArgumentException("Object must not be null");
	}

	/**
	 * Falls back to defaultValue when the attribute does not resolve or resolves to any type other
	 * than a decimal integer.
	 */
	public static int resolveThemeInt(Context context, int resId, int defaultValue)
	{
		TypedValue tv = MaterialAttributes.resolve(context, resId);
		return tv != null && tv.type == TypedValue.TYPE_INT_DEC ? tv.data : defaultValue;
	}

	public static TimeInterpolator resolveMotionEasing(
		Context context,
		int attrResId,
		TimeInterpolator defaultInterpolator)
	{
		TypedValue easingTypedValue = new TypedValue();
		if(!context.getTheme().resolveAttribute(attrResId, easingTypedValue, true))
			return defaultInterpolator;
		// the theme attribute has to be a string
		if(easingTypedValue.type != TypedValue.TYPE_STRING)
		{
			Check.throwIllegalArgument("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
			return null;
		}
		String easingString = String.valueOf(easingTypedValue.string);
		// Strings in neither function form are handed to AnimationUtils as an interpolator
		// resource through the value's resourceId.
		if(!isFunctionCall(easingString, "cubic-bezier")
			&& !isFunctionCall(easingString, "path"))
			return AnimationUtils.loadInterpolator(context, easingTypedValue.resourceId);
		if(isFunctionCall(easingString, "cubic-bezier"))
		{
			// Strips the prefix and the closing parenthesis, so "cubic-bezier(0.4, 0, 0.2, 1)"
			// yields four parts; Float.parseFloat tolerates the spaces after the commas.
			String controlPoints =
				easingString.substring(
					"cubic-bezier(".length(), easingString.length() - 1);
			String[] controlPointList = controlPoints.split(",");
			if(controlPointList.length != 4)
			{
				SwitchDelegate.throwIllegalArgument(controlPointList.length, "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
				return null;
			}
			float x1 = parseControlPoint(controlPointList, 0);
			float y1 = parseControlPoint(controlPointList, 1);
			float x2 = parseControlPoint(controlPointList, 2);
			float y2 = parseControlPoint(controlPointList, 3);
			return new PathInterpolator(x1, y1, x2, y2);
		}
		if(!isFunctionCall(easingString, "path"))
		{Check.throwIllegalArgument("Invalid motion easing type: " + easingString);
		return null;}
		String pathString = Utils.trimRange(easingString, 1, 5);
		Path path = new Path();
		PathDataNode[] nodes = PathParser.parsePath(pathString);
		try
		{
			PathDataNode.toPath(nodes, path);
		}
		catch(RuntimeException e)
		{
			// Parse failures from toPath are logged and rethrown as IllegalArgumentException
			// carrying the original cause.
			ErrorLog.log("Error in parsing " + pathString, e);
			throw new IllegalArgumentException("Error in parsing " + pathString, e);
		}
		return new PathInterpolator(path);
	}

	/**
	 * Non-numbers throw NumberFormatException from parseFloat; values outside 0..1 throw
	 * IllegalArgumentException.
	 */
	public static float parseControlPoint(String[] controlPoints, int index)
	{
		float value = Float.parseFloat(controlPoints[index]);
		if(value < 0 || value > 1) throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + value);
		return value;
	}

	/**
	 * Evaluates to about 18.42, the cube of the constant times 100.
	 */
	public static float getLstarThreshold()
	{
		return (float) Math.pow(0.5689655172413793, 3.0) * 100.0f;
	}
}
