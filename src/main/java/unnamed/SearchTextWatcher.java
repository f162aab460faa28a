package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import de.bravitro.droid.chord.ChordDictionaryActivity;
import de.bravitro.droid.chord.custom.CustomChordActivity;
import de.bravitro.droid.help.HelpSearchActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;

/**
 * Watches a search field: when its text changes, the screen (or page) that owns the field shows
 * its content again, filtered by the new text. kind tells the callers apart; 7 is the help search
 * page, whose results are built again for the text; 1 is the chord dictionary, whose name list
 * keeps the names that contain the text; 0 is the chord finder's search page, whose grid keeps the
 * chord types that contain the text; 4 is the custom chord's name, validated again.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SearchTextWatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public SearchTextWatcher(final Object target) {
        this(-1, target);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (kind == 1) {
            // The dictionary's name filter takes the text; the list keeps the names containing it.
            final ChordDictionaryActivity dictionary = (ChordDictionaryActivity) target;
            dictionary.chordFilter.prefixValue = s.toString();
            dictionary.chordNameList.refresh();
            dictionary.chordAdapter.notifyDataSetChanged();
            return;
        }
        if (kind == 0) {
            final ChordChooseFragment page = (ChordChooseFragment) target;
            page.chordAdapter = null;
            page.getChordAdapter().items.removeIf(type -> !type.toString().contains(s.toString()));
            page.gridView.setAdapter(page.chordAdapter);
            return;
        }
        if (kind == 4) {
            ((CustomChordActivity) target).validateName();
            return;
        }
        if (kind == 7) {
            // The help search page is built again for the new text; posted, so the text set while
            // the screen is still loading its entries is shown once they are there.
            final HelpSearchActivity help = (HelpSearchActivity) target;
            final String query = s.toString();
            help.webView.post(() -> {
                help.searchFilter.setQuery(query);
                WebViewHelper.loadHtml(help.webView, TaggedHolder.buildHelpHtml(help.buildChipsHtml(), help.songColor));
            });
            return;
        }
        if (kind == 9) {
            // The maintenance list keeps the items that match the text (its screen sets the text
            // in updateUI, so updating the screen again would not end).
            ((MaintenanceActivity) target).adapter.getFilter().filter(s.toString());
            return;
        }
        if (target instanceof BaseActivity) {
            ((BaseActivity) target).updateUI();
        }
    }
}
