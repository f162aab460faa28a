/*
 * Credential exception whose type string is a fixed androidx DOM-exception prefix followed by the
 * error kind's typeName. The message is passed straight to TextException.
 */
package unnamed;

public final class GetPublicKeyCredentialException extends TextException {

    public static final int DEFAULT_CODE2;
    public static final int DEFAULT_CODE = 0;

    static {
        DEFAULT_CODE2 = 0;
    }

    public GetPublicKeyCredentialException(DomErrorKind iVar, String str) {
        super(str, checkedType(iVar));
    }

    private static String checkedType(DomErrorKind type) {
        String sb = "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(
            type.typeName);
        if (sb.length() <= 0) {
            Check.throwIllegalArgument("type must not be empty");
            throw null;
        }
        return sb;
    }
}
