/*
 * Edits the lyrics of one lyrics pad taken from the shared app settings and writes every change
 * back to it. initContent installs a ChordLyricsAdapter as the editor style and points it at the
 * pad. It then loads the pad's lyrics into the editor and fills in the default section keywords.
 * onAfterResume repeats the fetch and reload, so the lyricsPad field and the adapter's target
 * always refer to the pad most recently read from AppModels. Text edits and exit requests copy the
 * editor text into that pad through setLyrics.
 */
package de.bravitro.droid.lyric;

import android.os.Bundle;
import android.text.Editable;

import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.droid.edit.EditActivity;
import de.bravitro.droid.R;

import unnamed.EditorItemActionHandler;
import unnamed.ActivityHelper;
import unnamed.AppModels;
import unnamed.ChordLyricsAdapter;
import unnamed.ItemActionHandler;
import unnamed.LyricsPadSettings;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import unnamed.StringUtils;
import unnamed.Strings2;

public class LyricsPadActivity extends EditActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Serves both as the editor style and as the link to the pad; its target has to be reassigned
     * whenever lyricsPad is replaced.
     */
    public ChordLyricsAdapter lyricsPadHandler;

    /**
     * The pad that mirrors the editor text; it is re-read from AppModels in initContent and again
     * on every resume.
     */
    public LyricsPad lyricsPad;

    /**
     * Only runs when the keyword setting is blank, so existing keywords are never overwritten. It
     * fills seven resource strings, joins them into one semicolon-separated value and saves it.
     */
    private void populateKeywords() {
        if (!StringUtils.isNotBlank(AppModels.getLyricsPad().keywords)) {
            LyricsPadSettings lyricsPadSettings = AppModels.getLyricsPad();
            // An empty argument array makes getString return the resource text with nothing
            // substituted.
            Object[] formatArgs = new Object[0];
            Object obj = StringUtils.DIGITS;

            String[] keywords = new String[7];

            keywords[0] = getResources().getString(R.string.lyricsKeywordSong, formatArgs);
            keywords[1] = getResources().getString(R.string.lyricsKeywordVerse, formatArgs);
            keywords[2] = getResources().getString(R.string.lyricsKeywordChorus, formatArgs);
            keywords[3] = getResources().getString(R.string.lyricsKeywordIntro, formatArgs);
            keywords[4] = getResources().getString(R.string.lyricsKeywordBridge, formatArgs);
            keywords[5] = getResources().getString(R.string.lyricsKeywordOuttro, formatArgs);
            keywords[6] = getResources().getString(R.string.lyricsKeywordSolo, formatArgs);

            lyricsPadSettings.keywords = StringUtils.joinWithChar(keywords, ';');
            lyricsPadSettings.save(null);
        }
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_lyrics_pad;
    }

    @Override
    public final int getForcedOrientation() {
        return R.id.menu_lyrics_pad;
    }

    @Override
    public final int getFontSize() {
        return AppModels.getLyricsPad().fontSize;
    }

    @Override
    public final int getHelpId() {
        return 53900;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_lyrics;
    }

    @Override
    public final String getPrintTitle() {
        String title = getString(2131822831);
        String name = getContentDelegate().getCurrentItemName();
        // Gives "title: name" when the current item has a non-blank name, otherwise the title
        // alone.
        return StringUtils.isNotBlank(name) ? Strings2.concat(title, ": ", name) :
                title;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.LYRICS_PAD;
    }

    @Override
    public final int getTitleResId() {
        return R.string.lyricsPad;
    }

    @Override
    public final boolean isLineWrapEnabled() {
        return false;
    }

    @Override
    public final boolean onExitRequested() {
        // Copies the current editor text into the pad before leaving the screen.
        lyricsPad.setLyrics(getTextString());
        return false;
    }

    @Override
    public final void initContent() {
        // The menu type is set before the superclass initialization runs, so it is already in
        // place during that call.
        setMenuType("menu_lyrics_pad");
        super.initContent();
        // Created after super.initContent and stored in both editorStyle and lyricsPadHandler, so
        // the two fields hold the same adapter.
        editorStyle = lyricsPadHandler = new ChordLyricsAdapter(28);
        lyricsPad = AppModels.getLyricsPad().getLyricsPad();
        lyricsPadHandler.target = lyricsPad;
        setEditorText(lyricsPad.getLyrics());
        // Runs after the text is loaded; it touches only the keyword setting, not the editor.
        populateKeywords();
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        // Created once on first request and then reused; sharing is switched on for this screen.
        if (contentDelegate == null) {
            contentDelegate = new EditorItemActionHandler(this, this, 3);
            contentDelegate.showShare = true;
        }
        return contentDelegate;
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menuBuilder) {
        ActivityHelper.addToolbarButtons(this, menuBuilder);
        super.populateActionMenu(menuBuilder);
        // The print action is removed after the superclass has added its items, which is why this
        // line must follow the super call.
        menuBuilder.removeById(R.id.action_print);
    }

    @Override
    public final void onAfterResume() {
        super.onAfterResume();
        // Re-reads the pad on each resume and replaces the editor content with its stored lyrics,
        // keeping the adapter target in step.
        lyricsPad = AppModels.getLyricsPad().getLyricsPad();
        lyricsPadHandler.target = lyricsPad;
        setEditorText(lyricsPad.getLyrics());
    }

    /**
     * Does not call the superclass, so the framework does not restore the saved view state; the
     * editor text comes from the pad in onAfterResume instead.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://app.example/docs/lyrics-pad/lyrics-pad-overview/", R.string.lyricsPad, 53900);
    }

    @Override
    public final void onTextEdited(Editable s) {
        super.onTextEdited(s);
        // Every edit stores the whole editor text in the pad, not just the changed part.
        lyricsPad.setLyrics(getTextString());
    }

}
