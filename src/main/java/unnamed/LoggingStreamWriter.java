/*
 * Wraps another StreamWriter so that its output passes through a LoggingOutputStream built on the
 * destination stream, the Logger and a length. The constructor keeps these in untyped fields that
 * writeTo casts back. When the wrapped writer finishes or fails, the stream's log writer is
 * closed; only on success is the destination flushed.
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
 * build: google-http-client's LoggingStreamingContent (content written through a logging stream); it stood in
 * SettingsCache as kind 5, called by nothing in the app.
 */
public final class LoggingStreamWriter implements StreamWriter {
	/**
	 * The wrapped StreamWriter; writeTo casts it back, so any other type fails with
	 * ClassCastException.
	 */
	public Object target;
	public int count;
	/**
	 * The Logger from the constructor, kept as Object and cast back in writeTo.
	 */
	public Object extra;
	/**
	 * Always 5, set by the only constructor.
	 */
	public final int kind;

	@Override
	public void writeTo(OutputStream out) throws IOException {
		Logger log = (Logger) extra;
		Level level = Level.CONFIG;
		// The constructor's bufferSize, handed on to LoggingOutputStream.
		int headLength = count;
		LoggingOutputStream los = new LoggingOutputStream(out, log, headLength);
		LogByteStream writer = los.logWriter;
		// The finally closes the log writer even when the wrapped writer throws; the flush below
		// then does not run.
		try {
			((StreamWriter)target).writeTo(los);
		} finally {
			writer.close();
		}
		// Pushes out whatever the destination still buffers after the wrapped content.
		out.flush();
	}

	public LoggingStreamWriter(StreamWriter streamWriter, Logger output, int bufferSize) {
		kind = 5;
		Level level = Level.CONFIG;
		target = streamWriter;
		extra = output;
		count = bufferSize;
	}
}
