package unnamed;


import android.content.Context;

import java.util.Map;
import java.util.Set;

/**
 * The roles of CallbackAdapter2 that no caller in the program builds: kind 0, a color picked for
 * the song text selection (SongActionRunnable's SongSelectionHandler, itself unreached), a text
 * result handed on as a text array (the Google authorization result moved to AppContext2, the Drive
 * authorizer). They stood in CallbackAdapter2 and need classes of another version
 * (SongColorHandler, TextArrayListener), so this file stays out of the build (README).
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
		} catch (CodedException artistInfoNotSameException) {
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
}
