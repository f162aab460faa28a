/*
 * Sets up, at class load, shared registration objects for the HMAC key type from its type URL and
 * classes. It also converts enum values to other enum types by ordinal, throwing
 * GeneralSecurityException for any ordinal without a mapping.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class HmacKeys {

   public static final KeyTypeInfo key;
   public static final ResultPair keyValidator;
   public static final KeyTemplateHolder keyManagerParser;
   public static final KeyManagerParser keyManager;

   static {
      TypeUrl typeUrl = KeyTypes.toTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey");
      key = new KeyTypeInfo(HmacKeyManager.class);
      keyManagerParser = new KeyTemplateHolder(typeUrl);
      keyManager = new KeyManagerParser(SessionPair.class);
      SwitchDelegate delegate = new SwitchDelegate(22);
      keyValidator = new ResultPair(typeUrl, delegate);
   }
   
   public static DigestAlgorithm toHashType(HashType proto)
      throws GeneralSecurityException {
      // The mapping follows the declaration order of HashType, e.g. ordinal 3 gives sha256;
      // ordinal 0 and ordinals above 5 throw, and reordering the enum changes the result.
      switch (proto.ordinal()) {
         case 1:
            return DigestAlgorithm.sha1;
         case 2:
            return DigestAlgorithm.sha384;
         case 3:
            return DigestAlgorithm.sha256;
         case 4:
            return DigestAlgorithm.sha512;
         case 5:
            return DigestAlgorithm.sha224;
         default:
            throw new GeneralSecurityException(
               "Unable to parse HashType: " + proto.getName());
      }
   }

   public static OutputPrefixTypeProto toOutputPrefixType(OutputPrefixType prefixType)
      throws GeneralSecurityException {
      // Same ordinal scheme: ordinals 1 to 4 map to RAW, LEGACY, CRUNCHY and TINK; ordinal 0 and
      // higher ordinals throw.
      switch (prefixType.ordinal()) {
         case 1:
            return OutputPrefixTypeProto.RAW;
         case 2:
            return OutputPrefixTypeProto.LEGACY;
         case 3:
            return OutputPrefixTypeProto.CRUNCHY;
         case 4:
            return OutputPrefixTypeProto.TINK;
         default:
            throw new GeneralSecurityException(
               "Unable to parse OutputPrefixType: " + prefixType.getName());
      }
   }
}
