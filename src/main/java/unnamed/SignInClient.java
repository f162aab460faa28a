/*
 * Service client for the sign-in service, binding under the descriptor and start action it
 * reports. Its constructor builds the GoogleSignInOptions it keeps: options are copied into a
 * SignInOptionsBuilder when given, or an empty builder is used, then a new session id is set and
 * the scopes from the client settings are merged in. The scope set is then adjusted before being
 * frozen into a list. createServiceInterface turns a binder into a service proxy, reusing a local
 * one when present.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SignInClient extends BaseServiceClient {
    public final GoogleSignInOptions signInOptions;

    public SignInClient(Context context, Looper looper, CacheEntry clientSettings, GoogleSignInOptions options, ConnectionCallbacks callbacks, ConnectionCallbacks failedListener) {
        super(context, looper, 91, clientSettings, callbacks, failedListener, 0);
        // clientSettings.scopes must not be null, since isEmpty is called on it below.
        Set implied_scopes = (Set) clientSettings.scopes;
        SignInOptionsBuilder signInOptionsBuilder;
        // Every option field is copied one by one into the builder; the scope set is a new copy,
        // so later adds do not touch the passed options.
        if (options != null) {
            signInOptionsBuilder = new SignInOptionsBuilder();
            signInOptionsBuilder.scopes = new HashSet();
            signInOptionsBuilder.extensions = new HashMap();
            signInOptionsBuilder.scopes = new HashSet(options.h);
            signInOptionsBuilder.forceRefresh = options.k;
            signInOptionsBuilder.serverClientId = options.l;
            signInOptionsBuilder.requestEmail = options.j;
            signInOptionsBuilder.requestIdToken = options.m;
            signInOptionsBuilder.account = options.i;
            signInOptionsBuilder.requestProfile = options.n;
            signInOptionsBuilder.extensions = GoogleSignInOptions.c(options.o);
            signInOptionsBuilder.sessionId = options.p;
        } else {
            signInOptionsBuilder = new SignInOptionsBuilder();
            signInOptionsBuilder.scopes = new HashSet();
            signInOptionsBuilder.extensions = new HashMap();
        }
        // The session id is always replaced by a freshly generated one, overriding any copied from
        // options.
        signInOptionsBuilder.sessionId = TokenGenerator.generate();
        if (!implied_scopes.isEmpty()) {
            // Each client-settings scope is added to the set; the empty array adds nothing
            // further, and duplicates collapse in the HashSet.
            for (Scope scope : (Set<Scope>) implied_scopes) {
                Scope[] scopes = new Scope[0];
                HashSet hashSet = signInOptionsBuilder.scopes;
                hashSet.add(scope);
                hashSet.addAll(Arrays.asList(scopes));
            }
        }
        HashSet hashSet2 = signInOptionsBuilder.scopes;
        // When both of these scopes are present, scope s is dropped and t is kept.
        if (hashSet2.contains(GoogleSignInOptions.t)) {
            Scope scope2 = GoogleSignInOptions.s;
            if (hashSet2.contains(scope2)) {
                hashSet2.remove(scope2);
            }
        }
        // Scope r is added only when email is requested and either no account is set or some scope
        // is already present.
        if (signInOptionsBuilder.requestEmail && (signInOptionsBuilder.account == null || !hashSet2.isEmpty())) {
            hashSet2.add(GoogleSignInOptions.r);
        }
        // The set is copied into a list, so scope order follows HashSet iteration, not insertion.
        this.signInOptions = new GoogleSignInOptions(3, new ArrayList(hashSet2), signInOptionsBuilder.account, signInOptionsBuilder.requestEmail, signInOptionsBuilder.forceRefresh, signInOptionsBuilder.serverClientId, signInOptionsBuilder.requestIdToken, signInOptionsBuilder.requestProfile, signInOptionsBuilder.extensions, signInOptionsBuilder.sessionId);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives a null interface and no proxy.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns a local object when the service lives in this process; a
        // matching proxy is reused, otherwise the binder is wrapped.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService", 1);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
