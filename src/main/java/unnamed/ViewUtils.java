/*
 * Static view helpers, many of them thin wrappers over newer Android view, menu, notification and
 * receiver calls marked to skip the lint API-level check. Tooltips come from a view's text, else
 * from a string resource named like the view's id, else from that id name split into words. Other
 * helpers tint text-field icon buttons for their combined drawable state, bind a protocol service
 * in a given package, map indexes to scale types, register receivers with the right export flags,
 * and cache the instant-app check in two static fields.
 */
package unnamed;

import android.widget.Spinner;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import de.ralribex.droid.widget.ButtonCC;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public abstract class ViewUtils {

    /**
     * Sets a view's tooltip from its text, or from its resource name if it has no text.
     */
    public static void updateTooltip(View input, boolean accessibility) {
        // An existing tooltip can only be read from Android 8.0 on, so below that, or when
        // accessibility is asked for, the tooltip is always rebuilt.
        if (!accessibility &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                StringUtils.isNotEmptyOrBlank(input.getTooltipText())) {
            // Nothing to do if accessibility is not requested and a tooltip is already set.
            return;
        }

        // Else, update tooltip.
        final String tipText;
        // Button comes before the general TextView case, and any view that matches none of the
        // three cases gets null, which sends it down the resource-name path.
        if (input instanceof Button) {
            CharSequence btnText = ((Button) input).getText();
            tipText = btnText != null ? btnText.toString() : null;
        }
        else if(input instanceof ButtonCC) {
        	tipText = ((ButtonCC) input).getText();
        }
        else if (input instanceof TextView) {
            tipText = ((TextView) input).getText().toString();
        }
        else {
        	tipText=null;
        }

        // Blank text such as "  " counts as none, so an icon-only button is named from its id.
        if (StringUtils.isNotBlank(tipText)) {
            Accessibility.setTooltipText(input, tipText);
        }
        else {
            // If no text available in button, identify button based on resource id.
            setTooltipFromResource(input.getContext(), input, input.getId());
        }
    }
    
    /**
     * A string resource whose name equals the view id's resource name wins; only when none is
     * found (null, or an id of 0 or less) is a label built from the name itself, and a blank name
     * is set unchanged.
     */
    public static void setTooltipFromResource(Context ctx, View input, int resourceId) {
        String resourceName = StringUtils.getResourceName(ctx, resourceId);
        Integer resId=StringUtils.getStringResIdByName(ctx, resourceName);
        if (resId!=null && resId.intValue()>0) {
        	Accessibility.setTooltipText(input, ctx.getString(resId.intValue()));
        	return;
        }
        
        if (!StringUtils.isBlank(resourceName)) {
            // Splits before a capital that follows a lower-case letter, and before a capital
            // followed by lower case, so runs of capitals stay together: "saveHTMLFile" gives
            // "save", "HTML", "File", joined with spaces once the first word is capitalized.
            // Underscores are not split, so "btn_save" stays one word.
            String[] words = resourceName.split("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])");
            words[0] = StringUtils.capitalize(words[0]);
            resourceName = StringUtils.joinArray(" ", words);
        }
        
        Accessibility.setTooltipText(input, resourceName);
    }
    
    @SuppressLint("NewApi")
    public static void setMenuTooltip(MenuItem item, CharSequence tooltipText) {
		item.setTooltipText(tooltipText);
    }
    
    @SuppressLint("NewApi")
    public static void setViewTooltip(View view, CharSequence tooltipText) {
		view.setTooltipText(tooltipText);
    }
    
    @SuppressLint("NewApi")
    public static void setButtonTooltip(CheckableImageButton button, View.OnLongClickListener onLongClickListener, CharSequence newTooltipText) {
		// A button that cannot take focus gets a null tooltip, which on 8.0+ removes any earlier
		// one.
		if (!button.isFocusable()) {
			newTooltipText=null;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			button.setTooltipText(newTooltipText);
        }
        else {
         	// Before Android 8.0, set it only if there is no long click listener
          	if (onLongClickListener==null) {
          		Accessibility.setTooltipText(button, newTooltipText);         		
          	}
        }
    }
    
    /**
     * With a stateful list, one color is resolved for the present state and set as a single-color
     * list, so the tint won't follow later state changes until this runs again; a stateless or
     * null list is applied as is, null clearing the tint.
     */
    public static void tintIconButton(TextInputLayout layout, CheckableImageButton button, ColorStateList colorStateList, PorterDuff.Mode mode) {
      Drawable icon = button.getDrawable();
      if (icon != null) {
        // Mutating first keeps the tint off other drawables that share this icon's constant state.
        icon = icon.mutate();
        if (colorStateList != null && colorStateList.isStateful()) {
          // Pick the tint color for the combined states of the layout and the button.
          int[] layoutIconStates = layout.getDrawableState();
          int[] buttonIconState = button.getDrawableState();
          int currentLength = layoutIconStates.length;
          // Layout states {a, b} and button states {c} become {a, b, c}; the list's first entry
          // matching that set gives the color, else its default color.
          int[] finalState = Arrays.copyOf(layoutIconStates, currentLength + buttonIconState.length);
          System.arraycopy(buttonIconState, 0, finalState, currentLength, buttonIconState.length);
          int color = colorStateList.getColorForState(finalState, colorStateList.getDefaultColor());
          icon.setTintList(ColorStateList.valueOf(color));
        }
        else {
          icon.setTintList(colorStateList);
        }
        if (mode != null) {
          icon.setTintMode(mode);
        }
      }
      // mutate may return a new object, which must be put back on the button for the tint to show.
      if (button.getDrawable() != icon) {
        button.setImageDrawable(icon);
      }
    }
    
    /**
     * Returns true as soon as the first bind succeeds. If it returns false or throws, with any
     * exception swallowed, the service is started under a second action, in the foreground on
     * 8.0+, and the result of binding to that intent is returned; exceptions from starting the
     * service are not caught.
     */
    public static Boolean bindSpotifyProtocol(Context context, ServiceConnection conn, String spotifyPlayMusicPackage) {
        try {
          Intent localIntent = new Intent("com.spotify.mobile.appprotocol.action.BIND_PROTOCOL_SERVICE").setPackage(spotifyPlayMusicPackage);
          
      	  // BIND_AUTO_CREATE creates the service if needed; BIND_WAIVE_PRIORITY keeps the binding
      	  // from raising the service process's priority.
      	  int flag=Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY;
          if (context.getApplicationContext().bindService(localIntent, conn, flag)) {
            return true;
          }
        }
        catch (Exception e) {}

        Intent startServiceIntent = new Intent("com.spotify.mobile.appprotocol.action.START_APP_PROTOCOL_SERVICE").setPackage(spotifyPlayMusicPackage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().startForegroundService(startServiceIntent);
        }
        else {
            context.startService(startServiceIntent);
        }

    	int flag=Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY;
        return context.getApplicationContext().bindService(startServiceIntent, conn, flag);
    }
    
    /**
     * Index 4, 7 and every other unlisted value fall back to CENTER; 5 gives CENTER_CROP.
     */
    public static ImageView.ScaleType scaleTypeFromIndex(int scaleTypeIndex) {
        switch (scaleTypeIndex) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
        return ImageView.ScaleType.CENTER;
    }
    
    @SuppressLint("NewApi")
    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
		return new Notification.Builder(context, channelId);
    }
    
    @SuppressLint("NewApi")
	public static Icon createAdaptiveIcon(Bitmap bitmap) {
		return Icon.createWithAdaptiveBitmap(bitmap);
	}

	/**
	 * For the wide-color-gamut part of the color mode and then for the HDR part, if the old and
	 * new configurations differ, the new configuration's bits are ORed into the result's color
	 * mode, so bits already set in result are kept, never cleared.
	 */
	@SuppressLint("NewApi")
	public static void mergeScreenLayoutBits(Configuration oldConfiguration, Configuration newConfiguration, Configuration result) {
		int changedScreenLayout = Check.getColorMode(oldConfiguration)
		        & Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK;
		int newScreenLayout = Check.getColorMode(newConfiguration)
		        & Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK;
		if (changedScreenLayout != newScreenLayout) {
		    int newResultScreenLayout = Check.getColorMode(result);
		    newResultScreenLayout |= newScreenLayout;
		    Check.setColorMode(result, newResultScreenLayout);
		}
		changedScreenLayout = Check.getColorMode(oldConfiguration)
		        & Configuration.COLOR_MODE_HDR_MASK;
		newScreenLayout = Check.getColorMode(newConfiguration)
		        & Configuration.COLOR_MODE_HDR_MASK;
		if (changedScreenLayout != newScreenLayout) {
			int newResultScreenLayout = Check.getColorMode(result);
			newResultScreenLayout |= newScreenLayout;
			Check.setColorMode(result, newResultScreenLayout);
		}
	}

	@SuppressLint("NewApi")
	public static float getScrollHorizontalFactor(ViewConfiguration vc) {
		return vc.getScaledHorizontalScrollFactor();
	}
	
	/**
	 * Lets the text shrink until it fits the view's width: on one line, or on as many lines as
	 * it needs when multiLine is set.
	 */
	public static void fitText(TextView textView, boolean multiLine) {
		textView.setMaxLines(multiLine ? Integer.MAX_VALUE : 1);
		androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(textView,
				androidx.core.widget.TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	}

	@SuppressLint("NewApi")
	public static float getScrollVerticalFactor(ViewConfiguration vc) {
		return vc.getScaledVerticalScrollFactor();
	}
	
	@SuppressLint("NewApi")
	public static TextClassifier obtainTextClassifier(TextView textView) {
		// Without the service the no-op classifier is returned, so callers never get null.
		TextClassificationManager textClassificationManager = textView.getContext().getSystemService(TextClassificationManager.class);
	    return textClassificationManager != null ? textClassificationManager.getTextClassifier() : TextClassifier.NO_OP;
	}

	/**
	 * Application context that instantAppCache was last computed for; both fields are read and
	 * written together in isInstantApp2 under the class lock.
	 */
	public static Context appContext;

	public static Boolean instantAppCache = null;

	/**
	 * Returns whether the app runs as an instant app; the result is cached per application context.
	 */
	@SuppressLint("NewApi")
	public static synchronized boolean isInstantApp2(Context context) {
	    Context applicationContext = context.getApplicationContext();
	    // A cache hit needs the very same application context object; any other context recomputes
	    // and replaces the cached pair.
	    if (appContext != null && appContext == applicationContext && instantAppCache != null) {
	      return instantAppCache;
	    }
	    instantAppCache = null;

	    // On this branch the package manager answers directly.
	    if (CampaignHelper.isOreoOrLater()) {
	      instantAppCache = applicationContext.getPackageManager().isInstantApp();
	    }
	    else {
	      // Before Oreo, detect the instant apps runtime by its class.
	      try {
	        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
	        instantAppCache = true;
	      }
	      catch (ClassNotFoundException e) {
	        instantAppCache = false;
	      }
	    }
	    appContext = applicationContext;
	    // Every path above sets the cache, so unboxing here never meets null.
	    return instantAppCache;
	  }
	
	@SuppressLint("NewApi")
	public static boolean moveFile(File sourceFile, File targetDirectory) {
	    try {
	    	// Moves into targetDirectory under the source's name, replacing a file of that name
	    	// there. Any IOException gives false.
	    	Files.move(sourceFile.toPath(), targetDirectory.toPath().resolve(sourceFile.getName()), StandardCopyOption.REPLACE_EXISTING);
	        return true;
	    } catch (IOException e) {
	        return false;
	    }
	}

	
	@SuppressLint("NewApi")
	public static void setPointerCapture(Window.Callback window, boolean pointerCapture) {
		// Only tells the callback that capture changed; it does not ask the system for capture.
		window.onPointerCaptureChanged(pointerCapture);
	}
	
    /**
     * Unlike tintIconButton, does nothing without a drawable or with a null or stateless list,
     * sets no tint mode, and always puts the mutated drawable back on the button.
     */
    public static void tintDrawableForState(TextInputLayout layout, CheckableImageButton button, ColorStateList colorStateList) {
        Drawable icon = button.getDrawable();
        if (button.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
          // Pick the tint color for the combined states of the layout and the button.
          int[] layoutIconStates = layout.getDrawableState();
          int[] buttonIconState = button.getDrawableState();
          int currentLength = layoutIconStates.length;
          int[] finalState = Arrays.copyOf(layoutIconStates, currentLength + buttonIconState.length);
          System.arraycopy(buttonIconState, 0, finalState, currentLength, buttonIconState.length);
          int color = colorStateList.getColorForState(finalState, colorStateList.getDefaultColor());
          
          Drawable d=icon.mutate();
          d.setTintList(ColorStateList.valueOf(color));
          
          button.setImageDrawable(d);
        }
    }
    
	@SuppressLint({ "NewApi", "UnspecifiedRegisterReceiverFlag" })
	public static Intent registerBillingReceiver(ProxyBillingActivity ia, BroadcastReceiver receiver, IntentFilter intentFilter) {
		// Only broadcasters holding the billing library broadcast permission reach the receiver,
		// and the null scheduler runs it on the main thread.
		return ia.registerReceiver(receiver, intentFilter,
				"com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null,
				0);
	}
	
	
	@SuppressLint({ "NewApi", "UnspecifiedRegisterReceiverFlag" })
	public static void registerReceiverCompat(Context ia, BroadcastReceiver receiver, IntentFilter intentFilter, boolean notExported) {
		// Below Android 13 the export flags can't be passed, so notExported has no effect there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			ia.registerReceiver(receiver, intentFilter);
		}
		else {
			int flag=notExported ? Context.RECEIVER_NOT_EXPORTED : Context.RECEIVER_EXPORTED;
			ia.registerReceiver(receiver, intentFilter, flag);
		}
	}
	
	@SuppressLint("NewApi")
	public static Intent registerBillingReceiverExported(ProxyBillingActivity ia, BroadcastReceiver receiver, IntentFilter intentFilter) {
	    // Same permission as registerBillingReceiver, with the receiver marked exported.
	    return ia.registerReceiver(receiver, intentFilter,
	    		"com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null,
	            Context.RECEIVER_EXPORTED);
	}
	
	@SuppressLint("NewApi")
	public static void setAlphabeticShortcutKey(MenuItem search, char c, int metaState) {
		search.setAlphabeticShortcut(c, metaState);
	}
	
	
	@SuppressLint("NewApi")
	public static void clearSettingsText(Notification.Builder noBuilder) {
		noBuilder.setSettingsText(null);
	}
	
	@SuppressLint("NewApi")
	public static void clearBadgeIconType(Notification.Builder noBuilder) {
		noBuilder.setBadgeIconType(Notification.BADGE_ICON_NONE);
	}

	@SuppressLint("NewApi")
	public static void clearShortcutId(Notification.Builder builder) {
		builder.setShortcutId(null);
	}
	
	@SuppressLint("NewApi")
	public static void clearTimeoutAfter(Notification.Builder builder) {
		builder.setTimeoutAfter(0L);
	}

	@SuppressLint("NewApi")
	public static void setMenuContentDescription(MenuItem item, CharSequence nt) {
		item.setContentDescription(nt);
	}

	/**
	 * Recursively enables/disables all views in the given {@link View} and all its
	 * children.
	 * 
	 */
	public static void setEnabledRecursive(View v, boolean enabled) {
		// A null view is a no-op, which also lets the recursion pass null children.
		if (v == null) {
			return;
		}

		v.setEnabled(enabled);

		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;

			// Disabling a group does not disable its children, so each child and every nested
			// group is walked with the same state.
			for (int i = 0; i < vg.getChildCount(); i++) {
				setEnabledRecursive(vg.getChildAt(i), enabled);
			}
		}
	}

	@SuppressLint("NewApi")
	public static void clearGroupAlertBehavior(Notification.Builder builder) {
		// Sets GROUP_ALERT_ALL, the builder's default, under which both the group summary and its
		// children may alert.
		builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
	}
	
	/**
	 * A button is focusable when it has either listener, but clickable and pressable only with a
	 * click listener. Below 8.0, a button with a click listener but no long-click listener keeps
	 * its current long-click setting; in every other case long-clickable follows whether a
	 * long-click listener exists. Accessibility importance follows focusability.
	 */
	public static void updateClickableState(CheckableImageButton button, View.OnLongClickListener onLongClickListener) {
		boolean hasClickListener = button.hasOnClickListeners();
    	boolean clickable = onLongClickListener != null;
    	boolean focusable = hasClickListener || clickable;
		button.setFocusable(focusable);
		button.setClickable(hasClickListener);
		button.setPressable(hasClickListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !focusable || clickable) {
        	button.setLongClickable(clickable);
        }
        button.setImportantForAccessibility(focusable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

	@SuppressLint("NewApi")
	public static void setMenuIconTintList(MenuItem item, ColorStateList csl) {
  		item.setIconTintList(csl);
	}
	
	@SuppressLint("NewApi")
	public static void setMenuIconTintMode(MenuItem item, PorterDuff.Mode fromPorterDuffColor) {
  		item.setIconTintMode(fromPorterDuffColor);
	}

	@SuppressLint("NewApi")
	public static void setMenuNumericShortcut(MenuItem item, char c, int metaState) {
  		item.setNumericShortcut(c, metaState);
	}
	

	/** Haptic feedback on the view's clicks and long clicks */
	public static void setFeedbackEnabled(View view, boolean enabled) {
		view.setHapticFeedbackEnabled(enabled);
	}

	public static void setVisible(View view, boolean visible) {
		// GONE, not INVISIBLE, so a hidden view takes no layout space.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The title the spinner's choice dialog shows */
	public static void setSpinnerTitle(Context context, Spinner spinner, int titleResId) {
		// The title is read from the resource once, so a later locale change needs another call.
		spinner.setPrompt(context.getString(titleResId));
	}
}
