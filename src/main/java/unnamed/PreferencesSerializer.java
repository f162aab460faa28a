/*
 * Converts a map of preference keys and values into a PreferenceMapProto and back.
 * writePreferences turns each entry into a PreferenceValueProto, choosing the field by the value's
 * Java type. It stores that value under the key's name, builds the map message and writes it
 * through a buffered coded output wrapped around the caller's stream. readPreferences parses the
 * message from a file stream and turns each value case back into a Java value under a new
 * PreferenceKey of the same name. It returns the entries copied in insertion order. A value type
 * or value case the code does not handle stops the call.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The datastore library's preferences serializer: it writes a preferences map as its proto and
 * reads it back. The compiler had merged it into {@link AppUtils}; nothing in the app calls it.
 */
public final class PreferencesSerializer {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private PreferencesSerializer() {
    }

    /**
     * Each value type maps onto one field of the proto. An unsupported type stops the method
     * before anything is written.
     */
    public static void writePreferences(Object preferencesValue, SwitchingOutputStream output) throws IOException {
        // The cast accepts only a PreferencesMap; any other object fails with ClassCastException
        // before anything is built.
        Map<PreferenceKey, Object> preferencesMap = ((PreferencesMap) preferencesValue).asMap();
        ProtoBuilder preferences = PreferenceMapProto.newBuilder();

        for (Map.Entry<PreferenceKey, Object> entry : preferencesMap.entrySet()) {
            PreferenceValueProto value;
            // Only the key's name goes into the proto, not its kind, so reading back gives plain
            // name-only keys of kind 0.
            PreferenceKey key = (PreferenceKey) entry.getKey();
            Object valueObj = entry.getValue();
            String name = key.name;
            // Each branch matches one boxed type exactly, so a Float stays a float and is not
            // widened to double. A Short or Byte matches none of them and falls to the unsupported
            // branch.
            if (valueObj instanceof Boolean) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                boolean booleanValue = (Boolean) valueObj;
                sub.copyOnWrite();
                PreferenceValueProto.setBoolean((PreferenceValueProto) sub.instance, booleanValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Float) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                float floatValue = ((Number) valueObj).floatValue();
                sub.copyOnWrite();
                PreferenceValueProto.setFloat((PreferenceValueProto) sub.instance, floatValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Double) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                double doubleValue = ((Number) valueObj).doubleValue();
                sub.copyOnWrite();
                PreferenceValueProto.setDouble((PreferenceValueProto) sub.instance, doubleValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Integer) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                int intValue = ((Number) valueObj).intValue();
                sub.copyOnWrite();
                PreferenceValueProto.setInteger((PreferenceValueProto) sub.instance, intValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Long) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                long longValue = ((Number) valueObj).longValue();
                sub.copyOnWrite();
                PreferenceValueProto.setLong((PreferenceValueProto) sub.instance, longValue);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof String) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                String str = (String) valueObj;
                sub.copyOnWrite();
                PreferenceValueProto.setString((PreferenceValueProto) sub.instance, str);
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof Set) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                ProtoBuilder stringSetBuilder = StringSetProto.newBuilder();
                // A Set of any element type reaches this branch; the raw type hides its elements
                // from the compiler.
                Set stringSet = (Set) valueObj;
                stringSetBuilder.copyOnWrite();
                StringSetProto.addAllStrings((StringSetProto) stringSetBuilder.instance, stringSet);
                sub.copyOnWrite();
                PreferenceValueProto.setStringSet((PreferenceValueProto) sub.instance, (StringSetProto) stringSetBuilder.build());
                value = (PreferenceValueProto) sub.build();
            } else if (valueObj instanceof byte[]) {
                ProtoBuilder sub = PreferenceValueProto.newBuilder();
                byte[] byteArray = (byte[]) valueObj;
                // The byte array is copied, so later changes to the caller's array do not affect
                // what is written.
                ByteSequence byteString = ByteSequence.copyFrom(byteArray, 0, byteArray.length);
                sub.copyOnWrite();
                PreferenceValueProto.setBytes((PreferenceValueProto) sub.instance, byteString);
                value = (PreferenceValueProto) sub.build();
            } else {
                Check.throwIllegalState("PreferencesSerializer does not support type: " + valueObj.getClass().getName());
                // If the illegal-state check returns instead of throwing, nothing at all is
                // written, not even the entries already converted.
                return;
            }
            // These getClass calls act as null checks, so a null key name throws
            // NullPointerException before the entry is stored.
            preferences.getClass();
            name.getClass();
            preferences.copyOnWrite();
            // Entries are stored by name, so two equal keys give one proto entry, and the later
            // put replaces the earlier one.
            PreferenceMapProto.mutablePreferences((PreferenceMapProto) preferences.instance).put(name, value);
        }

        DelegateTarget delegateTarget = (PreferenceMapProto) preferences.build();

        // The encoded size of the finished message sets the buffer size below.
        int size = delegateTarget.computeSize(null);
        // The buffer is capped at 4096 bytes. A 100-byte message gets a 100-byte buffer, and a
        // 10000-byte message gets 4096.
        int bufferSize = size > 4096 ? 4096 : size;
        // Wraps the caller's stream; the stream itself is neither flushed nor closed here.
        CodedOutput newOutput = new CodedOutput(output, bufferSize);
        delegateTarget.writeTo(newOutput);
        // Bytes still left in the buffer are flushed here. Without this step the tail of the
        // message would be lost.
        if (newOutput.position > 0) {
            newOutput.flushBuffer();
        }
    }

    /**
     * Any parse failure is reported as DataCorruptionException. Checked exceptions are rethrown
     * without being declared.
     */
    public static PreferencesMap readPreferences(FileInputStream stream) {
        try {
            PreferenceMapProto preferencesProto;
            try {
                if (false) {
                    throw (ProtoParseException) null;
                }
                // Only ProtoParseException is wrapped. Other failures, such as an IOException from
                // the stream, reach the caller unchanged through the outer catch.
                preferencesProto = PreferenceMapProto.parseFrom(stream);
            } catch (ProtoParseException parseException) {
                throw new DataCorruptionException("Unable to parse preferences proto.", parseException);
            }
            PreferencePair[] pairs = new PreferencePair[0];
            PreferencesMap prefs = new PreferencesMap(false);
            PreferencePair[] toSet = Arrays.copyOf(pairs, pairs.length);
            prefs.checkMutable();
            if (toSet.length > 0) {
                PreferencePair pair = toSet[0];
                throw null;
            }
            Map<String, PreferenceValueProto> preferencesMap = preferencesProto.getPreferencesMap();
            // getClass is used as a null check here and for each name and value below, so null
            // input throws NullPointerException.
            preferencesMap.getClass();
            for (Map.Entry<String, PreferenceValueProto> entry : preferencesMap.entrySet()) {
                String name = entry.getKey();
                PreferenceValueProto value = entry.getValue();
                name.getClass();
                value.getClass();

                // The value case tells which field of the value is set. Nonzero cases go through
                // ValueCaseMappings.table to the branch numbers of the switch.
                int caseVal = value.getValueCase();
                // A value case of 0 maps to -1, which means "no value" and is rejected as corrupt
                // data.
                switch (caseVal == 0 ? -1 : ValueCaseMappings.table[StringFormat2.ordinalOf(caseVal)]) {
                    case -1:
                        throw new DataCorruptionException("Value case is null.", null);
                    // Cases 1 to 5 mirror the writer's boolean, float, double, integer and long
                    // fields, so each value reads back in the boxed type it was written from.
                    case 1:
                        prefs.put(new PreferenceKey(name), value.getBoolean());
                        break;
                    case 2:
                        prefs.put(new PreferenceKey(name), value.getFloat());
                        break;
                    case 3:
                        prefs.put(new PreferenceKey(name), value.getDouble());
                        break;
                    case 4:
                        prefs.put(new PreferenceKey(name), value.getInteger());
                        break;
                    case 5:
                        prefs.put(new PreferenceKey(name), value.getLong());
                        break;
                    case 6:
                        PreferenceKey key = new PreferenceKey(name);
                        // The name variable is reused to hold the string value, which is why the
                        // key is made from the real name first.
                        name = value.getString();
                        name.getClass();
                        prefs.put(key, name);
                        break;
                    case 7:
                        PreferenceKey key2 = new PreferenceKey(name);
                        ProtoStringList descriptor = value.getStringSet().getStrings();
                        descriptor.getClass();
                        // The stored strings come back as a Set value, the form the writer's Set
                        // branch accepted.
                        prefs.put(key2, CollectionUtils.toSet(descriptor));
                        break;
                    case 8:
                        PreferenceKey key3 = new PreferenceKey(name);
                        ByteSequence byteString = value.getBytes();
                        int size = byteString.size();
                        byte[] bytes;
                        // Empty byte values share a single empty array instead of allocating a new
                        // one.
                        if (size == 0) {
                            byte[] emptyBytes = ProtoInternal.EMPTY_BYTES;
                            bytes = emptyBytes;
                        } else {
                            // A non-empty value gets its own array of exactly the stored length.
                            bytes = new byte[size];
                            byteString.copyTo(size, bytes);
                        }
                        bytes.getClass();
                        prefs.put(key3, bytes);
                        break;
                    case 9:
                        // A mapped case of 9 counts as corrupt data, like a missing case; any
                        // other number throws ParcelException.
                        throw new DataCorruptionException("Value not set.", null);
                    default:
                        throw new ParcelException();
                }
            }
            Map<PreferenceKey, Object> entries = prefs.asMap();
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(entries);
            // Returns a copy in insertion order, built from the map that was filled above.
            return new PreferencesMap(linkedHashMap, true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable, checked or not, is thrown
     * as it is. The RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
