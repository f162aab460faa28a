/*
 * One preference dialog class serves several selection lists, picked by mode: instrument
 * favorites, capo fret, help topic, MIDI input and output devices, speed factor, scale favorites,
 * and a bar-type list for the remaining modes. The untyped fields data and extra hold different
 * things per mode, so every method casts them according to mode. In several modes createChoices
 * keeps the raw values behind the shown names in data, and getDefaultIndex, onChoiceSelected and
 * needsReload read them back at the same positions. refresh2 rebuilds the scale, instrument and
 * fret lists whenever needsReload reports them stale.
 */
package unnamed;

import de.bravitro.droid.scale.ScaleFavoriteActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Favorites Selection.
 */
public class FavoritesSelectionDialog extends NumberPreference {
	// Modes
	private static final int INSTRUMENT = 0;
	private static final int FRET_COUNT = 1;
	private static final int SHOW_HELP = 2;
	private static final int INPUT_DEVICE = 3;
	private static final int OUTPUT_DEVICE = 4;
	private static final int SPEED_FACTOR = 5;
	private static final int SCALE = 6;
	private static final int CHORD_NOTATION = 7;

	/**
	 * Selects the list the dialog shows; every switch below dispatches on it, and values without a
	 * case, such as CHORD_NOTATION in most methods, take the default branch.
	 */
	public int mode;
	/**
	 * Per mode: the tuning whose capo is edited, the speed or tuning listener, the sorted help
	 * entries, the activity for the device modes, or the separator string joining scale titles.
	 */
	public Object extra;
	/**
	 * Per mode: the ids behind shown names (scale, instrument), the instrument settings (fret),
	 * the speed factor, the help menu item, the device connector, or the current text.
	 */
	public Object data;

	/**
	 * Only FRET_COUNT picks its own preference key and texts; every other mode gets the second
	 * set.
	 */
	public FavoritesSelectionDialog(BaseActivity activity, int mode) {
		super(activity, mode == FRET_COUNT ? 50218 : 50275, //
				mode == FRET_COUNT ? 2131820877 : 2131821613, //
				mode == FRET_COUNT ? 2131820878 : 2131821615);
		this.mode = mode;
	}

	// constructors

	public FavoritesSelectionDialog(BaseActivity activity, int pref, int favorites, int current, int tuningType) {
		// The first three values go to the base unchanged, and tuningType becomes the mode.
		super(activity, pref, favorites, current);
		mode = tuningType;
	}

	/**
	 * Favorites for speed factors.
	 *
	 * @param activity
	 *            The activity.
	 * @param speedFactor
	 *            The chosen factor.
	 * @param listener
	 *            The listener.
	 */
	public FavoritesSelectionDialog(BaseActivity activity, SpeedFactor speedFactor, PairConsumer listener) {
		super(activity, 50049, 2131822268, 2131822269);
		// data holds the current factor and extra the listener; onChoiceSelected reports the old
		// and new factor to it.
		mode = SPEED_FACTOR;
		data = speedFactor;
		extra = listener;
	}

	/**
	 * The help dialog.
	 */
	public FavoritesSelectionDialog(BaseActivity activity, int mode, String favorites, String current) {
		// The mode argument is forwarded as the base's first value; the dialog mode itself is then
		// fixed to SHOW_HELP.
		super(activity, mode, favorites, current);
		this.mode = SHOW_HELP;
	}

	public FavoritesSelectionDialog(BaseActivity activity, Tuning tuning) {
		this(activity, FRET_COUNT);

		mode = FRET_COUNT;
		// Delegation already set FRET_COUNT; a tuning in extra makes selections edit that tuning
		// directly instead of the current instrument's.
		extra = tuning;
	}

	@Override
	public void refresh2() {
		// The three modes whose lists come from changeable sources rebuild their choices before
		// the base refresh; other modes keep the list already built.
		switch (mode) {
		case SCALE:
			if (needsReload()) {
				loadChoices();
			}
			super.refresh2();
			break;
		case INSTRUMENT:
			if (needsReload()) {
				loadChoices();
			}
			super.refresh2();
			break;
		case FRET_COUNT:
			if (needsReload()) {
				loadChoices();
			}
			super.refresh2();
			break;
		default:
			super.refresh2();
			break;
		}
	}

	@Override
	public String getTitleText() {
		String result;
		StringBuilder sb;
		switch (mode) {
		case OUTPUT_DEVICE:
			// Shows the saved MIDI send device name, or a dash when none is set; the input case
			// below falls back to an empty string instead.
			if (AppModels.getSetList().midiSendName != null) {
				result = AppModels.getSetList().midiSendName;
			} else {
				result = "-";
			}
			break;
		case INPUT_DEVICE:
			if (AppModels.getSetList().midiReceiveName != null) {
				result = AppModels.getSetList().midiReceiveName;
			} else {
				result = "";
			}
			break;
		case SCALE:
			sb = new StringBuilder();

			// Joins all choices with the separator in extra, placing none after the last; e.g.
			// choices A, B, C with separator ", " give "A, B, C".
			for (int i = 0; i < choices.length; i++) {
				sb.append(choices[i]);
				if (i < choices.length - 1) {
					sb.append((String) extra);
				}
			}
			result = sb.toString();
			break;
		default:
			result = super.getTitleText();
			break;
		}

		return result;
	}

	@Override
	public final Integer getDefaultIndex() {
		Integer result;

		switch (mode) {
		case SHOW_HELP:
			ItemMenuInfo entry = (ItemMenuInfo) data;
			// Index 0 is the entry prepended in createChoices; a category that is not a number, or
			// a tool id not found, marks it.
			result = 0;
			if (ItemMenuInfo.isNumber(entry.category)) {
				int helpId = ItemMenuInfo.toInt(entry.category);
				// Counting starts at 1 to skip the prepended entry: a match at list position 2
				// yields index 3.
				int i = 1;
				for (HelpEntry he : (ArrayList<HelpEntry>) extra) {
					if (he.toolId == helpId) {
						result = i;
						break;
					}
					i++;
				}
			}
			break;
		case OUTPUT_DEVICE:
			result = ArrayUtil.indexOf(choices, AppModels.getSetList().midiSendName);

			// A negative position, as when no saved name is among the choices, gives null so no
			// entry is marked.
			if (result >= 0) {
				result = Integer.valueOf(result);
			} else {
				result = null;
			}
			break;
		case INPUT_DEVICE:
			int position = ArrayUtil.indexOf(choices, AppModels.getSetList().midiReceiveName);

			if (position >= 0) {
				result = Integer.valueOf(position);
			} else {
				result = null;
			}
			break;
		case SPEED_FACTOR:
			// Position in SpeedFactor.values(), the same order createChoices lists the factors in.
			result = SpeedFactor.indexOf((SpeedFactor) data);
			break;
		case FRET_COUNT:
			// Load current selection
			Tuning tuning = (Tuning) extra;

			result = 0;
			// Uses the explicit tuning when given, else the settings kept in data; without a capo
			// entry 0 is marked, otherwise the getMaxCapo value, which matches the entry labelled
			// with that number.
			if ((tuning != null ? tuning : ((FontBase) data).getTuning()).hasCapo()) {
				result = (tuning == null ? ((FontBase) data).getTuning() : tuning).getMaxCapo();
			}
			break;
		case SCALE:
			result = null;
			if (!ArrayUtil.isEmpty((String[]) data)) {
				// The formatted selected scale is looked up among the stored ids in data, not the
				// display names.
				int index = TextFormatter.indexOf(TextFormatter.format(AppModels
						.getScale().getSelectedScale()), Arrays.asList((String[]) data));
				if (index >= 0) {
					result = Integer.valueOf(index);
				} else {
					result = null;
				}
			}
			break;
		case INSTRUMENT:
			String selectedTuning;

			selectedTuning = AppContext.getInstrument().selection;

			// A one-shot selection overrides the instrument key and is cleared once read, so the
			// next call falls back to the key.
			if (selectedTuning != null) {
				AppContext.getInstrument().selection = null;
			} else {
				// normal case
				selectedTuning = AppContext.getInstrument().key;
			}

			// Searches the filtered ids in data, whose positions match the display names in
			// choices.
			result = ArrayUtil.indexOf((String[]) data, selectedTuning);

			if (result < 0) {
				AppLog.get().warn("Instrument not in InstrumentFavorites");
				result = null;
			}

			break;

		default:
			// Remaining modes mark the choice equal to the string in data.
			result = ArrayUtil.indexOfString(choices, (String) data);
			break;
		}

		return result;
	}

	@Override
	public void onActionClick() {
		switch (mode) {

		case SCALE:
			// In scale mode the action opens ScaleFavoriteActivity; other modes keep the base
			// behavior.
			AppNavigator.startActivitySafely(context, ScaleFavoriteActivity.class, null, new int[0]);
			break;
		default:
			super.onActionClick();
			break;
		}
	}

	@Override
	public void onPause() {
		switch (mode) {
		case INPUT_DEVICE:
			// The getter creates a connector on first use when extra holds an activity, so this
			// check may create one just before closing it.
			if (getInputDevice() != null) {
				getInputDevice().close();
			}
			break;

		case OUTPUT_DEVICE:
			if (getOutputDevice() != null) {
				getOutputDevice().close();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final String[] createChoices() {
		switch (mode) {
		case FRET_COUNT: {
			FontBase settings = AppContext.getInstrument();
			// The settings object is kept so needsReload can detect an instrument switch by
			// identity.
			data = settings;
			// One entry per fret except the last; e.g. fretCount 13 gives 12 entries: entry 0 plus
			// "1" to "11".
			int maxCapo = settings.fretCount - 1;
			String frets[] = new String[maxCapo];
			// index 0 is the "off" entry, all others show their capo fret
			for (int i = 1; i < maxCapo; i++) {
				frets[i] = String.valueOf(i);
			}
			frets[0] = context.getString(2131822064);
			return frets;
		}
		case INPUT_DEVICE:
			if (getInputDevice() != null) {
				ArrayList<String> list = getInputDevice().listDeviceNames(false, true);
				// A leading "-" entry allows choosing no device; the hint text differs when that
				// entry is the only one.
				list.add(0, "-");

				String hint;
				if (NullSafeCollections.hasSingleEntry(list)) {
					hint = context.getString(2131821911);
				} else {
					hint = context.getString(2131822099);
				}
				setHint(hint);
				return list.toArray(new String[list.size()]);
			}
			// Without a connector no list is offered.
			return null;
		case OUTPUT_DEVICE:
			if (getOutputDevice() != null) {
				ArrayList<String> list = getOutputDevice().listDeviceNames(true, false);
				list.add(0, "-");

				String hint;
				if (NullSafeCollections.hasSingleEntry(list)) {
					hint = context.getString(2131821919);
				} else {
					hint = context.getString(2131822099);
				}
				setHint(hint);
				return list.toArray(new String[list.size()]);
			}
			return null;
		case SPEED_FACTOR: {
			Float[] values = new Float[SpeedFactor.values().length];
			String[] strValues = new String[SpeedFactor.values().length];
			int idx = 0;
			for (SpeedFactor sf : SpeedFactor.values()) {
				values[idx] = sf.factor;
				DecimalFormat format = new DecimalFormat("#.##");
				// Each factor is formatted with up to two decimals and an x, e.g. 1.5 gives "1.5x"
				// and 2.0 gives "2x".
				strValues[idx] = Utils.concatStrings(
						format.format(sf.factor), "x");
				idx++;
			}
			return strValues;
		}
		case SCALE:
			// Ids go to data for lookups and reload checks while names are shown; index i of one
			// is used with index i of the other.
			data = StringUtils.toStringArray(App.favoriteStore.getScaleTable().getIds());
			return StringUtils.toStringArray(App.favoriteStore.getScaleTable().getNames());
		case SHOW_HELP: {
			// Load Tools
			ArrayList helps = ToolCatalog.getPrimaryTools();
			// extra must hold the list before sorting, because getDefaultIndex and onChoiceSelected
			// read the same sorted list.
			extra = helps;
			ToolCatalog.loadAndSortTools(context, helps);
			ArrayList<String> tools = new ArrayList<String>();
			for (HelpEntry he : (ArrayList<HelpEntry>) extra) {
				tools.add(he.name);
			}
			// The prepended entry shifts every tool by one, which the which - 1 in
			// onChoiceSelected and the counter starting at 1 in getDefaultIndex account for.
			tools.add(0, context.getString(2131821130));
			return StringUtils.toStringArray(tools);
		}
		case INSTRUMENT: {
			// choices
			String[] favorites = ArrayUtil.toArray(AppModels.appModel.getFavorites());

			// save pristine values
			String[] additionalInstruments = App.instrumentManager.filterValid(favorites);
			// data keeps the filtered ids while choices, assigned here as well as returned, holds
			// their display names at the same positions.
			data = additionalInstruments;
			return choices = App.instrumentManager.getDisplayNames(additionalInstruments);
		}
		default: {
			// Builds a bar type for each code, sorts them, and lists each as
			// "numerator/denominator" in a UniqueList.
			int[] codes = BarTypes.barValues;
			UniqueList names = new UniqueList();
			ArrayList<BarTypeText> barTypes = new ArrayList<BarTypeText>();
			for (int i = 0; i < BarTypes.barValues.length; i++) {
				BarTypeText barType = new BarTypeText();
				barType.setType(BarTypes.barValues[i]);
				barTypes.add(barType);
			}
			Collections.sort(barTypes, new SortComparator(0));
			for (BarTypeText barType : barTypes) {
				names.add(barType.numerator + "/" + barType.denominator);
			}
			return ArrayUtil.toArray(names);
		}
		}
	}

	@Override
	public void onChoiceSelected(int which) {
		switch (mode) {
		case SHOW_HELP: {
			int helpId = 0;
			// Choice 0 stores category "0"; choice n stores the tool id of entry n - 1 in the
			// sorted list.
			if (which > 0) {
				helpId = ((ArrayList<HelpEntry>) extra).get(which - 1).toolId;
			}

			ItemMenuInfo itemMenuInfo = (ItemMenuInfo) data;
			itemMenuInfo.category = String.valueOf(helpId);
			break;
		}
		case SPEED_FACTOR: {
			SpeedFactor old = (SpeedFactor) data;
			// Out-of-range positions fall back to SpeedFactor.x1; the listener then receives the
			// previous and the new factor.
			if (which >= 0 && which < SpeedFactor.values().length) {
				data = SpeedFactor.values()[which];
			} else {
				data = SpeedFactor.x1;
			}

			PairConsumer listener = (PairConsumer) extra;
			if (listener != null) {
				listener.accept(old, (SpeedFactor) data);
			}
			break;
		}
		case SCALE:
			// Parses the stored id at that position into the current scale; out-of-range positions
			// are only logged.
			if (which >= 0 && which <= ((String[]) data).length - 1) {
				AppModels.getScale().setCurrentScale(TextFormatter.parse(((String[]) data)[which]));
			} else {
				App.logger.error("selectedPosition not in range of ScaleFavorites: " + which);
			}
			break;
		case INSTRUMENT:
			if (which >= 0 && which <= choices.length - 1) {
				String instrument = ((String[]) data)[which];
				TuningListener listener = (TuningListener) extra;
				// A listener in extra receives the id instead of the app switching; without one
				// the instrument changes, with a switch effect, only when it differs from the
				// current key.
				if (listener != null) {
					listener.onResult(instrument);
				} else if (!AppContext.getInstrument().key.equals(instrument)) {
					UiEffects.perform(context, UiEffect.SWITCH);
					AppModels.setInstrument(instrument);
				}
			} else {
				App.logger.error("selectedPosition not in range of InstrumentFavorites: " + which);
			}
			break;
		case FRET_COUNT: {
			Tuning tuning = (Tuning) extra;
			// The position is used directly as capo fret: either the given tuning is edited in
			// place, or the instrument's tuning is copied, edited and stored back; both paths then
			// report the setting change.
			if (tuning != null) {
				tuning.setUniformCapo(which);
			} else {
				FontBase is = (FontBase) data;
				Tuning tm = new Tuning(is.tuning);
				tm.setUniformCapo(which);
				is.setTuning(tm);
			}
			context.onSettingChanged(50218);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The choices are built again when none are loaded or the values they were built from have
	 * changed since (favorites edited, another instrument chosen).
	 */
	public final boolean needsReload() {
		if (ArrayUtil.isEmpty(choices)) {
			return true;
		}
		switch (mode) {
		case FRET_COUNT:
			// Identity check between the settings kept in data and the current instrument.
			return data != AppContext.getInstrument();
		case SCALE:
			// Rebuilds the id list from the favorites table and compares it element by element
			// with the stored one.
			return !Arrays.equals((String[]) data, StringUtils.toStringArray(App.favoriteStore.getScaleTable().getIds()));
		case INSTRUMENT:
			return !Arrays.equals((String[]) data,
					App.instrumentManager.filterValid(ArrayUtil.toArray(AppModels.appModel.getFavorites())));
		default:
			return false;
		}
	}

	/** Shows the hint in the summary line, once the row's views exist. */
	public final void setHint(String hint) {
		if (valueView != null) {
			setHighlightedText(hint);
		}
	}

	/**
	 * @return the inputDevice
	 */
	public MidiDeviceController getInputDevice() {
		BaseActivity activity = (BaseActivity) extra;

		// Creates the connector on first call when extra holds an activity, caches it in data and
		// attaches a callback of kind 1; a connector that already has a callback is logged and
		// null returned, while data keeps the new connector.
		if ((MidiDeviceController) data == null && activity != null) {
			MidiDeviceConnector inputDevice = new MidiDeviceController(activity);
			data = inputDevice;
			MidiDeviceCallback callback = new MidiDeviceCallback(1, this);
			if (inputDevice.callback != null) {
				AppLog.get().warn("deviceCallback already set. Not prepared to have more than one DeviceCallback");
				return null;
			}
			inputDevice.callback = callback;
		}
		return (MidiDeviceController) data;
	}

	/**
	 * @return the outputDevice
	 */
	public MidiReceivingConnector getOutputDevice() {
		BaseActivity activity = (BaseActivity) extra;

		// Same lazy creation as the input getter, with a receiving connector and a callback of
		// kind 2.
		if ((MidiReceivingConnector) data == null && activity != null) {
			MidiDeviceConnector deviceConnector = new MidiReceivingConnector(activity);
			data = deviceConnector;
			MidiDeviceCallback callback = new MidiDeviceCallback(2, this);
			if (deviceConnector.callback != null) {
				AppLog.get().warn("deviceCallback already set. Not prepared to have more than one DeviceCallback");
				return null;
			}
			deviceConnector.callback = callback;
		}
		return (MidiReceivingConnector) data;
	}

	@Override
	public void onChoiceSelectedText(String newValue) {
		switch (mode) {
		case INPUT_DEVICE:
			// Device modes store the chosen name in the set list and save it; getTitleText and
			// getDefaultIndex read it back.
			SetListState sl = AppModels.getSetList();
			sl.midiReceiveName = newValue;
			sl.save(null);
			break;

		case OUTPUT_DEVICE:
			sl = AppModels.getSetList();
			sl.midiSendName = newValue;
			sl.save(null);
			break;
		case SHOW_HELP:
			break;

		// Passes the old value from data and the new text to the listener in extra.
		case CHORD_NOTATION:
			((ValueChangeListener) extra).onValueChanged((String) data, newValue);
			break;
		default:
			break;
		}

	}

}
