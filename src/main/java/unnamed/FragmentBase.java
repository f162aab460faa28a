/*
 * Base for a part of a screen tied to a hosting activity, with an optional container view and an
 * active flag. View lookups try the container first and otherwise use the host. Lifecycle
 * callbacks, setup and position filtering do nothing by default.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentBase implements PositionFilter, ScreenLifecycleListener {

    /**
     * The hosting activity
     */
    public final BaseActivity host;
    public ViewGroup container;
    public boolean active;

    /**
     * @param activity the current activity
     */
    public FragmentBase(BaseActivity activity) {
        host = activity;
    }

    public void onSetup() {
        // do nothing
    }

    @Override
    public boolean accepts(int position) {
        // By default no position is accepted.
        return false;
    }

    public final View findView(int viewId) {
        View view = null;
        ViewGroup container = this.container;

        // With no container, or when the container lacks the id, the lookup falls back to the
        // whole host activity.
        if (container != null) {
            view = container.findViewById(viewId);
        }
        if (view == null) {
            return host.findViewById(viewId);
        }
        return view;
    }

    /**
     * Activate the group
     */
    public void activate() {
        active = true;
    }


    @Override
    public void onPause() {
        // override me
    }

    @Override
    public void onStop() {
        // override me
    }

    @Override
    public void onDestroy() {
        // override me
    }

    /**
     * Deactivate the group
     */
    public void deactivate() {
        active = false;
    }

    public final void setViewEnabled(int viewId, boolean enabled) {
        ViewGroup container = this.container;

        // Unlike findView, a set container that lacks the id does not fall back to the host, so
        // the call then changes nothing.
        if (container != null) {
            View view = container.findViewById(viewId);

            if (view != null) {
                view.setEnabled(enabled);
            }
        } else {
            View view = host.findViewById(viewId);
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    public final void setTitleResource(int viewId) {
        // The id is handed straight to the host's setupButton.
        host.setupButton(viewId);
    }

    public final void setViewVisibility(int viewId, int visibility) {
        ViewGroup container = this.container;

        // As in setViewEnabled, a set container missing the view changes nothing; only a null
        // container defers to the host.
        if (container != null) {
            View view = container.findViewById(viewId);

            if (view != null) {
                view.setVisibility(visibility);
            }
        } else {
            host.setViewVisibility(viewId, visibility);
        }
    }
}
