package unnamed;

import android.content.Context;

/**
 * Names and readable descriptions of MIDI messages (for the MIDI monitor and its log), and the
 * argument checks that share this class.
 */
public final class MidiStatusNames {

    private static final String[] CHANNEL_NAMES = { "NoteOff", "NoteOn", "PolyPressure",
            "ControlChange", "ProgramChange", "ChannelPressure", "PitchBend" };

    private static final String[] SYSTEM_NAMES = { "SysEx", "TimeCode", "SongPosition",
            "SongSelect", "F4", "F5", "TuneRequest", "EndSysEx", "TimingClock", "F9", "Start",
            "Continue", "Stop", "FD", "ActiveSensing", "Reset" };

    private MidiStatusNames() {
    }

    /** Name of a status byte (0x80..0xFF); a data byte (below 0x80) is "Data". */
    public static String nameOf(int status) {
        status &= 0xff;
        if (status < 0x80) {
            return "Data";
        }
        if (status < 0xf0) {
            return CHANNEL_NAMES[(status >> 4) - 8];
        }
        return SYSTEM_NAMES[status - 0xf0];
    }

    /** Number of data bytes after a status byte, -1 for SysEx (runs up to EndSysEx). */
    public static int dataLength(int status) {
        status &= 0xff;
        if (status < 0xf0) {
            switch (status >> 4) {
            case 0xc:
            case 0xd:
                return 1;
            default:
                return 2;
            }
        }
        switch (status) {
        case 0xf0:
            return -1;
        case 0xf1:
        case 0xf3:
            return 1;
        case 0xf2:
            return 2;
        default:
            return 0;
        }
    }

    /** The bytes as upper-case hex pairs separated by blanks, e.g. "90 3C 64". */
    public static String toHexString(byte[] data, int offset, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + count && i < data.length; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }

    public static String formatBytes(byte[] data, int offset, int count) {
        return toHexString(data, offset, count);
    }

    /**
     * Describes the message starting at offset: its name, for channel messages the 1-based
     * channel, then the data bytes as decimal values, e.g. "NoteOn(1, 60, 100)". A pitch bend
     * shows its 14-bit value.
     */
    public static String describe(int offset, byte[] data) {
        if (data == null || offset >= data.length) {
            return "";
        }
        int status = data[offset] & 0xff;
        StringBuilder sb = new StringBuilder(nameOf(status)).append('(');
        if (status < 0x80) {
            return sb.append(status).append(')').toString();
        }
        int length = dataLength(status);
        boolean first = true;
        if (status < 0xf0) {
            sb.append((status & 0x0f) + 1);
            first = false;
        }
        if (length < 0) {
            // SysEx: count the bytes up to and including EndSysEx
            int end = offset + 1;
            while (end < data.length && (data[end] & 0xff) != 0xf7) {
                end++;
            }
            sb.append(Math.min(end, data.length - 1) - offset + 1).append(" bytes");
        } else if ((status & 0xf0) == 0xe0 && offset + 2 < data.length) {
            int value = (data[offset + 1] & 0x7f) | ((data[offset + 2] & 0x7f) << 7);
            sb.append(", ").append(value - 8192);
        } else {
            for (int i = 1; i <= length && offset + i < data.length; i++) {
                if (!first) {
                    sb.append(", ");
                }
                sb.append(data[offset + i] & 0xff);
                first = false;
            }
        }
        return sb.append(')').toString();
    }

    public static String describeBytes(int offset, byte[] data) {
        return describe(offset, data);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static Context requireContext(Context context) {
        return requireNonNull(context, "Context must not be null");
    }

    public static String checkNotEmpty(String value) {
        return checkNotEmpty(value, "Given String is empty or null");
    }

    public static String checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return index;
    }
}
