package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Helpers for toolbar elements and themes.
 */
public abstract class ToolbarUtils {

	public static final ObjectCache cache = new ObjectCache(18);

	/**
	 * Find and return all {@link TextView} children with equal text.
	 */
	public static ArrayList<TextView> findTextViews(MaterialToolbar toolbar, CharSequence expression) {
		final ArrayList<TextView> textViews = new ArrayList<>();
		for(int i=0;;i++){
			if(i >= toolbar.getChildCount()) return textViews;
			final View v = toolbar.getChildAt(i);
			if(v instanceof TextView){
				final TextView textView = (TextView)v;
				if(TextUtils.equals(textView.getText(), expression)){
					textViews.add(textView);
				}
			}
		}
	}

	/**
	 * Calling this will rebase the given Theme against the current
	 * Configuration.
	 */
	public static void rebaseTheme(Resources.Theme th) {
		if (Build.VERSION.SDK_INT >= 29) {
			ThemeApi29.rebase(th);
			return;
		}
		// Older versions only offer the hidden method, looked up once by reflection.
		synchronized (ThemeApi23.lock) {
			if (!ThemeApi23.rebaseMethodFetched) {
				try {
					ThemeApi23.rebaseMethod = Resources.Theme.class.getDeclaredMethod("rebase");
					ThemeApi23.rebaseMethod.setAccessible(true);
				} catch (NoSuchMethodException e) {
					Log.i("ResourcesCompat", "Failed to retrieve rebase() method", e);
				}
				ThemeApi23.rebaseMethodFetched = true;
			}
			Method rebase = ThemeApi23.rebaseMethod;
			if (rebase != null) {
				try {
					rebase.invoke(th);
				} catch (IllegalAccessException | InvocationTargetException e) {
					Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e);
					ThemeApi23.rebaseMethod = null;
				}
			}
		}
	}
}
