/*
 * Turns one list into rows of three kinds, chosen by the mode fixed at construction: theme
 * previews with a colored title, select button, toggle and fretboard; single-text track rows; and
 * bookmark rows with name, shortened URL and folder. In bookmark modes a folder filter can
 * restrict rows to one folder. getView, getCount (mode 1 only) and findSelectedBookmark then turn
 * a visible position into the n-th matching bookmark by walking the list in order. The two public
 * Object fields change type with the mode, so callers must fill them to match before rows are
 * drawn.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.net.bookmark.model.Bookmark;
import de.bravitro.droid.fret.FretboardView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 renders theme rows from the int and String arrays held in inflater and folderFilter; mode
 * 2 renders Spotify tracks; any other mode renders bookmarks, and mode 1 also filters them by
 * folder.
 */
public final class BookmarkListAdapter extends ListAdapterBase {
    /**
     * Mode 0 reads it as an int array of theme ids indexed by row, so it must be at least as long
     * as the list. The bookmark branch of getView casts it to LayoutInflater to build new rows.
     */
    public Object inflater;
    /**
     * In bookmark modes this is a String folder name, where null, blank or "-" means no filter. In
     * mode 0 it is a String array whose entry i names the theme of row i.
     */
    public Serializable folderFilter;
    public final int mode;

    public BookmarkListAdapter(Context context, Integer layoutId, List list, int mode) {
        super(context, layoutId, list);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Only mode 1 counts matching bookmarks: folders X, Y, X with filter X give 2. Every other
        // mode reports the full list size from the base class, even a bookmark mode whose getView
        // still filters.
        switch (this.mode) {
            case 1:
                if (isFiltering()) {
                    int i = 0;
                    // Iterates an ArrayList copy of items, as getView and findSelectedBookmark do,
                    // so all three count matches in the same list order.
                    for (Object item : new ArrayList(items)) {
                        Bookmark bookmark = (Bookmark) item;
                        if (matchesFolder(bookmark)) {
                            i++;
                        }
                    }
                    return i;
                }
                break;
        }
        return super.getCount();
    }

    /**
     * A recycled row brings its holder back through the view tag; otherwise the row and its holder
     * are built once. Colors, texts and flags are set again on every call, so a recycled row keeps
     * nothing from the row it showed before.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int textId;
        ThemeItemHolder holder;
        boolean even;
        switch (this.mode) {
            case 0:
                if (view != null) {
                    holder = (ThemeItemHolder) view.getTag();
                } else {
                    ThemeItemHolder newHolder = new ThemeItemHolder();
                    newHolder.root = super.inflater.inflate(2131493012, null);
                    newHolder.root.setTag(newHolder);
                    newHolder.title = (TextView) newHolder.root.findViewById(2131298596);
                    newHolder.fretboard = (FretboardView) newHolder.root.findViewById(2131297235);
                    newHolder.selectButton = (Button) newHolder.root.findViewById(2131296630);
                    ButtonCC buttonCC = (ButtonCC) newHolder.root.findViewById(2131296631);
                    newHolder.toggleButton = buttonCC;
                    // The toggle's model gets both the adapter and the button; its selected flag
                    // is rewritten on each bind below.
                    buttonCC.setToggleModel(new ThemeToggleModel(this, buttonCC));
                    FretboardChordLayer fretboardChordLayer = new FretboardChordLayer(newHolder.fretboard);
                    fretboardChordLayer.labelEnabledOverride = Boolean.TRUE;
                    // Compact drawing when the screen is 480dp wide or less: a width of 480 gives
                    // compact, 600 does not.
                    fretboardChordLayer.forceCompact = !(App.sensorHelper.getScreenWidthDp() > 480);
                    // The preview's scale and title are set only here, when the row is first
                    // built, not on later binds.
                    fretboardChordLayer.setChord(AppModels.getScale().getCurrentScale());
                    fretboardChordLayer.selectable = false;
                    fretboardChordLayer.title = App.getString(2131822301);
                    newHolder.fretboard.setFretboardViewPlug(fretboardChordLayer);
                    view = newHolder.root;
                    holder = newHolder;
                }
                int[] themeIds = (int[]) inflater;
                int themeId = themeIds[i];
                // Selection picks the highlight or rounded background attribute and the select
                // button's text and color.
                boolean selected = i == getSelectedPosition();
                int colorAttr = selected ? R.attr.themeHighlight : R.attr.themeBackgroundRounded;
                Context context = this.context;
                // Colors are looked up per row with that row's own theme id, not a single shared
                // theme.
                int backgroundColor = ThemeUtil.getColor(context, themeId, colorAttr);
                int fretboardColor = ThemeUtil.getColor(context, themeId, R.attr.toneCircleView_ToneCircleView);
                int accentColor = ThemeUtil.getColor(context, themeId, R.attr.themeAccentColor);
                int titleBackgroundColor = ThemeUtil.getColor(context, themeId, R.attr.themeAccent);
                int titleTextColor = ThemeUtil.getColor(context, themeId, R.attr.themeText);
                view.setBackgroundColor(backgroundColor);
                holder.title.setBackgroundColor(titleBackgroundColor);
                holder.title.setTextColor(titleTextColor);
                // The title is a fixed label, then ": ", then the theme name; a theme that
                // ThemeUtil.isDefault marks also gets " (" + another label + ")" appended.
                String title = App.getString(2131823105) + ": " + ((String[]) folderFilter)[i];
                if (ThemeUtil.isDefault(i)) {
                    title = FormatUtils.builderOf(title, " (").append(App.getString(2131821420)).append(")").toString();
                }
                holder.title.setText(title);
                holder.selectButton.setBackgroundColor(titleBackgroundColor);
                Button button = holder.selectButton;
                button.setTextColor(selected ? accentColor : titleTextColor);
                Button selectButton = holder.selectButton;
                if (selected) {
                    textId = 2131822665;
                } else {
                    textId = 2131822655;
                }
                selectButton.setText(App.getString(textId));
                holder.toggleButton.setToggleColor(accentColor);
                holder.toggleButton.setBackgroundColor(titleBackgroundColor);
                ((ThemeToggleModel) holder.toggleButton.getToggleModel()).selected = selected;
                // The boxed row index on the toggle lets code holding only the button find its
                // theme row.
                holder.toggleButton.setTag(Integer.valueOf(i));
                holder.toggleButton.refresh();
                // Even rows get a dark fretboard background and odd rows pass null: rows 0, 2 and
                // 4 are dark, rows 1 and 3 are not.
                if (i % 2 == 0) {
                    even = true;
                } else {
                    even = false;
                }
                holder.fretboard.setDarkBackground(even ? Boolean.TRUE : null);
                holder.fretboard.setColorBackgroundInvers(fretboardColor);
                holder.fretboard.setColorText(fretboardColor);
                return view;
            case 2: {
                // Mode 2 lists Spotify tracks (TrackInfo), one text row each: "artist - title".
                View row = super.getView(i, view, viewGroup);
                ((TextView) row).setText(((TrackInfo) getItem(i)).getDisplayTitle());
                return row;
            }
            default:
                BookmarkViewHolder bookmarkHolder = null;
                if (view != null) {
                    bookmarkHolder = (BookmarkViewHolder) view.getTag();
                } else {
                    // Uses this class's inflater field, not the base class's, together with the
                    // layout id given to the constructor.
                    view = ((LayoutInflater) inflater).inflate(this.layoutId, null);
                    BookmarkViewHolder newBookmarkHolder = new BookmarkViewHolder();
                    view.setTag(newBookmarkHolder);
                    newBookmarkHolder.name = (TextView) view.findViewById(android.R.id.text1);
                    newBookmarkHolder.url = (TextView) view.findViewById(2131298688);
                    newBookmarkHolder.folder = (TextView) view.findViewById(2131297198);
                    bookmarkHolder = newBookmarkHolder;
                }
                Bookmark bookmark = null;
                // With a filter, i counts only matching bookmarks: for folders X, Y, X and filter
                // X, i = 1 picks the third item. Without a filter, i indexes the list directly.
                if (isFiltering()) {
                    int position = 0;
                    for (Object item : new ArrayList(items)) {
                        Bookmark candidate = (Bookmark) item;
                        if (matchesFolder(candidate)) {
                            if (i == position) {
                                bookmark = candidate;
                                break;
                            }
                            position++;
                        }
                    }
                } else {
                    bookmark = (Bookmark) getItem(i);
                }
                boolean highlighted = true;
                // Background and text color depend on whether i equals the selected position,
                // which in a filtered view is a position among matching rows.
                view.setBackground(ThemeHelper.createSelectorBackground(i == selectedPosition));
                if (i != selectedPosition) {
                    highlighted = false;
                }
                int textColor = ThemeHelper.getTextColor(highlighted);
                bookmarkHolder.name.setText(bookmark.getName());
                bookmarkHolder.name.setTextColor(textColor);
                bookmarkHolder.url.setText(UrlUtils.stripProtocolAndWww(bookmark.getUrl()));
                bookmarkHolder.url.setTextColor(textColor);
                // The folder line shows only without a filter; while filtering, every row matched
                // the filter folder, so the line is hidden with GONE.
                if (!isFiltering()) {
                    bookmarkHolder.folder.setText("📁 " + bookmark.getFolder());
                    bookmarkHolder.folder.setTextColor(textColor);
                    bookmarkHolder.folder.setVisibility(View.VISIBLE);
                } else {
                    bookmarkHolder.folder.setVisibility(View.GONE);
                }
                return view;
        }
    }

    @Override
    public Object getSelectedItem() {
        // Mode 1 maps the selected position through the folder filter; other modes return the base
        // class's item unchanged.
        switch (this.mode) {
            case 1:
                return findSelectedBookmark();
            default:
                return super.getSelectedItem();
        }
    }

    /**
     * Returns the bookmark at the selected position among matching ones, or null when there are
     * too few matches to reach that position. Without a filter it returns the base class's
     * selected item.
     */
    public Bookmark findSelectedBookmark() {
        if (isFiltering()) {
            int i = 0;
            for (Object item : new ArrayList(items)) {
                Bookmark bookmark = (Bookmark) item;
                if (matchesFolder(bookmark)) {
                    if (i == getSelectedPosition()) {
                        return bookmark;
                    }
                    i++;
                }
            }
            return null;
        }
        return (Bookmark) super.getSelectedItem();
    }

    public boolean isFiltering() {
        // There is no filter when folderFilter is blank per StringUtils.isNotBlank or exactly "-":
        // "Work" filters, "-" shows all. The cast means folderFilter must hold a String whenever
        // this runs.
        if (!StringUtils.isNotBlank((String) folderFilter) || "-".equals((String) folderFilter)) {
            return false;
        }
        return true;
    }

    public boolean matchesFolder(Bookmark bookmark) {
        // Every bookmark matches when no filter is set; otherwise Bookmark.equalFolder decides.
        if (isFiltering() && !bookmark.equalFolder((String) folderFilter)) {
            return false;
        }
        return true;
    }
}
