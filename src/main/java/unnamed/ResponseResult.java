/*
 * Holds a response code, flags and a debug message. toString names the code through
 * ResponseCode.byValue and falls back to RESPONSE_CODE_UNSPECIFIED for an unknown value.
 * createDefault builds a MultiBuffer with offset 0 and empty data.
 */
package unnamed;

public final class ResponseResult {

    public int responseCode;
    public int flags;
    public String debugMessage;

    public static MultiBuffer createDefault() {
        MultiBuffer r = new MultiBuffer('\0', 1);
        r.offset = 0;
        r.data = "";
        return r;
    }

    @Override
    public final String toString() {
        // Boxed once, so both the containsKey and the get lookup use the same Integer key.
        final Integer code = responseCode;
        return "Response Code: "
            + (!ResponseCode.byValue.containsKey(code)
                ? ResponseCode.RESPONSE_CODE_UNSPECIFIED
                : ResponseCode.byValue.get(code)).toString()
            + ", Debug Message: " + debugMessage;
    }
}
