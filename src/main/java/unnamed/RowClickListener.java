package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import de.bravitro.droid.R;

/**
 * Two click handlers. For a permission rationale (BaseActivity.requestPermissionInternal) the
 * positive button marks the dialog handled and asks the system for the permission with the given
 * request code. For a row of the multi-select spinner (CheckableSpinnerAdapter) a click on the row
 * acts like a click on the check box in it.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;
    public final boolean[] handled;
    public final String permission;
    public final int requestCode;
    public final int position;
    public final CheckableSpinnerAdapter adapter;
    public final ViewGroup parent;
    public final ObjectHolder holder;

    public RowClickListener(BaseActivity activity, boolean[] handled, String permission, int requestCode) {
        this.kind = 0;
        this.activity = activity;
        this.handled = handled;
        this.permission = permission;
        this.requestCode = requestCode;
        this.position = -1;
        this.adapter = null;
        this.parent = null;
        this.holder = null;
    }

    public RowClickListener(int position, CheckableSpinnerAdapter adapter, ViewGroup parent, ObjectHolder holder) {
        this.kind = 1;
        this.activity = null;
        this.handled = null;
        this.permission = null;
        this.requestCode = 0;
        this.position = position;
        this.adapter = adapter;
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            handled[0] = true;
            ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
        } else {
            View checkBox = v.findViewById(R.id.checkBox);
            if (checkBox != null) {
                checkBox.performClick();
            }
        }
    }
}
