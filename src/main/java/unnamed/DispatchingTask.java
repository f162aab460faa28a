/*
 * Bundles three untyped arguments with an id that picks what call() does: a list match, or one of
 * three credential controller calls that each take an executor, a callback and a request.
 */
package unnamed;

import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import java.util.List;
import java.util.concurrent.Executor;

public final class DispatchingTask implements ActivityProvider {
    /**
     * Selects the branch in call(); 0, 1 and 2 have their own cases and every other value falls to
     * the default.
     */
    public final int id;
    /**
     * The three arguments are cast inside call(), so their types must fit the chosen id or a
     * ClassCastException follows.
     */
    public final Object first;
    public final Object second;
    public final Object third;


    public DispatchingTask(Object obj, Object obj2, Object obj3, int i) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object call() {
        switch (this.id) {
            case 0: {
                MatcherOwner owner = (MatcherOwner) this.first;
                Source source = (Source) this.second;
                Request request = (Request) this.third;
                ListMatcher matcher = owner.matcher;
                List list = source.getItems();
                // Returns the matcher's verdict on the request's spec value against the source's
                // current items.
                return matcher.matches(request.spec.value, list);
            }
            case 1:
                return CreatePublicKeyCredentialController.$r8$lambda$DBCHD8NI2Uy6ofqKR01l45B4FoY((Executor) this.first, (CredentialRequestCallback) this.second, (PublicKeyRequest) this.third);
            case 2:
                return CredentialProviderController.$r8$lambda$79ayB0QihD1PtURqqgQNUCNY1mI((Executor) this.first, (CredentialRequestCallback) this.second, this.third);
            // Any id other than 0, 1 and 2 lands here, so the fields must then hold an executor, a
            // callback and a restore request.
            default:
                return CredentialProviderCreateRestoreCredentialController.$r8$lambda$V4druqlY_hhCgN7H_7gBE_CCd2E((Executor) this.first, (CredentialRequestCallback) this.second, (RestoreRequest) this.third);
        }
    }
}
