package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.bravitro.droid.settings.gui.SettingsGUIActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;
import unnamed.BaseActivity;

/** Frame's settings, debug and logbook jobs as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class FrameSettingsJobsTest {

    @Test
    public void logbookTileListsItsEntries() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        unnamed.App.favoriteStore.updateLogbookEntry(new unnamed.ItemMenuInfo(new java.util.Date(), "Practice", "Scales"));
        dashboard.accepts(2131297500);
        Activity logbook = Jobs.next(dashboard);
        RecyclerView list = logbook.findViewById(R.id.category_spinner);
        assertEquals(1, list.getAdapter().getItemCount());
        // A double tap on the entry opens its dialog with the entry's name.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        unnamed.PresetEditFragment entry = (unnamed.PresetEditFragment) ShadowDialog.getLatestDialog();
        assertEquals("Scales", entry.detailInput.getText().toString());
    }

    @Test
    public void logbookPlayOpensTheLoggedTool() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        // an entry logged in the metronome (its category is the tool's id)
        unnamed.App.favoriteStore.updateLogbookEntry(new unnamed.ItemMenuInfo(new java.util.Date(), "2131297576", "Waltz"));
        dashboard.accepts(2131297500);
        BaseActivity logbook = (BaseActivity) Jobs.next(dashboard);
        Jobs.tap(logbook, R.id.mi_play);
        assertTrue(Jobs.next(logbook) instanceof de.bravitro.droid.metro.MetronomeActivity);
    }

    @Test
    public void logbookEntrySavedTwiceKeepsItsRatings() throws Exception {
        de.bravitro.droid.logbook.LogbookActivity logbook = (de.bravitro.droid.logbook.LogbookActivity) Jobs.open(2131297500);
        logbook.helper.deleteAll();
        // the bar's new-entry item opens the entry dialog; a name, Save: the list shows the entry. Saved with the first
        // of each rating (Not rated, Not set, Not started), then opened and saved again, it keeps them
        assertTrue(logbook.findViewById(R.id.songListStyleEditButton).performClick());
        unnamed.PresetEditFragment entry = (unnamed.PresetEditFragment) ShadowDialog.getLatestDialog();
        entry.nameInput.setText("Practice");
        entry.detailInput.setText("Scales");
        for (int save = 0; save < 2; save++) {
            entry.positiveButton.performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView list = logbook.findViewById(R.id.category_spinner);
            assertEquals(1, list.getAdapter().getItemCount());
            list.getChildAt(0).performClick();
            list.getChildAt(0).performClick();
            entry = (unnamed.PresetEditFragment) ShadowDialog.getLatestDialog();
            assertEquals("0 0 0", entry.firstSpinner.getSelectedItemPosition() + " " + entry.secondSpinner.getSelectedItemPosition()
                    + " " + entry.thirdSpinner.getSelectedItemPosition());
        }
        logbook.helper.deleteAll();
    }

    @Test
    public void toolVisitsAreLoggedUnderTheirTools() throws Exception {
        // the logbook's settings log the circle of fifths', metronome's and lyrics pad's use (their sections);
        // each screen reports its tile's id, so leaving it stores the visit under its tool
        int[] tools = {2131296777, 2131297576, 2131297514};
        int[] sections = new int[tools.length];
        for (int i = 0; i < tools.length; i++) {
            sections[i] = unnamed.ToolCatalog.createToolInfo(tools[i]).sectionId;
        }
        unnamed.AppModels.getLogbook().sectionIds = sections;
        try {
            ((de.bravitro.droid.logbook.LogbookActivity) Jobs.open(2131297500)).helper.deleteAll();
            for (int tool : tools) {
                ((BaseActivity) Jobs.open(tool)).saveLogbookEntry();
            }
            java.util.List<?> entries = unnamed.StoreDao.getLogEntries(unnamed.App.favoriteStore.storeHelper.getDatabaseHelper(), 0L, Long.MAX_VALUE, false);
            for (int tool : tools) {
                assertTrue(tool + " not logged", entries.stream().anyMatch(e -> String.valueOf(tool).equals(((unnamed.ItemMenuInfo) e).category)));
            }
            // the logbook lists each visit (under its tool's name)
            de.bravitro.droid.logbook.LogbookActivity logbook = (de.bravitro.droid.logbook.LogbookActivity) Jobs.open(2131297500);
            assertEquals(tools.length, ((RecyclerView) logbook.findViewById(R.id.category_spinner)).getAdapter().getItemCount());
            logbook.helper.deleteAll();
        } finally {
            unnamed.AppModels.getLogbook().sectionIds = new int[0];
        }
    }

    @Test
    public void themeDrawerItemListsTheThemes() throws Exception {
        Activity themes = Jobs.open(2131296502);
        ListView list = themes.findViewById(2131297478);
        assertEquals(themes.getResources().getStringArray(2130903073).length
                + themes.getResources().getStringArray(2130903074).length, list.getAdapter().getCount());
    }

    @Test
    public void colorSchemeMenuListsTheSchemes() throws Exception {
        BaseActivity schemes = (BaseActivity) Jobs.open(2131296826);
        ListView list = schemes.findViewById(2131297478);
        assertEquals("Colour scheme", schemes.navigationController.titleView.getText().toString());
        // under the scheme's fretboard preview, several schemes' rows show
        assertTrue(list.getChildCount() > 2);
    }

    @Test
    public void quizSettingsListTheirRowsOnTheCurrentInstrument() throws Exception {
        // the ear quiz's and the fretboard quiz's settings (their New), no instrument chosen for the quiz yet
        SettingsGUIActivity page = null;
        for (int quizTile : new int[] {2131297050, 2131297228}) {
            page = quizSettings(quizTile);
            assertEquals(1, page.listContainer.getChildCount());
            unnamed.TuningQuiz tuningRow = (unnamed.TuningQuiz) page.handlers.get(50661);
            assertEquals(unnamed.AppContext.getInstrument().getTunings(), tuningRow.favorites);
            // its pick list names each tuning over its notes
            tuningRow.refresh2();
            ShadowLooper.idleMainLooper();
            ListView picks = ((unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog()).listView2;
            assertEquals("Standard\nE-A-D-G-B-E", ((TextView) picks.getChildAt(0)).getText().toString());
            // the rows' choices follow their setting: the duration in questions, the fretboard quiz's own types
            assertEquals("1", ((unnamed.NumberPreference) page.handlers.get(50643)).choices[0]);
        }
        assertEquals(de.ralribex.chords.quiz.model.QuizType.getAll(de.ralribex.chords.quiz.model.QuizCategory.Fretboard),
                ((unnamed.QuizTypeSetting) page.handlers.get(50662)).quizTypes);
        // duration unit, direction, mode and tempo offer one choice per value (they offered "1, 2, 3": a third unit threw, Random was out of reach)
        Object[][] rows = {{50645, de.ralribex.chords.quiz.model.QuizDurationUnit.values()}, {50657, de.ralribex.chords.tone.model.TonesPlayingDirection.values()},
                {50658, de.ralribex.chords.tone.model.TonesPlayingMode.values()}, {50659, de.ralribex.chords.tone.model.TonesPlayingTempo.values()}};
        for (Object[] row : rows) {
            assertEquals(((Object[]) row[1]).length, ((unnamed.NumberPreference) page.handlers.get(row[0])).choices.length);
        }
        assertEquals("Random", ((unnamed.NumberPreference) page.handlers.get(50657)).choices[3]);
        // a picked instrument is stored by its key and shows by its name
        unnamed.SettingsOptionItem instrument = (unnamed.SettingsOptionItem) page.handlers.get(50651);
        de.ralribex.chords.quiz.model.FretboardQuiz quiz = instrument.getQuiz();
        try {
            instrument.setValue(java.util.Arrays.asList(instrument.loadOptions()).indexOf("Bass 7 String"));
            assertEquals("Bass 7 String", instrument.getTitleText());
            assertEquals(7, quiz.getTuning().strings.length);
        } finally {
            quiz.setInstrument(null);
            quiz.setTuning(null);
        }
    }

    /** The fretboard trainer's New opens its quiz settings; Quiz type Find the interval, then forward: the quiz screen asks that quiz. */
    @Test
    public void fretboardQuizNewOpensItsSettingsWhoseForwardStartsTheQuiz() throws Exception {
        de.ralribex.chords.quiz.model.FretboardQuiz before = unnamed.AppModels.getFretboardQuiz().getQuiz();
        try {
            SettingsGUIActivity page = quizSettings(2131297228);
            assertEquals(50646, page.settingGuiId);
            unnamed.QuizTypeSetting type = (unnamed.QuizTypeSetting) page.handlers.get(50662);
            type.viewGroup.performClick();
            ListView picks = ((unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog()).listView2;
            int interval = java.util.Arrays.asList(type.choices).indexOf("Find the interval on the fretboard");
            picks.performItemClick(picks.getChildAt(interval), interval, 0);
            page.rightButton.performClick();
            Shadows.shadowOf(page).getNextStartedActivity(); // the page, alone in its task here, also restarts the dashboard as it closes
            unnamed.AbstractQuizActivity quiz = (unnamed.AbstractQuizActivity) Jobs.next(page);
            assertEquals(de.ralribex.chords.quiz.model.QuizType.FretboardLocateInterval, quiz.quiz.getType());
        } finally {
            unnamed.AppModels.getFretboardQuiz().setQuiz(before);
        }
    }

    /** A quiz screen (its tile's) with New tapped: the quiz on screen, unsaved, is discarded and the settings page of a new quiz opens. */
    static SettingsGUIActivity quizSettings(int quizTile) throws Exception {
        BaseActivity quiz = (BaseActivity) Jobs.open(quizTile);
        quiz.findViewById(R.id.lastTitle).performClick();
        ((unnamed.PromptDialog) ShadowDialog.getLatestDialog()).neutralButton1.performClick(); // Discard
        ShadowLooper.idleMainLooper();
        return (SettingsGUIActivity) Jobs.next(quiz);
    }

    @Test
    public void earQuizNotesRowListsTheNotesToTick() throws Exception {
        // the ear quiz's settings (its New); a tap on its Notes row opens the twelve notes to tick
        SettingsGUIActivity page = quizSettings(2131297050);
        unnamed.MultiChoiceDialog row = (unnamed.MultiChoiceDialog) page.handlers.get(50631);
        row.viewGroup.performClick();
        Activity list = Jobs.next(page);
        ListView notes = list.findViewById(R.id.listView);
        assertEquals(12, notes.getCount());
        assertEquals("C", notes.getItemAtPosition(0));
        assertEquals("B", notes.getItemAtPosition(11));
        // C, E and G ticked, then back: the row shows them and the quiz asks from them
        de.ralribex.chords.quiz.model.EarQuiz quiz = unnamed.PracticeCategory.getEarQuiz();
        int[] before = quiz.getNotesPossible();
        try {
            for (int note : new int[] {0, 4, 7}) {
                notes.performItemClick(notes.getChildAt(note), note, 0);
            }
            ((BaseActivity) list).getOnBackPressedDispatcher().onBackPressed();
            resultTo(page, list);
            assertEquals("C, E, G", row.getTitleText());
            assertEquals("[0, 4, 7]", java.util.Arrays.toString(quiz.getNotesPossible()));
        } finally {
            quiz.setNotesPossible(before);
        }
    }

    @Test
    public void earQuizScalesRowOffersTheQuizsScalesTicked() throws Exception {
        // the ear quiz's settings (its New); a tap on its Scales row opens the scales the quiz asks, C major and C minor ticked
        SettingsGUIActivity page = quizSettings(2131297050);
        unnamed.MultiChoiceDialog row = (unnamed.MultiChoiceDialog) page.handlers.get(50633);
        de.ralribex.chords.quiz.model.EarQuiz quiz = unnamed.PracticeCategory.getEarQuiz();
        String[] before = quiz.getScalesPossible();
        de.ralribex.chords.quiz.model.QuizType type = quiz.getType();
        try {
            row.viewGroup.performClick();
            Activity list = Jobs.next(page);
            ListView scales = list.findViewById(R.id.listView);
            // by the names the quiz's answers show, not the internal keys ("C aoelian")
            java.util.List<Object> shown = new java.util.ArrayList<>();
            for (int i = 0; i < scales.getCount(); i++) {
                shown.add(scales.getItemAtPosition(i));
            }
            assertTrue(shown.contains("C Aeolian") && !shown.contains("C aoelian"));
            int major = shown.indexOf("C Major"), minor = shown.indexOf("C Minor");
            assertTrue(scales.getCount() > 2 && scales.isItemChecked(major) && scales.isItemChecked(minor));
            // C minor unticked, then back: the row shows C Major and the quiz keeps C major
            scales.performItemClick(scales.getChildAt(minor), minor, 0);
            ((BaseActivity) list).getOnBackPressedDispatcher().onBackPressed();
            resultTo(page, list);
            assertEquals("C Major", row.getTitleText());
            assertEquals("[C major]", java.util.Arrays.toString(quiz.getScalesPossible()));
            // the Scale type asks from it
            quiz.setType(de.ralribex.chords.quiz.model.QuizType.EarIdentifyScale);
            unnamed.AbstractQuizActivity screen = (unnamed.AbstractQuizActivity) Jobs.open(2131297050);
            assertTrue(screen.findViewById(2131298371).performClick());
            assertEquals("C major", screen.quizController.quizState.currentQuestion.answer);
        } finally {
            quiz.setScalesPossible(before);
            quiz.setType(type);
        }
    }

    @Test
    public void soundPickAfterAListRowGoesToTheSoundRow() throws Exception {
        // the ear quiz's settings (its New): the Notes row's list opened and left, then the Sound row's screen
        SettingsGUIActivity page = quizSettings(2131297050);
        ((unnamed.BaseSettingView) page.handlers.get(50631)).viewGroup.performClick();
        Activity list = Jobs.next(page);
        ((BaseActivity) list).getOnBackPressedDispatcher().onBackPressed();
        resultTo(page, list);
        unnamed.MidiEventItem sound = (unnamed.MidiEventItem) page.handlers.get(50628);
        int before = sound.getSoundInfo().program;
        sound.viewGroup.performClick();
        Activity picker = Jobs.next(page);
        // the last instrument picked, then OK: the row shows it
        GridView instruments = picker.findViewById(2131297397);
        int last = instruments.getCount() - 1;
        instruments.performItemClick(instruments.getChildAt(last), last, 0);
        assertTrue(picker.findViewById(2131297757).performClick());
        resultTo(page, picker);
        int picked = ((unnamed.LoopMarker) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("soundInfoMIDI")).program;
        assertTrue(picked != before);
        assertEquals(picked, sound.getSoundInfo().program);
        assertEquals(page.getString(unnamed.StringUtils.getLabelResId(picked)), sound.getTitleText());
    }

    @Test
    public void instrumentTranslatorSettingsListTheirRowsOnTheCurrentInstrument() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        dashboard.handleIntentExtras(new Intent().putExtra("redirectActivitiy", "instrumentTranslator"));
        ShadowLooper.idleMainLooper();
        SettingsGUIActivity page = (SettingsGUIActivity) Jobs.openFrom((BaseActivity) Jobs.next(dashboard), 2131298127);
        assertEquals(6, page.listContainer.getChildCount());
        // input and output side start on the current instrument's favourite tunings
        for (int row : new int[] {54019, 54049}) {
            unnamed.ToneSelectionItem tuningRow = (unnamed.ToneSelectionItem) page.handlers.get(row);
            assertEquals(unnamed.AppContext.getInstrument().getFavoriteTunings(), tuningRow.favorites);
        }
        // the option rows show the texts their string numbers are pinned to
        unnamed.BaseSettingView inversions = (unnamed.BaseSettingView) page.handlers.get(54004);
        assertEquals(page.getString(R.string.chordName_inversions), inversions.titleView.getText().toString());
    }

    @Test
    @Config(shadows = RhythmJobsTest.P2pShadow.class)
    public void setListSortMenuShowsItsChoicesAndAPickSorts() throws Exception {
        SetListActivity setList = RhythmJobsTest.setList(new SetListEntry(SetListEntryType.Note, "Break song", null));
        Jobs.tap(setList, 2131298302);
        ShadowLooper.idleMainLooper();
        unnamed.ChoiceListDialog sort = (unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog();
        // the single-choice rows show the choices' labels
        TextView first = (TextView) sort.listView2.getChildAt(0);
        assertEquals(setList.getResources().getStringArray(2130903060)[0], first.getText().toString());
        sort.listView2.performItemClick(first, 0, 0);
        assertEquals("Break song", ((SetListEntry) setList.adapter.getItem(0)).getName());
        assertTrue(!sort.isShowing());
    }

    @Test
    public void customColorSchemeShowsTheShopToUnpaidUsers() throws Exception {
        BaseActivity schemes = (BaseActivity) Jobs.open(2131296826);
        Jobs.tap(schemes, 2131296922);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(schemes).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof unnamed.ShopPageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // once bought, the editor shows each colour slot in a row of its own: caption, background, text
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            unnamed.App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            Jobs.tap(schemes, 2131296922);
            Intent editor = Shadows.shadowOf(schemes).getNextStartedActivity();
            while (!editor.getComponent().getClassName().endsWith("CustomColorSchemeActivity")) {
                editor = Shadows.shadowOf(schemes).getNextStartedActivity(); // the purchase restarts the dashboard first
            }
            androidx.gridlayout.widget.GridLayout grid = org.robolectric.Robolectric.buildActivity(
                    de.bravitro.droid.settings.CustomColorSchemeActivity.class, editor).setup().get().findViewById(2131297273);
            assertEquals(3, grid.getColumnCount());
        } finally {
            unnamed.App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    @Test
    public void midiSoundRowOpensTheSoundPicker() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        dashboard.accepts(2131298137);
        ShadowLooper.idleMainLooper();
        unnamed.CategoryDialog dialog = (unnamed.CategoryDialog) ShadowDialog.getLatestDialog();
        ((unnamed.BaseSettingView) dialog.content).viewGroup.performClick();
        Activity sound = Jobs.next(dashboard);
        GridView instruments = sound.findViewById(2131297397);
        assertTrue(instruments.getAdapter().getCount() > 0);
    }

    @Test
    public void toolbarMenuListsTheScreensActions() throws Exception {
        BaseActivity logbook = (BaseActivity) Jobs.open(2131297500);
        Jobs.tap(logbook, 2131298622);
        Activity toolbar = Jobs.next(logbook);
        // none chosen yet: all of the logbook's toolbar actions are offered
        RecyclerView available = toolbar.findViewById(R.id.toolbarHiddenList);
        assertEquals(logbook.navigationController.toolbarConfig.getItems().size(), available.getAdapter().getItemCount());
        // Save stores the chosen actions (none) for the logbook's toolbar and closes
        Jobs.tap(toolbar, R.id.actionSave);
        String key = "aTbId" + logbook.getResources().getResourceEntryName(logbook.getCurrentMenuItemId());
        assertEquals("", unnamed.AppModels.appModel.getString(key, null));
        assertTrue(toolbar.isFinishing());
    }

    @Test
    public void dimRedirectDimsTheScreen() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        dashboard.handleIntentExtras(new Intent().putExtra("redirectActivitiy", "dim"));
        Activity dim = Jobs.next(dashboard);
        assertEquals(0.1f, dim.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void shopCompareListsTheProducts() throws Exception {
        BaseActivity shop = (BaseActivity) Jobs.open(2131298202);
        Jobs.tap(shop, R.id.menu_shop_compare);
        Activity compare = Jobs.next(shop);
        ListView list = compare.findViewById(R.id.listView);
        assertTrue(list.getAdapter().getCount() > 0);
    }

    @Test
    public void labMenuPreviewsTheMusicFont() throws Exception {
        Activity lab = Jobs.open(2131297438);
        TextView preview = lab.findViewById(R.id.fontPreview);
        assertTrue(preview.getText().toString().contains("65 - A"));
    }

    @Test
    public void logMenuShowsTheLog() throws Exception {
        BaseActivity log = (BaseActivity) Jobs.open(2131297495);
        Jobs.tap(log, R.id.menu_development_status);
        TextView text = log.findViewById(R.id.log);
        assertTrue(text.getText().toString().contains(unnamed.AppUtils.getDeviceInfo()));
        assertEquals(unnamed.App.logger.buffer.toString(), text.getText().toString());
    }

    @Test
    public void uiTestMenuShowsTheTestButtons() throws Exception {
        Activity test = Jobs.open(2131298677);
        // the last of its buttons shows, with its label
        android.widget.Button last = test.findViewById(2131298836);
        assertEquals(test.getString(2131823481), last.getText().toString());
    }

    /** Hands the result of the screen shown to the settings page that opened it, as the system does. */
    private static void resultTo(Activity page, Activity shown) {
        Shadows.shadowOf(page).receiveResult(shown.getIntent(), Shadows.shadowOf(shown).getResultCode(), Shadows.shadowOf(shown).getResultIntent());
    }
}
