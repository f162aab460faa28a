/*
 * A list adapter for PickingPattern rows. getView recycles rows through a PatternViewHolder kept
 * in the view tag, colours a row by whether it sits at selectedPosition, and tags the favourite
 * icon with its pattern. Tapping the icon flips that pattern's favourite flag, adds or removes its
 * type in a FavoritePatternStore held by AppContext2, and then refreshes the listener's
 * SongListController and this list.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.bravitro.droid.pattern.PickingPatternView;

import java.util.List;

public final class PickingPatternAdapter extends ArrayAdapter implements View.OnClickListener {

    /**
     * Shown on the icon of patterns whose favourite flag is set; regularIcon is shown on all
     * others.
     */
    public Drawable favoriteIcon;

    /**
     * When this is null, an icon click is only logged: the flag is not flipped, the store is not
     * changed and nothing is redrawn.
     */
    public ActionDispatcher2 listener;
    public LayoutInflater inflater;
    public Drawable regularIcon;
    /**
     * An index into patterns. getSelectedItem returns null for any value outside 0 to size-1, such
     * as -1. getView draws only the row at this index as selected.
     */
    public int selectedPosition;

    /**
     * Holds PickingPattern objects. getCount and getItem read this list rather than ArrayAdapter's
     * own items, so it must be non-null before the list asks for a count.
     */
    public List patterns;

    public final PickingPattern getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < patterns.size()) {
            return (PickingPattern) patterns.get(selectedPosition);
        }
        return null;
    }

    @Override
    public final int getCount() {
        return patterns.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the pattern type's name as a String, not the PickingPattern; use patterns or
        // getSelectedItem to get the object.
        return ((PickingPattern) patterns.get(position)).patternType.name();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PatternViewHolder holder;
        // A recycled row is reused only when its tag is a holder. Otherwise a new row is inflated,
        // and its child views are looked up once and stored in the tag.
        if (convertView != null && convertView.getTag() instanceof PatternViewHolder) {
            holder = (PatternViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(2131493141, null);
            holder = new PatternViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            holder.keyView = (TextView) convertView.findViewById(R.id.keyView);
            holder.artistView = (TextView) convertView.findViewById(R.id.artistView);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
            holder.tempoView = (TextView) convertView.findViewById(R.id.tempoView);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
            holder.patternView = (PickingPatternView) convertView.findViewById(R.id.patternView);
            convertView.setTag(holder);
        }

        boolean isSelected = position == selectedPosition;

        PatternViewHolder h = holder;
        PickingPattern selectedItem = (PickingPattern) patterns.get(position);
        // Selected and unselected rows differ only in this one colour, which is applied to all
        // five text views.
        int themeColor = ThemeDrawables.getThemeColor(App.settingsStore.context, (isSelected ? R.attr.themeSelected : R.attr.toneCircleView_ToneCircleView));
        h.titleView.setTextColor(themeColor);
        h.keyView.setTextColor(themeColor);
        h.artistView.setTextColor(themeColor);
        h.timeView.setTextColor(themeColor);
        h.tempoView.setTextColor(themeColor);
        h.iconView.setImageDrawable(selectedItem.favorite ? favoriteIcon : regularIcon);
        // The tag lets onClick find the pattern without a row position; each bind overwrites it on
        // recycled rows.
        h.iconView.setTag(selectedItem);
        h.iconView.setOnClickListener(this);
        TextView iv = h.titleView;
        String al = selectedItem.alias;
        iv.setText((al == null ? selectedItem.getInstrument() : al));
        iv = h.keyView;
        iv.setText(selectedItem.nameOfficial);
        iv = h.artistView;
        iv.setText(String.valueOf(selectedItem.getStringCount()));
        iv = h.timeView;
        PickingPattern song = selectedItem;
        iv.setText(FormatUtils.patternTypeName(song.type));
        iv = h.tempoView;
        al = selectedItem.getTechniquesText();
        iv.setText(al);
        // An empty techniques text hides the row entirely.
        // getTechniquesText must not return null here.
        h.tempoView.setVisibility(al.isEmpty() ? View.GONE : View.VISIBLE);
        h.patternView.setPickingPattern(selectedItem);
        h.patternView.setSelect(isSelected);
        return convertView;
    }

    @Override
    public final void onClick(View view) {
        App.logger.info("PickingPatternAdapter.onClick");
        if (listener != null) {
            PickingPattern selectedItem = (PickingPattern) view.getTag();
            // XOR with true negates the flag. Its new value decides whether the type is added to
            // or removed from the store.
            selectedItem.favorite = (selectedItem.favorite ^ true);
            ActionDispatcher2 dispatcher = listener;
            if (selectedItem.favorite) {
                // When adding, store failures go to the error reporter and other exceptions are
                // only logged; in both cases the refresh below still runs. The remove branch has
                // no catch, so its exceptions leave onClick.
                try {
                    AppContext2 info = AppContext2.getInstance();
                    // The store is created on first use in AppContext2's shared primary slot and
                    // is then reused by both branches.
                    if ((FavoritePatternStore) info.primary == null) {
                        info.primary = new FavoritePatternStore(App.favoriteStore.storeHelper, 1);
                    }
                    ((FavoritePatternStore) info.primary).add(selectedItem.patternType, null);
                } catch (StoreException e) {
                    App.errorReporter.report(e);
                } catch (Exception e) {
                    App.logger.error(e, "addFavoritePattern");
                }
            } else {
                AppContext2 info = AppContext2.getInstance();
                if ((FavoritePatternStore) info.primary == null) {
                    info.primary = new FavoritePatternStore(App.favoriteStore.storeHelper, 1);
                }
                ((FavoritePatternStore) info.primary).remove(selectedItem.patternType, null);
            }
            ((SongListController) dispatcher.target).refreshAdapterSelection();
            notifyDataSetChanged();
        }
    }

    /**
     * Only the ArrayAdapter base is set up here. selectedPosition starts at 0, so the first row is
     * drawn as selected until the field is changed.
     */
    public PickingPatternAdapter(Context context, int resource) {
        super(context, resource);
    }
}
