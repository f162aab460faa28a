/*
 * Builds and runs the song screen's control overlay: it finds the control views in the activity's
 * layout, binds each button to a toggle model owned by the activity and sets the initial
 * visibility from the songbook settings. Clicks and menu picks arrive through the menu and toggle
 * callbacks. They write settings to the songbook, drive the activity's playback controller, auto
 * scroller and navigation controller, and then call updateButtons to bring every button, the
 * status line and the header in line with the new state. Visibility of the controls runs through
 * the auto hide controller, which fullscreen, start/stop and remote control actions all show or
 * hide.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.ralribex.chords.song.model.PlayerSelection;
import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.ManagedToggleButton;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.video.VideoPlayerCC;

import java.util.ArrayList;
import java.util.List;

public final class SongControlsOverlay implements View.OnClickListener, PositionFilter
{

    /**
     * Owning activity; the methods below reach its playback controller, auto scroller, control bar
     * and navigation controller through this reference.
     */
    public final SongActivity                   activity;

    /**
     * Reference to the view for toolbar.
     */
    public final View                           toolbarView;

    /**
     * Reference to the view for status part.
     */
    public final View                           statusView;

    /**
     * Reference to the view for the controls.
     */
    public final ViewGroup                      controlsContainer;

    /**
     * Box drawn behind the controls; it starts hidden and is shown and hidden together with the
     * container by the auto hide controller.
     */
    public final ImageView                      backgroundImage;

    /**
     * Shows and hides the controls container and the background image together; every show or hide
     * request in this class goes through it.
     */
    public final AutoHideController             autoHideController;

    public final SeekBarCC                      progressSeekBar;

    public final ButtonCC                       playButton;

    public final ButtonCC                       playerMenuButton;

    public final ButtonCC                       playerSelectButton;

    public final View                           playerMenuAnchor;

    public final ButtonCC                       zoomInButton;

    public final ButtonCC                       zoomOutButton;

    public final ButtonCC                       scrollButton;

    public final ButtonCC                       lyricsButton;

    public final ButtonCC                       fretboardButton;

    public final ButtonCC                       loopButton;

    public final ManagedToggleButton            scrollToggleButton;

    public final ButtonCC                       chordButton;

    public final ButtonCC                       tunerButton;

    public final ButtonCC                       metronomeButton;

    public final ButtonCC                       countInButton;

    public final ButtonCC                       capoButton;

    public final ButtonCC                       muteButton;

    public final ButtonCC                       transposeButton;

    public final ButtonCC                       drumMachineButton;

    /**
     * Drag handle view whose visibility updateButtons sets from the songbook's side view setting.
     */
    public final View                           sideView;

    public boolean                              fullScreen;

    /**
     * Reads activity.playbackController and the activity's toggle models, so the activity must
     * create them before it builds this overlay.
     */
    public SongControlsOverlay( SongActivity activity )
        {
            this.activity = activity;

            // store needed views for later use
            this.toolbarView = activity.findViewById( R.id.action_bar );
            this.statusView = activity.findViewById( R.id.song_Status );
            this.controlsContainer = activity.findViewById( R.id.ll_song_widgets );
            // The controls start gone; they only appear once the auto hide controller shows them.
            this.controlsContainer.setVisibility( View.GONE );

            this.backgroundImage = activity.findViewById( R.id.iv_song_background );
            ViewUtils.setVisible( backgroundImage, false );

            boolean dark = AppModels.getSongbook().darkMode;
            // In dark mode the box is tinted with the background colour attribute, otherwise with
            // the foreground colour attribute.
            int darkColorAttributeId = dark ? R.attr.backgroundColor : R.attr.foregroundColor;
            backgroundImage.setImageDrawable( App.settingsStore.getTintedDrawableFromAttr( R.drawable.box_background, darkColorAttributeId ) );
            backgroundImage.setBackground( DrawableFactory.createOutlinedDrawable( Color.TRANSPARENT, dark ) );

            // The auto hide controller is enabled only when the hide controls setting is off. With
            // that setting on, it is disabled and the controls are shown right away.
            autoHideController = new AutoHideController( controlsContainer, backgroundImage, 5000, false );
            boolean hideControls = AppModels.getSongbook().hideControls;
            autoHideController.enabled = !hideControls;
            if( hideControls ) {
                autoHideController.show();
            }

            activity.setupButton( R.id.buttonClose );

            this.playButton = controlsContainer.findViewById( R.id.buttonPlay );
            this.playButton.setToggleModel( activity.playToggleModel );

            this.loopButton = controlsContainer.findViewById( R.id.buttonLoop );
            this.loopButton.setToggleModel( activity.loopToggleModel );

            this.metronomeButton = controlsContainer.findViewById( R.id.buttonMetronome );
            this.metronomeButton.setToggleModel( activity.metronomeToggleModel );

            this.countInButton = controlsContainer.findViewById( R.id.buttonCountIn );
            this.countInButton.setToggleModel( activity.countInToggleModel );

            activity.setupButton( R.id.buttonMenu );

            this.playerMenuButton = controlsContainer.findViewById( R.id.buttonPlayer );
            // The player button's checked state comes from the activity's scroll down state;
            // accepts and performPlayerClick read that state.
            this.playerMenuButton.setToggleModel( activity.scrollDownState );
            activity.setMenuItemInfo( playerMenuButton );

            this.sideView = controlsContainer.findViewById( R.id.player_drag_handle_view );

            this.scrollButton = controlsContainer.findViewById( R.id.buttonScroll );
            this.scrollButton.setToggleModel( activity.scrollToggleModel );

            this.scrollToggleButton = controlsContainer.findViewById( R.id.toggleButtonScroll );
            this.scrollToggleButton.setToggleModel( activity.volumeViewState );

            this.tunerButton = controlsContainer.findViewById( R.id.buttonTuner );
            this.tunerButton.setToggleModel( activity.tunerToggleModel );

            this.playerSelectButton = controlsContainer.findViewById( R.id.buttonPlayerSelect );
            PlaybackController playbackController = activity.playbackController;
            // With the player marked visible, a player is chosen before the select button gets its
            // model.
            if( AppModels.getSongbook().playerVisible ) {
                playbackController.selectPlayerAutomatically();
            }
            this.playerSelectButton.setToggleModel( activity.playerSelectToggleModel );

            this.playerMenuAnchor = controlsContainer.findViewById( R.id.player_menu_anchor );
            // Clicks on the anchor go to an action listener built with this overlay, and
            // showPlayerMenu uses the same anchor when it is given no view.
            this.playerMenuAnchor.setOnClickListener( new ActionClickListener2( 21, this ) );
            // The control bar follows the songbook setting here; handleFullScreen later turns it
            // off and restores it.
            activity.controlBar.visible = AppModels.getSongbook().showControlBar;

            this.chordButton = controlsContainer.findViewById( R.id.buttonChord );
            this.chordButton.setToggleModel( activity.settingsState );

            controlsContainer.findViewById( R.id.buttonStrobeTuner );

            this.zoomInButton = controlsContainer.findViewById( R.id.buttonZoomIn );
            this.zoomInButton.setToggleModel( activity.zoomInToggleModel );
            activity.setMenuItemInfo( zoomInButton );

            this.zoomOutButton = controlsContainer.findViewById( R.id.buttonZoomOut );
            this.zoomOutButton.setToggleModel( activity.zoomOutToggleModel );
            activity.setMenuItemInfo( zoomOutButton );

            this.lyricsButton = controlsContainer.findViewById( R.id.buttonLyrics );
            this.lyricsButton.setToggleModel( activity.lyricsToggleModel );
            activity.setMenuItemInfo( lyricsButton );

            this.fretboardButton = controlsContainer.findViewById( R.id.buttonFretboard );
            this.fretboardButton.setToggleModel( activity.lyricsState );
            activity.setMenuItemInfo( fretboardButton );

            this.capoButton = controlsContainer.findViewById( R.id.buttonCapo );
            this.capoButton.setToggleModel( activity.capoToggleModel );
            activity.setMenuItemInfo( capoButton );

            this.drumMachineButton = controlsContainer.findViewById( R.id.buttonDrumMachine );
            this.drumMachineButton.setToggleModel( activity.drumMachineToggleModel );

            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.N ) {
                // below API 24 the drum machine button is hidden and the play button takes its space
                this.drumMachineButton.setVisibility( View.GONE );
                // Weight 2, so the play button fills the space
                // the hidden drum machine button leaves.
                this.playButton.setLayoutParams( new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.MATCH_PARENT, 2 ) );
            }

            // The mute button is bound to the activity's load URL state, not to a mute model;
            // updateButtons refreshes it with the others.
            this.muteButton = controlsContainer.findViewById( R.id.buttonLeftChannelMute );
            this.muteButton.setToggleModel( activity.loadUrlState );

            this.transposeButton = controlsContainer.findViewById( R.id.buttonTranspose );
            this.transposeButton.setToggleModel( activity.transposeToggleModel );

            this.progressSeekBar = activity.findViewById( R.id.sb_song_scrollProgress );
            this.progressSeekBar.setHideText( true );
            this.progressSeekBar.setTitleResId( R.string.progress );
            this.progressSeekBar.setHintResId( null );
            // The seek bar gets a tracker, a formatter and a change listener built with this
            // overlay. changeScrollSpeed makes fresh instances of the same tracker and listener
            // types to move the value without touching the bar.
            this.progressSeekBar.bind( new ColorRangeTracker( 12, this ),
                                       new ProgressFormatter( 16 ),
                                       new ViewDelegate2( 15, this ) );
        }

    /**
     * Show the mode menu anchored at the drum machine button, with the current mode checked
     */
    public static void showModeMenu( SongControlsOverlay overlay )
        {
            // Items go in a fixed order, and the first item's id is checked by default.
            List<MenuItemInfo> itemInfos = new ArrayList<>();
            int checkedItemId = 2131297210;
            itemInfos.add( new MenuItemInfo( 2131297210, 2131821418, null, ActionPlacement.BOTTOM ) );
            itemInfos.add( new MenuItemInfo( 2131298567, 2131823109, null, ActionPlacement.BOTTOM ) );
            itemInfos.add( new MenuItemInfo( 2131298672, 2131823391, null, ActionPlacement.BOTTOM ) );
            itemInfos.add( new MenuItemInfo( 2131297760, 2131822157, null, ActionPlacement.BOTTOM ) );
            SongActivity activity = overlay.activity;
            PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder( activity, overlay.drumMachineButton, itemInfos, false );
            // Picks from this menu go to a dispatcher built with the overlay, and the menu is
            // anchored on the drum machine button.
            popupMenuBuilder.listener = new ActionDispatcher3( 27, overlay );
            // The song's view mode chooses the checked item. Mode 2 checks the third item, mode 3
            // the second, mode 4 keeps the first, and any other mode, such as 0, checks the
            // fourth.
            int mode = activity.song.getViewMode();
            if( mode == 2 ) {
                checkedItemId = 2131298672;
            }
            else if( mode == 3 ) {
                checkedItemId = 2131298567;
            }
            else if( mode != 4 ) {
                checkedItemId = 2131297760;
            }
            popupMenuBuilder.checkedItemId = checkedItemId;
            popupMenuBuilder.show();
        }

    @Override
    public void onClick( View v )
        {
            v.getId();
            // Any click on a view this listener serves shows the controls again and restarts their
            // auto hide.
            autoHideController.show();
        }

    @Override
    public final boolean accepts( int itemId )
        {
            SongActivity activity = this.activity;
            // Compared with the picked item to detect a pick of the player that is already
            // visible.
            PlayerType playerType = activity.playbackController.getVisiblePlayerType();
            // Each menu id is paired with one player type. If the pick matches the visible player,
            // for example the audio item while audio is shown, the pick goes to the activity as
            // the bottom player popup action and no setting changes.
            if( itemId == R.id.menu_play_audio && playerType == PlayerType.Audio
                || itemId == R.id.menu_play_drumMachine && playerType == PlayerType.DrumMachine
                || itemId == R.id.menu_play_metronome && playerType == PlayerType.Metronome
                || itemId == R.id.menu_play_spotify && playerType == PlayerType.Spotify
                || itemId == R.id.menu_play_video && playerType == PlayerType.Video
                || itemId == R.id.menu_play_youtube && playerType == PlayerType.YouTube ) {
                return activity.accepts( R.id.menu_playerPopup_bottom ); // the current player was selected again
            }

            // Each known player item stores its selection in the songbook; any other id returns
            // false here, before the player is made visible or playback is touched.
            switch( itemId ) {
                case R.id.menu_play_auto:
                    // automatic selection of the player
                    AppModels.getSongbook().setPlayerSelection( PlayerSelection.Automatic );
                    // Clearing the current type forces the playback controller to choose again,
                    // since automatic selection has no fixed type.
                    activity.playbackController.currentType = null;
                    break;
                case R.id.menu_play_audio:
                    AppModels.getSongbook().setPlayerSelection( PlayerSelection.Audio );
                    break;
                case R.id.menu_play_drumMachine:
                    AppModels.getSongbook().setPlayerSelection( PlayerSelection.DrumMachine );
                    break;
                case R.id.menu_play_metronome:
                    AppModels.getSongbook().setPlayerSelection( PlayerSelection.Metronome );
                    break;
                case R.id.menu_play_spotify:
                    AppModels.getSongbook().setPlayerSelection( PlayerSelection.Spotify );
                    break;
                case R.id.menu_play_video:
                    AppModels.getSongbook().setPlayerSelection( PlayerSelection.Video );
                    break;
                case R.id.menu_play_youtube:
                    AppModels.getSongbook().setPlayerSelection( PlayerSelection.YouTube );
                    break;
                default:
                    return false;
            }
            // Any successful pick makes the player visible. Playback is paused before the
            // visibility update switches players, and it restarts only while the player button is
            // checked.
            AppModels.getSongbook().setPlayerVisible( true );
            if( activity.playbackController.isPlaybackActive() ) {
                activity.playbackController.pausePlayback();
            }
            activity.playbackController.updateVisibility();
            if( playerMenuButton.isToggleChecked() ) {
                activity.playbackController.startPlayback();
            }
            // The UI is redrawn last, after all playback state has changed.
            activity.updateUI();
            return true;
        }

    /**
     * Refresh the auto hide of controls etc.
     */
    public final void refreshAutoHide()
        {
            // Each refresh shows the controls again, renders the song anew and prepares
            // scrolling anew.
            autoHideController.show();
            SongActivity activity = this.activity;
            activity.webViewController.updateWebView();
            activity.autoScroller.prepareScroll();
        }

    /**
     * Handle full screen mode
     */
    public final void handleFullScreen( boolean fullscreen )
        {
            SongActivity activity = this.activity;
            // The navigation controller enters or leaves fullscreen before the overrides below are
            // set.
            activity.navigationController.setFullscreen( fullscreen );
            // Entering fullscreen hides the controls and the control bar. The menu and player
            // overrides are set to false only when the matching hide-in-fullscreen flag is on.
            if( fullscreen ) {
                App.logger.info( "handleFullScreen: hideView" );
                autoHideController.hide();
                activity.controlBar.visible = false;
                if( AppModels.getSongbook().hideMenuFullScreen ) {
                    activity.navigationController.toolbarEnabledCache = Boolean.FALSE;
                }
                if( AppModels.getSongbook().hidePlayerFullScreen ) {
                    activity.playbackController.visibilityOverride = Boolean.FALSE;
                }
            }
            else {
                autoHideController.show();
                activity.controlBar.visible = AppModels.getSongbook().showControlBar;
                // Leaving fullscreen clears both overrides to null, so the toolbar and player fall
                // back to their normal settings. updateButtons then takes header visibility from
                // the songbook's player visible flag.
                activity.navigationController.toolbarEnabledCache = null;
                activity.playbackController.visibilityOverride = null;
            }
            updateButtons();
        }

    /**
     * Handles the player toggle. Turning it on either asks the user which player to use or lets
     * the controller choose; turning it off hides every player. Either way the bottom bar's
     * buttons are refreshed if there is one.
     */
    public final void handlePlayerToggle( boolean checked )
        {
            PlaybackController playbackController = this.activity.playbackController;
            SongActivity activity = playbackController.activity;
            AppModels.getSongbook().setPlayerVisible( checked );
            // A manual toggle overrides the fullscreen hide-player override, so that override is
            // dropped.
            if( playbackController.visibilityOverride != null ) {
                playbackController.visibilityOverride = null;
            }
            if( checked ) {
                PlayerSelection playerSelection = AppModels.getSongbook().getPlayerSelection();
                // The choice menu appears only with automatic selection and more than one of
                // audio, drum pattern, Spotify id and video. For example, audio plus video counts
                // 2 and opens the menu, while audio plus a tempo counts 1 and falls through to
                // automatic selection, because tempo is not counted.
                if( playerSelection == PlayerSelection.Automatic
                    && BooleanUtils.countTrue( activity.getSong().hasAudio(),
                                           activity.getSong().hasDrumPattern(),
                                           activity.getSong().hasSpotifyId(),
                                           activity.getSong().hasVideo() ) > 1 ) {
                    // The automatic item always comes first. The other items appear only for what
                    // the song has, and a metronome item appears whenever the song has a tempo.
                    List<MenuItemInfo> itemInfos = new ArrayList<>();
                    itemInfos.add( new MenuItemInfo( R.id.menu_select_auto, R.string.automatic, R.drawable.ic_fab_small_new,
                                                     ActionPlacement.BOTTOM ) );
                    if( activity.getSong().hasAudio() ) {
                        itemInfos.add( new MenuItemInfo( R.id.menu_select_audio, R.string.audio_file,
                                                         R.drawable.ic_media_audio_16, ActionPlacement.BOTTOM ) );
                    }
                    if( activity.getSong().hasDrumPattern() ) {
                        itemInfos.add( new MenuItemInfo( R.id.menu_select_drumMachine, R.string.drum_machine,
                                                         R.drawable.ic_drum_machine, ActionPlacement.BOTTOM ) );
                    }
                    if( activity.getSong().hasTempo() ) {
                        itemInfos.add( new MenuItemInfo( R.id.menu_select_metronome, R.string.metronome,
                                                         R.drawable.ic_metronome, ActionPlacement.BOTTOM ) );
                    }
                    if( activity.getSong().hasSpotifyId() ) {
                        itemInfos.add( new MenuItemInfo( R.id.menu_select_spotify, R.string.spotify, R.drawable.ic_spotify,
                                                         ActionPlacement.BOTTOM ) );
                    }
                    if( activity.getSong().hasVideo() ) {
                        itemInfos.add( new MenuItemInfo( R.id.menu_select_video, R.string.video_file,
                                                         R.drawable.ic_media_movie, ActionPlacement.BOTTOM ) );
                    }
                    // The menu is anchored on the player select button and has no listener set
                    // here.
                    new PopupMenuBuilder( activity, playerSelectButton, itemInfos, false ).show();
                }
                else {
                    // reselect the player
                    playbackController.selectPlayerAutomatically();
                }
                if( activity.songBottomBar != null ) {
                    activity.songBottomBar.updateButtons();
                }
            }
            else {
                AppModels.getSongbook().setPlayerVisible( false );
                // Passing null hides all players, with none kept.
                playbackController.hideOtherPlayers( null );
                if( activity.songBottomBar != null ) {
                    activity.songBottomBar.updateButtons();
                }
            }
        }

    /**
     * Shows the controls (they hide again after the auto-hide delay while that is on) or hides
     * them now.
     */
    public final void setVisible( boolean visible )
        {
            if( visible ) {
                autoHideController.show();
            }
            else {
                autoHideController.hide();
            }
        }

    /**
     * Starts or stops song mode. Starting runs the player and the scroll only when their songbook
     * auto-start settings are on; stopping always stops both. The activity hears of the change
     * last, after the buttons are updated.
     */
    public final void handleStartStop( boolean scrolling )
        {
            App.logger.info( "handleStartStop: " + scrolling );
            SongActivity activity = this.activity;
            if( scrolling ) {
                if( AppModels.getSongbook().autoStartPlayer ) {
                    handleStartStopPlayer( true );
                }
                if( AppModels.getSongbook().startScroll ) {
                    handleStartStopScroll( true );
                }
                updateButtons();
                // Unless the hide controls setting is on, starting hides the controls of the
                // activity's bottom bar overlay right away instead of waiting for the auto hide
                // delay.
                if( scrolling && !AppModels.getSongbook().hideControls ) {
                    App.logger.info( "handleStartStop: hideWidgets" );
                    SongControlsOverlay songBottomBar = activity.songBottomBar;
                    App.logger.info( "hideWidgets: hideView" );
                    songBottomBar.autoHideController.hide();
                }
            }
            else {
                handleStartStopPlayer( false );
                handleStartStopScroll( false );
                updateButtons();
            }
            activity.onScrollModeChanged( scrolling );
        }

    /**
     * Always pauses first and starts again only when start is true, so passing false simply
     * pauses.
     */
    public final void handleStartStopPlayer( boolean start )
        {
            App.logger.info( "handleStartStopPlayer: " + start );
            PlaybackController playbackController = this.activity.playbackController;
            playbackController.pausePlayback();
            if( start ) {
                playbackController.startPlayback();
            }
        }

    /**
     * Turns the activity's auto scroller on or off to match start.
     */
    public final void handleStartStopScroll( boolean start )
        {
            App.logger.info( "handleStartStopScroll: " + start );
            AutoScroller autoScroller = this.activity.autoScroller;
            if( start ) {
                autoScroller.setScrolling( true );
            }
            else {
                autoScroller.setScrolling( false );
            }
        }

    /**
     * Show the player menu
     * 
     * @param v View for the anchor, may be null
     */
    public final void showPlayerMenu( View v )
        {
            // A null anchor falls back to the player menu anchor view, so callers without a view
            // still get a placed menu.
            if( v == null ) {
                v = playerMenuAnchor;
            }
            List<MenuItemInfo> itemInfos = new ArrayList<>();
            BaseActivity activity = this.activity;
            // Most entries are the navigation controller's own menu items, so they share ids with
            // the items that accepts handles. The automatic entry is built here.
            itemInfos.add( activity.navigationController.findMenuItem( R.id.menu_playerPopup_bottom ) );
            itemInfos.add( new MenuItemInfo( R.id.menu_play_auto, R.string.player_automatic, null, ActionPlacement.BOTTOM ) );
            itemInfos.add( activity.navigationController.findMenuItem( R.id.menu_play_audio ) );
            itemInfos.add( activity.navigationController.findMenuItem( R.id.menu_play_drumMachine ) );
            itemInfos.add( activity.navigationController.findMenuItem( R.id.menu_play_metronome ) );
            itemInfos.add( activity.navigationController.findMenuItem( R.id.menu_play_spotify ) );
            itemInfos.add( activity.navigationController.findMenuItem( R.id.menu_play_video ) );
            itemInfos.add( activity.navigationController.findMenuItem( R.id.menu_play_youtube ) );
            PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder( activity, v, itemInfos, false );
            // The item for the stored player selection is shown checked.
            popupMenuBuilder.checkedItemId = PlayerMenus.getMenuItemId( AppModels.getSongbook().getPlayerSelection() );
            popupMenuBuilder.show();
        }

    /**
     * Remote control: one tenth faster or slower auto scroll, through the same model and listener
     * as the footer's speed seek bar. A speed of 0 or below is not set.
     */
    public final void changeScrollSpeed( boolean faster )
        {
            // Example: a value of 5 becomes 6 when faster and 4 when slower. A value of 1 made
            // slower gives 0, which is skipped, so the speed never drops below 1 this way.
            int value = new ColorRangeTracker( 12, this ).getStart() + ( faster ? 1 : -1 );
            if( value > 0 ) {
                new ViewDelegate2( 15, this ).onProgress( value );
                // Only the seek bar's display is refreshed, because the value was set through the
                // listener and not through the bar.
                progressSeekBar.updateUI();
            }
        }

    /**
     * Remote control: the next or previous playback speed of the visible audio or video player,
     * applied as its own speed button does. Beyond the slowest or fastest speed nothing changes.
     */
    public final void changePlayerSpeed( boolean faster )
        {
            // Both players are read whether or not they are shown. Audio wins when it is visible,
            // and video is used only when audio is not.
            AudioPlayerCC audio = activity.playbackController.audioPlayer.audioPlayer;
            VideoPlayerCC video = activity.playbackController.videoPlayer.player;
            boolean audioVisible = audio.getVisibility() == View.VISIBLE;
            if( !audioVisible && video.getVisibility() != View.VISIBLE ) {
                return;
            }
            SpeedFactor current = audioVisible ? audio.getPlaybackSpeed() : video.getPlaybackSpeed();
            // The speed moves one step in the SpeedFactor order. At the first value a slower step
            // gives index -1, and at the last value a faster step gives the length; both return
            // without a change.
            int index = SpeedFactor.indexOf( current ) + ( faster ? 1 : -1 );
            if( index < 0 || index >= SpeedFactor.values().length ) {
                return;
            }
            SpeedFactor speed = SpeedFactor.values()[index];
            if( audioVisible ) {
                // The audio speed is stored on the player and also applied to its media player,
                // then the audio widget is refreshed to show it.
                audio.player.speedFactor = speed;
                audio.player.applySpeed( audio.player.mediaPlayer, speed );
                audio.refresh();
            }
            else {
                // The video view takes the numeric factor of the chosen speed.
                video.videoView.setPlaybackSpeed( speed.factor );
                video.refresh();
            }
        }

    /**
     * Only turns the player menu button off. It clicks only when the button is checked, so it
     * never turns it on.
     */
    public final void performPlayerClick()
        {
            if( playerMenuButton.isToggleChecked() ) {
                // Toggle the player menu off if it is on
                playerMenuButton.performClick();
            }
        }

    /**
     * Brings every control in line with the current song and songbook state. It is called after
     * fullscreen and start/stop changes.
     */
    public final void updateButtons()
        {
            zoomOutButton.refresh();
            zoomInButton.refresh();
            drumMachineButton.refresh();
            loopButton.refresh();
            muteButton.refresh();
            capoButton.refresh();
            transposeButton.refresh();
            scrollButton.refresh();
            playerMenuButton.refresh();
            playerSelectButton.refresh();
            // The chord button's icon shows whether chords or lyrics are on, and it is set before
            // that button is refreshed.
            int chordImageId = AppModels.getSongbook().showChords ? R.drawable.ic_song_canvas_chord
                                                                  : R.drawable.ic_song_canvas_lyrics;
            chordButton.setDrawableResId( chordImageId );
            chordButton.refresh();
            playButton.refresh();
            tunerButton.refresh();
            metronomeButton.refresh();
            countInButton.refresh();
            lyricsButton.refresh();
            fretboardButton.refresh();
            sideView.setVisibility( AppModels.getSongbook().showSideView ? View.VISIBLE : View.GONE );
            SongActivity activity = this.activity;
            // The progress seek bar is enabled only when the song does not auto scroll.
            boolean enabled = !activity.song.isAutoScroll();
            progressSeekBar.setEnabled( enabled );
            activity.autoScroller.updateProgressView();
            scrollToggleButton.refresh();
            activity.controlBar.update();
            activity.navigationController.updateBottomList();
            activity.playbackController.updateVisibility();
            activity.navigationController.refresh();

            // The status view is shown exactly when the control bar's view is not visible, so one
            // of the two always takes that place; this reads the bar after controlBar.update has
            // run above.
            int statusVisibility = activity.controlBar.view.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE;
            statusView.setVisibility( statusVisibility );

            NavigationController navigationController = activity.navigationController;
            Boolean visibilityOverride = activity.playbackController.visibilityOverride;
            // A non-null playback override decides header visibility; for example, FALSE from
            // fullscreen hides the header even with the player marked visible. With null, the
            // songbook's player visible flag decides.
            navigationController.headerVisible = visibilityOverride != null ? visibilityOverride.booleanValue()
                                                                            : AppModels.getSongbook().playerVisible;
            navigationController.updateHeader();
        }

}
