/*
 * Holds notification settings on top of SettingsBase, moving them between fields and the store
 * through load and save under fixed keys. Setters change one field and notify listeners, and
 * setSfb and setSpn keep those two flags from both being true. The values array and indices live
 * only in memory and are not written by save.
 */
package unnamed;

public class NotificationSettings extends SettingsBase {
	public ContentMode mode;
	public boolean spn;
	public boolean ps;
	public boolean sfb;
	public boolean enabled;
	public boolean showNotes;
	public boolean showHints;
	public String[] values;
	public int[] indices;

	public NotificationSettings(String storeName, Document doc) {
		super(storeName, doc);
		initialize();
	}

	@Override
	public final void save() {
		// The loading flag is set for the whole of load, which calls setters that notify
		// listeners, so no write happens midway through reading.
		if (loading)
			return;
		put(mode.value, getModeKey());
		putBoolean(getPsKey(), ps);
		putBoolean(getSfbKey(), sfb);
		putBoolean(getSpnKey(), spn);
		putBoolean("sn_enabled", enabled);
		putBoolean("sn_show_notes", showNotes);
		putBoolean("sn_show_hints", showHints);
		commit();
	}

	public final void addValue(String value) {
		indices = null;
		if (values == null) {
			values = new String[1];
			values[0] = value;
		} else {
			// A value already present changes nothing except clearing indices; a new one grows the
			// array by one, e.g. ["a"] plus "b" gives ["a", "b"].
			if (!StringUtils.containsInArray(value, values)) {
				String[] newArray = new String[values.length + 1];
				System.arraycopy(values, 0, newArray, 0, Math.min(values.length, newArray.length));
				values = newArray;
				values[values.length - 1] = value;
			}
		}
	}

	public String getModeKey() {
		return "sn_mode";
	}

	public String getPsKey() {
		return "sn_ps";
	}

	public String getSfbKey() {
		return "sn_sfb";
	}

	public String getSpnKey() {
		return "sn_spn";
	}

	public final void setSfb(boolean value) {
		sfb = value;

		// Turning one flag on clears the other; turning it off leaves the other as it was, so both
		// may end up false.
		if (sfb) {
			spn = false;
		}
		notifyListeners(null);
	}

	public final void setShowNotes(boolean value) {
		showNotes = value;
		notifyListeners(null);
	}

	public final void setShowHints(boolean value) {
		showHints = value;
		notifyListeners(null);
	}

	public final void setSpn(boolean value) {
		spn = value;

		if (spn) {
			sfb = false;
		}
		notifyListeners(null);
	}

	@Override
	public final void setDefaults() {
		values = null;
		mode = ContentMode.Notes;
		ps = false;
		sfb = true;
		spn = false;
		enabled = false;
		showNotes = true;
		showHints = true;
		indices = null;
	}

	@Override
	public final void load() {
		loading = true;

		// The current mode serves as the default for a missing key, so mode must already hold a
		// value before load runs.
		mode = ContentMode.fromValue(readInt(mode.value, getModeKey()));
		notifyListeners(null);
		ps = readBoolean(getPsKey(), ps);
		notifyListeners(null);
		// Going through the setters keeps the exclusive rule; if both stored flags are true,
		// setSpn runs second and leaves spn true and sfb false.
		setSfb(readBoolean(getSfbKey(), sfb));
		setSpn(readBoolean(getSpnKey(), spn));
		enabled = readBoolean("sn_enabled", enabled);
		showNotes = readBoolean("sn_show_notes", showNotes);
		showHints = readBoolean("sn_show_hints", showHints);

		loading = false;
	}
}
