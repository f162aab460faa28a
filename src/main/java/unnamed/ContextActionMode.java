/*
 * Implements an action mode on top of an ActionBarContextView. Title and subtitle calls go to that
 * view, the custom view is held only through a weak reference, and finishing, menu invalidation
 * and item clicks are passed to the callback object. The menu field is handed out by g and is
 * passed to the callback when the menu is invalidated.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ContextActionMode extends u2 implements av1 {

    public Context context;
    public ActionBarContextView contextView;
    public m94 callback;
    public WeakReference customViewRef;
    /**
     * Set by e so that callback.D runs at most once for this instance; later calls return early.
     */
    public boolean finished;
    public cv1 menu;

    /**
     * Finish this mode, only once.
     */
    @Override
    public void e() {
        if (finished) {
            return;
        }
        finished = true;
        callback.D(this);
    }

    @Override
    public View f() {
        // Null when no custom view was set, or when the weakly held view has already been
        // collected.
        return customViewRef != null ? (View) customViewRef.get() : null;
    }

    @Override
    public cv1 g() {
        return menu;
    }

    @Override
    public MenuInflater h() {
        // Builds a new inflater from the context view's context on every call.
        return new rg3(contextView.getContext());
    }

    @Override
    public CharSequence i() {
        return contextView.getSubtitle();
    }

    @Override
    public CharSequence j() {
        return contextView.getTitle();
    }

    /**
     * Forwards the action item click to the callback's wrapper; the item argument is not used.
     */
    @Override
    public boolean k(cv1 item, MenuItem action) {
        // callback.h must be an ActionModeCallbackWrapper; any other type throws ClassCastException.
        return ((ActionModeCallbackWrapper) callback.h).dispatchActionItemClicked(this, action);
    }

    @Override
    public void l() {
        callback.E(this, menu);
    }

    @Override
    public boolean m() {
        return contextView.y;
    }

    @Override
    public void n(View view) {
        contextView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void o(int resId) {
        // Resolves the string through the stored context and passes it to p, which writes the
        // view's subtitle.
        p(context.getString(resId));
    }

    @Override
    public void p(CharSequence title) {
        contextView.setSubtitle(title);
    }

    @Override
    public void t(int resId) {
        // Resolves the string and passes it to u, which writes the view's title.
        u(context.getString(resId));
    }

    @Override
    public void u(CharSequence subtitle) {
        contextView.setTitle(subtitle);
    }

    @Override
    public void v(boolean visible) {
        // Keeps the flag in the inherited field g as well as in the view.
        this.g = visible;
        contextView.setTitleOptional(visible);
    }

    @Override
    public void x(final cv1 item) {
        // Lets the callback refresh the menu first, then asks the view's presenter j, if present,
        // to update.
        l();
        q2 menuPresenter = contextView.j;
        if (menuPresenter != null) {
            menuPresenter.l();
        }
    }
}
