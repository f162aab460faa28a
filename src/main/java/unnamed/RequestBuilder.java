/*
 * Collects the parts of an HTTP request: the method in target (GET until setMethod changes it), an
 * optional body in midiMap, headers in the LessonCatalog held by keyCodeMap, and the URL built by
 * setBaseUrl into setListActionConfig. Each setter checks its input first and then either stores
 * it or leaves the builder as it was.
 */
package unnamed;

import android.content.Context;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import java.io.IOException;
import android.view.KeyEvent;
import de.ralribex.chords.setlist.model.SetListAction;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Library code the compiler had merged into SetListKeyMapper, moved back to its own file and left out of
 * the build: OkHttp's Request.Builder (method, URL and headers of a request); it stood in
 * SetListKeyMapper with its no-argument constructor, called by nothing in the app.
 */
public final class RequestBuilder
{
	public Object setListActionConfig;
	public Object keyCodeMap;
	public Object midiMap;
	public Object fallbackHandler;
	public Object target;

	public RequestBuilder()
	{
		this.fallbackHandler = RequestPreparer.INSTANCE;
		this.target = "GET";
		this.keyCodeMap = new LessonCatalog(0);
	}

	public void setPreference(String key, String config)
	{
		// getClass() on the value throws NullPointerException for null, before any header is
		// checked or added.
		config.getClass();
		LessonCatalog catalog = (LessonCatalog) this.keyCodeMap;
		catalog.getClass();
		HeaderChecks.checkName(key);
		HeaderChecks.checkValue(config, key);
		// Nothing is removed first here, unlike clearPreference, which calls removeKey for the
		// name before adding.
		HeaderChecks.add(catalog, key, config);
	}

	public void clearPreference(String key, String value)
	{
		value.getClass();
		LessonCatalog catalog = (LessonCatalog) this.keyCodeMap;
		catalog.getClass();
		HeaderChecks.checkName(key);
		HeaderChecks.checkValue(value, key);
		catalog.removeKey(key);
		HeaderChecks.add(catalog, key, value);
	}

	public void setMethod(String method, RequestBodies body)
	{
		method.getClass();
		if (!(method.length() > 0))
		{
			AppLog.fail("method.isEmpty() == true");
			return;
		}
		else
		{
			// A null body is refused only for the six listed methods, and the comparison is
			// case-sensitive: setMethod("POST", null) is reported and leaves target unchanged,
			// while "post" with a null body passes.
			if (body == null)
			{
				if (method.equals("POST") || method.equals("PUT") ||
						method.equals("PATCH") || method.equals("PROPPATCH") ||
						method.equals("QUERY") || method.equals("REPORT"))
				{
					ErrorLog.report(
							StringFormat2.join("method ", method, " must have a request body."));
					return;
				}
			} else if (!HttpMethods.allowsBody(method))
			{
				ErrorLog.report(StringFormat2.join("method ", method, " must not have a request body."));
				return;
			}
			// Reached only when both checks pass; for setMethod("GET", null) target becomes "GET"
			// and midiMap becomes null.
			target = method;
			midiMap = body;
			return;
		}
	}

	public void setBaseUrl(String str)
	{
		str.getClass();
		if (StringMatcher.startsWith(str, "ws:", true))
		{
			str = "http:".concat(str.substring(3));
		} else if (StringMatcher.startsWith(str, "wss:", true))
		{
			str = "https:".concat(str.substring(4));
		}
		UrlBuilder newBuilderWithHost = new UrlBuilder(0);
		newBuilderWithHost.parse(null, str);
		this.setListActionConfig = newBuilderWithHost.build();
	}
}
