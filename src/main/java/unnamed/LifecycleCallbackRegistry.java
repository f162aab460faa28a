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
 * build: Play services' lifecycle fragment callbacks (keyed callbacks that get their saved state); they stood in
 * SettingsCache as kind 14, called by nothing in the app.
 */
public final class LifecycleCallbackRegistry {
	public Object target;
	public int count;
	public Object extra;
	public final int kind;

	public LifecycleCallbackRegistry() {
		kind = 14;
		// count 0 marks state as not yet restored, which addCallback checks.
		target = Collections.synchronizedMap(new ArrayMap(0));
		count = 0;
	}
	/**
	 * Adds a callback under the given key.
	 *
	 * @param key
	 *            An identifier for this callback, also used as key of its saved state
	 * @param callback
	 *            The callback to add
	 *
	 * @throws IllegalArgumentException
	 *             if a callback with this key has already been added.
	 */
	public void addCallback(String key, StateCallback callback) {
		Map<String, StateCallback> callbackMap = (Map<String, StateCallback>) target;
		if (callbackMap.containsKey(key)) {
			throw new IllegalArgumentException("LifecycleCallback with tag " + key + " already added to this fragment.");
		}
		callbackMap.put(key, callback);
		// count is set by restoreState. A callback added after that gets its state through a post
		// to the main looper, so it arrives after this method returns.
		if (count > 0) {
			// State was already restored, so dispatch it to the new callback on the main thread
			LooperHandler handler = new LooperHandler(Looper.getMainLooper(), 5);
			handler.post(new CallbackCreateTask(this, callback, key));
		}
	}

	/**
	 * Handle restored state
	 * 
	 * @param bundle
	 *            The saved state or null
	 */
	public void restoreState(Bundle bundle) {
		// Callbacks added later get the state dispatched immediately
		count = 1;
		// The whole bundle is kept so late callbacks can still get their part. Each callback gets
		// the sub-bundle under its key, or null when the bundle is null or has no entry for it.
		extra = bundle;
		Map<String, StateCallback> callbackMap = (Map<String, StateCallback>) target;
		for (Map.Entry<String, StateCallback> entry : callbackMap.entrySet()) {
			Bundle savedState = bundle != null ? bundle.getBundle(entry.getKey()) : null;
			entry.getValue().restore(savedState);
		}
	}

	/**
	 * Handle save state
	 * 
	 * @param bundle
	 *            The bundle to store each callback's state in, may be null
	 */
	public void saveState(Bundle bundle) {
		// Without a bundle nothing is saved. Each callback writes into a fresh bundle stored under
		// its key, replacing any earlier entry.
		if (bundle != null) {
			Map<String, StateCallback> callbackMap = (Map<String, StateCallback>) target;
			for (Map.Entry<String, StateCallback> entry : callbackMap.entrySet()) {
				Bundle callbackBundle = new Bundle();
				entry.getValue().save(callbackBundle);
				bundle.putBundle(entry.getKey(), callbackBundle);
			}
		}
	}
}
