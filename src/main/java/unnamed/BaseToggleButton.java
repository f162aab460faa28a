package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

/**
 * Base of the app's toggle buttons: a themed {@link AppCompatToggleButton}.
 */
public class BaseToggleButton extends AppCompatToggleButton {

    public BaseToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
