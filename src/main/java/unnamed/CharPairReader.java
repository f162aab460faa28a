package unnamed;

public abstract class CharPairReader {

    // combines two characters, the first shifted by 7 bits
    public static final int readPair(int index, final String text) {
        // Binary minus binds tighter than <<, so the shift is 7; chars 1 and 2 yield 130. index +
        // 1 must be within the string.
        int value = text.charAt(index) << Byte.SIZE - 1;
        value += text.charAt(index + 1);
        return value;
    }
}
