/*
 * Builds and creates the AES256-GCM master key of the Android key store. setKeyScheme marks the
 * scheme by setting count to 1, or extra may already hold a KeyGenParameterSpec. createKey then
 * builds the spec from the alias in target when the scheme is set and checks each property of the
 * spec. Under a class-wide lock it generates the key only when the alias is not yet in the store,
 * and returns a DigestAlgorithm holding the spec and its alias.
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
 * build: AndroidX Security's MasterKey.Builder (the AES256-GCM key of the Android key store); it stood in
 * SettingsCache as kind 6, called by nothing in the app.
 */
public final class MasterKeyBuilder {
	/**
	 * The key store alias, set by the constructor.
	 */
	public Object target;
	/**
	 * 1 once setKeyScheme has chosen AES256-GCM; 0 otherwise.
	 */
	public int count;
	/**
	 * The KeyGenParameterSpec that createKey checks and uses.
	 */
	public Object extra;
	public final int kind;

	/**
	 * Creates the AES256-GCM key in the Android key store if it does not exist yet
	 */
	public DigestAlgorithm createKey() throws IOException, GeneralSecurityException {
		// A key needs either the scheme or a ready spec, so setKeyScheme or a spec must come
		// before this call.
		if (count == 0 && (KeyGenParameterSpec)extra == null) {
			Check.throwIllegalArgument("build() called before setKeyGenParameterSpec or setKeyScheme.");
			return null;
		}
		if (count == 1) {
			// Purposes 3 is encrypt plus decrypt. With the scheme set, the spec is built anew on
			// each call and replaces any earlier one in extra.
			extra = new KeyGenParameterSpec.Builder((String)target, 3).setBlockModes(
					"GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
		}
		KeyGenParameterSpec spec = (KeyGenParameterSpec)extra;
		if (spec == null) {
			MiscHelper.throwNullPointer("KeyGenParameterSpec was null after build() check");
			return null;
		}
		// Each check below also applies to a spec supplied directly, so it must be 256-bit, GCM,
		// encrypt and decrypt, with NoPadding.
		if (spec.getKeySize() != 256) {
			ErrorLog.throwInvalidNumber(spec.getKeySize(), " bits", "invalid key size, want 256 bits got ");
			return null;
		}
		if (!Arrays.equals(spec.getBlockModes(), new String[] {
				"GCM"
		})) {
			ErrorLog.throwInvalid(Arrays.toString(spec.getBlockModes()), "invalid block mode, want GCM got ");
			return null;
		}
		if (spec.getPurposes() != 3) {
			SwitchDelegate.throwIllegalArgument(spec.getPurposes(), "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ");
			return null;
		}
		if (!Arrays.equals(spec.getEncryptionPaddings(), new String[] {
				"NoPadding"
		})) {
			ErrorLog.throwInvalid(Arrays.toString(spec.getEncryptionPaddings()), "invalid padding mode, want NoPadding got ");
			return null;
		}
		// A spec that requires user authentication needs a validity of at least one second. For
		// example, a duration of 0 is rejected.
		if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
			Check.throwIllegalArgument("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
			return null;
		}
		// The alias lookup and key generation happen under one class lock, so builders running at
		// the same time cannot both generate a key for the same alias.
		synchronized (MasterKeyBuilder.class) {
			String alias = spec.getKeystoreAlias();
			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
			// An existing key under the alias is kept and reused, so calling again does not
			// replace it.
			if (!keyStore.containsAlias(alias)) {
				String algorithm = "AES";
				String provider = "AndroidKeyStore";
				try {
					KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm, provider);
					keyGenerator.init(spec);
					keyGenerator.generateKey();
				} catch (ProviderException e) {
					// ProviderException is unchecked, so it is wrapped here to reach callers as
					// the GeneralSecurityException the method declares.
					throw new GeneralSecurityException(e.getMessage(), e);
				}
			}
		}
		String base = spec.getKeystoreAlias();
		return new DigestAlgorithm((KeyGenParameterSpec)extra, base);
	}

	/**
	 * Create key scheme AES256_GCM
	 */
	public void setKeyScheme() {
		if (Strings2.ordinal(1) == 0) {
			// The scheme cannot be combined with a spec that is already set.
			if ((KeyGenParameterSpec)extra != null) {
				Check.throwIllegalArgument("KeyScheme set after setting a KeyGenParamSpec");
				return;
			}
			count = 1;
		} else {
			Check.throwIllegalArgument("Unsupported scheme: " + "AES256_GCM");
		}
	}

	public MasterKeyBuilder(Context context) {
		kind = 6;
		context.getApplicationContext();
		target = "_androidx_security_master_key_";
	}
}
