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
 * the build: AndroidX's SavedStateHandle (values kept across process death, with the live
 * holders that follow them); it stood in SetListKeyMapper with its Map constructor, called by nothing in the app.
 */
public final class SavedStateValues
{
	public Object setListActionConfig;
	public Object keyCodeMap;
	public Object midiMap;
	public Object fallbackHandler;
	public Object target;

	/**
	 * Copies the initial state so later putAndNotify calls do not alter the caller's map.
	 */
	public SavedStateValues(Map initialState)
	{
		initialState.getClass();
		this.target = new LinkedHashMap(initialState);
		this.setListActionConfig = new LinkedHashMap();
		this.keyCodeMap = new LinkedHashMap();
		this.midiMap = new LinkedHashMap();
		this.fallbackHandler = new StateSaver(3, this);
	}

	public void putAndNotify(Object value, String key)
	{
		key.getClass();
		final LinkedHashMap states = (LinkedHashMap) this.target;
		states.put(key, value);
		StateHolder keyHolder = (StateHolder) ((LinkedHashMap) this.keyCodeMap).get(key);
		if (keyHolder != null)
		{
			keyHolder.setState(value);
		}
		StateHolder midiHolder = (StateHolder) ((LinkedHashMap) this.midiMap).get(key);
		if (midiHolder != null)
		{
			midiHolder.setState(value);
		}
	}
}
