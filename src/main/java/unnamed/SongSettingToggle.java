/*
 * A menu toggle whose index picks one song-view setting to read and change. isChecked reports that
 * setting's current value, taken either from the shared songbook settings or from the song shown
 * in the activity. setChecked2 writes the new value back, saves the songbook where the setting
 * lives there, and passes the state to the superclass. It then refreshes only the parts of the
 * activity that show that setting, such as the bottom bar, the header, the web view or the whole
 * UI. Both methods switch on the same index, so one toggle instance always controls the same
 * setting.
 */
package unnamed;

import de.bravitro.droid.song.SongActivity;

public final class SongSettingToggle extends SongToggleAction {
    /**
     * Chooses the case in both methods. Indices with no case of their own fall to the default
     * branches.
     */
    public final int index;
    public final SongActivity activity;

    @Override
    public boolean isChecked() {
        // Indices 4, 6, 9 and 14, and any index without a case, report the superclass's stored
        // state rather than a setting read here.
        switch (this.index) {
            case 0:
                return AppModels.getSongbook().startupLoad;
            case 1:
                return AppModels.getSongbook().startScroll;
            // Checked only when a scroll delay is set. If the activity has no song, the
            // auto-scroller's song is asked instead; a missing song or a delay of 0 gives false.
            case 2: {
                Song song = this.activity.song;
                if (song != null) {
                    if (song.getScrollDelay() == 0) {
                        return false;
                    }
                } else {
                    Song scrolledSong = this.activity.autoScroller.song;
                    if (scrolledSong == null || scrolledSong.getScrollDelay() == 0) {
                        return false;
                    }
                }
                return true;
            }
            case 3:
                return this.activity.song.isAutoScroll();
            case 4:
            case 6:
            case 9:
            case 14:
            default:
                return super.isChecked();
            case 5:
                return this.activity.playbackController.isAnyPlayerVisible();
            case 7:
                return AppModels.getSongbook().showComments;
            case 8:
                return AppModels.getSongbook().showChords;
            case 10:
                return AppModels.getSongbook().slideLyrics;
            case 11:
                return AppModels.getSongbook().slideLyrics;
            case 12:
                return AppModels.getSongbook().lineBreaks;
            case 13:
                // Checked when the song is laid out in more than one column, e.g. 2 columns gives
                // true and 1 gives false.
                return this.activity.song.getColumnCount() > 1;
        }
    }

    @Override
    public final void setChecked2(boolean checked) {
        // Every message shown by this method uses the info type.
        MessageType messageType = MessageType.Info;
        SongActivity songActivity;
        String message;
        StringBuilder stringBuilder;
        SongbookSettings songbook;
        boolean isStartScroll;
        switch (this.index) {
            // Cases 0 and 1 are a linked pair, startupLoad and startScroll. Turning either one off
            // forces the other on, so at least one always stays true. The other flag's old value
            // is read before the change so the method can tell whether forcing it on actually
            // changed it.
            case 0:
                isStartScroll = AppModels.getSongbook().startScroll;
                songbook = AppModels.getSongbook();
                songbook.startupLoad = checked;
                if (!checked) {
                    songbook.startScroll = true;
                }
                // Saved once, after both flags are set, so the stored settings never hold both
                // flags false.
                songbook.save(null);
                if (!checked) {
                    songActivity = this.activity;
                    // The message joins two string resources with a space and lowercases the
                    // second.
                    message = songActivity.getString(2131822270) + " " + this.activity.getString(2131821146).toLowerCase();
                    App.dialogs.getClass();
                    DialogUtil.show(songActivity, message, false, messageType);
                    // The second message is shown only when the other flag was off before, that
                    // is, only when it was really switched on just now.
                    if (!isStartScroll) {
                        songActivity = this.activity;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(songActivity.getString(2131822631));
                        stringBuilder.append(" ");
                        stringBuilder.append(this.activity.getString(2131820625).toLowerCase());
                        message = stringBuilder.toString();
                        App.dialogs.getClass();
                        DialogUtil.show(songActivity, message, false, messageType);
                    }
                }
                // After storing the new state, the player menu is closed if it is open, and the UI
                // is then rebuilt.
                super.setChecked2(checked);
                if (this.activity.songBottomBar.playerMenuButton.isToggleChecked()) {
                    this.activity.songBottomBar.playerMenuButton.performClick();
                }
                this.activity.updateUI();
                return;
            case 1:
                // In this case the local holds the previous startupLoad value, the flag that may
                // be forced on below.
                isStartScroll = AppModels.getSongbook().startupLoad;
                songbook = AppModels.getSongbook();
                songbook.startScroll = checked;
                if (!checked) {
                    songbook.startupLoad = true;
                }
                songbook.save(null);
                if (!checked) {
                    songActivity = this.activity;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(this.activity.getString(2131822631));
                    stringBuilder.append(" ");
                    stringBuilder.append(this.activity.getString(2131821146).toLowerCase());
                    message = stringBuilder.toString();
                    App.dialogs.getClass();
                    DialogUtil.show(songActivity, message, false, messageType);
                    // As in case 0, this notice appears only when startupLoad really went from off
                    // to on.
                    if (!isStartScroll) {
                        songActivity = this.activity;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(this.activity.getString(2131822270));
                        stringBuilder.append(" ");
                        stringBuilder.append(this.activity.getString(2131820625).toLowerCase());
                        message = stringBuilder.toString();
                        App.dialogs.getClass();
                        DialogUtil.show(songActivity, message, false, messageType);
                    }
                }
                super.setChecked2(checked);
                if (this.activity.songBottomBar.playerMenuButton.isToggleChecked()) {
                    this.activity.songBottomBar.playerMenuButton.performClick();
                }
                this.activity.updateUI();
                return;
            // Unchecking while the song has a nonzero delay just sets the delay to 0. Any other
            // call, including turning it on or unchecking with no song or a zero delay, opens the
            // edit dialog for the song instead.
            case 2:
                if (!checked) {
                    Song currentSong = this.activity.song;
                    if (currentSong != null && currentSong.getScrollDelay() != 0) {
                        this.activity.song.setScrollDelay(0);
                        super.setChecked2(checked);
                        return;
                    }
                }
                AppNavigator navigator = App.dialogs;
                SongActivity songActivity2 = this.activity;
                Song song = songActivity2.song;
                SelectionSpinner selectionSpinner = new SelectionSpinner(this.activity, 51759, 2131822620);
                selectionSpinner.song = song;
                navigator.getClass();
                AppNavigator.showEditDialog(songActivity2, selectionSpinner, null);
                super.setChecked2(checked);
                return;
            case 3:
                super.setChecked2(checked);
                Song scrolledSong = this.activity.song;
                // The song's tag is rewritten only when the value actually changes, so an
                // unchanged toggle leaves the song text alone.
                if (scrolledSong.autoScroll.booleanValue() != checked) {
                    scrolledSong.autoScroll = checked;
                    scrolledSong.setTagValue(SongLine.getTagName(ChordProTag.CHORD_PRO_X_SCROLL_SPEED_AUTO), String.valueOf(checked));
                }
                // The manual progress seek bar is disabled while auto-scroll is on. The scroller
                // is updated before the UI so that the UI shows the new scroll state.
                this.activity.songBottomBar.progressSeekBar.setEnabled(!checked);
                this.activity.autoScroller.update();
                this.activity.updateUI();
                return;
            case 4:
                SongbookSettings songbook2 = AppModels.getSongbook();
                songbook2.showScrollSpeed = checked;
                songbook2.save(null);
                super.setChecked2(checked);
                this.activity.updateUI();
                return;
            case 5:
                // The bottom bar shows or hides the player; cases 5 and 13 both do this, and the
                // state is then stored in the superclass.
                this.activity.songBottomBar.handlePlayerToggle(checked);
                super.setChecked2(checked);
                return;
            case 6:
                SongbookSettings songbook3 = AppModels.getSongbook();
                songbook3.showGallery = checked;
                songbook3.save(null);
                // the header with the song's chord galleries is shown anew
                this.activity.header.update();
                this.activity.updateUI();
                super.setChecked2(checked);
                return;
            case 7:
                SongbookSettings songbook4 = AppModels.getSongbook();
                songbook4.showComments = checked;
                songbook4.save(null);
                // The bottom bar's auto-hide is refreshed after each display-setting change in
                // cases 7, 8, 10, 11 and 12.
                this.activity.songBottomBar.refreshAutoHide();
                super.setChecked2(checked);
                return;
            case 8:
                SongbookSettings songbook5 = AppModels.getSongbook();
                songbook5.showChords = checked;
                songbook5.save(null);
                this.activity.songBottomBar.refreshAutoHide();
                super.setChecked2(checked);
                return;
            case 9:
                App.logger.log("isPiano onCheckedChanged: " + checked);
                SongbookSettings songbook6 = AppModels.getSongbook();
                songbook6.playerPiano = checked;
                songbook6.save(null);
                super.setChecked2(checked);
                // The header is redrawn after saving so it uses the new playerPiano value.
                this.activity.header.update();
                return;
            case 10:
                SongbookSettings songbook7 = AppModels.getSongbook();
                songbook7.slideLyrics = checked;
                songbook7.save(null);
                this.activity.songBottomBar.refreshAutoHide();
                super.setChecked2(checked);
                return;
            case 11:
                SongbookSettings songbook8 = AppModels.getSongbook();
                songbook8.slideLyrics = checked;
                songbook8.save(null);
                this.activity.songBottomBar.refreshAutoHide();
                super.setChecked2(checked);
                return;
            case 12:
                SongbookSettings songbook9 = AppModels.getSongbook();
                songbook9.lineBreaks = checked;
                songbook9.save(null);
                this.activity.songBottomBar.refreshAutoHide();
                super.setChecked2(checked);
                return;
            case 13:
                this.activity.songBottomBar.handlePlayerToggle(checked);
                super.setChecked2(checked);
                return;
            case 14:
                App.logger.log("pinB onCheckedChanged: " + checked);
                SongbookSettings songbook10 = AppModels.getSongbook();
                songbook10.playerPin = checked;
                songbook10.save(null);
                super.setChecked2(checked);
                // While the player is pinned, auto-hide is turned off and the bar is shown.
                // Unpinning turns auto-hide back on and hides the bar at once.
                this.activity.songBottomBar.autoHideController.enabled = checked ^ true;
                if (checked) {
                    this.activity.songBottomBar.autoHideController.show();
                }
                if (checked) {
                    this.activity.songBottomBar.autoHideController.show();
                    return;
                }
                App.logger.log("pinB onCheckedChanged: hideView");
                this.activity.songBottomBar.autoHideController.hide();
                return;
            default:
                // Any index from 15 up, or a negative one, controls the showInfo setting.
                SongbookSettings songbook11 = AppModels.getSongbook();
                songbook11.showInfo = checked;
                songbook11.save(null);
                // The page is rendered again: the shown song's cached HTML is dropped first.
                Song shownSong = this.activity.webViewController.song;
                if (shownSong != null) {
                    shownSong.clearCaches();
                }
                this.activity.webViewController.updateWebView();
                // The song's info panel reads the setting itself: it shows or hides on update.
                this.activity.editController.update();
                super.setChecked2(checked);
                return;
        }
    }

    /**
     * The initial checked state goes to the superclass, which also serves the indices that have no
     * case of their own in isChecked.
     */
    public SongSettingToggle(SongActivity songActivity, boolean checked, int index) {
        super(songActivity, checked);
        this.index = index;
        this.activity = songActivity;
    }

    /**
     * Same as the other constructor but starts unchecked.
     */
    public SongSettingToggle(SongActivity songActivity, int index) {
        super(songActivity, false);
        this.index = index;
        this.activity = songActivity;
    }
}
