/*
 * Builds four static ChaCha20Poly1305 key descriptors at class load. The type info and the parser
 * are bound to the key and key-format proto classes. The template holder and the result pair share
 * one parsed type URL.
 */
package unnamed;

public abstract class ChaChaKeyTemplates {

    public static final KeyTypeInfo templateA;

    public static final KeyTemplateHolder templateB;

    public static final KeyManagerParser templateC;

    public static final ResultPair templateD;

    static {
        final TypeUrl typeUrl = TypeUrlParser.fromString(
                "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        templateA = new KeyTypeInfo(KeyProto.class);
        templateB = new KeyTemplateHolder(typeUrl);
        templateC = new KeyManagerParser(KeyFormatProto.class);
        final ErrorLog errorLog = new ErrorLog(3);
        templateD = new ResultPair(typeUrl, errorLog);
    }
}
