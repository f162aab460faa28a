/*
 * Drives a song text editor's tag menu. addMainItems builds the grouped menu, recording each group
 * id in menuIds and binding each leaf id to an EditorAction in the actions map. accepts later
 * routes a chosen id to the superclass for groups, to the bound action for leaves, or to the
 * built-in transpose and convert cases. addExtraItems fills a quick-insert list from a fresh parse
 * of the current text, the insert and replace helpers edit the EditText and finish by selecting
 * the tag's value, and convertSongText rewrites the whole text between chord-over-lyrics lines and
 * inline bracketed chords. The actions map must be assigned before addMainItems or accepts runs,
 * since both use it without a null check.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import de.ralribex.droid.edit.EditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Edit actions for inserting ChordPro tags and converting song text
 */
public final class ImagePickerHost extends TextEditHelper
   {
   /**
    * replaceTagValue never edits the tags listed here in place: even when "{chorus:" already
    * occurs in the text, it inserts a new tag line before the cursor line.
    */
   public static final String[] TAG_NAMES =
      { "background", "bridge", "chorus", "comment", "comment_box",
         "comment_italic", "highlight", "interlude", "meta",
         "new_page", "pre_chorus", "tab", "textcolor", "verse",
         "x_sccrd_ppat", "x_sccrd_href", "x_sccrd_img", "x_sccrd_midi",
         "x_sccrd_midiClose", "x_sccrd_midiOpen", "x_sccrd_pdf",
         "x_sccrd_sbr", "x_sccrd_stm" };

   /**
    * Keyed by menu item id. addAction puts one entry per leaf, and a later put with the same id
    * replaces the earlier action.
    */
   public HashMap<Integer,EditorAction> actions;

   public ActionArgs actionArgs;

   /**
    * Created on first use by addExtraItems and kept for later calls; convertSongText uses its own
    * instance instead.
    */
   public SongHtmlRenderer  songReader;

   public DelegatingDispatcher      dispatcher;

   public PickedFileResultHandler pdfHandler;

   public PickedFileResultHandler imageHandler;

   public ImagePickerHost (final EditActivity activity, final EditText editText, final View pdfEditText)
      {
      super (activity, editText, pdfEditText);
      }

   @Override
   public final boolean accepts(final int actionId)
      {
      // Group ids recorded by addMainItems go to the superclass. Its result is not used, and the
      // id always counts as handled.
      if(this.menuIds.contains(Integer.valueOf(actionId)))
         {
         super.accepts(actionId);
         return true;
         }
      // Leaf actions are looked up after the group ids and before the switch, so an id bound
      // through addAction takes precedence over a built-in case with the same id.
      final EditorAction action = this.actions.get(Integer.valueOf(actionId));
      if(action != null)
         {
         action.run();
         return true;
         }
      switch(actionId)
         {
            // Mode 1 takes the default branch of convertSongText, which turns chord-over-lyrics
            // lines into inline bracketed chords.
            case R.id.action_songtext_convert_to_chordpro:
               App.logger.debug("handleConvertToChordPro");
               convertSongText (1);
               return true;
            // Mode 2 takes the branch that splits inline chords back into separate chord and text
            // lines.
            case R.id.action_songtext_convert_to_multiline:
               App.logger.debug("handleConvertToMultiline: ");
               convertSongText (2);
               return true;
            case R.id.action_transpose:
               final String text = getText();
               final EditCallback callback = new EditCallback(2, this);
               final EditActivity activity = this.activity;
               final TransposeDialog dialog = new TransposeDialog(activity, text, callback);
               dialog.show();
               // Measuring with unspecified specs gives the value view a measured height before
               // the dialog has been laid out, and the window offset below needs that height.
               dialog.valueView.measure(0, 0);
               // Offsets the window by the display height less the measured value view height, e.g.
               // a 1920 pixel display and a 600 pixel view give y = 1320. The changed attributes
               // only apply once they are passed back through setAttributes.
               final int pHeight = dialog.valueView.getMeasuredHeight();
               final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
               params.y = App.sensorHelper.getScreenHeightPx()-pHeight;
               dialog.getWindow().setAttributes(params);
               return true;
         }
      // Ids that are neither groups, bound leaves nor built-in cases, including the convert parent
      // item itself, are left to the caller.
      return false;
      }

   /**
    * Each group item is added to rootItems and its id to menuIds, which is what makes accepts
    * treat it as a group. The leaves come from addAction, whose numeric argument is the action
    * kind passed unchanged to EditorAction and whose string is that action's parameter. Every
    * group except the all-tags group uses a single kind for all of its leaves.
    */
   @Override
   public final void addMainItems(final ArrayList<MenuItemInfo> rootItems)
      {
      // bars
      MenuItemInfo anyItem = new MenuItemInfo(R.id.action_anyTags, Integer.valueOf(R.string.itTabbedBars) , null);
      rootItems.add ( anyItem );
      this.menuIds.add ( Integer.valueOf(R.id.action_anyTags) );
      // The same six section tags appear in four groups, differing only in their menu ids and
      // action kind.
      addAction ( anyItem, R.id.action_any_bridge, Integer.valueOf(R.string.lcBridge) , null, 14, "bridge"  );
      addAction ( anyItem, R.id.action_any_chorus, Integer.valueOf(R.string.lcChorus) , null, 14, "chorus"  );
      addAction ( anyItem, R.id.action_any_interlude, Integer.valueOf(R.string.lcInterlude) , null, 14, "interlude"  );
      addAction ( anyItem, R.id.action_any_pre_chorus, Integer.valueOf(R.string.ucPre_chorus), null, 14, "pre_chorus"  );
      addAction ( anyItem, R.id.action_any_verse, Integer.valueOf(R.string.lcVerse), null, 14, "verse"  );
      addAction ( anyItem, R.id.action_any_tab, Integer.valueOf(R.string.ucTab), null, 14, "tab"  );

      // guitar
      anyItem = new MenuItemInfo(R.id.action_guitarTags, Integer.valueOf(R.string.itTabbedGuitars) , null);
      rootItems.add ( anyItem );
      this.menuIds.add ( Integer.valueOf(R.id.action_guitarTags) );
      addAction ( anyItem, R.id.action_guitar_bridge, Integer.valueOf(R.string.lcBridge) , null, 12, "bridge"  );
      addAction ( anyItem, R.id.action_guitar_chorus, Integer.valueOf(R.string.lcChorus) , null, 12, "chorus"  );
      addAction ( anyItem, R.id.action_guitar_interlude, Integer.valueOf(R.string.lcInterlude) , null, 12, "interlude"  );
      addAction ( anyItem, R.id.action_guitar_pre_chorus, Integer.valueOf(R.string.ucPre_chorus), null, 12, "pre_chorus"  );
      addAction ( anyItem, R.id.action_guitar_verse, Integer.valueOf(R.string.lcVerse), null, 12, "verse"  );
      addAction ( anyItem, R.id.action_guitar_tab, Integer.valueOf(R.string.ucTab), null, 12, "tab"  );

      // drums
      anyItem = new MenuItemInfo(R.id.action_drumsTags, Integer.valueOf(R.string.lcDrums) , null);
      rootItems.add ( anyItem );
      this.menuIds.add ( Integer.valueOf(R.id.action_drumsTags) );
      addAction ( anyItem, R.id.action_drums_bridge, Integer.valueOf(R.string.lcBridge) , null, 1, "bridge"  );
      addAction ( anyItem, R.id.action_drums_chorus, Integer.valueOf(R.string.lcChorus) , null, 1, "chorus"  );
      addAction ( anyItem, R.id.action_drums_interlude, Integer.valueOf(R.string.lcInterlude) , null, 1, "interlude"  );
      addAction ( anyItem, R.id.action_drums_pre_chorus, Integer.valueOf(R.string.ucPre_chorus), null, 1, "pre_chorus"  );
      addAction ( anyItem, R.id.action_drums_verse, Integer.valueOf(R.string.lcVerse), null, 1, "verse"  );
      addAction ( anyItem, R.id.action_drums_tab, Integer.valueOf(R.string.ucTab), null, 1, "tab"  );

      // voice
      anyItem = new MenuItemInfo(R.id.action_voiceTags, Integer.valueOf(R.string.lcVoice) , null);
      rootItems.add ( anyItem );
      this.menuIds.add ( Integer.valueOf(R.id.action_voiceTags) );
      addAction ( anyItem, R.id.action_voice_bridge, Integer.valueOf(R.string.lcBridge) , null, 13, "bridge"  );
      addAction ( anyItem, R.id.action_voice_chorus, Integer.valueOf(R.string.lcChorus) , null, 13, "chorus"  );
      addAction ( anyItem, R.id.action_voice_interlude, Integer.valueOf(R.string.lcInterlude) , null, 13, "interlude"  );
      addAction ( anyItem, R.id.action_voice_pre_chorus, Integer.valueOf(R.string.ucPre_chorus), null, 13, "pre_chorus"  );
      addAction ( anyItem, R.id.action_voice_verse, Integer.valueOf(R.string.lcVerse), null, 13, "verse"  );
      addAction ( anyItem, R.id.action_voice_tab, Integer.valueOf(R.string.ucTab), null, 13, "tab"  );


      // midi
      anyItem = new MenuItemInfo(R.id.action_midiTags, Integer.valueOf(R.string.lcMidi) , null);
      rootItems.add ( anyItem );
      this.menuIds.add ( Integer.valueOf(R.id.action_midiTags) );
      addAction ( anyItem, R.id.action_midi, Integer.valueOf(R.string.ucMidi),
         null, 2, "x_sccrd_midi" );
      addAction ( anyItem, R.id.action_midiOpen, Integer.valueOf(R.string.ucMidiOpen),
         null, 2, "x_sccrd_midiOpen" );
      addAction ( anyItem, R.id.action_midiClose, Integer.valueOf(R.string.ucMidiClose),
         null, 2, "x_sccrd_midiClose" );
      addAction ( anyItem, R.id.action_midiSongSelect, Integer.valueOf(R.string.lcMidiSongSelect),
         null, 2, "x_sccrd_midiSongSelect" );
      addAction ( anyItem, R.id.action_stick_y, Integer.valueOf(R.string.lcStickY),
         null, 2, "x_sccrd_sbr" );
      addAction ( anyItem, R.id.action_stick_x, Integer.valueOf(R.string.lcStickX),
         null, 2, "x_sccrd_stm" );


      // colors
      anyItem = new MenuItemInfo(R.id.action_colorTags, Integer.valueOf(R.string.lcColors) , null);
      rootItems.add ( anyItem );
      this.menuIds.add ( Integer.valueOf(R.id.action_colorTags) );
      addAction ( anyItem, R.id.action_background, Integer.valueOf(R.string.background),
         Integer.valueOf(R.drawable.color_one), 5, "background" );
      addAction ( anyItem, R.id.action_new_page, Integer.valueOf(R.string.newPage),
         null, 5, "new_page" );
      addAction ( anyItem, R.id.action_text_color, Integer.valueOf(R.string.textColor),
         Integer.valueOf(R.drawable.color_one), 5, "textcolor" );

      // all
      anyItem = new MenuItemInfo(R.id.action_allTags, Integer.valueOf(R.string.allTags) , null);
      rootItems.add ( anyItem );
      this.menuIds.add ( Integer.valueOf(R.id.action_allTags) );
      addAction ( anyItem, R.id.action_album, Integer.valueOf(R.string.lcAlbum), null, 6, "album" );
      addAction ( anyItem, R.id.action_arranger, Integer.valueOf(R.string.lcArranger),
         null, 6, "arranger" );
      addAction ( anyItem, R.id.action_artist, Integer.valueOf(R.string.lcArtist),
         null, 6, "artist" );
      addAction ( anyItem, R.id.action_bridge, Integer.valueOf(R.string.lcBridge) , null, 6, "bridge"  );
      addAction ( anyItem, R.id.action_capo, Integer.valueOf(R.string.lcCapo),
         Integer.valueOf(R.drawable.color_three), 6, "capo" );
      // Instrument items appear only when the favorite store holds items of that group at the
      // moment the menu is built, so the all-tags list can differ between builds.
      addInstrumentAction ( anyItem, R.id.action_canvas, StoreGroup.CHORD_PAD );
      addInstrumentAction ( anyItem, R.id.action_chords, StoreGroup.CHORD_PROGRESSION );
      addAction ( anyItem, R.id.action_chorus, Integer.valueOf(R.string.lcChorus) , null, 6, "chorus"  );
      addAction ( anyItem, R.id.action_comment, Integer.valueOf(R.string.lcComment),null, 6, "comment");
      addAction ( anyItem, R.id.action_comment_box, Integer.valueOf(R.string.comment_box),null, 6, "comment_box");
      addAction ( anyItem, R.id.action_comment_italic, Integer.valueOf(R.string.comment_italic),null, 6, "comment_italic");
      addAction ( anyItem, R.id.action_composer, Integer.valueOf(R.string.lcComposer),
         null, 6, "composer" );
      addAction ( anyItem, R.id.action_copyright, Integer.valueOf(R.string.lcCopyright),
            null, 6, "copyright" );
      addAction ( anyItem, R.id.action_dance, Integer.valueOf(R.string.lcDance),
            null, 6, "x_sccrd_i_dance" );
      addInstrumentAction ( anyItem, R.id.action_drums, StoreGroup.DRUM_KIT );
      // This leaf and a few others below use their own action kinds instead of the 6 shared by
      // most items of this group.
      addAction ( anyItem, R.id.action_drumTags, Integer.valueOf(R.string.lcDrum),
            Integer.valueOf ( R.drawable.drum_pattern ), 3, "x_sccrd_drpat" );
      addAction ( anyItem, R.id.action_duration, Integer.valueOf(R.string.lcDuration),
            null, 6, "duration" );
      addAction ( anyItem, R.id.action_genre, Integer.valueOf(R.string.lcGenre),
            null, 6, "x_sccrd_i_genre" );
      addAction ( anyItem, R.id.action_highlight, Integer.valueOf(R.string.lcHighlight),
            null, 6, "highlight" );
      addAction ( anyItem, R.id.action_image, Integer.valueOf(R.string.lcImage),Integer.valueOf(R.drawable.imagedoc), 7, "x_sccrd_img");
      addAction ( anyItem, R.id.action_interlude, Integer.valueOf(R.string.lcInterlude),
            null, 6, "interlude" );
      addAction ( anyItem, R.id.action_link, Integer.valueOf(R.string.lcLink),
            Integer.valueOf ( R.drawable.chord_parser_utils_link ), 6, "x_sccrd_href" );
      addAction ( anyItem, R.id.action_key, Integer.valueOf(R.string.lcKey),
            null, 6, "key" );
      addAction ( anyItem, R.id.action_lyricist, Integer.valueOf(R.string.lcLyricist),
         null, 6, "lyricist" );
      addAction ( anyItem, R.id.action_meta, Integer.valueOf(R.string.lcMeta),null, 6, "meta");
      addAction ( anyItem, R.id.action_note, Integer.valueOf(R.string.lcNote),
         null, 6, "x_sccrd_n" );
      addInstrumentAction ( anyItem, R.id.action_note_pad, StoreGroup.NOTEPAD );
      addAction ( anyItem, R.id.action_pdf, Integer.valueOf(R.string.lcPdf),
         Integer.valueOf(R.drawable.pdf), 8, "x_sccrd_pdf");
      addAction ( anyItem, R.id.action_ppat, Integer.valueOf(R.string.lcPpat),
            Integer.valueOf(R.drawable.percussion), 9, "x_sccrd_ppat");
      addInstrumentAction ( anyItem, R.id.action_practice, StoreGroup.PRACTICE );
      addAction ( anyItem, R.id.action_pre_chorus, Integer.valueOf(R.string.ucPre_chorus),
         null, 6, "pre_chorus" );
      addAction ( anyItem, R.id.action_spyid, Integer.valueOf(R.string.lcSpyid),
            Integer.valueOf(R.drawable.disc), 6, "x_sccrd_spyid" );
      addAction ( anyItem, R.id.action_subtitle, Integer.valueOf(R.string.subtitle),
         null, 6, "subtitle" );
      addAction ( anyItem, R.id.action_tab, Integer.valueOf(R.string.ucTab), null, 6, "tab"  );
      addAction ( anyItem, R.id.action_tags, Integer.valueOf(R.string.tags) , null, 6, "x_sccrd_tags"  );
      addAction ( anyItem, R.id.action_tempo, Integer.valueOf(R.string.lcTempo),
            Integer.valueOf(R.drawable.tempo), 6, "tempo" );
      addAction ( anyItem, R.id.action_time, Integer.valueOf(R.string.lcTime),
         null, 6, "time" );
      addAction ( anyItem, R.id.action_title, Integer.valueOf(R.string.lcTitle),
         null, 6, "title" );
      addAction ( anyItem, R.id.action_verse, Integer.valueOf(R.string.lcVerse), null, 6, "verse"  );
      addAction ( anyItem, R.id.action_year, Integer.valueOf(R.string.lcYear),
         null, 6, "year" );
      addAction ( anyItem, R.id.action_youTube, Integer.valueOf(R.string.ucYouTube),
         Integer.valueOf(R.drawable.youtube_favicon), 6, "x_sccrd_yt" );

      // chord
      anyItem = new MenuItemInfo(R.id.action_chordTags, Integer.valueOf(R.string.interfaceChordHeader) , null);
      rootItems.add ( anyItem );
      this.menuIds.add ( Integer.valueOf(R.id.action_chordTags) );
      addAction ( anyItem, R.id.action_define, Integer.valueOf(R.string.lcDefine), null, 10, SongLine.DEFINE_TAG  );
      addAction ( anyItem, R.id.action_half_block, Integer.valueOf(R.string.lcHalfBlock), null, 10, ChordDef.HALF_BLOCK  );

      addSpeechItem (rootItems);
      // transpose
      final MenuItemInfo transposeItem = new MenuItemInfo ( R.id.action_transpose, Integer.valueOf ( R.string.lcSettings ), null );
      rootItems.add ( transposeItem );
      // convertTagsAndChords
      final MenuItemInfo convertItem = new MenuItemInfo ( R.id.action_convert, Integer.valueOf ( R.string.lcConvert ), null );

      rootItems.add ( convertItem );
      convertItem.addSubItem ( new MenuItemInfo ( R.id.action_songtext_convert_to_chordpro, Integer.valueOf ( R.string.lcChordPro ), null ) );
      convertItem.addSubItem ( new MenuItemInfo ( R.id.action_songtext_convert_to_multiline, Integer.valueOf ( R.string.lcMultiline ), null ) );

      addCloseItem ( rootItems );
      }


   /**
    * Builds the quick-insert list in three parts that share one id counter: four fixed symbols at
    * ids 1000 to 1003, then the song's distinct chord names in sorted order from 1004, then its
    * distinct section names in order of first appearance. For example, chords G, C and [Am] with
    * sections "Verse 1" and "Chorus" give C=1004, G=1005, [Am]=1006, Verse 1=1007, Chorus=1008,
    * because '[' sorts after capital letters.
    */
   @Override
   public final void addExtraItems(ArrayList resultList)
      {
      // generate default items
      resultList.add ( new TagListItem ( 1000, "{}" ) );
      resultList.add ( new TagListItem ( 1001, "[]" ) );
      resultList.add ( new TagListItem ( 1002, "#" ) );
      resultList.add ( new TagListItem ( 1003, "*" ) );

      // add song line symbols
      if ( this.songReader == null )
         {
         this.songReader = new SongHtmlRenderer();
         }
      final String songText = getText ( );
      // The text is parsed afresh on every call, so the list reflects the editor content at the
      // moment it is requested.
      final Song song = this.songReader.parseSong(songText);

      // collect the chord names of the song
      final TreeSet<String> songChords = new TreeSet<>();
      if ( CollectionUtil.isNotEmpty(song.songLineInfos ) )
         {
         for ( SongLine songLine : song.songLineInfos )
            {
            if ( CollectionUtil.isNotEmpty(songLine.chordPositions) )
               {
               // The emptiness check uses this line, but once the line is known to have chords,
               // the names are read from its linked line when there is one.
               if ( songLine.hasLinkedLine() )
                  {
                  songLine = songLine.getLinkedLine();
                  }
               for ( final ChordPosition position : songLine.chordPositions )
                  {
                  // Chords flagged as unknown variations are left out of the list.
                  if ( !position.chord.unknownVariation )
                     {
                     String name = position.getChord().getName();
                     // Bracket-type chords keep their brackets, so "Am" and "[Am]" become two
                     // separate entries.
                     if ( position.type == ChordPosition.TYPE_BRACKET )
                        {
                        name = "[" + name + "]";
                        }
                     songChords.add(name);
                     }
                  }
               }
            }
         }

      // assign songText chords
      int i = 1004;
      for ( final String songChord : songChords )
         {
         final TagListItem item = new TagListItem(i, songChord);
         resultList.add(item);
         i++;
         }

      // A list with a contains check keeps first-appearance order while dropping repeated names.
      final ArrayList<String> headers = new ArrayList<String>();
      if ( CollectionUtil.isNotEmpty(song.songLineInfos ) )
         {
         for(final SongLine songLine : song.songLineInfos)
            {
            String text = null;
            // Named sections contribute their section name, while HEADER-tag lines with a section
            // name contribute their raw text instead.
            if(songLine.isSection() && songLine.hasSectionName())
               {
               text = songLine.getSectionName();
               }
            else if(songLine.tag == ChordProTag.HEADER && songLine.hasSectionName())
               {
               text = songLine.text;
               }
            if(text != null && !headers.contains(text))
               {
               headers.add(text);
               }
            }
         }

      // assign section names
      for ( final String header : headers )
         {
         resultList.add ( new TagListItem( i, header ) );
         i++;
         }

      }


   /**
    * Sets the value of a "{tag:value}" tag and leaves that value selected. When the text already
    * holds "{tag:" and the tag is not in TAG_NAMES, the last occurrence is edited in place;
    * otherwise a new tag line is inserted before the cursor line. With no text at all, the editor
    * receives just "{tag:}". A null value keeps an existing value, or inserts an empty tag, and
    * only places the selection.
    */
   public final void replaceTagValue(final String tag, final String value)
      {
      int start, end;
      String tagStart = "{" + tag + ":";
      final String text = getText();
      final EditText editText = this.editText;
      if ( text != null )
         {
         // lastIndexOf picks the final occurrence, so with several "{key:" tags only the last one
         // is changed.
         final int pos = text.lastIndexOf(tagStart);
         if ( pos >= 0 && !ArrayUtil.contains(TAG_NAMES, tag ) )
            {
            if ( value != null )
               {
               // For the text "{key:G}" and value "A", start is 5 and end is the brace at 6.
               // Replacing 5..6 gives "{key:A}", and the selection covers "A".
               start = pos + tagStart.length();
               end = text.indexOf( "}", start );

               // replace
               editText.getText().replace ( start, end, value );
               // The old end pointed into the replaced text, so it is recomputed from the new
               // value's length.
               end = start + value.length ( );
               }
            else
               {
               start = pos + tagStart.length();
               // Without a value, the existing value between the colon and the brace is selected
               // unchanged.
               end = text.indexOf( "}", start );
               }
            }
         else
            {
            // insert a new tag line
            if(value != null)
               {
               tagStart += value;
               }
            tagStart += "}";
            // insertTagBeforeCursor already selects from after the colon to before the closing
            // brace, so the value's span can be read back from that selection.
            insertTagBeforeCursor ( tagStart );
            end = getSelectionEnd();
            if(value != null)
               {
               // For "{key:A}" inserted at offset s, the selection ends at s+6, so start becomes
               // s+5 and exactly "A" is selected.
               start = end - value.length();
               }
            else
               {
               // An empty tag such as "{key:}" leaves an empty selection between colon and brace,
               // so start equals end.
               start = getSelectionStart();
               }
            }
         }
      else
         {
         // assign setting only
         tagStart += "}";
         editText.setText(tagStart);
         // For the tag "key" the text is "{key:}" of length 6, so start and end are 5 and the
         // cursor sits just before the brace.
         end = start = tagStart.length()-1;
         }
      editText.setSelection(start, end);
      }


   /**
    * Adds an item for a store group only when App.favoriteStore has items for its id. The label
    * and icon come from the group, the action kind is always 4 and the parameter is the group's
    * tag.
    */
   public final void addInstrumentAction ( final MenuItemInfo parent, final int id,
      final StoreGroup storeGroup )
      {
      if ( App.favoriteStore.hasItems(storeGroup.id) )
         {
         final int resId = StoreTexts.getGroupStringResId(storeGroup);
         final Integer iconId = DrawableFactory.getStoreGroupIconResId(storeGroup);
         addAction ( parent, id, Integer.valueOf(resId), iconId, 4, storeGroup.getTag() );
         }
      }


   /**
    * Each leaf becomes a sub-item of its parent and also gets an EditorAction under the same id;
    * that shared id is how accepts finds the action when the item is chosen.
    */
   public final void addAction(final MenuItemInfo parent, final int id, final Integer resId,
      final Integer iconId, final int actionId, final String parameter)
      {
      parent.addSubItem ( new MenuItemInfo ( id, resId ,iconId ) );
      this.actions.put ( Integer.valueOf(id), new EditorAction ( this, id,
         actionId, parameter ) );
      }

   /**
    * Rebuilds the whole text line by line. Mode 2 turns inline chords into separate chord and text
    * lines and section tags into "Name:" label lines; any other mode merges chord lines into
    * inline brackets and drops headers and most comments. Lines are visited from last to first and
    * each output line is inserted at index 0, so the result keeps the original order. A line for
    * which no rule sets a result is copied unchanged.
    */
   public final void convertSongText ( final int mode )
      {
      final ChordSheetParser parser = new ChordSheetParser();
      final SongHtmlRenderer songReader = new SongHtmlRenderer();
      final String songText = getText();
      final Song song = new Song ( songText );
      if(!CollectionUtil.isNotEmpty(song.songLineInfos))
         {
         // parse if not done
         songReader.ensureParsed(song, false);
         }
      final List<SongLine> lines = song.songLineInfos;
      final int lineCount = lines.size();
      final ArrayList<SongLine> convertedLines = new ArrayList<>();
      // walk backwards; a non-null result is the index of the last line consumed
      for(int i = lineCount-1; i >= 0; i--)
         {
         // After i is set to a non-null result, the loop's decrement resumes at the line above it.
         // For a chord line at 0 merged into lyrics at 1, result is 0 and the loop ends, so the
         // chord line is not emitted again.
         Integer result = null;
         final SongLine line = lines.get(i);
         // The mode is only compared with 2; every other value, including 1, takes the default
         // branch.
         switch ( mode )
            {
               // multiline
               case 2:
                  if(i >= 0)
                     {
                     // split lines with inline chords
                     if(!CollectionUtil.isNotEmpty(line.chordPositions) || CollectionUtil.isNotEmpty(line.markers) || !line.hasInlineChords())
                        {
                        // no inline chord line
                        switch(line.tag.ordinal())
                           {
                              // these tag lines are dropped
                              case 15:
                              case 16:
                              case 17:
                              case 18:
                              case 19:
                              case 20:
                                 result = Integer.valueOf(i);
                                 break;
                              default:
                                 // Non-section lines leave result null and are copied unchanged.
                                 if(!line.isSection())
                                    {
                                    // not a section
                                    break;
                                    }
                                 // Comment sections and start-of-tab sections are dropped without
                                 // a label.
                                 if(line.isComment() || line.tag == ChordProTag.CHORD_PRO_START_OF_TAB)
                                    {
                                    result = Integer.valueOf(i);
                                    }
                                 else
                                    {
                                    // it's a section
                                    String sectionName;
                                    if(!line.hasSectionName())
                                       {
                                       // unnamed section: use the default name of its tag
                                       switch(line.tag.ordinal())
                                          {
                                             case 15:
                                             case 29:
                                                sectionName = AppTexts.translate("bridge");
                                                break;
                                             case 16:
                                             case 30:
                                                sectionName = AppTexts.translate("chorus");
                                                break;
                                             case 17:
                                             case 31:
                                                sectionName = AppTexts.translate("interlude");
                                                break;
                                             case 18:
                                             case 32:
                                                sectionName = AppTexts.translate("pre_chorus");
                                                break;
                                             case 19:
                                             case 33:
                                                sectionName = AppTexts.translate("tab");
                                                break;
                                             case 20:
                                             case 34:
                                                sectionName = AppTexts.translate("verse");
                                                break;
                                             default:
                                                sectionName = null;
                                                break;
                                          }
                                       }
                                    else
                                       {
                                       sectionName = line.getSectionName();
                                       }
                                    // A section named "Verse 1" becomes a plain line "Verse 1:"
                                    // that stands in for the section tag, and the tag line itself
                                    // is consumed.
                                    final String label = Utils.concatStrings(sectionName, ":");
                                    final SongLine labelLine = new SongLine (label);
                                    convertedLines.add(0, labelLine);
                                    result = Integer.valueOf(i);
                                    }
                                 break;
                           }
                        }
                     else
                        {
                        // inline chord line was found
                        final List<SongLine> children = line.splitChords();
                        // Children are inserted at index 0 from last to first, so they keep their
                        // own order ahead of the lines already converted; a chord line followed by
                        // a text line ends up in that order.
                        for(int x = children.size() - 1; x >= 0; x--)
                           {
                           convertedLines.add(0, children.get(x));
                           }
                        result = Integer.valueOf(i);
                        }
                     }
                  break;
               default:

                  if(i >= 0)
                     {
                     if(line.tag == ChordProTag.HEADER)
                        {
                        // remove header
                        result = Integer.valueOf(i);
                        }
                     else if(line.isComment())
                        {
                        // remove comment lines, but keep paragraphs
                        if ( SongLine.isParagraph ( line.text ) )
                           {
                           // take the name of a linked header
                           if(line.isSection())
                              {
                              // Paragraph comments keep a null result and so stay in the output.
                              // When such a section links to a HEADER line, that header's section
                              // name is copied onto the paragraph first.
                              final SongLine sectionHeader = line.getLinkedLine();
                              if(sectionHeader != null && sectionHeader.tag == ChordProTag.HEADER)
                                 {
                                 line.setSectionName(sectionHeader.getSectionName());
                                 }
                              }
                           }
                        else if(line.hasLinkedLine())
                           {
                           // move linked part to the start
                           convertedLines.add(0, line.getLinkedLine());
                           // Only the linked line is emitted; the comment line itself is dropped.
                           result = Integer.valueOf(i);
                           }
                        else
                           {
                           // remove
                           result = Integer.valueOf(i);
                           }
                        }
                     else if(i >= 1 && line.hasLinkedLine())
                        {
                        // Setting result to i minus the line count skips the linked lines above.
                        // For i = 5 and a count of 2, result is 3 and processing resumes at 2, so
                        // indices 4 and 3 are not emitted.
                        convertedLines.add(0, line);
                        // skip the lines linked to this one
                        result = Integer.valueOf(i - line.getLineCount());
                        }
                     else if(i >= 1 && CollectionUtil.isNotEmpty(lines.get(i - 1).chordPositions)
                        && ((line.isLyricsLine() && line.getLineCount() == 2 && !line.hasLinkedLine())
                        || line.isEmptyLine()))
                        {
                        // merge chord line with the text line below
                        final SongLine topLine = lines.get(i - 1);
                        // A merge needs the line above to be a pure chord line and this one to be
                        // lyrics or empty. Otherwise the upper line is emitted as it is. In both
                        // cases, result i-1 consumes both lines.
                        if(topLine.isChordLine() && (line.isLyricsLine() || line.isEmptyLine()))
                           {
                           // build merged line
                           final StringBuilder builder = new StringBuilder(line.text);
                           final List<ChordPosition> positions = topLine.chordPositions;
                           final ChordPosition last = positions.get(positions.size()-1);
                           // If the last chord lies beyond the text, spaces are appended first.
                           // For example, the text "Hi" with a chord at position 6 gains four
                           // spaces, so the insert at 6 is in range.
                           if(last.position > line.getLength())
                              {
                              // pad the text so the last chord position lies within it
                              builder.append(StringUtils.repeatChar(Character.valueOf(' '),
                                 last.position - line.getLength()));
                              }
                           // Positions are processed from last to first, so inserting text never
                           // shifts a position still to be used. At each position, ']', then the
                           // chord text, then '[' are inserted at the same index, which reads
                           // "[G]" left to right. "Hello world" with G at 0 and C at 6 becomes
                           // "[G]Hello [C]world".
                           for(int x = positions.size()-1; x >= 0; x--)
                              {
                              final ChordPosition position = positions.get(x);
                              // insert closing bracket
                              builder.insert(position.position, ']');
                              // insert matched chord description
                              builder.insert(position.position, position.text);
                              // insert opening bracket
                              builder.insert(position.position, '[');
                              }
                           // The merged text is parsed again into a new SongLine rather than
                           // edited inside the old line objects.
                           final SongLine rawLine = parser.parseLine(builder.toString());
                           convertedLines.add(0, rawLine);
                           }
                        else
                           {
                           // keep chord line
                           convertedLines.add(0, topLine);
                           }
                        result = Integer.valueOf(i-1);
                        }
                     else if(CollectionUtil.isNotEmpty(line.chordPositions) && ChordPosition.chordLineType(line.chordPositions) == ChordPosition.TYPE_PLAIN)
                        {
                        // Plain-type chord lines that carry markers get no result and are copied
                        // unchanged.
                        if(!CollectionUtil.isNotEmpty(line.markers))
                           {
                           SongLine rawLine;
                           // Only a pure chord line is rewritten; other plain-type lines pass
                           // through as they are but still count as handled.
                           if(line.isChordLine())
                              {
                              // put each chord of the line in brackets
                              final StringBuilder builder = new StringBuilder(line.text);
                              final List<ChordPosition> positions = line.chordPositions;
                              // Working from the last chord back keeps earlier positions valid,
                              // and inserting ']' at the end before '[' at the start keeps the end
                              // index valid too. For example, "G   C" becomes "[G]   [C]".
                              for(int x = positions.size()-1; x >= 0; x--)
                                 {
                                 final ChordPosition position = positions.get(x);
                                 // insert closing bracket
                                 builder.insert(position.getEnd(), ']');
                                 // insert opening bracket
                                 builder.insert(position.position, '[');
                                 }
                              rawLine = parser.parseLine(builder.toString());
                              }
                           else
                              {
                              rawLine = line;
                              }
                           convertedLines.add(0, rawLine);
                           result = Integer.valueOf(i);
                           }
                        }
                     }
                  break;
            }
         if(result != null)
            {
            i = result.intValue();
            }
         else
            {
            convertedLines.add(0, line);
            }
         }

      // generate new song text
      final StringBuilder builder = new StringBuilder();
      if(CollectionUtil.isNotEmpty(convertedLines))
         {
         for(final SongLine songLine : convertedLines)
            {
            // Every line, the last one included, is followed by the separator from
            // StringUtils.getLineSeparator().
            builder.append(songLine.text);
            builder.append ( StringUtils.getLineSeparator() );
            }
         }
      final String result = builder.toString();
      App.logger.debug("songtextConverted: " + result);
      // assign
      this.editText.setText(result);
      }




   /**
    * @param tagStart tag to insert after the line of the cursor
    */
   public final void insertTagAtCursor(final String tagStart)
      {
      // Inserts the tag as a new line below the line holding the selection end, then selects from
      // after its first ':' to before its last character. For "abc\ndef" with the cursor at 1 and
      // the tag "{title:X}", the break is found at 3, the text becomes "abc\n{title:X}\ndef", and
      // the selection 11..12 covers "X".
      final String text = getText();
      int start, end;
      final EditText editText = this.editText;
      if ( text != null )
         {
         int pos = getSelectionEnd();
         String newLine = StringUtils.getLineBreak(text);
         pos = text.indexOf(newLine, pos);
         if(pos < 0)
            {
            // needs newline
            pos = text.length();
            // With no break after the cursor, the tag is appended at the end behind a new break,
            // so its start is the old length plus the break length.
            start = pos + newLine.length();
            end = start+tagStart.length();
            // append tag setting
            editText.getText().insert(text.length(), newLine + tagStart);
            }
         else
            {
            // append after selection end
            start = pos + newLine.length();
            end = start+tagStart.length();
            // append tag setting
            editText.getText().insert(start, tagStart + newLine);
            }
         }
      else
         {
         // Without any text, the tag alone becomes the content, with no trailing break.
         end = tagStart.length();
         // assign setting only
         editText.setText(tagStart);
         start = 0;
         }
      // Without a ':' the whole tag stays selected. With one, the selection skips past it and
      // drops the final character, which relies on the tag ending in a one-character closer such
      // as '}'.
      final int pos = tagStart.indexOf ( ':' );
      int shift = 0;
      if ( pos >= 0 )
         {
         shift = pos + 1;
         start += shift;
         if ( shift > 0 )
            {
            end--;
            }
         }
      editText.setSelection(start, end);
      }


   /**
    * @param tagStart tag to insert at the start of the line of the cursor
    */
   public final void insertTagBeforeCursor(final String tagStart)
      {
      // Inserts the tag as a new line above the line holding the selection start and selects its
      // value part the same way insertTagAtCursor does. For "abc\ndef" with the cursor at 5, the
      // break at 3 is found, "{key:A}\n" goes in at 4, and "A" at 9..10 is selected.
      final String text = getText();
      int start, end;
      final EditText editText = this.editText;
      if ( text != null )
         {
         int pos = getSelectionStart();
         final String newline = StringUtils.getLineBreak(text);
         // Searching from one before the cursor ignores a break that sits right at the cursor, so
         // a cursor at the end of a line still targets that line. A cursor at 0 searches from -1
         // and finds nothing.
         pos = text.lastIndexOf(newline, pos-1);
         if(pos >= 0)
            {
            // insert after the previous line break
            start = pos + newline.length();
            end = start+tagStart.length();
            // append tag setting
            editText.getText().insert(start, tagStart + newline);

            }
         else
            {
            // append tag setting
            end = tagStart.length();
            // With no earlier break, the tag becomes the new first line.
            start = 0;
            editText.getText().insert(start, tagStart+newline);
            }
         }
      else
         {
         end = tagStart.length();
         // assign setting only
         editText.setText(tagStart);
         start = 0;
         }
      int shift = 0;
      final int pos = tagStart.indexOf ( ':' );
      if ( pos >= 0 )
         {
         shift = pos + 1;
         start += shift;
         if ( shift > 0 )
            {
            end--;
            }
         }
         editText.setSelection(start, end);
      }

   }
