package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the set-list link's control views (leader, follower): inflates the view's layout into
 * itself, lets the subclass find its views, and shows status texts. Clicks go to the activity.
 */
public abstract class AbstractWifiCC extends LinearLayout {

    /** status of a text: 1 fine, 2 busy, 3 error, 4 not known yet */
    public static final int STATUS_OK = 1;
    public static final int STATUS_BUSY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_UNKNOWN = 4;

    public BaseActivity activity;

    public AbstractWifiCC(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    public abstract int getLayoutId();

    public abstract DataSourceContract getWifiSource();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initViews();
    }

    /** Finds the views of the layout; subclasses add their own. */
    public void initViews() {
    }

    /** Refreshes the views from the link's state; subclasses add their own. */
    public void updateUI() {
    }

    /** Shows the text coloured by its status (green fine, orange busy, red error, grey unknown). */
    public static void setStatusText(TextView view, String text, int status) {
        if (view == null) {
            return;
        }
        view.setText(text);
        switch (status) {
        case STATUS_OK:
            view.setTextColor(Color.rgb(0x2e, 0xb8, 0x4b));
            break;
        case STATUS_BUSY:
            view.setTextColor(Color.rgb(0xf0, 0x9a, 0x1a));
            break;
        case STATUS_ERROR:
            view.setTextColor(Color.rgb(0xe0, 0x3a, 0x2f));
            break;
        default:
            view.setTextColor(Color.GRAY);
            break;
        }
    }
}
