/*
 * Switches masking of a TextView's text on and off by keeping two things in step: an ObscureFilter
 * among the view's input filters and an ObscureTransformation around its transformation method.
 * setEnabled stores the flag and then rebuilds both through wrapTransformation and filterInputs.
 * These return new arrays or objects rather than changing their arguments.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextMaskHelper extends MaskFeature {

    @NonNull
    public final ObscureFilter filter;

    @NonNull
    public final TextView textView;

    public boolean enabled;

    public TextMaskHelper(@NonNull TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.filter = new ObscureFilter(textView);
    }

    /**
     * Adds the ObscureFilter when enabled, removes all ObscureFilters otherwise.
     * <p>
     * Adding is a no-op if the filter was previously added.
     */
    @NonNull
    @Override
    public InputFilter[] filterInputs(@NonNull InputFilter[] filters) {
        if (!enabled) {
            // When disabled, the index of every ObscureFilter is recorded, including filters other
            // than this helper's own.
            SparseArray<InputFilter> obscureFilters = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter obscuredFilter = filters[i];
                if (obscuredFilter instanceof ObscureFilter) {
                    obscureFilters.put(i, obscuredFilter);
                }
            }

            if (obscureFilters.size() == 0) {
                return filters;
            }

            // Create a copy of filters without the ObscureFilters
            final int S = filters.length;
            // For filters [A, O, B] where O is an ObscureFilter, the map holds index 1 and the
            // copy is [A, B].
            final InputFilter[] tempFilters = new InputFilter[filters.length - obscureFilters.size()];
            int x = 0;
            for (int i = 0; i < S; i++) {
                if (obscureFilters.indexOfKey(i) < 0) {
                    tempFilters[x] = filters[i];
                    x++;
                }
            }
            return tempFilters;

        } else {
            for (InputFilter obscuredFilter : filters) {
                // When enabled, the match is by identity, so only this helper's own filter stops
                // the append; a different ObscureFilter instance in the array does not.
                if (obscuredFilter == filter) {
                    return filters;
                }
            }

            // Create a copy of filters and append the ObscureFilter
            final int S = filters.length;
            final InputFilter[] tempFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, tempFilters, 0, S);
            tempFilters[S] = filter;
            return tempFilters;
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void applyTransformation(boolean endBatch) {
        // The transformation is refreshed only when endBatch is true, and the filters are left
        // alone here.
        if (endBatch) {
            textView.setTransformationMethod(wrapTransformation(textView.getTransformationMethod()));
        }
    }

    @Override
    public void setEnabled(final boolean b) {
        enabled = b;

        textView.setTransformationMethod(wrapTransformation(textView.getTransformationMethod()));
        textView.setFilters(filterInputs(textView.getFilters()));
    }

    @Override
    @Nullable
    public TransformationMethod wrapTransformation(@Nullable TransformationMethod m) {
        if (enabled) {
            // An existing mask or a password transformation is kept as it is, so repeated calls do
            // not stack wrappers.
            if (m instanceof ObscureTransformation) {
                return m;
            } else if (m instanceof PasswordTransformationMethod) {
                return m;
            }
            return new ObscureTransformation(m);
        } else {
            if (m instanceof ObscureTransformation) {
                // Unwrapping removes exactly one layer and restores the method that was wrapped.
                return ((ObscureTransformation) m).original;
            } else {
                return m;
            }
        }
    }
}
