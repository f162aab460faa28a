/*
 * Shows notepad notes as list rows. Each row has text or HTML, a type icon, an optional date line
 * and a thumbnail, all styled by whether the row is selected. selectedIndex is the shared state:
 * setSelectedIndex and onClick change it, stopping speech and the activity's audio player, and
 * getView renders from it. On the selected note, icon and thumbnail clicks open its video, open
 * its image in a viewer, or toggle speaking its text; on any other row they select that note.
 * While dragHandler is set, rows get its drag listener and expansion and link clicks are disabled.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.chords.notepad.model.Note;
import de.ralribex.chords.video.model.Video;
import de.ralribex.droid.widget.ExpandButton;
import de.bravitro.droid.notepad.NotepadActivity;

import java.util.Objects;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class NoteListAdapter
extends ArrayAdapter
implements View.OnClickListener,
LinkClickListener {
    /**
     * activity is the context for opening videos, images and links. notepadActivity is only used
     * to stop its audio player and is null-checked before each use.
     */
    public NotepadActivity activity;
    public Drawable audioIcon;
    /**
     * When non-null, getView collapses every row, disables link clicks and attaches the handler's
     * drag listener.
     */
    public DragHandler dragHandler;
    public Drawable errorIcon;
    public LayoutInflater inflater;
    public Drawable imageIcon;
    public Drawable textIcon;
    /**
     * The line limit for collapsed text. Text with more lines than this gets an expand button.
     */
    public int maxLines;
    public List notes;
    public NotepadActivity notepadActivity;
    public Drawable playIcon;
    public Drawable videoIcon;
    /**
     * Index into notes of the highlighted row. getSelectedNote treats any out-of-range value as no
     * selection.
     */
    public int selectedIndex;
    public Drawable stopIcon;
    public TtsHolder tts;

    /**
     * The list given here goes to ArrayAdapter, but getCount, getItem and getView read the notes
     * field, so notes must be set before the list is shown.
     */
    public NoteListAdapter(Context context, int n, List list) {
        super(context, n, list);
    }

    public final void setSelectedIndex(int index) {
        // Choosing the same index does nothing. A real change stops speech and the activity's
        // audio before redrawing, so playback does not carry over to the newly selected note.
        if (this.selectedIndex != index) {
            TtsHolder tts = this.tts;
            if (tts != null && tts.isSpeaking()) {
                TextToSpeech textToSpeech = this.tts.textToSpeech;
                if (textToSpeech != null) {
                    textToSpeech.stop();
                }
            }
            this.selectedIndex = index;
            NotepadActivity notepadActivity = this.notepadActivity;
            if (notepadActivity != null) {
                notepadActivity.stopAudioPlayer();
            }
            this.notifyDataSetChanged();
        }
    }

    public final Note getSelectedNote() {
        int n = this.selectedIndex;
        // With 3 notes, for example, indexes -1 and 3 both return null.
        if (n >= 0 && n < this.notes.size()) {
            return (Note)CollectionUtil.get(this.selectedIndex, this.notes);
        }
        return null;
    }

    public final void speakNote(Note note) {
        // Only notes with text are spoken, converted from HTML to plain text. Queue mode 0
        // replaces anything already being spoken. The redraw lets the selected row switch to the
        // stop icon.
        if (this.tts != null && note != null && note.hasText()) {
            TtsHolder tts = this.tts;
            String text = HtmlEscape.toPlainText(note.getText());
            tts.textToSpeech.speak(text, 0, null, "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED");
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.notes.size();
    }

    @Override
    public final Object getItem(int n) {
        return (Note)CollectionUtil.get(n, this.notes);
    }

    @Override
    public final long getItemId(int n) {
        // Ids are plain positions, so a note's id changes when the list is reordered.
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup group) {
        View itemView;
        // A row is inflated only when no view is recycled. The holder set as tag caches its child
        // views, and each clickable child carries the same holder so onClick can reach the row's
        // note.
        if (view == null) {
            itemView = this.inflater.inflate(2131493115, null);
            NoteItemViewHolder noteItemViewHolder = new NoteItemViewHolder();
            itemView.setTag(noteItemViewHolder);
            noteItemViewHolder.container = (ViewGroup)itemView.findViewById(2131296884);
            noteItemViewHolder.contentView = (HtmlTextView)itemView.findViewById(2131297722);
            noteItemViewHolder.contentView.setLinkTextColor(App.settingsStore.getLinkColor());
            noteItemViewHolder.titleView = (TextView)itemView.findViewById(2131297723);
            noteItemViewHolder.actionView = (ImageView)itemView.findViewById(2131297367);
            noteItemViewHolder.actionView.setOnClickListener(this);
            noteItemViewHolder.actionView.setTag(noteItemViewHolder);
            noteItemViewHolder.expandButton = (ExpandButton)itemView.findViewById(2131297137);
            noteItemViewHolder.expandButton.setOnClickListener(this);
            noteItemViewHolder.expandButton.setTag(noteItemViewHolder);
            noteItemViewHolder.iconView = (ImageView)itemView.findViewById(2131297334);
            noteItemViewHolder.iconView.setOnClickListener(this);
            noteItemViewHolder.iconView.setTag(noteItemViewHolder);
        } else {
            itemView = view;
        }
        NoteItemViewHolder noteItemViewHolder = (NoteItemViewHolder)itemView.getTag();
        Note note = (Note)this.notes.get(n);
        boolean bl = n == this.selectedIndex;
        String dateText;
        // Only the selected row can get a date line, and only for an audio note whose file exists.
        // The date is the file's last-modified time, formatted as short date and time in the
        // default locale.
        if (bl) {
            noteItemViewHolder.contentView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.noteListAdapter_getView));
            noteItemViewHolder.titleView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.noteListAdapter_getView));
            if (note.hasAudio()) {
                if (FileUtils.fileExists(note.getReference())) {
                    String reference = note.getReference();
                    boolean blank = StringUtils.isBlank(reference);
                    // lastModified stays 0 when the reference is blank or the file is missing.
                    long lastModified = 0L;
                    if (!blank) {
                        File file = new File(reference);
                        if (file.exists()) {
                            lastModified = file.lastModified();
                        }
                    }
                    Date date = new Date(lastModified);
                    Locale locale = Locale.getDefault();
                    SimpleDateFormat dateFormat = TimeUtils.DATE_FORMAT;
                    dateText = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale).format(date);
                } else {
                    // A missing audio file sets the error icon and shows an error dialog with the
                    // path appended. This happens every time the selected row is bound while the
                    // file is missing.
                    noteItemViewHolder.iconView.setImageDrawable(this.errorIcon);
                    String message = App.getStringWithPlaceholder(2131821201, " \n" + note.getReference());
                    DialogUtil.show(this.getContext(), message, false, MessageType.Error);
                    dateText = null;
                }
            } else {
                noteItemViewHolder.contentView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.noteListAdapter_getView));
                noteItemViewHolder.titleView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.noteListAdapter_getView));
                dateText = null;
            }
        } else {
            noteItemViewHolder.contentView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
            noteItemViewHolder.titleView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
            dateText = null;
        }
        // The date line is sized at 80 percent of the notepad font size; a fontSize of 20, for
        // example, gives 16.
        noteItemViewHolder.contentView.setTextSize(AppModels.getNotepad().fontSize);
        noteItemViewHolder.titleView.setTextSize(AppModels.getNotepad().fontSize * 0.8f);
        itemView.setBackground(ThemeHelper.createSelectorBackground(n == this.selectedIndex));
        TtsHolder tts = this.tts;
        // On the selected row, a missing audio file takes precedence, then image, then video, then
        // the stop icon while speaking or the play icon otherwise. Other rows show the audio,
        // image, video or text icon, checked in that order.
        Drawable icon = bl ? (note.hasAudio() && !FileUtils.fileExists(note.getReference()) ? this.errorIcon : (note.hasImage() ? this.imageIcon : (note.hasVideo() ? this.videoIcon : (tts != null && tts.isSpeaking() ? this.stopIcon : this.playIcon)))) : (note.hasAudio() ? this.audioIcon : (note.hasImage() ? this.imageIcon : (note.hasVideo() ? this.videoIcon : this.textIcon)));
        noteItemViewHolder.iconView.setImageDrawable(icon);
        String text = note.getText();
        boolean bl2 = HtmlEscape.containsHtml(text);
        LinkMovementHelper linkHandler;
        // Link clicks are enabled only on the selected row and not while dragging. Otherwise the
        // movement method is cleared so a recycled view does not keep link handling from an
        // earlier row.
        if (bl2 && n == this.selectedIndex && this.dragHandler == null) {
            linkHandler = LinkMovementHelper.attach(noteItemViewHolder.contentView);
            linkHandler.linkClickListener = this;
        } else {
            noteItemViewHolder.contentView.setMovementMethod(null);
            linkHandler = null;
        }
        if (bl2) {
            // setHtml is given whether the HTML contains "img src=" and whether link handling was
            // attached above.
            noteItemViewHolder.contentView.setHtml(HtmlEscape.prepareHtml(text), text.contains("img src="), linkHandler != null);
        } else {
            noteItemViewHolder.contentView.setText(text);
        }
        // Image notes always show the expand button. Expanded rows take their content height and
        // collapsed rows are fixed at 100 dp; dragging forces the collapsed state.
        if (note.hasImage()) {
            noteItemViewHolder.expandButton.setVisibility(View.VISIBLE);
            if (this.dragHandler == null && note.isExpanded()) {
                noteItemViewHolder.expandButton.setExpanded(true);
                noteItemViewHolder.container.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            } else {
                noteItemViewHolder.expandButton.setExpanded(false);
                noteItemViewHolder.container.setLayoutParams(new LinearLayout.LayoutParams(0, App.settingsStore.dpToPx(100.0f), 1.0f));
            }
        } else {
            // count line breaks to decide whether the text needs an expand button
            int lineBreaks = 0;
            int n2 = 0;
            String separator = StringUtils.getLineSeparator();
            // Only explicit separators from StringUtils.getLineSeparator are counted, not wrapped
            // lines. For example, two separators mean 3 lines, which exceeds a maxLines of 2 and
            // so shows the button.
            int n3 = text.indexOf(separator);
            while (n3 != -1) {
                ++lineBreaks;
                n3 = text.indexOf(separator, n3 + 1);
            }
            if (lineBreaks + 1 > this.maxLines) {
                n2 = 1;
            }
            if (n2 != 0) {
                // Expanded text has no line limit; collapsed rows, and every row while dragging,
                // are held to maxLines.
                if (this.dragHandler == null && note.isExpanded()) {
                    noteItemViewHolder.expandButton.setExpanded(true);
                    noteItemViewHolder.contentView.setMaxLines(Integer.MAX_VALUE);
                } else {
                    noteItemViewHolder.expandButton.setExpanded(false);
                    noteItemViewHolder.contentView.setMaxLines(this.maxLines);
                }
                noteItemViewHolder.expandButton.setVisibility(View.VISIBLE);
            } else {
                noteItemViewHolder.expandButton.setVisibility(View.GONE);
                noteItemViewHolder.contentView.setMaxLines(this.maxLines);
            }
        }
        // dateText is set only in the selected-row audio branch, so every other row hides the date
        // line.
        if (dateText == null) {
            noteItemViewHolder.titleView.setVisibility(View.GONE);
        } else {
            noteItemViewHolder.titleView.setVisibility(View.VISIBLE);
        }
        noteItemViewHolder.titleView.setText(dateText);
        // Video takes precedence over image for the thumbnail. Picasso loads it in the background
        // and shows the placeholder until it arrives.
        if (note.hasVideo()) {
            noteItemViewHolder.actionView.setVisibility(View.VISIBLE);
            Video video = note.getVideo();
            if (video != null) {
                RequestCreator request = Picasso.get().load(video.getThumbnailUrl());
                request.placeholder(2131231581);
                request.into(noteItemViewHolder.actionView);
            }
        } else if (note.hasImage()) {
            noteItemViewHolder.actionView.setVisibility(View.VISIBLE);
            RequestCreator request = Picasso.get().load(note.getImage());
            request.placeholder(2131231581);
            request.into(noteItemViewHolder.actionView);
        } else {
            noteItemViewHolder.actionView.setVisibility(View.GONE);
        }
        // In drag mode the theme color replaces the selector background set earlier, and the
        // handler's drag listener is attached. Otherwise any listener left from a recycled row is
        // removed.
        if (this.dragHandler != null) {
            itemView.setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeIconTint));
            itemView.setOnDragListener(this.dragHandler.getDragListener());
        } else {
            itemView.setOnDragListener(null);
        }
        // The holder is updated last with this row's position and note, so later clicks act on the
        // note currently shown.
        noteItemViewHolder.data = String.valueOf(n);
        noteItemViewHolder.note = note;
        return itemView;
    }

    @Override
    public final void onClick(View view) {
        // A view without a NoteItemViewHolder tag skips all handling but still reaches the audio
        // stop at the end.
        NoteItemViewHolder holder = view.getTag() instanceof NoteItemViewHolder ? (NoteItemViewHolder)view.getTag() : null;
        Note note = null;
        if (holder != null) {
            // The expand button flips the note's expanded flag and invalidates the list so every
            // row is rebound.
            if (view.getId() == 2131297137) {
                holder.note.setExpanded(!holder.note.isExpanded());
                this.notifyDataSetInvalidated();
            } else if (view.getId() == 2131297334 || view.getId() == 2131297367) {
                NotepadActivity activity = this.activity;
                // note stays null when nothing is selected, so Objects.equals fails and the click
                // selects the tapped note instead.
                if (this.selectedIndex >= 0) {
                    note = (Note)this.notes.get(this.selectedIndex);
                }
                if (Objects.equals(note, holder.note)) {
                    if (note.hasVideo()) {
                        if (holder.note.hasVideo() && holder.note.getVideo() != null) {
                            String videoId = holder.note.getVideo().getVideoId();
                            AppNavigator.openYouTubeVideo(activity, videoId);
                        }
                    } else if (note.hasImage()) {
                        if (holder.note.hasImage()) {
                            Uri uri = Uri.parse(holder.note.getImage());
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setDataAndType(uri, "image/*");
                                // Grant read and write URI permission to the viewer app.
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                App.logger.error(e, "Error startImageApp");
                            }
                        }
                    } else {
                        // For text notes the icon toggles speech: while speaking it stops and
                        // redraws, otherwise it speaks the note. Nothing happens when tts is null.
                        TtsHolder tts = this.tts;
                        if (tts != null) {
                            if (tts.isSpeaking()) {
                                TtsHolder current = this.tts;
                                if (current != null && current.isSpeaking()) {
                                    TextToSpeech textToSpeech = this.tts.textToSpeech;
                                    if (textToSpeech != null) {
                                        textToSpeech.stop();
                                    }
                                    this.notifyDataSetChanged();
                                }
                            } else {
                                this.speakNote(holder.note);
                            }
                        }
                    }
                } else {
                    // The tapped note's position is looked up in notes, not read from the holder's
                    // data string.
                    this.setSelectedIndex(NullSafeCollections.indexOf(this.notes, holder.note));
                    this.notifyDataSetChanged();
                }
            }
        }
        // Every click ends here, including expand toggles and the click that just started speech.
        NotepadActivity notepadActivity = this.notepadActivity;
        if (notepadActivity != null) {
            notepadActivity.stopAudioPlayer();
        }
    }

    @Override
    public final boolean onLinkClicked(TextView textView, String string) {
        // Links tapped in HTML notes go to the app's URL handler, with activity as context, and
        // the method always returns true.
        App.dialogs.handleUrl(this.activity, string);
        return true;
    }
}
