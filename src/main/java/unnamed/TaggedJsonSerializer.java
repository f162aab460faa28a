/*
 * JSON serializer base that hands reading and writing to subclasses and offers a helper for
 * reading a leading ".tag" field.
 */
package unnamed;

public abstract class TaggedJsonSerializer
    extends JsonSerializerBase {

    public static String readTag(ParseContext parser) {
        String tag;
        TokenType token = ((JsonParserState) parser).currentToken;
        // Only a current ".tag" field name is consumed: the parser moves to its value, reads it as
        // a string, then moves past it. Otherwise the method returns null and leaves the parser
        // where it was.
        if (token != TokenType.FIELD_NAME || !".tag".equals(parser.currentName())) {
            return null;
        }
        parser.nextToken();
        tag = JsonSerializerBase.readString(parser);
        parser.nextToken();
        return tag;
    }

    @Override
    public Object deserialize(ParseContext parser) {
        return readValue(parser);
    }

    @Override
    public void serialize(Object object, JsonOutput
        output) {
        writeValue(object, output);
    }

    public abstract Object readValue(ParseContext parser);

    public abstract void writeValue(Object object, JsonOutput output);
}
