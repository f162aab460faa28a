/*
 * List adapter that shows set-list entries as rows with an icon, a title, an optional table of
 * song fields and an expandable note. getView inflates a row and builds its cell table only when
 * no view is recycled, then rebinds every part from the entry on each call. The
 * SetListEntryViewHolder set as a tag on the row's views links them back to their entry and
 * position. Highlighting lives in selectedPosition and note expansion in selectedNames; each
 * change ends in notifyDataSetChanged, which also hands the current items to the section indexer.
 * Clicks on field cells go through clickListener to the activity, which edits that field.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.setlist.SetListActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class SetListAdapter extends ArrayAdapter implements View.OnClickListener, SectionIndexer, LinkClickListener {
    public SetListActivity activity;
    /**
     * Names of entries whose note is shown in full. getView reads it for every entry with a note,
     * so it has to be assigned before then.
     */
    public HashSet selectedNames;
    public SetListSectionIndexer sectionIndexer;
    /**
     * Receives field-cell clicks; when null, onClick does nothing.
     */
    public SetListActionHandler clickListener;
    public Drawable errorIcon;
    public Drawable repeatIcon;
    /**
     * Highlighted row, or -1 (set by setEntries) for none. It decides text colour, background and
     * whether note links react.
     */
    public int selectedPosition;
    /**
     * Notified before the redraw, and only when selectedPosition actually changes.
     */
    public UiUpdateTask selectionListener;
    public LayoutInflater inflater;
    /**
     * Copy of the last list given to setEntries; used to skip unchanged lists and as the filter's
     * source list.
     */
    public ArrayList entries;
    public DragHandler dragListener;
    /**
     * Created on the first getFilter call.
     */
    public TextMatchFilter filter;
    /**
     * Field grid laid out in every row: cells[columns][rows], where columns counts table rows and
     * rows counts cells in each row.
     */
    public SetListTableHolder columnLayout;
    /**
     * Scratch holder: getView sets primary to the entry being bound, and secondary is the fallback
     * text for cells whose value formats as blank.
     */
    public ShowcaseAdapterHolder cellValues;

    public SetListAdapter(Context context, int i, List list) {
        super(context, i, list);
        // notifyDataSetChanged hands the entries to it, so it exists from the start
        sectionIndexer = new SetListSectionIndexer();
    }

    /**
     * When showSummary is false the summary view is hidden and its text left unchanged. When true, the
     * reference is shown up to the section sign.
     */
    public static void bindReference(SetListEntryViewHolder setListEntryViewHolder, SetListEntry setListEntry, boolean showSummary) {
        TextView setListDescriptionView = setListEntryViewHolder.summaryView;
        if (showSummary) {
            setListDescriptionView.setVisibility(View.VISIBLE);

            TextView textView = setListEntryViewHolder.summaryView;
            String reference = setListEntry.getReference();
            // only the part before the section sign (167) is shown
            if (reference != null) {
                // For example "Intro§2" shows "Intro", while "§2" has the sign at index 0 and
                // shows nothing.
                int indexOf = reference.indexOf(167);
                if (indexOf >= 0) {
                    if (indexOf > 0) {
                        reference = reference.substring(0, indexOf);
                    } else {
                        reference = null;
                    }
                }
            } else {
                reference = null;
            }
            textView.setText(reference);
        } else {
            setListDescriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Repeating the current position does nothing, so the listener and the redraw fire only on
     * real changes.
     */
    public final void setSelectedPosition(int i) {
        if (this.selectedPosition != i) {
            this.selectedPosition = i;
            UiUpdateTask listener = this.selectionListener;
            if (listener != null) {
                listener.onSelectionChanged();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for -1 and for any position at or past getCount().
     */
    public final SetListEntry getSelectedEntry() {
        int i = this.selectedPosition;
        if (i < 0 || i >= getCount()) {
            return null;
        }
        return (SetListEntry) getItem(this.selectedPosition);
    }

    /**
     * An equal list, as CollectionUtil.listsEqual judges it, leaves content and selection
     * untouched. Otherwise a copy is stored, so later changes to the caller's list do not reach
     * entries, the selection is cleared and the items are reloaded.
     */
    public final void setEntries(List<SetListEntry> list) {
        if (CollectionUtil.listsEqual(this.entries, list)) {
            return;
        }
        this.entries = new ArrayList<>(list);
        clear();
        setSelectedPosition(-1);
        addAll(list);
        notifyDataSetChanged();
    }

    /**
     * true adds the name of every item now in the adapter to selectedNames, expanding all notes;
     * false empties it. Because names are the key, entries that share a name expand and collapse
     * together.
     */
    public final void selectAll(boolean expand) {
        HashSet set = this.selectedNames;
        if (expand) {
            int count = getCount();

            ArrayList<SetListEntry> entries = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                SetListEntry entry = (SetListEntry) getItem(i);
                entries.add(entry);
            }

            if (NullSafeCollections.isNotEmpty(entries)) {
                for(SetListEntry entry : entries) {
                    set.add(entry.getName());
                }
            }
        } else {
            set.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Creates the filter once, then resyncs it on each call: it is pointed at the current entries,
     * and its query is re-applied if matcher.ignoreCase was set.
     */
    @Override // android.widget.ArrayAdapter, android.widget.Filterable
    public final Filter getFilter() {
        if (this.filter == null) {
            this.filter = new TextMatchFilter(this, this.entries);
        }
        TextMatchFilter setListFilter = this.filter;
        ArrayList<SetListEntry> arrayList = this.entries;
        // Reference check: setEntries always stores a new list, so a different reference means new
        // content and the cached results are dropped.
        if (setListFilter.items != arrayList) {
            setListFilter.items = arrayList;
            setListFilter.lastResults = null;
        }
        MenuBuilder2 filterState = setListFilter.matcher;
        if (filterState.ignoreCase) {
            filterState.ignoreCase = false;
            filterState.setQuery((String) filterState.data);
        }
        return this.filter;
    }

    /**
     * The position is used as the id, so an entry's id changes when its row moves.
     */
    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.SectionIndexer
    public final int getPositionForSection(int i) {
        return this.sectionIndexer.getPositionForSection(i);
    }

    @Override // android.widget.SectionIndexer
    public final int getSectionForPosition(int i) {
        return this.sectionIndexer.getSectionForPosition(i);
    }

    @Override // android.widget.SectionIndexer
    public final Object[] getSections() {
        return this.sectionIndexer.getSections();
    }

    /**
     * With a recycled view, the holder and the table already built are reused; otherwise the row
     * is inflated and its table built once. Then the title, icon, field table, note, status icon
     * and background are bound from the entry at position i.
     */
    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        SetListEntryViewHolder holder;
        SetListTableHolder tableHolder = this.columnLayout;
        View viewNew;
        if (view == null) {
            viewNew = this.inflater.inflate(R.layout.row_setlist_item, (ViewGroup) null);
            holder = new SetListEntryViewHolder();
            holder.icon = viewNew.findViewById(R.id.icon);
            holder.titleView = viewNew.findViewById(R.id.title);
            holder.htmlView = viewNew.findViewById(R.id.htmlcontent);
            holder.htmlView.setLinkTextColor(App.settingsStore.getLinkColor());
            holder.expandButton = viewNew.findViewById(R.id.expand);
            holder.expandButton.setOnClickListener(new SetListClickHandler(this, 0));
            holder.arrowIcon = viewNew.findViewById(R.id.arrow);
            holder.arrowIcon.setOnClickListener(new SetListClickHandler(this, 1));
            holder.summaryView = viewNew.findViewById(R.id.description);
            TableLayout tableLayout = viewNew.findViewById(R.id.tablelayout);
            holder.table = tableLayout;

            // Each cell width is the screen width divided by the cells per row, e.g. 1080 px with
            // 4 cells gives 270 px. max(1, …) avoids division by zero when rows is 0.
            int rowHeight = tableHolder.selectedRow;
            int sw = App.sensorHelper.getScreenWidthPx();
            int rows = tableHolder.rows;
            tableHolder.selectedColumn = sw / Math.max(1, rows);
            tableHolder.table = tableLayout;
            Context tableContext = tableHolder.table.getContext();

            // The outer loop builds columns TableRows and the inner loop builds rows cells in
            // each, matching the index order of cells[rowIndex][cellIndex].
            for (int rowIndex = 0; rowIndex < tableHolder.columns; rowIndex++) {
                TableRow tableRow = new TableRow(tableContext);
                tableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                for (int cellIndex = 0; cellIndex < rows; cellIndex++) {
                    TextView textView = new TextView(tableContext);
                    textView.setLayoutParams(new TableRow.LayoutParams(tableHolder.selectedColumn, rowHeight));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.settingsStore.dimenToSp(R.dimen.textsize_small));
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER);
                    ChordSheetItemType songFieldType = tableHolder.cells[rowIndex][cellIndex];
                    // A cell with a field keeps it under tag_songfield for binding and clicks; an
                    // empty grid slot shows the fixed label instead.
                    if (songFieldType != null) {
                        textView.setTag(R.id.tag_songfield, songFieldType);
                    } else {
                        textView.setText(tableHolder.label);
                    }
                    // Every cell sends clicks to onClick, which ignores cells without a field.
                    textView.setOnClickListener(this);
                    tableRow.addView(textView);
                }
                tableLayout.addView(tableRow);
            }
            viewNew.setTag(holder);
        } else {
            viewNew = view;
            holder = (SetListEntryViewHolder) view.getTag();
        }
        SetListEntry setListEntry = (SetListEntry) getItem(i);
        holder.entry = setListEntry;
        holder.text = setListEntry.getName();
        // level holds the position; onClick passes it to the activity to select this row.
        holder.level = i;
        // The holder is set as a tag on the clickable views so their handlers can find the row's
        // entry.
        holder.expandButton.setTag(holder);
        holder.arrowIcon.setTag(holder);
        holder.summaryView.setTag(holder);
        ShowcaseAdapterHolder cellValues = this.cellValues;
        int drawableResId = SetListFileUtils.getDrawableResId(setListEntry);
        // textColor follows selection. Break and note titles get a muted colour, but their table
        // cells still use textColor.
        int textColor = ThemeHelper.getTextColor(i == this.selectedPosition);
        int color = textColor;
        if (setListEntry.isTypeBreak() || setListEntry.isTypeNote()) {
            color = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorOnSurfaceVariant);
        }
        if (ThemeUtil.isNewIconStyle()) {
            holder.icon.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(drawableResId, R.attr.newSetListIcon));
        } else {
            holder.icon.setImageDrawable(App.settingsStore.getDrawable(drawableResId));
        }
        holder.titleView.setTextSize(App.settingsStore.dimenToSp(R.dimen.textsize_normal));
        StringBuilder title = new StringBuilder();
        title.append(setListEntry.getName());
        // Break and note titles get their duration appended, but only when it is above 0.
        if ((setListEntry.isTypeBreak() || setListEntry.isTypeNote()) && setListEntry.getDuration() > 0) {
            title.append("   -   ");
            title.append(TimeUtils.formatMinutesSeconds(setListEntry.getDuration()));
        }
        holder.titleView.setText(title);
        holder.titleView.setTextColor(color);
        // Hidden first so a recycled row never keeps the previous entry's table.
        holder.table.setVisibility(View.GONE);
        if (AppModels.getSetList().showInfo) {
            cellValues.primary = setListEntry;
            // the table is shown if the entry has type information or any cell has a value
            boolean hasValues = setListEntry.hasTypeInformation();
            // Scans the grid for a field whose value on the entry is not null; one is enough to
            // show the table.
            if (!hasValues) {
                for (int tableColSize = 0; tableColSize < tableHolder.columns; tableColSize++) {
                    for (int row = 0; row < tableHolder.rows; row++) {
                        ChordSheetItemType songField = tableHolder.cells[tableColSize][row];
                        if (songField != null && ((SetListEntry) cellValues.primary).getValue(songField) != null) {
                            hasValues = true;
                            break;
                        }
                    }
                }
            }
            if (hasValues) {
                ViewGroup tableLayout = holder.table;

                for (int rowIndex = 0; rowIndex < tableLayout.getChildCount(); rowIndex++) {

                    TableRow tableRow = (TableRow) ((TableLayout) tableLayout).getChildAt(rowIndex);
                    for (int cellIndex = 0; cellIndex < tableRow.getChildCount(); cellIndex++) {
                        TextView textView2 = (TextView) tableRow.getChildAt(cellIndex);
                        // Replaces the plain tag with the holder for onClick. tag_songfield is a
                        // separate keyed tag and is kept.
                        textView2.setTag(holder);
                        textView2.setTextColor(textColor);
                        Object tag = textView2.getTag(R.id.tag_songfield);
                        ChordSheetItemType songFieldType2 = tag instanceof ChordSheetItemType ? (ChordSheetItemType) tag : null;

                        if (songFieldType2 != null) {
                            String cellText = "";
                            // Breaks show only DURATION, MIDI_CLOSE and MIDI_OPEN, notes only
                            // DURATION, and other entries every field. Cells that are skipped get
                            // an empty string.
                            if (!((SetListEntry) cellValues.primary).isTypeBreak() || songFieldType2 == ChordSheetItemType.DURATION || songFieldType2 == ChordSheetItemType.MIDI_CLOSE || songFieldType2 == ChordSheetItemType.MIDI_OPEN) {
                                if (!((SetListEntry) cellValues.primary).isTypeNote() || songFieldType2 == ChordSheetItemType.DURATION) {
                                    Object value = ((SetListEntry) cellValues.primary).getValue(songFieldType2);
                                    if (value != null) {
                                        cellText = PlayerUtils.formatValue(songFieldType2, value);
                                    }
                                    // A blank formatted value, or a null one, falls back to
                                    // cellValues.secondary.
                                    if (!StringUtils.isNotBlank(cellText)) {
                                        cellText = (String) cellValues.secondary;
                                    }
                                }
                            }
                            textView2.setText(cellText);
                            // When noteColorMode is above 0, a key cell is coloured by its root
                            // note, and a text of "-" is left plain. The root picks the border
                            // colour for the text and the fill colour for a background span over
                            // the whole text, which is padded with a space on each side.
                            if (songFieldType2 == ChordSheetItemType.KEY && StringUtils.isNotBlank(cellText) && !"-".equals(cellText)) {
                                if (AppModels.getSongWriter().noteColorMode > 0) {
                                    String rootString = cellText;
                                    int rootLength = NoteNotation.getRootLength(cellText);
                                    // When getRootLength gives 0, the whole cell text is used as
                                    // the root.
                                    if (rootLength > 0) {
                                        rootString = cellText.substring(0, rootLength);
                                    }
                                    int westernIndex = NoteNotation.getWesternIndex(rootString);
                                    textView2.setTextColor(App.settingsStore.getBorderColor(westernIndex));
                                    textView2.setText(" " + cellText + " ");
                                    int n = App.settingsStore.getFillColor(westernIndex);
                                    CharSequence text = textView2.getText();
                                    text.getClass();
                                    SpannableString spannableString = new SpannableString(text);
                                    spannableString.setSpan(new BackgroundColorSpan(n), 0, text.length(), 0);
                                    textView2.setText(spannableString);
                                }
                            }
                        }
                    }
                }
                holder.table.setVisibility(View.VISIBLE);
            }
        }
        if (setListEntry.hasNote()) {
            String nonHtmlNote;
            // A note is shown in full when its entry's name is in selectedNames.
            boolean selectionFlag = selectedNames.contains(setListEntry.getName());

            holder.expandButton.setExpanded(selectionFlag);

            boolean isCollapsed = false;
            String noteRemark = setListEntry.getNote();
            boolean hasHtmlContent;
            if (selectionFlag) {
                nonHtmlNote = noteRemark;
                hasHtmlContent = HtmlEscape.isHtml(noteRemark);
            } else {
                Pattern p1 = HtmlEscape.HTML_PATTERN;
                String firstLine = "";
                // A collapsed note shows only its first line. The text is cut at the first <br>
                // tag (any case, optional slash) if there is one, otherwise at the first line
                // break.
                if (noteRemark != null && !noteRemark.isEmpty()) {
                    if (noteRemark.matches("(?s).*(?i)<br\\s*/?>.*")) {
                        String[] parts = noteRemark.split("(?i)<br\\s*/?>", 2);
                        firstLine = parts[0];
                    } else {
                        String[] parts = noteRemark.split("\\R", 2);
                        firstLine = parts[0];
                    }
                }
                String summary = firstLine;

                hasHtmlContent = HtmlEscape.isHtml(firstLine);
                nonHtmlNote = summary;

                String[] digits = StringUtils.DIGITS;
                // a single-line note needs no expand button
                if (ObjectUtil.isEqual(nonHtmlNote, noteRemark)) {
                    isCollapsed = true;
                } else {
                    // The ellipsis marks the cut, e.g. "Capo 2<br>slow" shows as "Capo 2…".
                    nonHtmlNote = Utils.concatStrings(nonHtmlNote, "…");
                }
            }
            // Links react only in the selected row when the shown text is HTML; other rows drop
            // the movement method.
            if (hasHtmlContent && selectedPosition == i) {
                HtmlTextView hTextView = holder.htmlView;
                LinkMovementHelper.attach(hTextView).linkClickListener = this;
            } else {
                holder.htmlView.setMovementMethod(null);
            }
            if (hasHtmlContent) {
                HtmlTextView htmlTextView = holder.htmlView;
                // setHtml is told whether the text holds an img src.
                boolean containsImg = nonHtmlNote.contains("img src=");
                htmlTextView.setHtml(HtmlEscape.toHtml(nonHtmlNote), containsImg, true);
            } else {
                holder.htmlView.setText(nonHtmlNote);
            }

            holder.htmlView.setVisibility(View.VISIBLE);

            View button = holder.expandButton;
            // The button is hidden only for a collapsed note that had nothing cut; an expanded
            // note keeps it visible so it can be collapsed again.
            if (isCollapsed) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
            }
        } else {
            holder.expandButton.setVisibility(View.GONE);
            holder.htmlView.setVisibility(View.GONE);
        }


        // The error icon takes precedence over the repeat icon.
        if (setListEntry.isError()) {
            holder.arrowIcon.setImageDrawable(this.errorIcon);
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else if (setListEntry.isRepeat()) {
            holder.arrowIcon.setImageDrawable(this.repeatIcon);
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
        }
        // The reference summary is always hidden in this list.
        bindReference(holder, setListEntry, false);
        // In drag mode, rows get a flat list colour and the drag listener in place of the
        // selection background. Otherwise the listener is cleared so recycled rows do not keep it.
        if (this.dragListener != null) {
            viewNew.setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorList));
            viewNew.setOnDragListener(this.dragListener.getDragListener());
        } else {
            viewNew.setBackground(ThemeHelper.createSelectorBackground(i == this.selectedPosition));
            viewNew.setOnDragListener(null);
        }
        return viewNew;
    }

    /**
     * After the base notification, the section indexer gets a fresh copy of the current items and
     * its cached sections are cleared so they are rebuilt from them.
     */
    @Override // android.widget.ArrayAdapter
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        SectionIndexCache sectionIndexCache = this.sectionIndexer;

        int count = getCount();

        ArrayList<SetListEntry> entries = new ArrayList<>(count);

        for(int i = 0; i < count; ++i) {
            SetListEntry entry = (SetListEntry) getItem(i);
            entries.add(entry);
        }

        sectionIndexCache.itemList = entries;
        sectionIndexCache.sectionCache = null;
    }

    /**
     * Acts only on a field cell whose tag is a holder: it selects that row in the activity, then
     * opens the editor for the field.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        App.logger.debug("onClick: " + view.getId());
        if (this.clickListener != null) {
            Object tag = view.getTag();
            if (tag instanceof SetListEntryViewHolder) {
                SetListEntryViewHolder viewHolder = (SetListEntryViewHolder) tag;

                // Throws NullPointerException when columnLayout is null.
                this.columnLayout.getClass();
                Object fieldTag = view.getTag(R.id.tag_songfield);
                ChordSheetItemType chordSheetItem = fieldTag instanceof ChordSheetItemType ? (ChordSheetItemType) fieldTag : null;

                if (chordSheetItem != null) {
                    SetListActionHandler handler = this.clickListener;
                    int i = viewHolder.level;
                    SetListActivity setListActivity = handler.activity;
                    setListActivity.selectPosition(i);
                    setListActivity.editSongField(chordSheetItem);
                }
            }
        }
    }

    /**
     * Logs and swallows any exception from the base call, such as the IllegalStateException raised
     * for an observer that is not registered.
     */
    @Override // android.widget.BaseAdapter
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        try {
            super.unregisterDataSetObserver(dataSetObserver);
        } catch (Exception e) {
            App.logger.warn(e, "unregisterDataSetObserver");
        }
    }

    /**
     * Opens the URL through the app's dialog handler and reports the click as handled.
     */
    @Override
    public final boolean onLinkClicked(TextView textView, String url) {
        App.dialogs.handleUrl(this.activity, url);
        return true;
    }
}
