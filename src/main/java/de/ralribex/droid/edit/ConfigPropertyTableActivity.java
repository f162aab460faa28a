/*
 * Lets the user lay out which song properties appear in a grid of up to 8 by 8 cells, and saves
 * that grid as the set list's display fields. When resumed for one particular screen id, it copies
 * the set list's current display fields into the shared cells array and takes the row and column
 * counts from them. buildTable then turns rowCount, columnCount, cellHeight and the two icons into
 * a table of spinners, with add and remove buttons along the edges. These buttons hand
 * ConfigCounterListener a code from 0 to 3. Confirming copies the used part of cells back to the
 * set list and notifies its listeners; cancelling or backing out leaves it unchanged.
 */
package de.ralribex.droid.edit;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.ralribex.droid.widget.ImageButton;
import de.ralribex.droid.widget.ManagedSpinner;

import unnamed.AppTexts;
import unnamed.StoreTexts;
import unnamed.ActionPlacement;
import unnamed.ResourceConfig;
import unnamed.AppModels;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ChoiceAdapter;
import unnamed.ChordSheetItemType;
import unnamed.ColorTableUtil;
import unnamed.ConfigCounterListener;
import unnamed.MenuBuilder2;
import unnamed.SetListState;
import unnamed.StringUtils;
import unnamed.ThemeUtil;

/**
 * configurable property table
 */
public class ConfigPropertyTableActivity extends BaseActivity {

    /**
     * cell height and width
     */
    public int cellHeight, cellWidth;

    /**
     * table with rows, columns and one header row
     */
    public TableLayout tableLayout;

    /**
     * current row and columns
     */
    public int rowCount, columnCount;

    /**
     * configurable cell values
     */
    public final ChordSheetItemType[][] cells = new ChordSheetItemType[8][8];

    /**
     * current screen id
     */
    public int screenId;

    /**
     * selectable property types
     */
    public ChordSheetItemType[] tagTypes;

    /**
     * labels for tagTypes with "-" at index 0
     */
    public String[] tagNames;

    /**
     * icon to add, remove element
     */
    public Drawable addIcon, removeIcon;

    /**
     * @see BaseActivity#getActivityId()
     */
    @Override
    public final int getHelpId() {
        return 59999;
    }

    /**
     * builds the table
     */
    public final void buildTable() {

        // One cellHeight of width is kept back for the square add/remove button column, and the
        // rest is shared among the columns; for example, width 1000, cellHeight 100 and 3 columns
        // give 300 each, and max(1, …) prevents division by zero when there are no columns.
        cellWidth = (getContentWidth() - cellHeight)
                / Math.max(1, columnCount);

        // The table is rebuilt from nothing on every call, so calling again after a count change
        // replaces the rows instead of appending to them.
        tableLayout.removeAllViews();

        // header with add and remove buttons
        TableRow tableRow = createRow();
        for (int column = 0; column < columnCount; column++) {
            tableLayout.setColumnStretchable(column, true);

            View cell;
            // Only the last column gets a remove button, and only while more than one column
            // exists, so the grid can never drop below one column; every other header cell is a
            // blank placeholder of cell size.
            if (columnCount > 1
                    && column == columnCount - 1) {
                cell = createImageButton(removeIcon);
                // 2: remove column
                cell.setOnClickListener(
                        new ConfigCounterListener(this, 2)
                );
            }
            else {
                cell = new TextView(this);
                cell.setLayoutParams(new TableRow.LayoutParams(cellWidth,
                        cellHeight));
            }

            tableRow.addView(cell);
        }

        // The add-column button sits after the last column and is left out once the grid reaches
        // the 8 columns that cells can hold.
        if (columnCount < 8) {
            // we do have room for a new column
            ImageButton view = createImageButton(this.addIcon);
            // 3: add column
            view.setOnClickListener(
                    new ConfigCounterListener(this, 3)
            );
            tableRow.addView(view);
        }
        tableLayout.addView(tableRow);

        // the cells
        for (int row = 0; row < rowCount; row++) {
            tableRow = createRow();
            for (int column = 0; column < columnCount; column++) {

                ManagedSpinner spinner = new ManagedSpinner(this, null, 0);
                // The spinner's context is this activity, so the cast cannot fail here.
                spinner.activity = (BaseActivity) spinner.getContext();
                spinner.spinnerItemResId = 2131493206;
                spinner.setLayoutParams(new TableRow.LayoutParams(cellWidth,
                        cellHeight));

                spinner.setTextColor(
                        App.settingsStore.getTextColor());
                spinner.setBackgroundUse(true);
                spinner.setBackgroundColor(App.settingsStore.getBackgroundColor());
                spinner.setBackgroundDrawable(App.settingsStore
                        .getDrawable(2131231599));
                // The adapter is given the cell's row and column so each spinner reads and writes
                // its own slot of cells.
                spinner.setSpinnerModel(
                        new ChoiceAdapter(this,
                                row, column));
                tableRow.addView(spinner);
            }

            // remove button on the last row
            if (rowCount > 1
                    && row == rowCount - 1) {
                ImageButton view = createImageButton(removeIcon);
                // 0: remove row
                view.setOnClickListener(
                        new ConfigCounterListener(this, 0)
                );
                tableRow.addView(view);
            }

            tableLayout.addView(tableRow);
        }

        // An extra row of blank cells pushes the add-row button into the button column, in line
        // with the other buttons; it is left out at the 8-row limit.
        if (rowCount < 8) {
            tableRow = createRow();
            for (int column = 0; column < columnCount; column++) {
                TextView cell = new TextView(this);
                cell.setLayoutParams(new TableRow.LayoutParams(cellWidth,
                        cellHeight));
                tableRow.addView(cell);
            }
            ImageButton cell = createImageButton(this.addIcon);
            // 1: add row
            cell.setOnClickListener(
                    new ConfigCounterListener(this, 1));
            tableRow.addView(cell);

            tableLayout.addView(tableRow);
        }
    }

    /**
     * @param drawable
     * @return new image button with size
     */
    public final ImageButton createImageButton(Drawable drawable) {
        ImageButton image = new ImageButton(this);

        // Square, cellHeight on each side, matching the width that buildTable reserved for the
        // button column.
        image.setLayoutParams(new TableRow.LayoutParams(
                cellHeight, cellHeight));

        image.setDrawableSrc(drawable);
        return image;
    }

    /**
     * @return new table row with cell height
     */
    public final TableRow createRow() {
        TableRow tableRow = new TableRow(this);
        tableRow.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                cellHeight)
        );
        return tableRow;
    }

    /**
     * @see BaseActivity#getTitleResId()
     */
    @Override
    public final int getTitleResId() {
        return 2131821064;
    }

    /**
     * @see BaseActivity#getCurrentMenuItemId()
     */
    @Override
    public final int getCurrentMenuItemId() {
        return 2131296876;
    }

    /**
     * @see BaseActivity#onAfterResume()
     */
    @Override
    public final void onAfterResume() {
        // Only this screen id loads the property choices and the current layout; for any other id,
        // tagTypes stays as it was or falls back to empty below, and the counts are not reset.
        if (screenId == 2131298117) {
            AppModels.getSetList();

            tagTypes = new ChordSheetItemType[] {
                    ChordSheetItemType.ALBUM,
                    ChordSheetItemType.ARRANGER,
                    ChordSheetItemType.CAPO,
                    ChordSheetItemType.COMPOSER,
                    ChordSheetItemType.COPYRIGHT,
                    ChordSheetItemType.DANCE,
                    ChordSheetItemType.DURATION,
                    ChordSheetItemType.GENRE,
                    ChordSheetItemType.KEY,
                    ChordSheetItemType.LYRICIST,
                    ChordSheetItemType.MIDI_CLOSE,
                    ChordSheetItemType.MIDI_OPEN,
                    ChordSheetItemType.TAGS,
                    ChordSheetItemType.TEMPO,
                    ChordSheetItemType.TIME_SIGNATURE,
                    ChordSheetItemType.TUNING,
                    ChordSheetItemType.YEAR };

            ChordSheetItemType[][] screenProperties = AppModels.getSetList()
                    .getDisplayFields();
            // Clearing before copying stops entries from an earlier, larger layout from surviving
            // beyond the new bounds.
            ColorTableUtil.clear(cells);
            ColorTableUtil.copy(screenProperties, cells);

            rowCount = screenProperties.length;
            // The column count comes from the first row, so the display fields are treated as
            // rectangular; an empty layout gives 0 by 0.
            columnCount = rowCount > 0 ? screenProperties[0].length : 0;
        }
        if (tagTypes == null) {
            tagTypes = new ChordSheetItemType[0];
        }
        // Index 0 holds the "-" entry, so tagNames[i + 1] labels tagTypes[i] and the list is one
        // longer than the types.
        tagNames = new String[tagTypes.length + 1];

        tagNames[0] = "-";
        for (int i = 0; i < tagTypes.length; i++) {
            tagNames[i + 1] = getResources()
                    .getString(StoreTexts.getStringResId(tagTypes[i]));
        }
        buildTable();
    }

    /**
     * @see BaseActivity#accepts(int)
     */
    @Override
    public final boolean accepts(int iconResId) {
        boolean done;

        switch (iconResId) {
        // This action closes the screen without writing anything back.
        case 2131296651:
            done = true;
            finishSelf();
            break;

        case 2131297757:
            done = true;
            // Only the rowCount by columnCount part of the 8 by 8 cells array is copied, so the
            // saved layout has exactly the dimensions the user set up.
            ChordSheetItemType[][] result = new ChordSheetItemType[rowCount][columnCount];
            ColorTableUtil.copy(cells, result);
            SetListState setList = AppModels.getSetList();
            // The new layout is stored on the set list before listeners are notified, so they can
            // read it from the set list as well as from the passed result.
            setList.displayFields = result;
            setList
            .notifyListeners(
                            51817,
                            result);
            finishSelf();
            break;

        default:
            // Any other action is passed to the base class, whose answer is returned.
            done = super.accepts(iconResId);
            break;
        }

        return done;
    }

    /**
     * @see BaseActivity#closeDrawerIfOpen()
     */
    @Override
    public final boolean closeDrawerIfOpen() {
        boolean wasOpen = super.closeDrawerIfOpen();

        // When there was no drawer to close, the back action cancels the screen with no result;
        // returning true in both cases marks the event as handled.
        if (!wasOpen) {
            finishWithResult(null,
                    Activity.RESULT_CANCELED);
        }
        return true;
    }

    /**
     * @see BaseActivity#initContent()
     */
    @Override
    public final void initContent() {
        setContentView(2131493224);

        // buildTable writes into this layout, so it must be found before the table is first built.
        tableLayout = (TableLayout) findViewById(2131298507);
    }

    /**
     * @see BaseActivity#createActivityInfo()
     */
    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    /**
     * @see BaseActivity#populateActionMenu(MenuBuilder2)
     */
    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        menu.addAction(
                2131296651,
                2131820873,
                null,
                ActionPlacement.BOTTOM,
                null);
        menu.addAction(
                2131297757,
                2131822155,
                null,
                ActionPlacement.BOTTOM,
                null);
        super.populateActionMenu(menu);
    }

    /**
     * @see BaseActivity#onPrepareWindow()
     */
    @Override
    public final void onPrepareWindow() {
        Intent intent = getIntent();
        if (intent != null
                && intent.getExtras() != null) {
            // If the key is absent, getInt returns 0; without any extras, screenId keeps its
            // default of 0 and only an error is logged.
            screenId = intent.getExtras()
                    .getInt(
                            "screenId");
        }
        else {
            App.logger.error("Intent with no EXTRA_SCREEN_ID");
        }
        // The title is the screen's own title and this activity's title, joined by ": ".
        setTitle(
                joinStrings(
                        ": ",
                        AppTexts.getScreenTitleResId(screenId),
                        2131821064));

        boolean lightColor = ThemeUtil.isLightTheme();
        // theme attribute for the icon tint
        int color = lightColor
                ? R.attr.iconTintDarkTheme
                : R.attr.appIconColor;

        addIcon = App.settingsStore
                .getTintedDrawable(
                        2131231248,
                        color);
        removeIcon = App.settingsStore
                .getTintedDrawable(
                        2131231225,
                        color);
        // cellHeight sets the row height, the size of the square buttons, and the width that
        // buildTable keeps back for the button column.
        cellHeight = App.settingsStore
                .getDimensionPixelSize(
                        2131165275);
    }

    /**
     * @see BaseActivity#getIconResId()
     */
    @Override
    public final int getIconResId() {
        return 2131231220;
    }
}
