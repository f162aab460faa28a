/*
 * Lets the user edit the colour table kept in slot 47 of the shared colour tables through a grid
 * with one row per colour slot, where each row has a caption, a background button and a text
 * button. initContent makes slot 47 the active table, seeding it from the current theme if no
 * custom table is saved yet, and stores that choice. It then takes two copies of the table:
 * originalColorScheme as the restore point and colorScheme as the copy the buttons read. A
 * background or text button opens a colour chooser for the matching entry, and updateUI repaints
 * every button from colorScheme. Cancel and closeDrawerIfOpen write the snapshot back into slot 47
 * and save it before closing.
 */
package de.bravitro.droid.settings;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.fret.FretboardView;

import java.util.HashMap;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.ColorChoiceCallback;
import unnamed.ColorTable;
import unnamed.ColorTableUtil;
import unnamed.FormatUtils;
import unnamed.FretboardChordLayer;
import unnamed.IntPair;
import unnamed.ItemInfo;
import unnamed.MenuBuilder2;
import unnamed.NoteNotation;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.Scale;
import unnamed.TextFormatter;
import unnamed.ThemeDrawables;
import unnamed.CustomColorSettings;

public class CustomColorSchemeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Final, and set to 0 in the static block at the end of the class.
     */
    public static final int zeroValue;
    public GridLayout schemeGrid;
    public FretboardView fretboardView;
    public FretboardChordLayer fretboardPlug;
    public TextView hintView;
    /**
     * Snapshot taken in initContent. The cancel action and closeDrawerIfOpen copy it back into
     * slot 47 and save it as the custom colour table.
     */
    public int[][] originalColorScheme;
    /**
     * Working table indexed as [slot][entry]: entry 0 is the background colour and entry 1 is the
     * text colour. onClick reads the starting colour from it, and updateUI paints the buttons from
     * it.
     */
    public int[][] colorScheme;
    /**
     * The three button sizes are computed once in initContent. createButton reads them, so they
     * must be set before the first button is built.
     */
    public int buttonHeight;
    public int buttonMargin;
    public int buttonWidth;

    @Override
    public final int getCurrentMenuItemId() {
        return 2131296922;
    }

    @Override
    public final int getHelpId() {
        return 50011;
    }

    @Override
    public final int getIconResId() {
        return 2131231159;
    }

    @Override
    public final int getTitleResId() {
        return 2131821127;
    }

    @Override
    public final boolean accepts(int i) {
        switch (i) {
            // Cancel action. The settings cache is emptied first, then the snapshot goes back into
            // slot 47 and is saved as the custom table before the activity closes.
            case 2131296651:
                ThemeDrawables settingsStore = App.settingsStore;
                int[][] original = this.originalColorScheme;
                ((HashMap) settingsStore.cache.map).clear();
                // put the unchanged colours back into the custom slot
                ColorTableUtil.copy(original, ((int[][][]) settingsStore.colorTables.value)[47]);
                CustomColorSettings themeModel = AppModels.getAaprc();
                themeModel.colorShadeTable = original;
                themeModel.save(null);
                finishSelf();
                return true;
            // Closes the screen without restoring the snapshot.
            case 2131297757:
                finishSelf();
                return true;
            default:
                return super.accepts(i);
        }
    }

    /**
     * Repeats the cancel steps, so leaving this way also puts the snapshot back into slot 47. It
     * always reports the event as handled.
     */
    @Override
    public final boolean closeDrawerIfOpen() {
        ThemeDrawables settingsStore = App.settingsStore;
        int[][] original = this.originalColorScheme;
        ((HashMap) settingsStore.cache.map).clear();
        ColorTableUtil.copy(original, ((int[][][]) settingsStore.colorTables.value)[47]);
        CustomColorSettings themeModel = AppModels.getAaprc();
        themeModel.colorShadeTable = original;
        themeModel.save(null);
        finishSelf();
        return true;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    /**
     * Builds one grid cell: buttonWidth by buttonHeight, the same margin on all four sides, and
     * clicks routed to this activity. The IntPair tag holds the row in first and the column in
     * second (0 caption, 1 background, 2 text); onClick and updateUI use it to find the colour
     * entry.
     */
    public final ButtonCC createButton(String caption, int slot, int column) {
        ButtonCC buttonCC = new ButtonCC(this, null);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.height = this.buttonHeight;
        layoutParams.width = this.buttonWidth;
        layoutParams.topMargin = this.buttonMargin;
        layoutParams.leftMargin = this.buttonMargin;
        layoutParams.rightMargin = this.buttonMargin;
        layoutParams.bottomMargin = this.buttonMargin;
        // center the button inside its grid cell
        layoutParams.setGravity(Gravity.CENTER);
        buttonCC.setLayoutParams(layoutParams);
        buttonCC.setText(caption);
        buttonCC.setGravity(Gravity.CENTER);
        buttonCC.setOnClickListener(this);
        buttonCC.setClickable(true);
        buttonCC.setFocusable(true);
        IntPair intPair = new IntPair();
        intPair.first = slot;
        intPair.second = column;
        buttonCC.setTag(intPair);
        return buttonCC;
    }

    @Override
    public final void initContent() {
        setContentView(2131492938);
        ThemeDrawables settingsStore = App.settingsStore;
        ((HashMap) settingsStore.cache.map).clear();
        ColorTable colorTables = settingsStore.colorTables;
        // Seeding happens only when no custom table has been saved. Otherwise slot 47 keeps its
        // current contents.
        if (AppModels.getAaprc().colorShadeTable == null) {
            int[][][] tables = (int[][][]) colorTables.value;
            // seed the custom slot with the colours of the current theme
            ColorTableUtil.copy(tables[colorTables.selectedIndex], tables[47]);
        }
        // Always evaluates to 47, so the custom slot becomes the selected table. The same index is
        // then saved as colorShade and set as themeIndex.
        colorTables.selectedIndex = Math.min(47, Math.max(0, 47));
        CustomColorSettings themeModel = AppModels.getAaprc();
        themeModel.colorShade = colorTables.selectedIndex;
        themeModel.save(null);
        settingsStore.themeIndex = colorTables.selectedIndex;
        // Both copies are taken after slot 47 was selected, so they start out equal.
        this.originalColorScheme = App.settingsStore.copyColorTable();
        this.colorScheme = App.settingsStore.copyColorTable();
        this.buttonMargin = App.settingsStore.dimenToPx(2131166340);
        // Half of the screen height, minus twice the 2131165275 dimension, shared by seven rows
        // after twelve margins. For example, a 1920 px height, a 100 px dimension and a 4 px
        // margin give ((1920 - 200) / 2 - 48) / 7 = 116 px, using integer division.
        this.buttonHeight = ((App.sensorHelper.getScreenHeightPx() - App.settingsStore.dimenToPx(2131165275) * 2) / 2 - this.buttonMargin * 12) / 7;
        // Three columns, each with a left and a right margin. A 1080 px content width with a 4 px
        // margin gives (1080 - 24) / 3 = 352 px.
        this.buttonWidth = (getContentWidth() - this.buttonMargin * 6) / 3;
        this.hintView = (TextView) findViewById(2131297317);
        this.hintView.setText(2131821128);
        // A chromatic scale rooted at 0 is shown as a marked scale, with labels forced on, names
        // off and label mode 2.
        Scale scale = new Scale(0, ItemInfo.findScale("chromatic"));
        String title = getString(2131822301) + " " + getString(2131822588) + " " + TextFormatter.getName(scale);
        this.fretboardView = (FretboardView) findViewById(2131298026);
        this.fretboardPlug = new FretboardChordLayer(this.fretboardView);
        this.fretboardPlug.defaultLabelMode = 2;
        FretboardChordLayer fretboardChordLayer = this.fretboardPlug;
        fretboardChordLayer.labelEnabledOverride = Boolean.TRUE;
        fretboardChordLayer.showNames = false;
        fretboardChordLayer.markedScale = true;
        fretboardChordLayer.title = title;
        fretboardChordLayer.setChord(scale);
        this.fretboardView.setFretboardViewPlug(this.fretboardPlug);
        this.schemeGrid = (GridLayout) findViewById(2131297273);
        this.schemeGrid.setClickable(true);
        this.schemeGrid.setFocusable(true);
        String backgroundLabel = getString(2131820775);
        String slotLabel = getString(2131821156);
        String textLabel = getString(2131823091);
        // One grid row of three buttons is created per colour slot; the caption shows the 1-based
        // slot number and the slot's note name.
        // the seven colour slots (values of an enum the compiler turned into the numbers 1..7)
        int[] slots = {1, 2, 3, 4, 5, 6, 7};
        // index is both the 0-based row stored in each tag and, plus one, the number in the
        // caption. For example, index 2 gives a caption containing "3 / " followed by the note
        // name for slots[2].
        for (int index = 0; index < slots.length; index++) {
            String noteName = NoteNotation.getNoteName(slots[index]);
            StringBuilder build = FormatUtils.builderOf(slotLabel, " ");
            build.append(index + 1);
            build.append(" / ");
            build.append(noteName);
            ButtonCC createButton = createButton(build.toString(), index, 0);
            this.schemeGrid.addView(createButton);
            createButton = createButton(backgroundLabel, index, 1);
            this.schemeGrid.addView(createButton);
            createButton = createButton(textLabel, index, 2);
            this.schemeGrid.addView(createButton);
        }
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        menu.addAction(2131296651, 2131820873, null, ActionPlacement.BOTTOM, null);
        menu.addAction(2131297757, null, 2131231146, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(menu);
    }

    @Override
    public void onClick(View view) {
        // Only grid buttons carry an IntPair tag; any other view goes to the base handler.
        if (view.getTag() instanceof IntPair) {
            int i;
            IntPair intPair = (IntPair) view.getTag();
            // Caption buttons in column 0 open nothing.
            if (intPair.second == 0) {
                return;
            }
            if (intPair.second == 1) {
                i = 2131820775;
            } else {
                i = 2131823091;
            }
            String title = this.getString(2131821012) + " (" + this.getString(i) + ")";
            // Column 2 maps to entry 1 (text) and column 1 to entry 0 (background). For example,
            // tag (4, 2) opens the chooser with colorScheme[4][1].
            int color = this.colorScheme[intPair.first][intPair.second == 2 ? 1 : 0];
            // The callback receives the same entry index, this activity and the button's tag.
            App.dialogs.showKeyChooser(this, title, color, null, new ColorChoiceCallback(intPair.second == 2 ? 1 : 0, this, intPair));
            return;
        }
        super.onClick(view);
    }

    @Override
    public final void onPause() {
        // Without this feature, the theme index is reset to 0 on every pause.
        if (!App.playerService.hasFeature(ProFeature.COLOR_SCHEMES_AND_THEMES)) {
            App.settingsStore.setThemeIndex(0);
        }
        super.onPause();
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        if (AppModels.appModel.showHelp) {
            this.hintView.setVisibility(View.VISIBLE);
        } else {
            this.hintView.setVisibility(View.GONE);
        }
        this.fretboardView.refresh();
        // The loop walks every child, so each button is recoloured on every update.
        int childCount = this.schemeGrid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.schemeGrid.getChildAt(i);
            if (childAt instanceof ButtonCC) {
                if (childAt.getTag() instanceof IntPair) {
                    IntPair intPair = (IntPair) childAt.getTag();
                    ButtonCC buttonCC = (ButtonCC) childAt;
                    // All three buttons in a row get the same background and text colours, so the
                    // caption button previews the slot.
                    buttonCC.setBackgroundColor(this.colorScheme[intPair.first][0]);
                    buttonCC.setTextColor(this.colorScheme[intPair.first][1]);
                }
            }
        }
    }

    static {
        zeroValue = 0;
    }
}
