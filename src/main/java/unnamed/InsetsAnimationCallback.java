/*
 * Adapts the platform window-insets animation callbacks to a controller and keeps one state object
 * per running animation in a map. Each callback looks up or creates that state. onPrepare hands it
 * to the controller's onDetached, and onStart passes the start bounds through updateSession and
 * converts the result back to platform bounds. onProgress refreshes fractions and applies the
 * controller's filters to the insets, and onEnd calls onAttached before dropping the state.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public final DataSourceBase controller;
    /**
     * Reused on every progress call; the controller only sees it through the read-only view, whose
     * contents change on the next call.
     */
    public ArrayList animations;
    /**
     * Entries live from the first callback that mentions an animation until onEnd removes them.
     */
    public final HashMap statesByAnimation = new HashMap<>();
    public List unmodifiableAnimations;

    public InsetsAnimationCallback(DataSourceBase dataSourceBase) {
        super(0);
        this.controller = dataSourceBase;
    }

    /**
     * Creates the state lazily with a wrapper around the animation, so any callback order works,
     * even onEnd without onPrepare.
     */
    public final InsetsAnimationState stateFor( WindowInsetsAnimation windowInsetsAnimation ) {
        HashMap map = this.statesByAnimation;
        InsetsAnimationState insetsAnimationState =
                (InsetsAnimationState) map.get( windowInsetsAnimation );
        if( insetsAnimationState == null ) {
            insetsAnimationState = new InsetsAnimationState( 0, null, 0L );
            insetsAnimationState.wrapper = new WindowAnimationWrapper( windowInsetsAnimation );
            map.put( windowInsetsAnimation, insetsAnimationState );
        }
        return insetsAnimationState;
    }

    @Override
    public final void onEnd( WindowInsetsAnimation windowInsetsAnimation ) {
        InsetsAnimationState insetsAnimationStateStateFor =
                stateFor( windowInsetsAnimation );
        DataSourceBase dataSourceBase = this.controller;
        dataSourceBase.onAttached( insetsAnimationStateStateFor );
        // Removal comes after onAttached, so the controller still gets the state; a later event
        // for the same animation would start a new one.
        this.statesByAnimation.remove( windowInsetsAnimation );
    }

    @Override
    public final void onPrepare( WindowInsetsAnimation windowInsetsAnimation ) {
        this.controller.onDetached( stateFor( windowInsetsAnimation ) );
    }

    @Override
    public final WindowInsets onProgress( WindowInsets windowInsets,
                                          List list ) {
        // The list and its read-only view are created once, sized from the first call.
        if( this.animations == null ) {
            this.animations = new ArrayList( list.size() );
            this.unmodifiableAnimations = Collections.unmodifiableList( this.animations );
        } else {
            this.animations.clear();
        }
        int size = list.size();
        // Walks the list from its end, so animations ends up reversed: platform order [a, b]
        // becomes [b, a].
        while( true ) {
            size--;
            if( size >= 0 ) {
                WindowInsetsAnimation windowInsetsAnimation =
                        (WindowInsetsAnimation) list.get( size );
                InsetsAnimationState insetsAnimationStateStateFor =
                        stateFor( windowInsetsAnimation );
                // Each wrapper gets the animation's current fraction before the controller sees
                // it.
                float fraction = windowInsetsAnimation.getFraction();
                insetsAnimationStateStateFor.wrapper.setFraction( fraction );
                this.animations.add( insetsAnimationStateStateFor );
            } else {
                return this.controller
                        .applyFilters(
                                InsetsCompat.of( null, windowInsets ),
                                this.unmodifiableAnimations )
                        .toWindowInsets();
            }
        }
    }

    @Override
    public final WindowInsetsAnimation.Bounds onStart(
            WindowInsetsAnimation windowInsetsAnimation,
            WindowInsetsAnimation.Bounds bounds ) {
        InsetsAnimationState insetsAnimationStateStateFor =
                stateFor( windowInsetsAnimation );
        ShowcaseAdapterHolder showcaseAdapterHolder = new ShowcaseAdapterHolder( bounds );
        ShowcaseAdapterHolder showcaseAdapterHolderUpdateSession =
                this.controller.updateSession( insetsAnimationStateStateFor, showcaseAdapterHolder );
        // Throws NullPointerException if updateSession returns null; its lower and upper values
        // become the returned bounds.
        showcaseAdapterHolderUpdateSession.getClass();
        WindowInsetsAnimationCompat.init();
        return WindowInsetsAnimationCompat.createBounds(
                ( (WindowInsetValues)
                        showcaseAdapterHolderUpdateSession.lower ).toInsets(),
                ( (WindowInsetValues)
                        showcaseAdapterHolderUpdateSession.upper ).toInsets() );
    }
}
