/*
 * Holds a kind code and a label, and toString reports by kind. Kinds 0 to 2 return the label. Kind
 * 5 describes a key alias and whether the Android key store holds it. searchWords joins two search
 * terms into a query, and fetchResult calls the Datamuse words endpoint with it. fetchResult wraps
 * the returned text in an items object, parses it, and returns null on any failure.
 */
package unnamed;


import android.security.keystore.KeyGenParameterSpec;

import de.ralribex.chords.util.JsonUtil;
import de.ralribex.datamuse.model.DatamuseResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class DigestAlgorithm {
	
	/**
	 * Selects the toString branch. The static instances use 0 or 1, and the other constructors set
	 * 3, another caller-given value, or 5.
	 */
	public final int kind;
	public String label;

  public static final DigestAlgorithm tink = new DigestAlgorithm("TINK", 0);
  public static final DigestAlgorithm crunchy = new DigestAlgorithm("CRUNCHY", 0);
  public static final DigestAlgorithm noPrefix = new DigestAlgorithm("NO_PREFIX", 0);

  public static final DigestAlgorithm sha1 = new DigestAlgorithm("SHA1", 1);
  public static final DigestAlgorithm sha224 = new DigestAlgorithm("SHA224", 1);
  public static final DigestAlgorithm sha256 = new DigestAlgorithm("SHA256", 1);
  public static final DigestAlgorithm sha384 = new DigestAlgorithm("SHA384", 1);
  public static final DigestAlgorithm sha512 = new DigestAlgorithm("SHA512", 1);

	public DigestAlgorithm(String label, int kind) {
		this.kind = kind;
		this.label = label;
	}

	/**
	 * Kind 3 leaves label null. Any other kind gets the fixed label string, which toString returns
	 * only for kinds 0 to 2.
	 */
	public DigestAlgorithm(int kind) {
		this.kind = kind;
		switch (kind) {
			case 3:
				return;
			default: {
				label = "opencensus-trace-span-key";
			}
		}
	}

	/**
	 * Kind 5 makes toString print the alias and probe the key store. The spec argument is cast but
	 * not kept.
	 */
	public DigestAlgorithm(Object keyGenParameterSpec, String keyAlias) {
		kind = 5;
		label = keyAlias;
		KeyGenParameterSpec spec = (KeyGenParameterSpec) keyGenParameterSpec;
	}

	/**
	 * Spaces become plus signs, which a URL query reads as spaces, so "red car" is sent as
	 * "red+car".
	 */
	public static String encodeSpaces(String text) {
		return text.replaceAll(" ", "+");
	}

	/**
	 * Searches Datamuse with the given terms.
	 * 
	 * @param word
	 *          the first search term
	 * @param topic
	 *          the second search term
	 * @return the result, or null on problems
	 */
	public DatamuseResult searchWords(String word, String topic) {
		// When both terms are non-blank, an ampersand separates the two encoded parts. When one is
		// blank, only the other is used. When both are blank, the query is empty.
		String query;
		// Look for the topic and word
		if (StringUtils.isNotBlank(word)) {
			query = Strings2.concat2("", encodeSpaces(word));
		} else {
			query = "";
		}
		if (StringUtils.isNotBlank(topic)) {
			if (!query.isEmpty()) {
				query = query.concat("&");
			}
			query = Strings2.concat3(query, "", encodeSpaces(topic));
		}
		return fetchResult(query);
	}

	/**
	 * Get the result and report problems.
	 * 
	 * @param urlNew
	 *          the query appended to the Datamuse words URL
	 * @return the result
	 */
	public DatamuseResult fetchResult(String urlNew) {
		BufferedReader reader = null;
		try {
			// The base URL already ends with an ampersand, so the query is added as further
			// parameters.
			String url = "https://api.datamuse.com/words?md=s&".concat(urlNew);
			if ("".equals(label)) {
				url = url.concat("");
			}

			if (AppLog.getInstance().isDebugEnabled()) {
				AppLog.getInstance().debug(url);
			}
			URL urlDef = new URL(url);
			URLConnection urlConnection = urlDef.openConnection();
			reader =
				new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();

			//
			// Beginning of list
			//
			sb.append("{\"items\":");

			//
			// Read the content
			//
			String line;
			// Lines are joined without newlines, which does not change the JSON.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			//
			// End of list
			//
			sb.append("}");

			String content = sb.toString();
			if (AppLog.getInstance().isDebugEnabled()) {
				AppLog.getInstance().debug("Datamuse result: " + content);
			}
			return JsonUtil.parseDatamuseResult(content);
		} catch (UnknownHostException unknownHostExc) {
			// Datamuse host could not be resolved
			AppLog.getInstance().warn("getResult: Datamuse API not reachable");
		} catch (Exception e) {
			// Any other failure, including an I/O or parse error, is logged and falls through to
			// the null return.
			AppLog.getInstance().error(e, "Problems to get DatamuseResult");
		} finally {
			// Runs on both success and failure, so the reader is closed on every path.
			CloseUtil.close(reader);
		}

		// Problems
		return null;
	}

	@Override  // java.lang.Object
	public final String toString() {
		switch (this.kind) {
			case 0:
			case 1:
			case 2:
				return this.label;
			case 5:
				StringBuilder sb = new StringBuilder("MasterKey{keyAlias=");
				String keyAlias = this.label;
				sb.append(keyAlias);
				sb.append(", isKeyStoreBacked=");
				boolean keyStoreBacked;
				try {
					KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
					// The Android key store must be loaded, here without a stream, before
					// containsAlias can be asked.
					keyStore.load(null);
					keyStoreBacked = keyStore.containsAlias(keyAlias);
				} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
					// Any key store failure is reported as not key-store backed instead of being
					// thrown from toString.
					keyStoreBacked = false;
				}
				sb.append(keyStoreBacked);
				sb.append("}");
				return sb.toString();
			default:
				// Kinds 3 and any value other than 0, 1, 2 and 5 fall back to the default Object
				// text.
				return super.toString();
		}
	}
}
