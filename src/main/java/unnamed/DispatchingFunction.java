package unnamed;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import java.util.List;
import java.util.TimeZone;

/**
 * Single class dispatching many lambdas; kind selects the branch and target is the captured
 * object.
 */
public final class DispatchingFunction implements Function1
{
	public final int kind;

	public final Object target;

	/**
	 * The session delegate is ignored; this form always uses branch 11.
	 */
	public DispatchingFunction(Promise promise, BoundSessionDelegate boundSessionDelegate)
	{
		this.kind = 11;
		this.target = promise;
	}

	/**
	 * n must match a case below; any unlisted value falls to the default branch, which casts
	 * target to ValueProvider2.
	 */
	public DispatchingFunction(int n, Object target)
	{
		this.kind = n;
		this.target = target;
	}

	@Override
	public final Object invoke(Object arg)
	{
		// Each branch casts target and arg to its own types, so a kind paired with the wrong
		// objects throws ClassCastException.
		int i = kind;
		Unit unit = Unit.INSTANCE;
		Object target = this.target;
		switch (i)
		{
			case 0:
				// A collection containing itself prints a placeholder instead of recursing.
				return arg == ((CollectionView) target) ? "(this Collection)" : String.valueOf(arg);
			case 1:
				return CreateDigitalCredentialController.$r8$lambda$NdEOl_joMLAMc5d7oW9mmtxBZxM(
					(CreateDigitalCredentialController) target, (CredentialResult) arg);
			case 2:
				return CreatePasswordCredentialController.$r8$lambda$WH6ECyYb6jc96HjwWqEpztpN57k(
					(CreatePasswordCredentialController) target, (CredentialResult) arg);
			case 3:
				return CreatePublicKeyCredentialController.$r8$lambda$TIoKY2xikd5hwSIbqw_Kayv1nqw(
					(CreatePublicKeyCredentialController) target, (CredentialResult) arg);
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
			case 7:
				return CredentialProviderGetSignInIntentController
					.$r8$lambda$jsxFV4hfKXuy2KU6J4DRhMGwtcM(
						(CredentialProviderGetSignInIntentController) target, (TextException) arg);
			case 8:
				FlagHolder flagHolder = (FlagHolder) target;
				TimeZone timeZone = Defaults.timeZone;
				// Only marks the holder as failed; arg is ignored.
				flagHolder.failed = true;
				return unit;
			case 9:
				LoadVideoAction loadVideoAction = (LoadVideoAction) target;
				Node2 node = (Node2) arg;
				((VideoCueDispatcher) node).dispatch(loadVideoAction);
				return unit;
			case 10:
				// arg is unboxed, so a null index throws NullPointerException.
				return ((RegexGroupList) target).getGroup((Integer) arg);
			case 11:
				Promise promise = (Promise) target;
				// Completes with null and ignores arg.
				promise.complete(null);
				return unit;
			case 12:
				ActivityStackManager.updateStacks((ActivityStackManager) target, (List) arg);
				return unit;
			default:
				ValueProvider2 valueProvider = (ValueProvider2) target;
				return valueProvider.create();
		}
	}
}
