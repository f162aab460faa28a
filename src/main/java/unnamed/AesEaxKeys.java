/*
 * Builds, once at class load, the shared registration objects for the AES-EAX key type from its
 * type URL, its key manager class and its key proto class.
 */
package unnamed;

public abstract class AesEaxKeys {

   public static final KeyTypeInfo keyManagerParser;
   public static final KeyTemplateHolder keyTemplateHolder;
   public static final KeyManagerParser keyTemplate;
   public static final ResultPair keyManagerValidator;

   static {
      // One converted type URL feeds both the template holder and the result pair.
      TypeUrl typeUrl = KeyTypes.toTypeUrl("type.googleapis.com/google.crypto.tink.AesEaxKey");
      keyManagerParser = new KeyTypeInfo(AesEaxKeyManager.class);
      keyTemplateHolder = new KeyTemplateHolder(typeUrl);
      keyTemplate = new KeyManagerParser(AesEaxKeyProto.class);
      // The number 18 picks the AES-EAX key parser.
      AesKeyParser check = new AesKeyParser(18);
      keyManagerValidator = new ResultPair(typeUrl, check);
   }
}
