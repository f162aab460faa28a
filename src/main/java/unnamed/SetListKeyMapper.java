/*
 * Maps key codes and MIDI strings to set-list actions and dispatches them; it also serves as an
 * HTTP request initializer, a background runner and a token reader. Its untyped fields hold
 * different things depending on the constructor. The activity constructor builds the action table,
 * applies overrides from the set-list settings and fills both lookup maps, which handleKeyEvent
 * then uses to look up actions. The runnable constructor keeps the runnable and a weak reference
 * to the activity, for runAsync and notifyRefresh.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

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

public class SetListKeyMapper implements HttpRequestInitializer
{

	/**
	 * Holds the KeyMapping array in the activity form and the Runnable in the runnable form;
	 * getActions and getRunnable cast it to match.
	 */
	public Object setListActionConfig;

	/**
	 * maps the keyCode to the action config entry
	 */
	public Object keyCodeMap;

	/**
	 * maps the MIDI string to the action config entry
	 */
	public Object midiMap;

	/**
	 * Consulted as a MidiControllerBase listener when the activity does not handle an action;
	 * onError stores the exception here.
	 */
	public Object fallbackHandler;

	/**
	 * Holds the activity itself in the activity form and a WeakReference to it in the runnable
	 * form.
	 */
	public Object target;

	/**
	 * Uses reflection to find a KeyEvent constant whose value equals keyCode, and returns its name
	 * without the eight-character KEYCODE_ prefix, so KEYCODE_ENTER gives ENTER. The first match
	 * in declared order wins; with no match or a reflection error, the number is formatted
	 * instead.
	 */
	public static String getKeycodeName(int keyCode)
	{
		try
		{
			final Field[] fields = KeyEvent.class.getDeclaredFields();
			for (Field field : fields)
			{
				if (Modifier.isStatic(field.getModifiers()) && field.getName()
								.startsWith("KEYCODE_") && field.getType() == int.class &&
						field.getInt(null) == keyCode)
				{
					return field.getName()
							.substring(8);
				}
			}
		} catch (final Exception e)
		{
			App.logger.error(e, "getKeycodeName");
		}
		return StringFormat2.prefix(keyCode, "");
	}

	/**
	 * Runs the work on the shared AsyncTask pool, through a runnable-form mapper that holds the
	 * activity only weakly.
	 */
	public static void runInBackground(BaseActivity activity, final Runnable runnable)
	{
		new SetListKeyMapper(0,
				activity,
				runnable).runAsync();
	}

	/** Runs the step on the activity's UI thread, unless the activity is finishing. */
	public static void launch(BaseActivity activity, Runnable runnable)
	{
		ActivityHelper.runOnUiThreadSafely(activity, runnable);
	}

	public Runnable getRunnable()
	{
		return (Runnable) this.setListActionConfig;
	}

	/**
	 * Builds the table lazily on first use: ten default mappings, then any stored key-code or MIDI
	 * overrides. The settings keys are a prefix plus the action's string form, and a stored key
	 * code must parse as an int or parseInt throws NumberFormatException.
	 */
	public KeyMapping[] getActions()
	{
		if ((KeyMapping[]) this.setListActionConfig == null)
		{
			KeyMapping[] actions = new KeyMapping[SetListAction.values().length];
			this.setListActionConfig = actions;

			actions[0] = new KeyMapping(SetListAction.Next, 261);
			actions[1] = new KeyMapping(SetListAction.Previous, 260);
			actions[2] = new KeyMapping(SetListAction.PageUp, 92);
			actions[3] = new KeyMapping(SetListAction.PageDown, 93);
			actions[4] = new KeyMapping(SetListAction.ScrollUp, 19);
			actions[5] = new KeyMapping(SetListAction.ScrollDown, 20);
			actions[6] = new KeyMapping(SetListAction.Start, 135);
			actions[7] = new KeyMapping(SetListAction.StartScroll, 136);
			actions[8] = new KeyMapping(SetListAction.StartMetronome, 137);
			actions[9] = new KeyMapping(SetListAction.StartPlayer, 85);

			SettingsBase settings = AppModels.getSetList();
			KeyMapping[] mappings = (KeyMapping[]) this.setListActionConfig;
			settings.getClass();
			for (KeyMapping mapping : mappings)
			{
				String keyCode = settings.findString("sl_cc_fk" + mapping.action, null);
				if (keyCode != null)
				{
					mapping.keyCodeOverride = Integer.parseInt(keyCode);
				}
				String midi = settings.findString("sl_cc_fmid" + mapping.action, null);
				if (midi != null)
				{
					mapping.midiKey = midi;
				}
			}
			// rebuildMaps reads the array from setListActionConfig, which is why the field is
			// assigned before the loop.
			this.rebuildMaps();
		}
		return (KeyMapping[]) this.setListActionConfig;
	}

	/**
	 * Drops the built mappings and builds them again, so changed overrides in the settings apply.
	 */
	public void reload()
	{
		this.setListActionConfig = null;
		getActions();
	}

	/**
	 * Fetches an auth token through GoogleAuthUtil, whose checked exceptions pass through
	 * sneakyThrow unchanged.
	 */
	public String readCache() throws IOException, GoogleAuthException
	{
		try
		{
			return GoogleAuthUtil.getToken((Context) this.keyCodeMap,
					(String) this.setListActionConfig,
					(String) this.target);
		} catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns false only for unmapped key codes, so those events pass on. Mapped keys are consumed
	 * on both press and release, and the action fires only on ACTION_UP when some listener could
	 * take it.
	 */
	public boolean handleKeyEvent(BaseActivity setListActivity, KeyEvent event)
	{
		HashMap keyCodes = (HashMap) this.keyCodeMap;
		if (!keyCodes.containsKey(event.getKeyCode()))
		{
			App.logger.debug(
					"handleKeyEvent: return false for keyCode: " + event.getKeyCode());
			return false;
		}
		App.logger.debug(
				"handleKeyEvent: Config contains  keyCode: " + event.getKeyCode());
		if (event.getAction() == KeyEvent.ACTION_UP &&
				((MidiControllerBase) this.fallbackHandler != null || setListActivity instanceof SetListActionListener ||
						(BaseActivity) this.target instanceof SetListActionListener))
		{
			KeyMapping mapping = (KeyMapping) keyCodes.get(event.getKeyCode());
			App.logger.debug("handleKeyEvent: " + mapping.action + "; keyCode: " + getKeycodeName(mapping.getKeyCode()));
			return this.dispatchAction(setListActivity, mapping.action);
		}
		App.logger.debug("handleKeyEvent: return true for keyCode: " + event.getKeyCode());
		return true;
	}

	/**
	 * When two mappings share a key code, the first wins, unless a later one has an override that
	 * differs from its default; then the later one replaces it with a warning. For a shared MIDI
	 * string the later mapping always replaces the earlier, and mappings with no MIDI string are
	 * left out.
	 */
	public void rebuildMaps()
	{
		HashMap keyCodes = (HashMap) this.keyCodeMap;
		keyCodes.clear();
		HashMap midiKeys = (HashMap) this.midiMap;
		midiKeys.clear();
		for (KeyMapping config : (KeyMapping[]) this.setListActionConfig)
		{
			KeyMapping existingKeyMapping = (KeyMapping) keyCodes.get(config.getKeyCode());
			if (existingKeyMapping == null)
			{
				keyCodes.put(config.getKeyCode(), config);
			} else if (config.keyCodeOverride != null && config.keyCodeOverride != config
					.defaultKeyCode)
			{
				App.logger.warn(
						"setListActionConfig KEY is already mapped: " + existingKeyMapping);
				App.logger.warn("New config: " + config);
				keyCodes.put(config.getKeyCode(), config);
			}
			KeyMapping existingMIDIMapping = (KeyMapping) midiKeys.get(config.midiKey);
			if (existingMIDIMapping == null && config.midiKey != null)
			{
				midiKeys.put(config.midiKey, config);
			} else if (config.midiKey != null)
			{
				App.logger.warn(
						"setListActionConfig MIDI is already mapped: " + existingMIDIMapping);
				App.logger.warn("New config: " + config);
				midiKeys.put(config.midiKey, config);
			}
		}
	}

	/**
	 * A new Settings3 built on this mapper is both the interceptor and the unsuccessful-response
	 * handler for each request.
	 */
	@Override
	public void initialize(HttpRequest request)
	{
		Settings3 s = new Settings3(this);
		request.setInterceptor(s);
		request.setUnsuccessfulResponseHandler(s);
	}

	public void onError(Exception exception, Runnable onDialogDismiss)
	{
		this.fallbackHandler = exception;
		App.logger.error(exception, "DroidAsyncTask");
	}

	/**
	 * Offers the action to the calling activity, then the fallback handler, then the target
	 * activity, and stops at the first that returns true. Returns false if none handles it.
	 */
	public boolean dispatchAction(BaseActivity setListActivity, SetListAction action)
	{
		boolean actionPerformed = setListActivity instanceof SetListActionListener &&
										  ((SetListActionListener) setListActivity)
												  .onSetListAction(
												  action);
		// ActionHandler activity handles action first
		if (!actionPerformed)
		{
			SetListActionListener aah = (MidiControllerBase) this.fallbackHandler;
			if (aah != null)
			{
				actionPerformed = aah.onSetListAction(action);
			}
			// else the activity handles the action
		}

		if (!actionPerformed)
		{
			BaseActivity targetActivity = (BaseActivity) this.target;

			if (targetActivity instanceof SetListActionListener)
			{
				actionPerformed = ((SetListActionListener) targetActivity)
										  .onSetListAction(action);
			}
		}
		return actionPerformed;
	}

	public void runAsync()
	{
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new DispatchRunnable(12, this));
	}

	/**
	 * Calls updateUI only while the weak reference passes ActivityHelper.isReferenceAlive; target
	 * must hold the runnable form's WeakReference.
	 */
	public void notifyRefresh()
	{
		WeakReference<BaseActivity> reference = (WeakReference) this.target;
		if (ActivityHelper.isReferenceAlive(reference))
		{
			reference.get().updateUI();
		}
	}

	/**
	 * The maps must exist before getActions runs, because it ends by clearing and refilling them
	 * through rebuildMaps.
	 */
	public SetListKeyMapper(BaseActivity activity)
	{
		this.target = activity;
		this.keyCodeMap = new HashMap();
		this.midiMap = new HashMap();
		this.setListActionConfig = this.getActions();
	}

	/**
	 * Both map fields stay null, so the key-mapping methods need the activity constructor.
	 */
	public SetListKeyMapper(int variant, BaseActivity activity, Runnable runnable)
	{
		this.target = new WeakReference(activity);
		this.setListActionConfig = runnable;
		this.keyCodeMap = null;
		this.midiMap = null;
	}

	public SetListKeyMapper(int variant)
	{
	}

	/**
	 * The cast is erased, so any Throwable is rethrown unchanged without being declared.
	 */
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E
	{
		throw (E) thrown;
	}
}
