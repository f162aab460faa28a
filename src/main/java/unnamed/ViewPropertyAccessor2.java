/*
 * One accessor class that covers four accessibility view properties, chosen by mode: 0 is
 * screen-reader focusable, 1 pane title, 2 state description and any other value heading. getTag
 * reads and setTag writes through compat helpers, while shouldSetTag reports whether a new value
 * differs from the old one. Key, type, minimum framework version and content-change type go into
 * inherited fields.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAccessor2 extends AccessibilityTagIterator {

    private final int mode;

    public ViewPropertyAccessor2(int key, Class<?> type, int frameworkMinimumVersion, int contentChangeType, int mode) {
        super(0);
        this.mode = mode;
        this.key = key;
        this.type = type;
        this.frameworkMinimumVersion = frameworkMinimumVersion;
        this.contentChangeType = contentChangeType;
    }

    @Override
    public Object getTag(View view) {
        switch (this.mode) {
            case 0:
                return ViewAccessibilityCompat.isScreenReaderFocusable(view);
            case 1:
                return ViewAccessibilityCompat.getAccessibilityPaneTitle(view);
            case 2:
                return ViewCompatHelper.readStateDescription(view);
            default:
                return ViewAccessibilityCompat.isAccessibilityHeading(view);
        }
    }

    @Override
    public void setTag(View view, Object value) {
        switch (this.mode) {
            case 0:
                // Mode 0 and the default case expect a Boolean, modes 1 and 2 a CharSequence, and
                // a value of another type throws ClassCastException.
                ViewAccessibilityCompat.setScreenReaderFocusable(view, (Boolean) value);
                break;
            case 1:
                ViewAccessibilityCompat.setAccessibilityPaneTitle(view, (CharSequence) value);
                break;
            case 2:
                ViewCompatHelper.setStateDescription(view, (CharSequence) value);
                break;
            default:
                ViewAccessibilityCompat.setAccessibilityHeading(view, (Boolean) value);
        }
    }

    @Override
    public boolean shouldSetTag(Object previousValue, Object currentValue) {
        switch (this.mode) {
            case 0: {
                Boolean left = (Boolean) previousValue;
                Boolean right = (Boolean) currentValue;
                // Null counts as false, so going from null to false is no change while going from
                // null to true is a change.
                return (left != null && left.booleanValue()) != (right != null && right.booleanValue());
            }
            case 1:
                // TextUtils.equals compares text contents and treats two nulls as equal, so only a
                // real change in text returns true.
                return !TextUtils.equals((CharSequence) previousValue, (CharSequence) currentValue);
            case 2:
                return !TextUtils.equals((CharSequence) previousValue, (CharSequence) currentValue);
            default: {
                Boolean left = (Boolean) previousValue;
                Boolean right = (Boolean) currentValue;
                return (left != null && left.booleanValue()) != (right != null && right.booleanValue());
            }
        }
    }
}
