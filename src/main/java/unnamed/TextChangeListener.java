package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import de.bravitro.droid.R;

/**
 * Follows the text of an input field; kind tells the owner: 2 a selection dialog, whose list shows
 * the items matching the text, 5 the custom instrument dialog, where a blank name cannot be
 * confirmed and a name an instrument already has shows the error line and cannot be confirmed
 * either, 8 a filterable choice list dialog, whose list is filtered by the text, 11 a scale-result
 * fragment, whose action button works only while the text is not blank, 15 the Wi-Fi follower
 * test page, whose labels and connect button follow the entered name.
 */
public final class TextChangeListener implements TextWatcher {

    public final int kind;

    public final Object target;

    public TextChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 2:
                ((SelectionListDialog) target).refreshList();
                break;
            case 5: {
                CreateCustomInstrumentDialog dialog = (CreateCustomInstrumentDialog) target;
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
                break;
            }
            case 8: {
                ChoiceListDialog dialog = (ChoiceListDialog) target;
                if (dialog.pendingCallback == null) {
                    dialog.pendingCallback = new ArrayAdapterFilter(dialog.getAdapter(), dialog.items);
                }
                dialog.pendingCallback.filter(s, new FilterCompleteListener(dialog, s, 1));
                break;
            }
            case 11:
                ((AbstractChordFragment) target).actionButton.setEnabled(StringUtils.isNotBlank(s.toString()));
                break;
            default:
                ((WifiP2pEntryView) target).onSetup();
                break;
        }
    }
}
