/*
 * Turns a colour description into a holder of a gradient shader, a colour state list or a plain
 * colour. getComplexColor reads one attribute of a styled TypedArray: a plain colour value gives a
 * holder with just that colour, a reference is inflated through fromXml, and an absent attribute
 * or a failed inflation gives a holder with colour 0. fromXml finds the root tag and either hands
 * a selector to the state-list parser or reads the gradient's attributes and item children to
 * build a linear, radial or sweep shader. hasStatefulTint then asks whether the held colour can
 * change with view state.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.song.SongActivity;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.KeyGenerator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Library code the compiler had merged into SettingsCache, moved back to its own file and left out of the
 * build: AndroidX core's ComplexColorCompat (a gradient shader or a colour state list inflated from XML, with its
 * current colour); it stood in SettingsCache as kind 1, with TypedArrayUtils.getNamedComplexColor from ChordNameUtils,
 * called by nothing in the app.
 */
public final class ComplexColor {
	/**
	 * The gradient shader, or null when the holder has a state list or a plain colour.
	 */
	public Object target;
	/**
	 * The current colour: the state list's default colour, the plain colour value, or 0 for a
	 * gradient.
	 */
	public int count;
	/**
	 * The ColorStateList from a selector root, else null.
	 */
	public Object extra;
	/**
	 * Every constructor shown sets this to 1.
	 */
	public final int kind;

	/**
	 * Inflates a complex color (gradient shader or color state list) from XML
	 */
	public static ComplexColor fromXml(Resources res, int resId, Resources.Theme theme) throws IOException,
			XmlPullParserException {
		XmlPullParser parser = res.getXml(resId);
		AttributeSet attributeSet = Xml.asAttributeSet(parser);
		int type;
		// Skips every token before the root element, such as a leading comment or whitespace; an
		// empty document ends the loop at END_DOCUMENT.
		while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
			// Empty loop
		}
		if (type != XmlPullParser.START_TAG) {
			throw new XmlPullParserException("No start tag found");
		}

		String name = parser.getName();

		switch (name) {
			case "selector":
				ColorStateList csl = ColorStateListInflater2.parseSelector(res, parser, attributeSet, theme);
				// The state list's default colour becomes the holder's current colour, with no
				// shader.
				return new ComplexColor(null, csl, csl.getDefaultColor());

			case "gradient":
				TypedArray a;
				String tag = parser.getName();
				if (tag.equals("gradient")) {
					float startX = 0.0F;
					float startY = 0.0F;
					float endX = 0.0F;
					float endY = 0.0F;
					int startColor = 0;
					int centerColor = 0;
					boolean hasCenterColor = false;
					int endColor = 0;
					float centerX = 0.0F;
					float centerY = 0.0F;
					int tileMode = 0;
					float gradientRadius = 0.0F;
					int type1 = 0;

					a = ChordNameUtils.obtainAttributes(res, theme, attributeSet, GradientStyleables.gradientColor);
					// Each attribute is read from the typed array only when the element sets it in
					// the android namespace, so an unset attribute keeps its zero default.
					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
						startX = a.getFloat(8, 0.0F);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
						startY = a.getFloat(9, 0.0F);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
						endX = a.getFloat(10, 0.0F);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
						endY = a.getFloat(11, 0.0F);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
						centerX = a.getFloat(3, 0.0F);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
						centerY = a.getFloat(4, 0.0F);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
						type1 = a.getInt(2, 0);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
						startColor = a.getColor(0, 0);
					}

					// Only whether centerColor is present matters here; it picks the three-colour
					// fallback below over the two-colour one.
					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
						hasCenterColor = true;
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
						centerColor = a.getColor(7, 0);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
						endColor = a.getColor(1, 0);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
						tileMode = a.getInt(6, 0);
					}

					if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
						gradientRadius = a.getFloat(5, 0.0F);
					}

					// Recycled before the children are read, because each item obtains its own
					// typed array into the same variable.
					a.recycle();
					// The depth of the gradient's direct children; for a gradient root at depth 1
					// the items sit at depth 2.
					int innerDepth = parser.getDepth() + 1;
					ArrayList<Float> offsets = new ArrayList<>(20);
					ArrayList<Integer> colors = new ArrayList<>(20);

					int depth;
					// Runs until the document ends or an end tag above the children is met; for a
					// root at depth 1, its own end tag at depth 1 is below innerDepth 2 and stops
					// the loop.
					while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
							&& ((depth = parser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG)) {
						// Only direct children named item are read; more deeply nested tags and
						// other names are passed over.
						if (type == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
							a = ChordNameUtils.obtainAttributes(res, theme, attributeSet, GradientStyleables.gradientColorItem);
							boolean hasColor = a.hasValue(0);
							boolean hasOffset = a.hasValue(1);
							// An item needs both a colour and an offset, or inflation fails here.
							if (!hasColor || !hasOffset) {
								throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
							}

							int color = a.getColor(0, 0);
							float offset = a.getFloat(1, 0.0F);
							a.recycle();
							colors.add(color);
							offsets.add(offset);
						}
					}

					TaggedHolder taggedHolder = null;
					// When there is at least one item, the item colours and offsets replace
					// startColor, centerColor and endColor entirely.
					if (colors.size() > 0) {
						taggedHolder = new TaggedHolder(colors, offsets);
					}

					if (taggedHolder == null) {
						if (hasCenterColor) {
							taggedHolder = new TaggedHolder(startColor, centerColor, endColor);
						} else {
							taggedHolder = new TaggedHolder(startColor,  endColor);
						}
					}

					Shader gradient;
					// Type 1 builds a radial gradient, 2 a sweep gradient, and any other value,
					// including an unset type, a linear one from start to end.
					switch (type1) {
						case 1:
							// A radial gradient with an unset or non-positive radius is refused
							// rather than built.
							if (gradientRadius <= 0.0F) {
								throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
							}

							// tileMode 1 repeats, 2 mirrors, and any other value clamps; the same
							// mapping is used for the linear gradient.
							gradient = new RadialGradient(centerX, centerY, gradientRadius,
									(int[]) taggedHolder.primary,  (float[])taggedHolder.secondary,
									tileMode == 1 ? Shader.TileMode.REPEAT
											: (tileMode == 2 ? Shader.TileMode.MIRROR
											: Shader.TileMode.CLAMP));
							break;
						case 2:
							gradient = new SweepGradient(centerX, centerY,
									(int[]) taggedHolder.primary, (float[])taggedHolder.secondary);
							break;
						default:
							gradient = new LinearGradient(startX, startY, endX, endY,
									(int[]) taggedHolder.primary, (float[])taggedHolder.secondary,
									tileMode == 1 ? Shader.TileMode.REPEAT
											: (tileMode == 2 ? Shader.TileMode.MIRROR
											: Shader.TileMode.CLAMP));
					}

					// A gradient holder carries no state list and 0 as its colour.
					return new ComplexColor(gradient, null, 0);
				} else {
					throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + tag);
				}
			default:
				// A root other than selector or gradient is refused.
				throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
		}
	}

	public ComplexColor(Shader left, ColorStateList right, int moved) {
		kind = 1;
		target = left;
		extra = right;
		count = moved;

	}

	public boolean hasStatefulTint() {
		// When a shader is held the colour does not vary with state, whatever extra holds.
		if ((Shader)target != null) {
			return false;
		}
		ColorStateList tintList = (ColorStateList)extra;
		return tintList != null && tintList.isStateful();
	}

	public static ComplexColor getComplexColor(TypedArray typedArray, XmlPullParser pullParser, Resources.Theme theme, String str, int i) {
		// Without the attribute the method falls through to the empty holder with colour 0.
		if (ChordNameUtils.hasAttribute(pullParser, str)) {
			TypedValue typedValue = new TypedValue();
			typedArray.getValue(i, typedValue);
			// types 28..31 are plain color values
			if (typedValue.type < 28 || typedValue.type > 31) {
				Resources resources = typedArray.getResources();
				int resourceID = typedArray.getResourceId(i, 0);
				ComplexColor complexColor = null;
				try {
					complexColor = ComplexColor.fromXml(resources, resourceID, theme);
				} catch (Exception e) {
					Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
				}
				if (complexColor != null) {
					return complexColor;
				}
			} else {
				// The plain colour's data becomes the current colour, with neither shader nor
				// state list.
				return new ComplexColor((Shader) null, (ColorStateList) null, typedValue.data);
			}
		}
		return new ComplexColor((Shader) null, (ColorStateList) null, 0);
	}
}
