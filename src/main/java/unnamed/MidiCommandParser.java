package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MidiCommandParser {

	/**
	 * Nimmt einen MIDI-Befehlstext entgegen und gibt ein vollständiges
	 * MIDI-Kommando als Byte-Array zurück.
	 * 
	 * Unterstützte Formate:
	 * <ul>
	 *   <li><code>PC#programm</code> - Program Change (Kanal Default: 1)</li>
	 *   <li><code>PC&lt;kanal&gt;#programm</code> - Program Change (Kanal-Nummerierung beginnt bei 1)</li>
	 *   <li><code>CC#controller&#58;wert</code> - Control Change (Kanal immer 1)</li>
	 *   <li><code>CC&lt;kanal&gt;#controller&#58;wert</code> - Control Change (Kanal optional, Default: 1)</li>
	 *   <li><code>B0 22 40</code> - Volles MIDI-Kommando in Hex (z. B. F0 ... F7)</li>
	 * </ul>
	 * Ungültige Eingaben geben <code>null</code> zurück und protokollieren eine Warnung.
	 * 
	 * @param commandText Textbeschreibung des MIDI-Befehls.
	 * @return Byte-Array mit dem MIDI-Kommando oder <code>null</code> bei ungültigem Format.
	 */
	public static byte[] parseMidiCommand(String commandText) {

		try {
			return parseMidiBytes(commandText);
		} catch (IllegalArgumentException ex) {
			String msg = "Error parseMidiCommand: Unbekanntes Format: \"" + commandText + "\"\n" +
					"Gültige Formate: CC#34, CC#34:64, CC2#34:64, PC#5, PC3#5, B0 22 40, F0 41 10 F7";
			ErrorReporter.getInstance().warni(msg);
		}
		return null;

	}

	/**
	 * Throws IllegalArgumentException when the value lies outside 0 to max, both ends included.
	 */
	public static void checkRange(String label, int value, int max) {
		if (value < 0 || value > max) {
			throw new IllegalArgumentException(label + " muss zwischen 0 und " + max + " liegen, war: " + value);
		}
	}

	/**
	 * Parses CC, PC or hex text into MIDI bytes; blank or unknown input is reported and yields
	 * null.
	 */
	public static byte[] parseMidiBytes(String commandText) {
		// only whitespace counts as empty input
		boolean blank = true;
		if (commandText != null) {
			int length = commandText.length();
			for (int offset = 0; offset < length; ) {
				int codePoint = commandText.codePointAt(offset);
				if (!Character.isWhitespace(codePoint)) {
					blank = false;
					break;
				}
				offset += Character.charCount(codePoint);
			}
		}
		if (blank) {
			App.logger.warn("Eingabe ist leer.");
			return null;
		}

		// Patterns are matched against the trimmed text and are case-insensitive.
		String trimmedText = commandText.trim();

		// CC mit optionalem Kanal
		Pattern ccPattern = Pattern.compile("(?i)CC(\\d+)?#(\\d+)(?::(\\d+))?$");
		Matcher ccMatcher = ccPattern.matcher(trimmedText);
		if (ccMatcher.matches()) {
			int midiChannel = 0; // Standard MIDI-Kanal
			if (ccMatcher.group(1) != null) {
				int configuredChannel = Integer.parseInt(ccMatcher.group(1));
				// Channel 0 as input gives -1, which the range check rejects.
				midiChannel = configuredChannel - 1; // #-Zählung startet bei 1
			}

			int controller = Integer.parseInt(ccMatcher.group(2));
			// A missing value defaults to 0; for example "CC2#34:64" gives B1 22 40.
			int value = ccMatcher.group(3) != null ? Integer.parseInt(ccMatcher.group(3)) : 0;

			checkRange("Kanal", midiChannel, 15);
			checkRange("Controller", controller, 127);
			checkRange("Wert", value, 127);

			return new byte[] {
				(byte) (0xB0 | midiChannel),
				(byte) controller,
				(byte) value
			};
		}

		// PC mit optionalem Kanal
		Pattern pcPattern = Pattern.compile("(?i)PC(\\d+)?#(\\d+)$");
		Matcher pcMatcher = pcPattern.matcher(trimmedText);
		if (pcMatcher.matches()) {
			int midiChannel = 0; // Standard MIDI-Kanal
			if (pcMatcher.group(1) != null) {
				int configuredChannel = Integer.parseInt(pcMatcher.group(1));
				midiChannel = configuredChannel - 1; // #-Zählung startet bei 1
			}

			// For example "PC3#5" gives C2 05.
			int program = Integer.parseInt(pcMatcher.group(2));

			checkRange("Kanal", midiChannel, 15);
			checkRange("Programm", program, 127);

			return new byte[] {
				(byte) (0xC0 | midiChannel),
				(byte) program
			};
		}

		// Volles MIDI-Kommando (z. B. F0 ... F7 oder B0 22 40)
		String hexString = trimmedText.replaceAll("0x", "").replaceAll("0X", "");
		// Only pairs of hex digits separated by whitespace are accepted; single digits fall
		// through to the error.
		if (hexString.matches("[0-9A-Fa-f]{2}(\\s+[0-9A-Fa-f]{2})*")) {
			String[] tokens = hexString.split("\\s+");
			byte[] midiBytes = new byte[tokens.length];
			for (int i = 0; i < tokens.length; i++) {
				midiBytes[i] = (byte) Integer.parseInt(tokens[i], 16);
			}
			return midiBytes;
		}

		App.logger.warn("Unbekanntes Format: \"" + commandText + "\"\n" +
				"Gültige Formate: CC#34, CC#34:64, CC2#34:64, PC#5, PC3#5, B0 22 40, F0 41 10 F7");
		return null;
	}
}
