/*
 * Unlike the library, the option and its fields offer no getters and fill no request bundle; only
 * build's empty-id check matches it.
 */
package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

/**
 * Stand-in for Google's googleid library (not served): the request for a Google ID token of the
 * app's server client id, with a nonce, built by its Builder.
 */
public final class GetGoogleIdOption extends CredentialOption {
    private final String serverClientId;
    private final String nonce;
    private final boolean filterByAuthorizedAccounts;
    private final boolean autoSelectEnabled;

    private GetGoogleIdOption(Builder builder) {
        this.serverClientId = builder.serverClientId;
        this.nonce = builder.nonce;
        this.filterByAuthorizedAccounts = builder.filterByAuthorizedAccounts;
        this.autoSelectEnabled = builder.autoSelectEnabled;
    }

    public static final class Builder {
        private String serverClientId = "";
        private String nonce;
        private boolean filterByAuthorizedAccounts = true;
        private boolean autoSelectEnabled;

        public Builder setServerClientId(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder setNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts) {
            this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
            return this;
        }

        public Builder setAutoSelectEnabled(boolean autoSelectEnabled) {
            this.autoSelectEnabled = autoSelectEnabled;
            return this;
        }

        public GetGoogleIdOption build() {
            if (serverClientId == null || serverClientId.isEmpty()) {
                throw new IllegalArgumentException("serverClientId should not be empty");
            }
            return new GetGoogleIdOption(this);
        }
    }
}
