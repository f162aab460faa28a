package unnamed;

import java.math.BigDecimal;

/**
 * Limits on numbers read from JSON text (the JSON library's number limits): a number string may
 * have at most 10,000 characters and a decimal at most a scale of 10,000, so that a hostile
 * document cannot make parsing or arithmetic take very long.
 */
public final class NumberChecks {
    private static final int MAX_NUMBER_STRING_LENGTH = 10_000;

    private NumberChecks() {
    }

    public static void checkNumberString(String s) {
        if (s.length() > MAX_NUMBER_STRING_LENGTH) {
            throw new NumberFormatException("Number string too large: " + s.substring(0, 30) + "...");
        }
    }

    public static BigDecimal parseBigDecimal(String s) throws NumberFormatException {
        checkNumberString(s);
        BigDecimal decimal = new BigDecimal(s);
        // Cast to long to avoid issues with abs when the scale is Integer.MIN_VALUE
        if (Math.abs((long) decimal.scale()) >= 10_000L) {
            throw new NumberFormatException("Number has unsupported scale: " + s);
        }
        return decimal;
    }
}
