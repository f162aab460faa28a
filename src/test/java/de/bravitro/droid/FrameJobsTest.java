package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Frame's jobs as a user reaches them from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class FrameJobsTest {

    @Test
    public void infoTileListsTheHelpItems() throws Exception {
        Activity info = Jobs.open(2131297383);
        ListView list = info.findViewById(R.id.nav_list);
        assertEquals(InfoActivity.helpItems.length, list.getAdapter().getCount());
        assertEquals(info.getString(InfoActivity.helpItems[0][0]), list.getAdapter().getItem(0));
        // a row with its own message (backups) shows that message in its dialog
        int row = 0;
        while (InfoActivity.helpItems[row][0] != 2131820907) row++;
        list.performItemClick(null, row, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(2131821206)));
        // the tips row shows every screen's tips, each under its screen's title
        Dialog backups = ShadowDialog.getLatestDialog();
        while (InfoActivity.helpItems[row][0] != 2131823307) row = (row + 1) % InfoActivity.helpItems.length;
        list.performItemClick(null, row, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() != backups && ShadowDialog.getLatestDialog().isShowing());
        // the version row names the version
        while (InfoActivity.helpItems[row][0] != 2131820611) row = (row + 1) % InfoActivity.helpItems.length;
        list.performItemClick(null, row, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Version V13.13 (13131)"));
        // so does the help row
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Version V13.13"));
    }

    @Test
    public void feedbackTileAsksForFeedback() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        dashboard.accepts(2131297187);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dashboard.getString(2131821825)));
    }

    @Test
    public void screenOpenedFromTheDashboardShowsItsTitle() throws Exception {
        unnamed.BaseActivity metronome = (unnamed.BaseActivity) Jobs.open(2131297576);
        assertEquals(metronome.getString(R.string.metronome), metronome.navigationController.titleView.getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land") // a phone in landscape: the bars stand at the sides
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text takes the height it takes on a phone
    public void metronomeStartLiesWithinALandscapePhonesWindow() throws Exception {
        de.bravitro.droid.metro.MetronomeActivity metronome = (de.bravitro.droid.metro.MetronomeActivity) Jobs.open(2131297576);
        int[] at = new int[2];
        metronome.startStopButton.getLocationInWindow(at);
        assertTrue(at[1] + metronome.startStopButton.getHeight() <= metronome.getWindow().getDecorView().getHeight());
        Jobs.tap(metronome, R.id.action_metro); // Start starts it, then stops it
        assertEquals(metronome.getString(R.string.stop), metronome.startStopButton.getText());
        Jobs.tap(metronome, R.id.action_metro);
        assertEquals(metronome.getString(R.string.start), metronome.startStopButton.getText());
        // the chord progression's chord import lies within the window (the chord items its bar sends to the overflow
        // stay out of the bar, though its screen sets them visible) and adds the chord picked
        de.bravitro.droid.chord.cp.ChordProgressionActivity chords = (de.bravitro.droid.chord.cp.ChordProgressionActivity) Jobs.open(2131296723);
        View add = chords.findViewById(R.id.menu_import_fretboard);
        add.getLocationInWindow(at);
        assertTrue(at[1] + add.getHeight() <= chords.getWindow().getDecorView().getHeight());
        try {
            add.performClick();
            ShadowLooper.idleMainLooper();
            Jobs.pick(R.id.menu_chord_from_notes);
            unnamed.InputDialog notes = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
            notes.textInput.setText("C E G");
            notes.positiveButton.performClick();
            assertEquals("C", chords.currentProgression.getChordInstance(0).getName());
        } finally {
            unnamed.AppModels.getChordProgression().progression = null;
        }
        // a shorter phone less its status bar: the items the side bar sends to the overflow keep their (gone) views
        org.robolectric.RuntimeEnvironment.setQualifiers("w568dp-h296dp-land");
        metronome = (de.bravitro.droid.metro.MetronomeActivity) Jobs.open(2131297576);
        metronome.startStopButton.getLocationInWindow(at);
        assertTrue(at[1] + metronome.startStopButton.getHeight() <= metronome.getWindow().getDecorView().getHeight());
        // the step buttons lie within the window too, each changing the tempo by its step
        int[] steps = {R.id.action_speedDown10, -10, R.id.action_speedDown, -5, R.id.action_speedUp, 5, R.id.action_speedUp10, 10};
        for (int i = 0; i < steps.length; i += 2) {
            View step = metronome.findViewById(steps[i]);
            step.getLocationInWindow(at);
            assertTrue(at[1] + step.getHeight() <= metronome.getWindow().getDecorView().getHeight());
            int tempo = unnamed.AppModels.getMetronome().backlightTimeout;
            step.performClick();
            assertEquals(tempo + steps[i + 1], unnamed.AppModels.getMetronome().backlightTimeout);
        }
    }

    /** The metronome's bar, tapped: File > Save asks a name and stores the preset, File > Store lists it, Add to favourites stars it, New starts a fresh one at the default tempo, and a preset opened from File > Store stays stored. */
    @Test
    public void metronomeFileMenuAndNewReachTheItemCommands() throws Exception {
        unnamed.BaseActivity metronome = (unnamed.BaseActivity) Jobs.open(2131297576);
        String name = "Waltz " + System.nanoTime();
        unnamed.StoreHelper store = unnamed.App.favoriteStore.storeHelper;
        try {
            save(metronome, name);
            assertEquals(name, metronome.getContentDelegate().getCurrentItemName());
            fileMenu(metronome, R.id.mainStoreButton); // Store: the stored presets
            Dialog list = ShadowDialog.getLatestDialog();
            assertTrue(shows(list.getWindow().getDecorView(), name));
            list.dismiss();
            fileMenu(metronome, R.id.favorite);
            assertTrue(store.findByName(name, unnamed.StoreGroup.METRONOME.id).enabled);
            de.ralribex.droid.widget.SeekBarCC tempo = metronome.findViewById(R.id.speedSeekBar);
            tempo.increaseButton.performClick();
            metronome.findViewById(R.id.lastTitle).performClick(); // New
            // the faster tempo is unsaved: New asks first, and "Discard" goes on
            unnamed.DialogFragmentBase ask = (unnamed.DialogFragmentBase) ShadowDialog.getLatestDialog();
            assertEquals(metronome.getString(R.string.itemActionHandler_runIfUnchanged), ask.message);
            ask.neutralButton1.performClick();
            assertFalse(metronome.getContentDelegate().hasCurrentName());
            assertEquals("120 Bpm (Allegro)", tempo.progressText.getText().toString());
            // a second preset; opening the first from File > Store leaves both stored
            save(metronome, name + " 2");
            fileMenu(metronome, R.id.mainStoreButton);
            ListView rows = ((unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog()).listView2;
            int row = name.equals(rows.getItemAtPosition(0)) ? 0 : 1;
            rows.performItemClick(null, row, row);
            assertEquals(name, metronome.getContentDelegate().getCurrentItemName());
            fileMenu(metronome, R.id.mainStoreButton);
            list = ShadowDialog.getLatestDialog();
            assertTrue(shows(list.getWindow().getDecorView(), name) && shows(list.getWindow().getDecorView(), name + " 2"));
        } finally {
            store.delete(unnamed.StoreGroup.METRONOME, name);
            store.delete(unnamed.StoreGroup.METRONOME, name + " 2");
            // no metronome item, as at the start (a new unnamed one counts as unsaved: Back would ask)
            unnamed.AppModels.storeRegistry.storeItems.remove(unnamed.StoreGroup.METRONOME);
            unnamed.AppModels.getMetronome().setStoreItemName(null);
        }
    }

    private static void save(unnamed.BaseActivity screen, String name) {
        fileMenu(screen, R.id.twin); // Save
        unnamed.InputDialog ask = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
        ask.textInput.setText(name);
        ask.positiveButton.performClick();
    }

    private static void fileMenu(unnamed.BaseActivity screen, int row) {
        screen.findViewById(2131298437).performClick(); // File
        ShadowLooper.idleMainLooper();
        Jobs.pick(row);
    }

    @Test
    public void dashboardTilesFollowTheStoredOrderAndLeaveToolboxToolsOut() throws Exception {
        Jobs.dashboard();
        unnamed.EditorSettings store = unnamed.AppModels.appStore;
        java.util.List<String> order = new java.util.ArrayList<>(store.getTabOrder());
        java.util.Set<String> toolbox = new java.util.HashSet<>(store.selectedLanguages);
        android.content.res.Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        try {
            // the timer, then the metronome first (both on the dashboard); the arpeggio tool moved to the toolbox
            String timer = res.getResourceEntryName(2131298573), metronome = res.getResourceEntryName(2131297576);
            store.tabOrder = new java.util.ArrayList<>(java.util.Arrays.asList(timer, metronome));
            store.selectedLanguages.removeAll(store.tabOrder);
            store.selectedLanguages.add(res.getResourceEntryName(2131296509));
            ViewGroup grid = Jobs.dashboard().activeLayout;
            java.util.List<Integer> tiles = new java.util.ArrayList<>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                tiles.add(((de.ralribex.droid.widget.DashboardButton) grid.getChildAt(i)).getToolInfo().toolId);
            }
            assertEquals(java.util.Arrays.asList(2131298573, 2131297576), tiles.subList(0, 2));
            assertFalse(tiles.contains(2131296509));
            // a user without the unlimited purchase sees its offer tile
            assertTrue(tiles.contains(2131297755));
            // the changed order is stored for every tile shown
            assertEquals(tiles.size(), store.getTabOrder().size());
            // each tool shows once
            assertEquals(tiles.size(), new java.util.HashSet<>(tiles).size());
        } finally {
            store.tabOrder = order;
            store.selectedLanguages.clear();
            store.selectedLanguages.addAll(toolbox);
        }
    }

    @Test
    public void drawerBackEntryLeavesTheScreen() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        dashboard.navigationController.openDrawer();
        java.util.List<unnamed.MenuItemInfo> main = dashboard.navigationController.toolbarAdapter.items;
        // the dashboard's drawer ends with the shutdown entry; another screen's starts with back
        assertEquals(2131297135, main.get(main.size() - 1).layoutResId);
        unnamed.BaseActivity metronome = (unnamed.BaseActivity) Jobs.open(2131297576);
        metronome.navigationController.openDrawer();
        // the drawer slides open in frames Robolectric does not draw: open it at once
        metronome.navigationController.drawerLayout.openDrawer(android.view.Gravity.LEFT, false);
        assertTrue(metronome.navigationController.drawerLayout.isDrawerOpen(android.view.Gravity.LEFT));
        assertEquals(2131296559, ((unnamed.MenuItemInfo) metronome.navigationController.toolbarAdapter.items.get(0)).layoutResId);
        Jobs.tap(metronome, 2131296559);
        assertFalse(metronome.navigationController.drawerLayout.isDrawerOpen(android.view.Gravity.LEFT));
        assertTrue(metronome.isFinishing());
    }

    @Test
    public void shopTileListsProducts() throws Exception {
        Activity shop = Jobs.open(2131298202);
        assertTrue(shop instanceof de.bravitro.droid.shop.ShopActivity);
        ListView list = shop.findViewById(R.id.listView);
        assertTrue(list.getAdapter().getCount() > 0);
    }

    @Test
    public void settingsMenuShowsTheSettingsList() throws Exception {
        Activity settings = Jobs.open(2131298127);
        android.view.ViewGroup list = settings.findViewById(R.id.settings_list_container);
        assertTrue(list.getChildCount() > 0);
        // the general category heads its rows with its own title
        assertTrue(shows(list, settings.getString(2131821465)));
        de.bravitro.droid.settings.gui.SettingsGUIActivity page = (de.bravitro.droid.settings.gui.SettingsGUIActivity) settings;
        // the sound's Duration and Delay rows tell what they set (they told of the strings and frets questions are asked on)
        assertTrue(summary(page, 50063).endsWith("in milliseconds") && summary(page, 50065).endsWith("in milliseconds"));
        // the circle of fifths' next-key rows tell, as the circle's other unread rows do, that it reads none (they read "Empty title")
        de.bravitro.droid.settings.gui.SettingsGUIActivity circle = (de.bravitro.droid.settings.gui.SettingsGUIActivity) Jobs.openFrom((unnamed.BaseActivity) Jobs.open(2131296777), 2131298127);
        for (int row : new int[] {51390, 51392, 51393, 51394}) {
            assertEquals(summary(circle, 51380), summary(circle, row));
        }
        // a search word keeps the rows that show it; a word that none shows shows the empty view
        int all = shownRows(page);
        page.searchField.setText("vibrate");
        assertTrue(shownRows(page) > 0 && shownRows(page) < all);
        assertEquals(View.GONE, page.emptyView.getVisibility());
        page.searchField.setText("zzqx");
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
    }

    /** The settings page's More button opens its header; with no search, "Nothing found" stays hidden. */
    @Test
    public void settingsMoreShowsNoEmptyView() throws Exception {
        de.bravitro.droid.settings.gui.SettingsGUIActivity page = (de.bravitro.droid.settings.gui.SettingsGUIActivity) Jobs.open(2131298127);
        Jobs.tap(page, 2131298044);
        assertTrue(page.expanded);
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    private static String summary(de.bravitro.droid.settings.gui.SettingsGUIActivity page, int row) {
        return ((unnamed.BaseSettingView) page.handlers.get(row)).valueView.getText().toString();
    }

    private static int shownRows(de.bravitro.droid.settings.gui.SettingsGUIActivity page) {
        int shown = 0;
        for (unnamed.BaseSettingView row : page.handlers.values()) {
            if (!(row instanceof unnamed.ExpandableSettingsGroup) && row.viewGroup.isShown()) shown++;
        }
        return shown;
    }

    @Test
    public void introShowsItsWelcomeSlide() throws Exception {
        de.bravitro.droid.intro.IntroActivity intro = (de.bravitro.droid.intro.IntroActivity) Jobs.open(2131297411);
        assertEquals(6, intro.pageStore.getCount());
        android.view.ViewGroup slide = (android.view.ViewGroup) intro.pageStore.getPage(0).getView();
        android.widget.TextView welcome = (android.widget.TextView) slide.getChildAt(slide.getChildCount() - 1);
        assertEquals(intro.getString(R.string.intro_msg_welcome), welcome.getText().toString());
        // the instrument slide's names read on their rows (grey on the grey page before)
        View row = ((unnamed.InstrumentSlide) intro.pageStore.getPage(1)).createAdapter().getView(0, null, new android.widget.FrameLayout(intro));
        assertTrue(((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor() != ((TextView) row.findViewById(android.R.id.text1)).getCurrentTextColor());
        // The last page (with the level page before it) shows; unticking its box turns the tips off.
        intro.viewPager.setCurrentItem(5);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        unnamed.TipsFragment tips = (unnamed.TipsFragment) intro.pageStore.getPage(5);
        tips.checkBox.setChecked(false);
        assertTrue(tips.canMoveFurther() && !unnamed.AppModels.appModel.showTips);
    }

    /** The ukulele taken on the intro's instrument page is the row marked when the intro is opened again (it marked the guitar). */
    @Test
    public void introInstrumentPageMarksTheCurrentInstrument() throws Exception {
        de.bravitro.droid.intro.IntroActivity intro = (de.bravitro.droid.intro.IntroActivity) Jobs.open(2131297411);
        unnamed.FontBase guitar = unnamed.AppContext.getInstance();
        java.util.List<?> favorites = new java.util.ArrayList<>(unnamed.AppModels.appModel.favoriteInstruments);
        try {
            intro.forwardButton.performClick();
            ShadowLooper.idleMainLooper();
            unnamed.InstrumentSlide slide = (unnamed.InstrumentSlide) intro.pageStore.getPage(1);
            int ukulele = java.util.Arrays.asList(slide.instrumentKeys).indexOf("ukulele");
            slide.listView.performItemClick(null, ukulele, ukulele);
            intro.forwardButton.performClick(); // moving on takes the ukulele
            ShadowLooper.idleMainLooper();
            intro = (de.bravitro.droid.intro.IntroActivity) Jobs.open(2131297411);
            slide = (unnamed.InstrumentSlide) intro.pageStore.getPage(1);
            assertEquals("ukulele", slide.instrumentKeys[slide.adapter.selectedIndex]);
        } finally {
            unnamed.AppContext.currentInstrument = guitar;
            unnamed.AppModels.appModel.favoriteInstruments.clear();
            unnamed.AppModels.appModel.favoriteInstruments.addAll(favorites);
        }
    }

    @Test
    public void introLevelPageMovesTheTickedToolsIntoTheToolbox() throws Exception {
        de.bravitro.droid.intro.IntroActivity intro = (de.bravitro.droid.intro.IntroActivity) Jobs.open(2131297411);
        java.util.List<String> toolbox = new java.util.ArrayList<>(unnamed.AppModels.appStore.selectedLanguages);
        try {
            intro.viewPager.setCurrentItem(4);
            ShadowLooper.idleMainLooper();
            unnamed.LevelSelectDialog level = (unnamed.LevelSelectDialog) intro.pageStore.getPage(4);
            ListView list = level.listView;
            int unticked = 0;
            while (!list.isItemChecked(unticked)) unticked++;
            int ticked = unticked + 1;
            while (!list.isItemChecked(ticked)) ticked++;
            // the user unticks one of the level's tools: it leaves the toolbox, the ticked one stays
            list.performItemClick(list.getChildAt(unticked), unticked, list.getItemIdAtPosition(unticked));
            assertTrue(level.canMoveFurther());
            assertFalse(unnamed.AppModels.appStore.selectedLanguages.contains(intro.getResources().getResourceEntryName(level.filteredItems.get(unticked).resId)));
            assertTrue(unnamed.AppModels.appStore.selectedLanguages.contains(intro.getResources().getResourceEntryName(level.filteredItems.get(ticked).resId)));
        } finally {
            unnamed.AppModels.appStore.selectedLanguages.clear();
            unnamed.AppModels.appStore.selectedLanguages.addAll(toolbox);
        }
    }

    @Test
    public void toolboxListsTools() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        // the intro's level step moves the default tools into the toolbox (empty before)
        unnamed.AppModels.appStore.populateLanguages(dashboard);
        dashboard.accepts(2131298615);
        de.bravitro.droid.tool.ToolActivity tools = (de.bravitro.droid.tool.ToolActivity) Jobs.next(dashboard);
        // each tool once; the file explorer among them is no catalog tool
        assertEquals(unnamed.AppModels.appStore.selectedLanguages.size() - 1, tools.toolContainer.getChildCount());
        assertEquals("Drum kit", ((android.widget.TextView) tools.toolContainer.getChildAt(0)).getText().toString());
    }

    @Test
    public void toolboxMenuMovesAllToolsToTheStartScreen() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        java.util.List<String> toolbox = new java.util.ArrayList<>(unnamed.AppModels.appStore.selectedLanguages);
        try {
            unnamed.AppModels.appStore.populateLanguages(dashboard);
            dashboard.accepts(2131298615);
            de.bravitro.droid.tool.ToolActivity tools = (de.bravitro.droid.tool.ToolActivity) Jobs.next(dashboard);
            int first = ((de.ralribex.droid.widget.DashboardButton) tools.toolContainer.getChildAt(0)).getToolInfo().toolId;
            tools.findViewById(R.id.overflow_menu).performClick();
            ShadowLooper.idleMainLooper();
            Jobs.pick(R.id.resetTool);
            assertTrue(unnamed.AppModels.appStore.selectedLanguages.isEmpty());
            assertEquals(0, tools.toolContainer.getChildCount());
            // the start screen shows the toolbox's first tool again
            ViewGroup grid = Jobs.dashboard().activeLayout;
            boolean shown = false;
            for (int i = 0; i < grid.getChildCount(); i++) {
                shown |= ((de.ralribex.droid.widget.DashboardButton) grid.getChildAt(i)).getToolInfo().toolId == first;
            }
            assertTrue(shown);
        } finally {
            unnamed.AppModels.appStore.selectedLanguages.clear();
            unnamed.AppModels.appStore.selectedLanguages.addAll(toolbox);
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1080dp-h1920dp") // wide: the bottom actions go into the side bar
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void helpMenuShowsTheScreensHelpPage() throws Exception {
        de.bravitro.droid.help.HelpActivity help = (de.bravitro.droid.help.HelpActivity) Jobs.open(2131297305);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // each side bar label (Home, Settings) reads on one line beside its icon
        ViewGroup bar = help.navigationController.bottomBar;
        for (int i = 1; i < bar.getChildCount(); i++) {
            assertTrue(((de.ralribex.droid.widget.ButtonCC) bar.getChildAt(i)).labelView.getLineCount() <= 1);
        }
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page =
                org.robolectric.Shadows.shadowOf(help.webView).getLastLoadDataWithBaseURL();
        // the dashboard's help: its title (2131822831) heads the page the web view loads
        assertTrue(page.data.contains("<h1>" + help.getString(2131822831) + "</h1>"));
        // links and chips read on the page's background (both were white on white)
        String background = page.data.replaceAll("(?s).*body\\{background:(#\\w+);.*", "$1");
        assertFalse(page.data.contains("a{color:" + background + "}"));
        // a screen with an online help page (tunings) links to it
        help = (de.bravitro.droid.help.HelpActivity) Jobs.openFrom((unnamed.BaseActivity) Jobs.open(2131298659), 2131297305);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(org.robolectric.Shadows.shadowOf(help.webView).getLastLoadDataWithBaseURL().data.contains("href='https://docs.example/general/tunings/'"));
    }

    @Test
    public void helpSearchFindsTheTypedWord() throws Exception {
        de.bravitro.droid.help.HelpSearchActivity search = (de.bravitro.droid.help.HelpSearchActivity) Jobs.open(2131297306);
        search.searchEditText.setText("chord");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        String page = org.robolectric.Shadows.shadowOf(search.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<section id='tips'>"));
        assertTrue(page.contains("<mark>chord</mark>"));
    }

    @Test
    public void faqMenuShowsTheQuestions() throws Exception {
        de.bravitro.droid.faq.FAQActivity faq = (de.bravitro.droid.faq.FAQActivity) Jobs.open(2131297149);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        String page = org.robolectric.Shadows.shadowOf(faq.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h1>FAQ</h1>"));
        assertTrue(page.contains("<span class='q'>How do I open a tool?</span>"));
    }

    @Test
    public void syncTileShowsTheSyncIntro() throws Exception {
        de.bravitro.droid.html.HtmlTextActivity page = (de.bravitro.droid.html.HtmlTextActivity) Jobs.open(2131298486);
        assertEquals(page.getString(2131823045), page.htmlTextView.getText().toString().trim());
    }

    @Test
    public void patternTileShowsTheUpgradeVideoPage() throws Exception {
        // without the PATTERN purchase the Pattern and the Patterns (picking patterns) tiles show the upgrade page with its video
        for (int tile : new int[] {2131297811, 2131297843}) {
            de.bravitro.droid.youtube.YouTubeActivity page = (de.bravitro.droid.youtube.YouTubeActivity) Jobs.open(tile);
            assertTrue(page.htmlTextView.getText().toString().startsWith(page.getString(2131822888) + "\n\n" + page.getString(2131822889)));
            assertEquals(android.view.View.VISIBLE, page.youTubePlayerView.getVisibility());
        }
    }

    @Test
    public void tutorialsTileLoadsTheTutorialsPage() throws Exception {
        de.bravitro.droid.html.WebViewActivity page = (de.bravitro.droid.html.WebViewActivity) Jobs.open(2131298666);
        assertEquals("https://docs.example/tutorial-series", org.robolectric.Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(page.getString(2131823390), page.navigationController.titleView.getText().toString());
    }

    @Test
    public void toolWidgetDrawsItsTool() throws Exception {
        // the system adds the widget (nothing in the app does); its tool is the one the configuration stored
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(app);
        int widgetId = org.robolectric.Shadows.shadowOf(manager).createWidget(de.bravitro.droid.tool.ToolWidgetProvider.class, R.layout.tool_widget);
        unnamed.ToolWidgetSettings config = de.bravitro.droid.tool.ToolWidgetProvider.getConfig(app);
        config.widgetTools.put(String.valueOf(widgetId), String.valueOf(2131298615));
        config.save(null);
        new de.bravitro.droid.tool.ToolWidgetProvider().onUpdate(app, manager, new int[] {widgetId});
        android.view.View widget = org.robolectric.Shadows.shadowOf(manager).getViewFor(widgetId);
        assertEquals("More tools", ((android.widget.TextView) widget.findViewById(R.id.toolName)).getText().toString());
    }

    @Test
    public void widgetConfigurationStoresThePickedTool() throws Exception {
        // not reached from the app: the system starts it when a widget is added, so it starts directly
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(app);
        int widgetId = org.robolectric.Shadows.shadowOf(manager).createWidget(de.bravitro.droid.tool.ToolWidgetProvider.class, R.layout.tool_widget);
        android.content.Intent intent = new android.content.Intent(app, de.bravitro.droid.tool.WidgetConfigurationActivity.class)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        de.bravitro.droid.tool.WidgetConfigurationActivity picker =
                org.robolectric.Robolectric.buildActivity(de.bravitro.droid.tool.WidgetConfigurationActivity.class, intent).setup().get();
        assertTrue(picker.tools.size() > 0);
        assertEquals(picker.tools.size(), picker.toolList.getAdapter().getCount());
        picker.toolList.performItemClick(null, 0, 0);
        assertEquals(String.valueOf(picker.tools.get(0).toolId),
                de.bravitro.droid.tool.ToolWidgetProvider.getConfig(app).widgetTools.get(String.valueOf(widgetId)));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void screenShowsItsShowcaseOnFirstVisit() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        // as on a fresh start: the app's statics outlive a Robolectric test, so an earlier test may
        // have used the start's one interruption and seen this screen's step (4) already
        unnamed.InterruptionBudget.current = null;
        unnamed.AppModels.appModel.putBoolean("showcase#shown#" + unnamed.ShowcaseStep.keyOf(4), false);
        dashboard.accepts(2131298615);
        Activity tools = Jobs.next(dashboard);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shows(tools.getWindow().getDecorView(), tools.getString(2131821945)));
    }

    @Test
    public void offerTilesShowTheirOffers() throws Exception {
        // the offer tile shows the listed practice offer; the unlimited offer tile the test offer
        BraviTroDroid dashboard = Jobs.dashboard();
        dashboard.accepts(2131297754);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Buy"));
        dashboard.accepts(2131297755);
        ShadowLooper.idleMainLooper();
        android.webkit.WebView page = ((unnamed.WebViewDialog) ShadowDialog.getLatestDialog()).webView;
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains(dashboard.getString(R.string.offer_test)));
    }

    @Test
    public void unpaidPurchaseGateRunsNothing() {
        BraviTroDroid dashboard = Jobs.dashboard();
        boolean[] ran = {false};
        unnamed.App.dialogs.runIfPurchased(dashboard, unnamed.ProFeature.SCALE, () -> ran[0] = true);
        // while the purchase state still loads (the app's purchase service outlives a Robolectric test, and a
        // refresh it began may never end there) the gate asks again every 500 ms, six times, then shows the shop
        assertEquals(unnamed.ProFeature.SCALE, Jobs.shownShop().feature);
        assertFalse(ran[0]);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
