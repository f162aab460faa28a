/*
 * Turns a stored key entry into a typed AES key, and builds a CMAC primitive from a key. The entry
 * supplies an exact type URL in value, serialized key bytes in loadLatch, a PrefixType in
 * quaternary and an Integer in quinary. Each create branch checks the type URL, parses the record,
 * requires version 0 and checks the sizes. It then maps the prefix type to a variant and builds
 * the parameters. Last, it feeds those parameters, the wrapped key bytes and the quinary Integer
 * into an AppContext2 key builder. The only state is the kind fixed at construction.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/**
 * Tink's AES key parsers and CMAC primitive creator, which the compiler had merged into
 * {@link Check}: each instance is fixed to one kind, and create parses a different AES key type
 * for each kind value. Nothing in the app uses it; only the unreached {@link AesEaxKeys} builds
 * one.
 */
public final class AesKeyParser implements PrimitiveCreator, CipherFactory {

    /**
     * The kind stays fixed for the instance's life and picks the branch in create; 17, 18 and 19
     * have their own branches, and every other value, 0 included, takes the GCM-SIV branch.
     */
    public final int kind;

    public AesKeyParser(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the CMAC primitive built on the given key only when StringFormat2.isFipsCompatible(1)
     * holds. Otherwise the request ends in ThrowHelper.throwSecurity.
     */
    @Override
    public Object createCmacPrimitive(Key key) {
        // The cast means only a PairedSource key can be passed; any other Key type fails with
        // ClassCastException before the FIPS check is reached.
        PairedSource cmacKey = (PairedSource) key;
        // The primitive is built before the check, so its constructor runs even when the request
        // ends in the security error.
        CmacPrimitive primitive = new CmacPrimitive(cmacKey);
        if (StringFormat2.isFipsCompatible(1)) {
            return primitive;
        }
        ThrowHelper.throwSecurity("Can not use AES-CMAC in FIPS-mode.");
        return null;
    }

    /**
     * Rebuilds a typed key from a stored entry. Kind 17 expects AesCmacKey, 18 AesEaxKey, 19
     * AesGcmKey, and every other kind AesGcmSivKey. A type URL that differs from the one for this
     * kind raises IllegalArgumentException.
     */
    @Override
    public Key create(CacheEntry entry) throws GeneralSecurityException {
        // key stays null until a branch's builder returns, and each branch returns it right after
        // its try block.
        Key key = null;
        switch (this.kind) {
            case 17:
                // The type URL is compared exactly, case included, so a URL with another prefix or
                // spelling takes the else branch.
                if (((String) entry.value).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        // The record is parsed from the entry's loadLatch bytes with default
                        // options; a malformed record raises InvalidProtocol and lands in the
                        // catch below.
                        KeyValueMessage message = KeyValueMessage.parseFrom((ByteBlock) entry.loadLatch, Options.getDefault());
                        // Every kind accepts only version 0 key records.
                        if (message.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // Defaults are set first, and tag size and variant are filled in only
                        // after the tag size passes validation.
                        AppContext2 parametersBuilder = new AppContext2(4);
                        parametersBuilder.parameters = null;
                        parametersBuilder.primary = null;
                        parametersBuilder.secondary = CmacVariant.noPrefix;
                        // The key size is the byte length of the record's key value, so a 32-byte
                        // key value sets 32.
                        parametersBuilder.setKeySize(message.getKeyValue().size());
                        int tagSize = message.getParams().getTagSize();
                        // Tag size must lie in 10..16 inclusive, so 9 and 17 both fail.
                        if (tagSize < 10 || 16 < tagSize) {
                            throw new GeneralSecurityException("Invalid tag size for AesCmacParameters: " + tagSize);
                        }
                        // Example: a tag size of 12 passes the range check and is stored boxed as
                        // 12 in primary.
                        parametersBuilder.primary = Integer.valueOf(tagSize);
                        // Unlike the other branches, the variant here comes from CmacVariantMapper
                        // instead of the inline ordinal mapping, and it replaces the noPrefix
                        // default set above.
                        parametersBuilder.secondary = CmacVariantMapper.fromPrefixType((PrefixType) entry.quaternary);
                        CmacParams parameters = parametersBuilder.buildCmacParameters();
                        // A second builder takes the finished parameters; primary and secondary
                        // are cleared first and then set to the wrapped key bytes and the entry's
                        // quinary Integer.
                        AppContext2 keyBuilder = new AppContext2(3);
                        keyBuilder.primary = null;
                        keyBuilder.secondary = null;
                        keyBuilder.parameters = parameters;
                        // The key bytes are copied out with toByteArray and wrapped by
                        // TypeUrl.wrap before they go into the builder.
                        keyBuilder.primary = new ViewActionHandler(5, TypeUrl.wrap(message.getKeyValue().toByteArray()));
                        keyBuilder.secondary = (Integer) entry.quinary;
                        key = keyBuilder.buildCmacKey();
                    } catch (InvalidProtocol | IllegalArgumentException e) {
                        ThrowHelper.throwSecurity("Parsing AesCmacKey failed");
                    }
                } else {
                    // A mismatched type URL never reaches the parser, so the record bytes are not
                    // read.
                    Check.throwIllegalArgument("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                return key;
            case 18:
                if (((String) entry.value).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        EaxKeyMessage message = EaxKeyMessage.parseFrom((ByteBlock) entry.loadLatch, Options.getDefault());
                        if (message.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // noPrefix is the variant kept when the ordinal is 3.
                        DigestAlgorithm variant = DigestAlgorithm.noPrefix;
                        int size = message.getKeyValue().size();
                        // AES allows only 16, 24 or 32 key bytes, so a 20-byte key is rejected
                        // here.
                        if (size != 16 && size != 24 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                        }
                        int ivSize = message.getParams().getIvSize();
                        // EAX accepts a 12- or 16-byte IV, and the tag size is fixed at 16 below.
                        if (ivSize != 12 && ivSize != 16) {
                            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                        }
                        // Ordinal 1 maps to tink, 2 and 4 map to crunchy, and 3 keeps noPrefix.
                        // Any other ordinal, including 0, is rejected. The GCM and GCM-SIV
                        // branches repeat this mapping.
                        PrefixType prefixType = (PrefixType) entry.quaternary;
                        int ordinal = prefixType.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                                    }
                                    variant = DigestAlgorithm.crunchy;
                                }
                            } else {
                                variant = DigestAlgorithm.crunchy;
                            }
                        } else {
                            variant = DigestAlgorithm.tink;
                        }
                        // Example: a 24-byte key with a 12-byte IV and ordinal 1 gives
                        // EaxParams(24, 12, 16, tink).
                        EaxParams parameters = new EaxParams(size, ivSize, 16, variant);
                        // Each branch uses its own builder kind (4 and 3 for CMAC, 5 for EAX, 6
                        // for GCM, 7 for GCM-SIV) with the matching build method.
                        AppContext2 keyBuilder = new AppContext2(5);
                        keyBuilder.primary = null;
                        keyBuilder.secondary = null;
                        keyBuilder.parameters = parameters;
                        keyBuilder.primary = new ViewActionHandler(5, TypeUrl.wrap(message.getKeyValue().toByteArray()));
                        keyBuilder.secondary = (Integer) entry.quinary;
                        key = keyBuilder.buildEaxKey();
                    } catch (InvalidProtocol e) {
                        ThrowHelper.throwSecurity("Parsing AesEaxcKey failed");
                    }
                } else {
                    Check.throwIllegalArgument("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                return key;
            case 19:
                if (((String) entry.value).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        GcmKeyMessage message = GcmKeyMessage.parseFrom((ByteBlock) entry.loadLatch, Options.getDefault());
                        if (message.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // NO_PREFIX_0 is kept for ordinal 3, as in the EAX branch.
                        OutputPrefixTypeProto variant = OutputPrefixTypeProto.NO_PREFIX_0;
                        int size = message.getKeyValue().size();
                        if (size != 16 && size != 24 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                        }
                        PrefixType prefixType = (PrefixType) entry.quaternary;
                        int ordinal = prefixType.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                                    }
                                    variant = OutputPrefixTypeProto.CRUNCHY_0;
                                }
                            } else {
                                variant = OutputPrefixTypeProto.CRUNCHY_0;
                            }
                        } else {
                            variant = OutputPrefixTypeProto.TINK_0;
                        }
                        // GCM keys always get a 12-byte IV and a 16-byte tag, and the record's
                        // params are never read.
                        GcmParams parameters = new GcmParams(size, 12, 16, variant);
                        AppContext2 keyBuilder = new AppContext2(6);
                        keyBuilder.primary = null;
                        keyBuilder.secondary = null;
                        keyBuilder.parameters = parameters;
                        keyBuilder.primary = new ViewActionHandler(5, TypeUrl.wrap(message.getKeyValue().toByteArray()));
                        keyBuilder.secondary = (Integer) entry.quinary;
                        key = keyBuilder.buildGcmKey();
                    } catch (InvalidProtocol e) {
                        ThrowHelper.throwSecurity("Parsing AesGcmKey failed");
                    }
                } else {
                    Check.throwIllegalArgument("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                return key;
            default:
                // Reached for every kind other than 17, 18 and 19, so a new kind value silently
                // parses GCM-SIV keys.
                if (((String) entry.value).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    try {
                        GcmSivKeyMessage message = GcmSivKeyMessage.parseFrom((ByteBlock) entry.loadLatch, Options.getDefault());
                        if (message.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        LogTag variant = LogTag.noPrefix;
                        int size = message.getKeyValue().size();
                        // GCM-SIV accepts only 16 or 32 key bytes, so 24 is rejected here although
                        // GCM and EAX accept it.
                        if (size != 16 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                        }
                        PrefixType prefixType = (PrefixType) entry.quaternary;
                        int ordinal = prefixType.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                                    }
                                    variant = LogTag.crunchy;
                                }
                            } else {
                                variant = LogTag.crunchy;
                            }
                        } else {
                            variant = LogTag.tink;
                        }
                        // GCM-SIV parameters carry only key size and variant; example: a 32-byte
                        // key with ordinal 2 gives GcmSivParams(32, crunchy).
                        GcmSivParams parameters = new GcmSivParams(size, variant);
                        AppContext2 keyBuilder = new AppContext2(7);
                        keyBuilder.primary = null;
                        keyBuilder.secondary = null;
                        keyBuilder.parameters = parameters;
                        // As in the other branches, the key bytes are copied and wrapped with
                        // TypeUrl.wrap, and the quinary Integer goes into secondary.
                        keyBuilder.primary = new ViewActionHandler(5, TypeUrl.wrap(message.getKeyValue().toByteArray()));
                        keyBuilder.secondary = (Integer) entry.quinary;
                        key = keyBuilder.buildGcmSivKey();
                    } catch (InvalidProtocol e) {
                        ThrowHelper.throwSecurity("Parsing AesGcmSivKey failed");
                    }
                } else {
                    Check.throwIllegalArgument("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                return key;
        }
    }
}
