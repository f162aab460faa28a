/*
 * Builds an ObjectAnimator that moves a target's property along a Path with no type converter.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimatorFactory
{
    public static <T, V> ObjectAnimator createPathAnimator( T t, Property<T, V> property, Path path ) {
        return ObjectAnimator.ofObject( t, property, null, path );
    }
}
