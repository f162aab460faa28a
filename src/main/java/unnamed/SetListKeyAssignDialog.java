/*
 * Dialog that lets the user bind each set-list action to a hardware key code or, when midiEnabled,
 * to a MIDI command. The toggle button switches a listening state; while listening, onKeyUp or
 * onMidiEvent assigns the next key or command to currentItem, first asking for confirmation if
 * another action already uses it. Each assignment clears that value from the other actions, then
 * refreshItems rebuilds the row labels and updateControls redraws the status area. Pressing the
 * positive button writes every mapping into the set-list settings and reloads setList. setupExtra
 * must run before refreshItems or updateControls, because it creates the adapter and views they
 * use.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.ralribex.chords.setlist.model.SetListAction;
import de.ralribex.droid.widget.ButtonCC;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SetListKeyAssignDialog extends PromptDialog implements MidiEventListener {

	public ButtonCC clearButton;

	public LinearLayout contentView;

	public ResourceArrayAdapter adapter;

	/**
	 * True while the dialog waits for the next key or MIDI command; an assignment, the clear
	 * button or a second toggle sets it back to false.
	 */
	public boolean listening;

	public ListView listView4;

	public ProgressBar progressBar;

	public final boolean                    midiEnabled;
	public MidiReceivingConnector midiManager;

	public final SetListKeyMapper setList;

	public TextView statusText;

	public ButtonCC toggleButton;

	public final KeyMapping[]   items;
	/**
	 * Target of every assignment and of the clear button; the constructor sets it to the first
	 * action.
	 */
	public KeyMapping currentItem;

	public SetListKeyAssignDialog(BaseActivity activity, SetListKeyMapper setList, boolean midiEnabled, String title, String message, Integer icon,
			int... buttons) {
		super(activity, title, buttons);

		this.iconResId = icon;
		this.message = message;

		this.setPositiveTextRes(2131822155);
		this.setNegativeTextRes(2131820873);

		this.setList = setList;
		this.midiEnabled = midiEnabled;

		// MIDI listening is wired up only when it is enabled, a device is available, and a send
		// device name is set and is not "-".
		if (midiEnabled && MidiDeviceNames.isAvailable(this.activity)) {
			String deviceName = AppModels.getSetList().midiSendName;
			if (deviceName != null && !deviceName.equals("-")) {
				if (midiManager == null) {
					midiManager = new MidiReceivingConnector(this.activity);
				}
				CopyOnWriteArrayList listeners = midiManager.listeners;
				if (!listeners.contains(this)) {
					listeners.add(this);
				}
				midiManager.setDevice(AppModels.getSetList().midiSendName);
			}
		}

		// getActions must return at least one action, or reading the first element throws.
		items = setList.getActions();
		currentItem = items[0];

	}

	/**
	 * Clears the same key code from every action, including the current one, before setting it, so
	 * each key code belongs to at most one action.
	 */
	public final void assignKeyCode(int keyCode) {

		// unset the key code before
		for (KeyMapping item : items) {
			Integer otherCode = item.keyCodeOverride;
			if (otherCode != null && otherCode.intValue() == keyCode) {
				item.keyCodeOverride = null;
			}
		}
		currentItem.keyCodeOverride = Integer.valueOf(keyCode);

		listening = false;
		refreshItems();
		updateControls();
	}

	/**
	 * Same single-owner rule as assignKeyCode, applied to MIDI command strings.
	 */
	public final void assignMidiCommand(String midiCommand) {

		// to avoid double use
		for (KeyMapping item : items) {
			String otherCommand = item.midiKey;
			if (otherCommand != null && otherCommand.equals(midiCommand)) {
				item.midiKey = null;
			}
		}
		currentItem.midiKey = midiCommand;

		listening = false;
		refreshItems();
		updateControls();
	}

	/**
	 * Rebuilds every row label as the action name followed by its binding; the adapter must
	 * already exist.
	 */
	public final void refreshItems() {
		adapter.clear();
		for (KeyMapping setListEntry : items) {
			String actionName;
			SetListAction setListAction = setListEntry.action;
			int defaultKeyCodeInt = setListEntry.defaultKeyCode;
			switch (setListAction) {
				case Next:
					actionName = activity.getString(2131822205);
					break;
				case Previous:
					actionName = activity.getString(2131822206);
					break;
				case StartScroll:
					actionName = activity.getString(2131822060);
					break;
				case ScrollDown:
					actionName = activity.getString(2131822302);
					break;
				case PageDown:
					actionName = activity.getString(2131822622);
					break;
				case PageUp:
					actionName = activity.getString(2131822628);
					break;
				case Start:
					actionName = activity.getString(R.string.set_list_action_start);
					break;
				case ScrollUp:
					actionName = activity.getString(R.string.set_list_action_scroll_up);
					break;
				case StartMetronome:
					actionName = activity.getString(R.string.set_list_action_start_metronome);
					break;
				case StartPlayer:
					actionName = activity.getString(R.string.set_list_action_start_player);
					break;
				default:
					App.logger.error("Unknown setListAction: " + setListAction);
					actionName = activity.getString(2131823399);
					break;
			}

			// In MIDI mode only a set MIDI command is appended; in key mode a key name is always
			// appended.
			if (midiEnabled) {
				if (setListEntry.midiKey != null) {
					actionName = actionName + " - " + setListEntry.midiKey;
				}
			} else {
				Integer keyCodeInt = setListEntry.keyCodeOverride;
				String keycodeName;
				// A missing override, or one equal to the default, means the row uses its default
				// key code.
				if (keyCodeInt == null || keyCodeInt.intValue() == defaultKeyCodeInt) {

					// check whether another entry took the default key code
					boolean defaultKeyCodeExist = false;
					// Example: A has default 10 and no override, while B has default 20 and
					// override 10; B's override is taken to differ from its default and equals A's
					// default, so A's row shows the warning text with "!!!" instead of a key name.
					for (KeyMapping item : items) {
						Integer otherCode = item.keyCodeOverride;
						if (otherCode != null && otherCode.intValue() != item.defaultKeyCode) {
							if (otherCode.intValue() == defaultKeyCodeInt) {
								defaultKeyCodeExist = true;
								break;
							}
						}
					}

					if (defaultKeyCodeExist) {
						keycodeName = activity.getString(2131822097) + "!!!";
					} else {
						keycodeName = SetListKeyMapper.getKeycodeName(defaultKeyCodeInt);
					}
				} else {
					keycodeName = SetListKeyMapper.getKeycodeName(setListEntry.getKeyCode());
				}

				actionName = Strings2.concat(actionName, " - ", keycodeName);
			}

			adapter.add(actionName);
		}
	}

	/**
	 * The toggle label, status text, colours and progress bar all follow listening; in MIDI mode
	 * the status shows the current command, which may be null.
	 */
	public final void updateControls() {

		toggleButton.setText(Integer.valueOf(listening ? 2131820873 : 2131820736));

		// status text
		this.statusText.setText(
				midiEnabled ? (listening ? App.getString(2131822297) : currentItem.midiKey) : (listening ? App.getString(2131822300)
						: SetListKeyMapper.getKeycodeName(currentItem.getKeyCode())));
		statusText.setTextColor(
				listening ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView)
						: ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeHighlight));
		statusText.setBackgroundColor(
				listening ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeHighlight)
						: ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded));

		// progress bar
		progressBar.setVisibility(listening ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onMidiEvent(String midiCommand) {
		App.logger.debug("onMidiEvent: ".concat(midiCommand));

		// All handling is run through the activity's UI thread helper, and the event is ignored
		// unless listening.
		ActivityHelper.runOnUiThreadSafely(activity, () -> {
			if (listening) {
				for (KeyMapping item : items) {
					String otherCommand = item.midiKey;
					if (otherCommand != null && otherCommand.equals(midiCommand)) {
						String msg = midiCommand + " - " + activity.getString(2131822435);
						// Confirming reassigns the command, and assignMidiCommand then removes it
						// from the other action.
						AppNavigator.showConfirmWithText(activity, msg, view -> assignMidiCommand(midiCommand));
						return;
					}
				}
				assignMidiCommand(midiCommand);
			}
		});
	}

	@Override
	public final void dismiss() {
		// Disconnects the last device and unregisters this listener before the dialog closes, so
		// later MIDI events no longer reach it.
		if (midiManager != null) {
			midiManager.disconnectDevice(midiManager.lastDeviceName);
			midiManager.listeners.remove(this);
			midiManager = null;
		}
		super.dismiss();
	}

	@Override
	public final void onClick(View view) {
		if (view == toggleButton) {
			listening = !listening;

			// check connection
			if (listening && midiEnabled) {
				if (midiManager == null) {
					midiManager = new MidiReceivingConnector(activity);
				}
				// With no connection to the last device, listening is switched back off and a
				// toast is shown; returning here leaves the rows and controls as they were.
				if (!midiManager.isConnectedTo(midiManager.lastDeviceName)) {
					App.dialogs.showToast(activity, MessageType.Info, 2131821906);
					listening = false;
					return;
				}
			}

			refreshItems();
			updateControls();
		} else if (view == clearButton) {
			listening = false;
			if (midiEnabled) {
				currentItem.midiKey = null;
			} else {
				currentItem.keyCodeOverride = null;
			}
			refreshItems();
			updateControls();
		} else {
			super.onClick(view);
		}
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		App.logger.debug("onKeyUp: ".concat(SetListKeyMapper.getKeycodeName(keyCode)));
		if (listening) {
			for (KeyMapping item : items) {
				Integer otherCode = item.keyCodeOverride;
				if (otherCode != null && otherCode.intValue() == keyCode) {
					String msg = SetListKeyMapper.getKeycodeName(keyCode) + " - " + activity.getString(2131822435);
					AppNavigator.showConfirmWithText(activity, msg, new ClickDispatcher(keyCode, 1, SetListKeyAssignDialog.this));
					return true;
				}
			}
			assignKeyCode(keyCode);
			return true;
		}
		if (!midiEnabled) {
			statusText.setText(SetListKeyMapper.getKeycodeName(keyCode));
		}
		return super.onKeyUp(keyCode, keyEvent);
	}

	/**
	 * Each action is stored under two keys built from its action value; an action with no override
	 * stores null for its key code. The change notification and setList.reload run after all
	 * actions are written.
	 */
	@Override
	public final void handlePositiveClick(View view) {
		// save on OK press
		SetListState settings = AppModels.getSetList();
		for (KeyMapping item : items) {
			Integer keyCode = item.keyCodeOverride;
			settings.putString("sl_cc_fk" + item.action, keyCode != null ? String.valueOf(keyCode) : null);
			settings.putString("sl_cc_fmid" + item.action, item.midiKey);
		}
		settings.notifyChanged(51802, items);
		setList.reload();
		super.handlePositiveClick(view);
	}

	@Override
	public final void setupExtra(LinearLayout layout) {
		// Builds the content view and assigns every view field; updateControls is called last
		// because it needs the toggle button, status text and progress bar.
		this.contentView = (LinearLayout) inflater.inflate(2131493136, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.addView(contentView);

		this.listView4 = (ListView) contentView.findViewById(R.id.listView4);
		adapter = new ResourceArrayAdapter(2131493024, activity, new ArrayList<String>());
		refreshItems();
		listView4.setAdapter(adapter);
		// Checking the first row matches currentItem, which starts as the first action.
		listView4.setItemChecked(0, true);
		listView4.setOnItemClickListener(new ItemClickListener2(16, this));

		this.toggleButton = (ButtonCC) contentView.findViewById(R.id.toggleButton);
		toggleButton.setOnClickListener(this);

		this.clearButton = (ButtonCC) contentView.findViewById(R.id.clearButton);
		clearButton.setOnClickListener(this);

		this.statusText = (TextView) contentView.findViewById(R.id.statusText);

		// the progress bar
		this.progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);

		updateControls();
	}
}
