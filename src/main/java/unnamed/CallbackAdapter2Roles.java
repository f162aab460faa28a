package unnamed;

import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.ApiException;

import android.content.Context;

import java.util.Map;
import java.util.Set;

/**
 * The roles of CallbackAdapter2 that no caller in the program builds: kind 0, a color picked for
 * the song text selection (SongActionRunnable's SongSelectionHandler, itself unreached), a text
 * result handed on as a text array, and a Google authorization result for an app context. They
 * stood in CallbackAdapter2 and need classes and members of another version (SongColorHandler,
 * TextArrayListener, AppContext2.target/onAuthorized/onAuthorizationFailed), so this file stays
 * out of the build (README).
 */
public final class CallbackAdapter2Roles implements FretSetter, SongTextListener {
	public final int kind;
	public final Object delegate;

	public CallbackAdapter2Roles(final int kind, final Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public void onResult(final String s) {
		((TextArrayListener) delegate).onTexts(new String[] { s });
	}

	@Override
	public void setCapo(final int n) {
		final SongColorHandler handler = (SongColorHandler) this.delegate;
		final Context context = handler.context;
		final SongWebViewController controller = handler.controller;
		String color = ColorUtils2.toHexColor(n);
		ColorUtils2.initNamedColors();
		// prefer the shortest known name that matches the color
		for (final Map.Entry entry : (Set<Map.Entry>) ColorUtils2.colorNames.entrySet()) {
			final boolean b = StringUtils.equalsIgnoreCaseNullable((String) entry.getValue(), color);
			if (!b) {
				continue;
			}
			if (((String) entry.getKey()).length() <= color.length()) {
				color = (String) entry.getKey();
			}
			break;
		}
		App.logger.debug("handleAddColor: " + color);
		// The scroll position is saved before the refresh and restored after it, animated over 300
		// ms.
		final int scrollY = controller.webView.getScrollY();
		try {
			if (!SongHtmlRenderer.addColor(handler.song, color)) {
				DialogUtil.show(context, context.getString(2131822162), false,
						MessageType.Info);
			}
		} catch (ChordException2 artistInfoNotSameException) {
			// Only business code 10100 reaches the user as a warning; any other code is only
			// logged.
			if (artistInfoNotSameException.code == 10100) {
				DialogUtil.show(context,
						context.getString(2131821015), true,
						MessageType.Warning);
			} else {
				App.logger.error("Error handleAddColor: Unhandled BusinessException");
			}
		}
		controller.updateWebView();
		controller.scheduleAction(scrollY, 300L);
	}

	public void onAuthorizationResult(final Object o) {
		final AppContext2 appContext = (AppContext2) this.delegate;
		final ActivityResult activityResult = (ActivityResult) o;
		// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED.
		if (activityResult.resultCode == -1) {
			try {
				final BaseActivity activity = (BaseActivity) appContext.target;
				appContext.onAuthorized(Identity.getAuthorizationClient(activity).getAuthorizationResultFromIntent(activityResult.data));
			} catch (ApiException authorizationResult2) {
				// Status 16 is treated as the user cancelling, so it is logged and not passed on
				// as a failure.
				if (authorizationResult2.getStatusCode() == 16) {
					App.logger.debug("GAutho User cancelled the authorization flow");
				} else {
					App.logger.exception(authorizationResult2,
							"GAutho Failed to get authorization result");
					appContext.onAuthorizationFailed(authorizationResult2);
				}
			}
		} else if (activityResult.resultCode == 0) {
			App.logger.warn("GAutho Authorization cancelled");
		} else {
			App.logger.error("GAutho Authorization failed with result code: " + activityResult.resultCode);
		}
	}
}
