/*
 * An Editable.Factory that builds a SpannableBuilder for editableClass once that static is set,
 * and otherwise falls back to the platform's default editable.
 */
package unnamed;

import android.text.Editable;

public final class EditableFactory
    extends android.text.Editable.Factory
{

    public static final Object lock = new Object();
    public static volatile EditableFactory instance;

    public static Class editableClass;

    @Override
    public final Editable newEditable(final CharSequence source)
    {
        // Copying the static into a local means the null check and the constructor call use the
        // same value.
        Class clazz = editableClass;
        if (clazz != null) {
            return new SpannableBuilder(clazz, source);

        }
        return super.newEditable(source);
    }
}
