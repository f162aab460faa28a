/*
 * Wraps a platform drawable constant state so each drawable it creates is a CompatVectorDrawable
 * delegating to the VectorDrawable the wrapped state produces. Theme and configuration queries
 * pass straight through. The three newDrawable overloads differ only in whether they forward
 * resources and a theme.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState wrapped;

    public VectorConstantState(Drawable.ConstantState wrapped) {
        this.wrapped = wrapped;
    }


    @Override
    public final boolean canApplyTheme() {
        return wrapped.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        DelegatingVectorDrawable drawable = new CompatVectorDrawable();
        // The cast throws ClassCastException if the wrapped state produces something other than a
        // VectorDrawable.
        drawable.delegate = (VectorDrawable) wrapped.newDrawable();
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        DelegatingVectorDrawable drawable = new CompatVectorDrawable();
        drawable.delegate = (VectorDrawable) wrapped.newDrawable(res);
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        DelegatingVectorDrawable drawable = new CompatVectorDrawable();
        drawable.delegate = (VectorDrawable) wrapped.newDrawable(res, theme);
        return drawable;
    }


}
