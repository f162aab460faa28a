/*
 * Reads one JSON object into a credential holding an access token, an optional expiry time, a
 * refresh token, an app key and an app secret. Fields are taken in whatever order they appear.
 * Unknown names are skipped, and only the access token is required.
 */
package unnamed;

public final class AccessTokenDeserializer extends JsonDeserializer {
    @Override
    public final Object deserialize(FieldTarget parser) throws ParseException2 {
        // The start location is kept so that a missing-field error can point to where the object
        // began.
        Location start = JsonDeserializer.expectObjectStart(parser);

        String accessToken = null;
        Long expiresAt = null;
        String refreshToken = null;
        String appKey = null;
        String appSecret = null;

        // Each branch below moves the parser past one field's value, so the loop next sees either
        // another field name or the end of the object.
        while (((BaseParser) parser).currentToken == TokenType.FIELD_NAME) {
            String field = parser.getCurrentName();
            // Moves onto the value, so the reader sees the value token and not the name.
            parser.nextToken();

            JsonDeserializer stringReader = JsonDeserializer.STRING;

            try {
                if (field.equals("access_token")) {
                    accessToken = (String) stringReader.readField(parser, accessToken, field);
                    continue;
                }

                if (field.equals("expires_at")) {
                    expiresAt = (Long) JsonDeserializer.INT64.readField(parser, expiresAt, field);
                    continue;
                }

                if (field.equals("refresh_token")) {
                    refreshToken = (String) stringReader.readField(parser, refreshToken, field);
                    continue;
                }

                if (field.equals("app_key")) {
                    appKey = (String) stringReader.readField(parser, appKey, field);
                    continue;
                }

                if (field.equals("app_secret")) {
                    appSecret = (String) stringReader.readField(parser, appSecret, field);
                    continue;
                }

                // An unrecognised field is not an error; its value is skipped so that the loop
                // lands on the next field.
                JsonDeserializer.skipValue(parser);
            } catch (ParseException2 e) {
                // The field name is added to the error before it is rethrown, so a failure says
                // which field was being read.
                e.addFieldName(field);
                throw e;
            }
        }

        JsonDeserializer.expectObjectEnd(parser);
        // This is checked only after the whole object has been consumed. The other four values may
        // stay null.
        if (accessToken == null) {

            throw new ParseException2("missing field \"access_token\"", start);
        }

        DropboxCredential credential = new DropboxCredential(accessToken, expiresAt, refreshToken, appKey, appSecret);
        return credential;
    }
}
