package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that takes the app theme's colours for its popup and background (AppCompat's tinting).
 */
public class ThemedSpinner extends AppCompatSpinner {

    public ThemedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
