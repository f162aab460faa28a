package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import de.bravitro.droid.R;

/**
 * Checks the name typed in the custom instrument dialog: a blank name cannot be confirmed, and a
 * name an instrument already has shows the error line and cannot be confirmed either.
 */
public final class NameTextWatcher implements TextWatcher {
    /** The dialog field the watcher checks (5: the custom instrument name) */
    public final int kind;
    public final CreateCustomInstrumentDialog dialog;

    public NameTextWatcher(int kind, CreateCustomInstrumentDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        boolean taken = !name.isEmpty() && (ArrayUtil.contains(dialog.existingNames, name)
                || App.instrumentManager.getCustomInstrumentNames().containsKey(name));
        if (dialog.errorView != null) {
            dialog.errorView.setVisibility(taken ? View.VISIBLE : View.GONE);
            if (taken) {
                dialog.errorView.setText(R.string.nameAlreadyExists);
            }
        }
        if (dialog.positiveButton != null) {
            dialog.positiveButton.setEnabled(!name.isEmpty() && !taken);
        }
    }
}
