/*
 * Copies eleven values out of a NoteTracker into final public fields, casting each generic slot to
 * its expected type.
 */
package unnamed;

public final class PublicKeyCredentialOptions {
    public final aa4 authenticatorAttachment;
    public final String name;
    public final String displayName;
    public final String userId;
    public final String challenge;
    public final String attestation;
    public final Boolean requireResidentKey;
    public final Boolean requireUserVerification;
    public final Boolean excludeCredentials;
    public final Integer timeoutSeconds;
    public final Integer maxRetries;

    public PublicKeyCredentialOptions(NoteTracker build) {
        this.name = build.name;
        // These casts are checked only at run time. A slot holding another type throws
        // ClassCastException in the constructor, while null passes through.
        this.displayName = (String) build.payload;
        this.userId = (String) build.channels;
        this.challenge = (String) build.defaults;
        this.authenticatorAttachment = (aa4) build.firstValues;
        this.attestation = (String) build.secondValues;
        this.requireResidentKey = (Boolean) build.thirdValues;
        this.requireUserVerification = (Boolean) build.openNotes;
        this.excludeCredentials = (Boolean) build.allChannels;
        this.timeoutSeconds = (Integer) build.pendingChannels;
        this.maxRetries = (Integer) build.trackType;
    }
}
