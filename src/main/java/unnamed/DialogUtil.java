/*
 * Shows styled toasts and builds log-style messages. show settles on a usable context, moves to
 * the UI thread when the caller has no Looper, and cancels the toast held in currentToast. It then
 * builds a rounded, colored view whose colors, text size and icon follow the message type's
 * ordinal, and posts the toast to the main looper 200 ms later. format fills %s placeholders in
 * order and appends unused arguments in brackets, using safeToString so a throwing toString does
 * not abort formatting.
 */
package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DialogUtil {
	/**
	 * Only the latest toast is tracked, so each show hides the one before it; cancelCurrentToast
	 * cancels it and clears the field.
	 */
	public static Toast currentToast;

	public static void cancelCurrentToast() {
		if (currentToast != null) {
			currentToast.cancel();
			currentToast = null;
		}
	}

	public static void show(Context context, CharSequence text,
			boolean longDuration, MessageType messageType) {
		App.logger.infoFormat("%s Toast: %s", messageType, text);
		
		// init context: fall back to the current activity or the application context
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			// A finished activity cannot host a toast, so fall back to the foreground activity, or
			// to the application context when the dead activity is the foreground one.
			if (!ActivityHelper.isActivityAlive(activity)) {
				App.logger.warn("Activity not alive. Toast not possible: " + text);
				BaseActivity currentActivity = App.foregroundActivity;
				if (context != currentActivity) {
					context = currentActivity;
				} else {
					context = App.settingsStore.appContext;
				}
			}
		}
		// Checked again because the fallback may itself be a dead activity; in that case the toast
		// is dropped.
		boolean runWithActivity = context instanceof Activity;
		if (runWithActivity) {
			Activity activity = (Activity) context;
			if (!ActivityHelper.isActivityAlive(activity)) {
				App.logger.warn("Activity not alive. Toast not possible: " + text);
				return;
			}
		}
			
		// check for looper in the thread
		if (Looper.myLooper() == null) {
			// Without a Looper no Toast can be built on this thread. A live BaseActivity reruns
			// the request on its UI thread through ToastRunnable; any other context drops it with
			// a warning.
			if (context instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity) context;
				if (ActivityHelper.isActivityAlive(activity)) {
					activity.runOnUiThread(new ToastRunnable(activity, text, longDuration,
							messageType));
					return;
				}
			}
			App.logger.warn("showToast without Looper: " + text);
			return;
		}

		// cancel current toast
		cancelCurrentToast();

		LayoutInflater inflater = LayoutInflater.from(context);

		// inflate the layout
		View layout = inflater.inflate(2131493233, null);

		// text color by message type ordinal
		int textColor;
		// Text color per ordinal: 1, and 2 or 3, use fixed colors, 4 uses the list text color and
		// all others the inverse theme text color. The icon below is tinted with the same color.
		switch (messageType.ordinal()) {
		case 1:
			textColor = App.settingsStore.context.getColor(2131099694);
			break;
		case 2:
		case 3:
			textColor = App.settingsStore.context.getColor(2131101395);
			break;
		case 4:
			textColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.listItemTextColor);
			break;
		default:
			textColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeTextInverse);
		}

		// set the text
		Button text_view = (Button) layout.findViewById(R.id.toast_text);
		text_view.setText(text);
		text_view.setTextColor(textColor);

		switch (messageType.ordinal()) {
		case 2:
		case 3:
			text_view.setTextSize(App.settingsStore
					.dimenToSp(2131165355));
			break;
		default:
			text_view.setTextSize(App.settingsStore
					.dimenToSp(2131165360));
		}

		// set the icon and its color
		ImageView imageView = (ImageView) layout.findViewById(R.id.toast_icon);
		int resId;
		switch (messageType.ordinal()) {
		case 2:
		case 3:
			resId = 2131231186;
			break;
		case 4:
			resId = 2131231146;
			break;
		default:
			resId = 2131231220;
		}
		imageView.setImageResource(resId);
		imageView.setColorFilter(textColor);
		
		// Ordinal 1 uses as its background the fixed color that ordinals 2 and 3 use for their
		// text.
		int backGroundColor;
		// set background color
		switch (messageType.ordinal()) {
		case 1:
			backGroundColor = App.settingsStore.context.getColor(2131101395);
			break;
		case 2:
			backGroundColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.quizStateCC_updateDurationView);
			break;
		case 3:
			backGroundColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert);
			break;
		case 4:
			backGroundColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackground);
			break;
		default:
			backGroundColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appAccentColor);
		}
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(App.settingsStore.dpToPx(10.0F));
		try {
			shape.setColor(backGroundColor);
		} catch (NullPointerException e) {
			App.logger.error(e, "Error showToast: shape is null"); //$NON-NLS
		}		

		((RelativeLayout) layout.findViewById(R.id.color_background)).setBackground(shape);

		// adapt the toast
		currentToast = new Toast(context);
		currentToast.setView(layout);
		currentToast.setDuration(longDuration ? Toast.LENGTH_LONG
				: Toast.LENGTH_SHORT);
		int dpUnit = Math.round(App.settingsStore.dpToPx(72.0F));
		currentToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				dpUnit);

		// Captured so the delayed show targets this toast even if currentToast is replaced or
		// cleared during the 200 ms wait.
		final Toast t = currentToast;

		if (runWithActivity && !ActivityHelper.isActivityAlive((Activity) context)) {
			String ss = "Can't show Toast, as Activity has finished: "; //$NON-NLS-1$
			if (context instanceof BaseActivity) {
				ss += ((BaseActivity) context).getCurrentMenuItemId();
			}
			App.logger.warn(ss); //$NON-NLS
			return;
		}
		
		try {
			// A failure to post is logged instead of being passed to the caller.
			new Handler(Looper.getMainLooper()).postDelayed(t::show, 200);
		} catch (Exception e) {
			App.logger.warn("Problems to show toast: " + e.getMessage()); //$NON-NLS
		}
	}
	
	/**
	 * Fills each %s with the next argument. Example: format("a %s b %s", 1, 2, 3) yields "a 1 b 2
	 * [3]"; with fewer arguments than %s, the remaining %s stay literal. The builder starts at the
	 * template length plus 16 chars per argument.
	 */
	public static String format(String template, Object... args) {
		  int builderInitialCapacity = template.length() + 16 * args.length;
		  StringBuilder builder = new StringBuilder(builderInitialCapacity);
		  int templateStart = 0;
		  int i;
		  for (i = 0; i < args.length; i++) {
		    int placeholderStart = template.indexOf("%s", templateStart);
		    if (placeholderStart == -1) {
		      break;
		    }
		    builder.append(template, templateStart, placeholderStart);
		    builder.append(safeToString(args[i]));
		    templateStart = placeholderStart + 2;
		  }
		  builder.append(template, templateStart, template.length());

		  // Add any extra arguments to the end of the message.
		  if (i < args.length) {
		    String separator = " [";
		    for (; i < args.length; i++) {
		      builder.append(separator).append(safeToString(args[i]));
		      separator = ", ";
		    }
		    builder.append(']');
		  }

		  return builder.toString();
		}
	
	/**
	 * Returns "null" for null and otherwise toString. If toString throws, it logs a warning with
	 * the exception and returns a marker such as <Foo@1a2b threw java.lang.RuntimeException>,
	 * built from the class name and the identity hash in hex.
	 */
	public static String safeToString(Object o) {
	    if (o == null) {
	      return "null";
	    }
	    try {
	      return o.toString();
	    } catch (Exception e) {
	      // Default toString() behavior - see Object.toString()
	      String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));

	      Logger.getLogger("com.google.common.base.Strings")
	          .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
	              "Exception during lenientFormat for ".concat(objectToString), e);
	      return "<" + objectToString + " threw " + e.getClass().getName() + ">";
	    }
	  }
}
