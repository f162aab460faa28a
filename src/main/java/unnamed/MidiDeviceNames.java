package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.midi.MidiDeviceInfo;
import android.os.Bundle;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * MIDI helpers: whether the device supports MIDI, the names and ids of MIDI devices as shown and
 * stored in the settings, and the parsing of MIDI messages written as text (hex bytes, or the
 * "CC#"/"PC#" forms of MidiCommandParser).
 */
public final class MidiDeviceNames {

    private MidiDeviceNames() {
    }

    /** Whether the device has the MIDI feature (android.software.midi). */
    public static boolean isSupported(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MIDI);
    }

    public static boolean isAvailable(Context context) {
        return isSupported(context);
    }

    public static boolean isReady(Context context) {
        return isSupported(context);
    }

    /** The device's name: its name property, else manufacturer and product, else its id. */
    public static String nameOf(MidiDeviceInfo info) {
        if (info == null) {
            return "";
        }
        Bundle properties = info.getProperties();
        String name = properties.getString(MidiDeviceInfo.PROPERTY_NAME);
        if (name == null || name.trim().isEmpty()) {
            String manufacturer = properties.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER);
            String product = properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT);
            name = ((manufacturer != null ? manufacturer + " " : "") + (product != null ? product : "")).trim();
        }
        return name.isEmpty() ? "MIDI " + info.getId() : name;
    }

    public static String getName(MidiDeviceInfo info) {
        return nameOf(info);
    }

    public static String getDisplayName(MidiDeviceInfo info) {
        return nameOf(info);
    }

    public static String getDeviceName(MidiDeviceInfo info) {
        return nameOf(info);
    }

    /** Name and port counts, for the MIDI monitor's log. */
    public static String describe(MidiDeviceInfo info) {
        if (info == null) {
            return "";
        }
        return nameOf(info) + " (in " + info.getInputPortCount() + ", out " + info.getOutputPortCount() + ")";
    }

    /** The id a device is remembered by: its name and serial number (ids change on reconnect). */
    public static String getDeviceId(MidiDeviceInfo info) {
        String serial = info.getProperties().getString(MidiDeviceInfo.PROPERTY_SERIAL_NUMBER);
        return nameOf(info) + (serial != null ? "#" + serial : "");
    }

    public static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Each text is one or more messages of hex bytes ("B0 22 40", several separated by ";" or
     * a new line); a text that is not valid hex is left out.
     */
    public static List<byte[]> parseHexMessages(Collection<String> texts) {
        List<byte[]> messages = new ArrayList<>();
        for (String text : texts) {
            if (text == null) {
                continue;
            }
            for (String part : text.split("[;\\n]")) {
                String hex = part.replaceAll("\\s+", "");
                if (hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
                    continue;
                }
                byte[] bytes = new byte[hex.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                messages.add(bytes);
            }
        }
        return messages;
    }

    /** Each text is a command of MidiCommandParser; invalid ones are left out. */
    public static List<byte[]> parseCommands(List<String> texts) {
        List<byte[]> messages = new ArrayList<>();
        for (String text : texts) {
            byte[] message = MidiCommandParser.parseMidiCommand(text);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }
}
