package androidx.credentials;

/** Stand-in for androidx.credentials: one kind of credential a request asks for. */
public abstract class CredentialOption {
}
