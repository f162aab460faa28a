/*
 * ImageButton that remembers the last visibility set through setVisibility, separately from
 * visibility applied with b false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityButton extends ImageButton {

    /**
     * Starts at 0, which equals View.VISIBLE, until setVisibility or setVisibilityInternal with b
     * true runs.
     */
    public int userVisibility;

    // Applies the visibility and remembers it only when it was set by the user.
    public final void setVisibilityInternal(int visibility, boolean b) {
        super.setVisibility(visibility);
        if(b){
            userVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility,true);
    }

    public VisibilityButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
