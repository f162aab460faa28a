package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/**
 * Operations on a popup that shows adapter content with a prompt. Callers position it through
 * offsets, gravity and size. getBackground and getPromptText may return null.
 */
public interface ListPopupControl {

    /**
     * dismiss the popup window.
     */
    void dismiss();

    /**
     * is showing?
     *
     * @return if showing
     */
    boolean isShowing();

    /**
     * get background drawable
     *
     * @return drawable or null
     */
    Drawable getBackground();

    /**
     * get vertical offset
     *
     * @return vertical offset
     */
    int getVerticalOffset();

    /**
     * provide a list content
     *
     * @param adapter to show
     */
    void setAdapter(ListAdapter adapter);

    /**
     * set the background drawable
     *
     * @param d drawable
     */
    void setBackground(Drawable d);

    /**
     * set drop down gravity
     *
     * @param gravity gravity
     */
    void setDropDownGravity(int gravity);

    /**
     * set horizontal offset
     *
     * @param offset horizontal offset
     */
    void setHorizontalOffset(int offset);

    /**
     * set prompt text
     *
     * @param hintText to set as the hint
     */
    void setTitle(CharSequence hintText);

    /**
     * set vertical offset
     *
     * @param offset vertical offset
     */
    void setVerticalOffset(int offset);

    /**
     * get the list position
     *
     * @return the position
     */
    int getListPosition();

    /**
     * get the current prompt text
     *
     * @return prompt text or null
     */
    CharSequence getPromptText();

    /**
     * set size
     *
     * @param width  width
     * @param height height
     */
    void setSize(int width, int height);
}
