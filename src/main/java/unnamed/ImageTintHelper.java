/*
 * Loads and tints the image of one image view, held in target. loadFromAttributes reads the view's
 * styled attributes: it loads a drawable from index 1 only when the view has none yet, then
 * applies the tint list from index 2 and the tint mode from index 3 when they are present.
 * setImageResource swaps the drawable, or clears it for id 0, and then calls applyTint. applyTint
 * tints the current drawable for the view's present drawable state, using extra. Every method
 * casts target to ImageView, so target must stay the view given to the constructor.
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
 * build: AppCompat's AppCompatImageHelper (image resource loading and tinting of an image view); it stood in
 * SettingsCache as kind 0, called by nothing in the app.
 */
public final class ImageTintHelper {
	/**
	 * Always the ImageView given to the constructor; each method casts it back.
	 */
	public Object target;
	public int count;
	/**
	 * When it is not null, this is the tint that applyTint hands to TintApplier.
	 */
	public Object extra;
	public final int kind;

	public void applyTint() {
		ImageView target = (ImageView)this.target;
		Drawable drawable = target.getDrawable();
		if (drawable != null) {
			DrawableFixes.fixDrawable(drawable);
		}
		// Tinting needs both a drawable and a tint in extra. Otherwise the drawable keeps only the
		// fix from the step above.
		if (drawable != null && (MenuBuilder2)extra != null) {
			TintApplier.tintDrawable(drawable, (MenuBuilder2)extra, target.getDrawableState());
		}
	}

	public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
		ImageView view = (ImageView) target;
		Context context = view.getContext();
		int[] styleable = ImageViewStyleables.appCompatImageView;
		TintedAttributes attributes = TintedAttributes.obtain(defStyleAttr, 0, context, attrs, styleable);
		TypedArray array = (TypedArray) attributes.array;
		ViewAttributes.saveAttributeData(view, view.getContext(), styleable, attrs, (TypedArray) attributes.array, defStyleAttr);
		// The attributes are obtained before the try, so the finally block recycles them even when
		// loading a drawable throws.
		try {
			Drawable drawable = view.getDrawable();
			if (drawable == null) {
				// The default of -1 marks a missing attribute. A drawable the view already has is
				// never replaced.
				int resourceId = array.getResourceId(1, -1);
				if (resourceId != -1) {
					drawable = ResourceDrawables.getDrawable(view.getContext(), resourceId);
					if (drawable != null) {
						view.setImageDrawable(drawable);
					}
				}
			}
			// Runs on either drawable: the one the view already had or the one just loaded.
			if (drawable != null) {
				DrawableFixes.fixDrawable(drawable);
			}
			if (array.hasValue(2)) {
				view.setImageTintList(attributes.getColorStateList(2));
			}
			if (array.hasValue(3)) {
				view.setImageTintMode(com.google.android.material.internal.ViewUtils.parseTintMode(array.getInt(3, -1), null));
			}
		} finally {
			attributes.recycle();
		}
	}

	public void setImageResource(int resId) {
		ImageView view = (ImageView) target;
		// An id of 0 clears the image instead of looking up a resource.
		if (resId != 0) {
			Drawable drawable = ResourceDrawables.getDrawable(view.getContext(), resId);
			if (drawable != null) {
				DrawableFixes.fixDrawable(drawable);
			}
			view.setImageDrawable(drawable);
		} else {
			view.setImageDrawable(null);
		}
		// Runs after the new drawable is set, so it gets tinted against the view's current state.
		applyTint();
	}

	public ImageTintHelper(ImageView right) {
		kind = 0;
		target = right;
		count = 0;
	}
}
