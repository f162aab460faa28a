/*
 * Reads a JSON object into Credentials, taking the key, secret and host fields in any order and
 * skipping unknown ones. Each field reader is given the current value and the field name. A
 * failure inside a field gets that field's name prefixed before it is rethrown, and an object with
 * no key fails with the location where the object began.
 */
package unnamed;

public final class CredentialsDeserializer extends JsonDeserializer {
    @Override
    public final Object deserialize(FieldTarget target) throws ParseException2 {
        String str = null;
        Location startObjectLocation = JsonDeserializer.startObjectLocation(target);
        String str2 = null;
        Host host = null;
        // Loops while the parser sits on a field name; nextToken then moves onto the value before
        // it is read.
        while (((JsonParserImpl) target).currentToken == JsonToken.FIELD_NAME) {
            String fieldName = target.getFieldName();
            target.nextToken();
            try {
                if (fieldName.equals("key")) {
                    str = (String) AppInfoFieldReaders.keyField.readField(target, str, fieldName);
                } else if (fieldName.equals("secret")) {
                    str2 = (String) AppInfoFieldReaders.secretField.readField(target, str2, fieldName);
                } else if (fieldName.equals("host")) {
                    host = (Host) Host.hostField.readField(target, host, fieldName);
                } else {
                    JsonDeserializer.skipChildren(target);
                }
            } catch (ParseException2 e) {
                e.prependField(fieldName);
                throw e;
            }
        }
        JsonDeserializer.endObject(target);
        if (str != null) {
            if (host == null) {
                host = Host.DEFAULT;
            }
            return new Credentials(str, str2);
        }
        throw new ParseException2("missing field \"key\"", startObjectLocation);
    }
}
