/*
 * Calls one of seven library lambdas, chosen by the kind fixed at construction. Each lambda gets
 * the stored target, cast to the controller class of that kind, and the single call argument. For
 * kind 4 and for the default branch the argument is cast to TextException; for kinds 1, 2, 3, 5
 * and 6 it is cast to CredentialResult. The lambda's return value is passed back unchanged. Target
 * and kind must therefore be created as a matching pair.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

/**
 * The androidx.credentials Play services controllers' result functions (kinds 1 to 7), each a
 * call to the controller's compiler-made lambda. They stood in DispatchingFunction, where the
 * compiler had merged them; nothing in the app calls them. They need those controllers'
 * synthetic members, which no served library has, so this file stays out of the build (README).
 */
public final class CredentialResultFunction implements Function1
{
	/**
	 * Final, so an instance always dispatches the same way. Values 1 to 6 have their own cases,
	 * and every other value falls to the default.
	 */
	public final int kind;

	public final Object target;

	public CredentialResultFunction(int n, Object target)
	{
		this.kind = n;
		this.target = target;
	}

	/**
	 * A target or argument whose class does not match the kind's casts throws ClassCastException;
	 * there is no fallback branch for a mismatch.
	 */
	@Override
	public final Object invoke(Object arg)
	{
		// The field is read once into a local, and that one value is used by whichever case runs.
		Object target = this.target;
		switch (kind)
		{
			case 1:
				return CreateDigitalCredentialController.$r8$lambda$NdEOl_joMLAMc5d7oW9mmtxBZxM(
					(CreateDigitalCredentialController) target, (CredentialResult) arg);
			case 2:
				return CreatePasswordCredentialController.$r8$lambda$WH6ECyYb6jc96HjwWqEpztpN57k(
					(CreatePasswordCredentialController) target, (CredentialResult) arg);
			case 3:
				return CreatePublicKeyCredentialController.$r8$lambda$TIoKY2xikd5hwSIbqw_Kayv1nqw(
					(CreatePublicKeyCredentialController) target, (CredentialResult) arg);
			// Unlike kinds 1 to 3, this case expects a TextException as its argument, not a
			// CredentialResult.
			case 4:
				return CredentialProviderBeginSignInController
					.$r8$lambda$n7aSE3U_rjxKeAFoZqoUaZPIb7o(
						(CredentialProviderBeginSignInController) target, (TextException) arg);
			case 5:
				return CredentialProviderCreatePasswordController
					.$r8$lambda$ZDcjyBeBdr5__IwZB_yDEoQsuUU(
						(CredentialProviderCreatePasswordController) target, (CredentialResult) arg);
			case 6:
				return CredentialProviderCreatePublicKeyCredentialController
					.$r8$lambda$hFe_9y1VyKDgbIJEMfGGnLnEIuE(
						(CredentialProviderCreatePublicKeyCredentialController) target,
						(CredentialResult) arg);
			// Every kind other than 1 to 6, for example 0, 7 or a negative value, ends here. The
			// target is then always treated as a GetSignInIntent controller and the argument as a
			// TextException.
			default:
				return CredentialProviderGetSignInIntentController
					.$r8$lambda$jsxFV4hfKXuy2KU6J4DRhMGwtcM(
						(CredentialProviderGetSignInIntentController) target, (TextException) arg);
		}
	}
}
