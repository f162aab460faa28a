package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

/**
 * androidx.core's commit-content listener of InputConnectionCompat: it asks for the content's
 * permission when the IME requests it and hands the content to the view as a ContentInfo. Its body
 * stood in CallbackAdapter2, where the compiler had merged it; nothing in the app calls it. It
 * needs the library's obfuscated input-content and content-info classes, so this file stays out
 * of the build (README).
 */
public final class InputContentCommitter {
	public final int kind;
	public final Object delegate;

	public InputContentCommitter(final int kind, final Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	public boolean commitContent(final ActionDispatcher2 ic, final int n, final Bundle bundle) {
		final ga view = (ga) this.delegate;
		final int sdkInt = Build.VERSION.SDK_INT;
		Bundle bundle2 = bundle;
		// On API 25 and above, with flag bit 1 set, permission is requested first; if that fails
		// the content is refused. The caller's bundle is copied so it is never modified.
		if (sdkInt >= 25 && (n & 0x1) != 0x0) {
			try {
				((rb1) ic.h).l();
			} catch (Exception ex) {
				Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
				return false;
			}
			final Parcelable parcelable = (Parcelable) ((rb1) ic.h).i();
			if (bundle == null) {
				bundle2 = new Bundle();
			} else {
				bundle2 = new Bundle(bundle);
			}
			bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
		}
		final rb1 contentInfo = (rb1) ic.h;
		final ClipData clipData = new ClipData(contentInfo.e(), new ClipData.Item(contentInfo.j()));
		final f20 builder;
		// API 31 and above use the platform builder; older releases fill the compat builder's
		// fields directly. Both use the same source value, 2.
		if (sdkInt >= 31) {
			builder = new e20(clipData, 2);
		} else {
			final g20 compatBuilder = new g20();
			builder = compatBuilder;
			compatBuilder.b = clipData;
			compatBuilder.c = 2;
		}
		builder.a(contentInfo.m());
		builder.setExtras(bundle2);
		// A null result from the dispatch means the view consumed all the content, so the commit
		// reports success.
		return yz3.k(view, builder.build()) == null;
	}
}
