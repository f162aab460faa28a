/*
 * Abstract hook set with ten abstract methods and no state. Subclasses supply input-filter and
 * transformation-method handling for text and an enabled/active switch, plus callbacks taking
 * AbstractFutureBase, Lazy, CallbackNode and Thread arguments. What each onEntry method's boolean
 * result means is up to the subclass.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

public abstract class TextTransformationHooks {
    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilterArr);

    public abstract boolean isTransformationEnabled();

    public abstract boolean onEntryMoved(AbstractFutureBase abstractFutureBase, Lazy lazy, Lazy lazy2);

    public abstract boolean onEntryReplaced(AbstractFutureBase abstractFutureBase, CallbackNode callbackNode, CallbackNode callbackNode2);

    public abstract boolean onEntryUpdated(AbstractFutureBase abstractFutureBase, Object obj, Object obj2);

    public abstract void onPairChanged(Lazy lazy, Lazy lazy2);

    public abstract void onPairThread(Lazy lazy, Thread thread);

    public abstract void setTransformationActive(boolean z);

    public abstract void setTransformationEnabled(boolean z);

    public abstract TransformationMethod wrapTransformation(TransformationMethod transformationMethod);
}
