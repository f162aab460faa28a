package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.CharsetEncoder;

/**
 * ZXing's minimal QR-code encoder: it relaxes the encoding edges of each character of the held
 * string over the charset encoders and the numeric, alphanumeric, byte and kanji modes, and keeps
 * the cheapest path; resolveLevel gives the version of each size class. Its methods stood in
 * ScaleIdentifier, where the compiler had merged them; nothing in the app calls them. Its edge,
 * mode, encoder-set and version classes are the library's own internals, so this file stays out of
 * the build (README).
 */
public final class MinimalEncoder {
    public Object holder;
    public Object list;

    public static void putIfBetter(final EncodingEdge[][][] edges, final int kind, final EncodingEdge edge) {
        final EncodingEdge[] array = edges[kind + edge.length][edge.width];
        final int slot;
        switch (edge.valueType.ordinal()) {
            case 6:
                slot = 0;
                break;
            case 4:
                slot = 3;
                break;
            case 2:
                slot = 1;
                break;
            case 1:
                slot = 2;
                break;
            default:
                SwitchDelegate.throwIllegalStateMessage(edge.valueType, "Illegal mode ");
                return;
        }
        final EncodingEdge current = array[slot];
        if (current != null && current.byteSize <= edge.byteSize) {
            return;
        }
        array[slot] = edge;
    }

    /**
     * Returns true if the character is in the specified Mode2.
     *
     * @param aMode
     *            The Mode2
     * @param aChar
     *            The character to evaluate.
     * @return True if the character is associated with the specified Mode2.
     */
    public static boolean isCharInMode(final Mode2 aMode, final char aChar) {
        final int ordinal = aMode.ordinal();
        if (ordinal == 1) {
            return aChar >= '0' && aChar <= '9';
        }
        if (ordinal == 2) {
            final int[] table = CharTable.table;
            return (aChar < '`' ? table[aChar] : -1) != -1;
        }
        if (ordinal == 4) {
            return true;
        }
        return ordinal == 6 && CharTable.containsString(String.valueOf(aChar));
    }

    public static Tones resolveLevel(final int n) {
        switch (Strings2.ordinal(n)) {
            default: {
                return Tones.of(40);
            }
            case 1: {
                return Tones.of(26);
            }
            case 0: {
                return Tones.of(9);
            }
        }
    }

    public void relaxEdges(Tones tones, final EncodingEdge[][][] pa, final int seed, final EncodingEdge relax) {
    	
    	String rootName = (String)this.holder;
    	final Encoders encoders = (Encoders)this.list;
    	int end = encoders.items.length;
        final int preferred = encoders.preferred;
        int index = preferred;
        if (preferred >= 0 && encoders.canEncode(rootName.charAt(seed), preferred)) {
            end = preferred + 1;
        }
        else {
            index = 0;
        }
        while (index < end) {
            if (encoders.canEncode(rootName.charAt(seed), index)) {
                Mode2 mode = Mode2.BYTE;
            	putIfBetter(pa, seed, new EncodingEdge(this, mode, seed, index, 1, relax, tones));
            }
            ++index;
        }
        
        final char charAt = rootName.charAt(seed);
        Mode2 mode = Mode2.KANJI;
        if (isCharInMode(mode, charAt)) {
            putIfBetter(pa, seed, new EncodingEdge(this, mode, seed, 0, 1, relax, tones));
        }
        
        final int length = rootName.length();
        final char charAt2 = rootName.charAt(seed);
        mode = Mode2.ALPHANUMERIC;
        if (isCharInMode(mode, charAt2)) {
            final int next = seed + 1;
            final int byteSize = next < length && isCharInMode(mode, rootName.charAt(next)) ? 2 : 1;
            putIfBetter(pa, seed, new EncodingEdge(this, mode, seed, 0, byteSize, relax, tones));
        }

        final char charAt3 = rootName.charAt(seed);
        mode = Mode2.NUMERIC;
        if (isCharInMode(mode, charAt3)) {
            final int byteSize2;
            final int next = seed + 1;
            // 如果 是数字 最大为 3
            if (next < length && isCharInMode(mode, rootName.charAt(next))) {
                final int afterNext = seed + 2;
                if (afterNext < length && isCharInMode(mode, rootName.charAt(afterNext))) {
                    byteSize2 = 3;
                }
                else {
                    byteSize2 = 2;
                }
            }
            else {
                byteSize2 = 1;
            }
            putIfBetter(pa, seed, new EncodingEdge(this, mode, seed, 0, byteSize2, relax, tones));
        }
    }

    /**
     * Encodes the held string with the smallest total byte size.
     *
     * @param tones level used for the encoding
     * @return the result built from the cheapest final edge
     * @throws MidiException if no encoding was found
     */
    public ActionArgs encodeOptimal(final Tones tones) throws MidiException {
    	String rootName = (String)this.holder;
    	final int length = rootName.length();
        final Encoders encoders = (Encoders) this.list;
        final CharsetEncoder[] charsetEncoders = encoders.items;
        Class<EncodingEdge> cls = EncodingEdge.class;

        EncodingEdge[][][] pat = (EncodingEdge[][][]) Array.newInstance(cls, length + 1, charsetEncoders.length, 4);

        relaxEdges(tones, pat, 0, null);
        for (int i = 1; i <= length; ++i) {
            for (int j = 0; j < charsetEncoders.length; ++j) {
                for (int k = 0; k < 4; ++k) {
                    final EncodingEdge edge = pat[i][j][k];
                    if (edge != null && i < length) {
                        relaxEdges(tones, pat, i, edge);
                    }
                }
            }
        }
        // Find the vertex with the smallest byte size
        int bestIndex = -1;
        int bestSubindex = -1;
        int minByteSize = Integer.MAX_VALUE;
        for (int j = 0; j < charsetEncoders.length; ++j) {
            for (int k = 0; k < 4; ++k) {
                final EncodingEdge link = pat[length][j][k];
                if (link != null) {
                    final int byteSize = link.byteSize;
                    if (byteSize < minByteSize) {
                        minByteSize = byteSize;
                        bestIndex = j;
                        bestSubindex = k;
                    }
                }
            }
        }
        if (bestIndex < 0)
            throw new MidiException(Strings2.concat("Internal error: failed to encode \"",
                    rootName, "\""), 0);

        return new ActionArgs(this, tones,
                pat[length][bestIndex][bestSubindex]);
    }
}
