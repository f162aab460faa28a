/*
 * Takes the current token's text as an app key and throws ParseException2 at the token's location
 * when Credentials reports a format error; otherwise it steps past the token and returns the text.
 */
package unnamed;

/**
 * Reads an app key string and checks its format.
 */
public final class AppKeyAdapter extends ValueReader {
    @Override
    public final Object deserialize(ParseContext parser) throws ParseException2 {
        try {
            String appKey = parser.getText();
            String error = Credentials.getKeyFormatError(appKey);
            if (error != null) {
                throw new ParseException2("bad format for app key: " + error, ((ParserBase) parser).getTokenLocation());
            }

            parser.nextToken();
            return appKey;
        } catch (DuplicateFieldException e) {
            throw ParseException2.fromParseError(e);
        }
    }
}
