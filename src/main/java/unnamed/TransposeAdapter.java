/*
 * Gallery adapter that lists transpose offsets as text cells. The constructor builds labels for
 * -11 to +11 and a second list holding only 0 to +11, adding the note name when a start tone is
 * known. useSharps picks which list is shown and how a position maps back to an offset.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.ArrayList;

public final class TransposeAdapter extends ListAdapterBase
{
    public TransposeAdapter(ScaleGalleryPanel scaleGalleryPanel, Context context)
    {
        super(context, null, null);
        this.host = scaleGalleryPanel;
        PlaybackControls playbackControls = this.host.playbackControls;
        this.useSharps = playbackControls.isPlaying();
        this.positiveOffsets = new ArrayList();
        this.allOffsets = new ArrayList();
        Integer startTone = playbackControls.getStartTone();
        // With a start tone, each label is the signed offset, a line separator and the note name
        // for startTone + i + 12. For example, start tone 0 and i = -2 name tone 10. Positive
        // offsets get a leading '+'.
        if (startTone != null)
            for (int i = -11; i < 12; i++)
            {
                String key = Strings2.newBuilder(i > 0 ? "+" : "").append(String.valueOf(i)).toString();
                String val = NoteNotation.getNoteName(startTone + i + 12);
                String note = Strings2.newBuilder(key).append(StringUtils.getLineSeparator()).append(val).toString();
                this.allOffsets.add(note);
                if (i >= 0)
                    this.positiveOffsets.add(note);

            }
        else
        {
            for (int shift = -11; shift < 12; shift++)
            {
                String note = Strings2.newBuilder(shift > 0 ? "+" : "").append(String.valueOf(shift)).toString();
                this.allOffsets.add(note);
                if (shift >= 0)
                    this.positiveOffsets.add(note);

            }

        }

        // The full list has 23 entries and the positive list has 12.
        setItems(this.useSharps ? this.positiveOffsets : this.allOffsets);
    }

    @Override
    public final TextView createTextView(ViewGroup viewGroup)
    {
        TextView textView = new TextView(this.context);
        int dimensionPixels = App.settingsStore.dimenToPx(R.dimen.controlDimension);

        textView.setLayoutParams(new Gallery.LayoutParams(dimensionPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.settingsStore.getDimension(R.dimen.textSmall));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public final int getCount()
    {
        return (this.useSharps ? this.positiveOffsets : this.allOffsets).size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup)
    {
        TextView textView = (TextView) super.getView(i, view, viewGroup);
        // In the positive list the offset equals the position; in the full list it is the position
        // minus 11, so position 11 there is offset 0.
        int offset = this.useSharps ? i : i - 11;
        int selected = this.selectedPosition;
        // The selected cell and every non-zero offset get a selector background. Only an
        // unselected zero offset gets the group background.
        if (i == selected || ((this.useSharps ? i : i - 11) != 0))
            textView.setBackground(ThemeHelper.createSelectorBackground(i == selected));
        else
            textView.setBackground(DrawableFactory.createGroupBackground(5));

        // The offset is stored as the view's tag, and the zero offset is drawn bold.
        textView.setTag(Integer.valueOf(offset));
        textView.setTypeface(null, offset == 0 ? Typeface.BOLD : Typeface.NORMAL);
        return textView;
    }

    /**
     * Labels for offsets -11 to +11, in position order.
     */
    public final ArrayList allOffsets;
    public final ScaleGalleryPanel host;
    /**
     * Labels for offsets 0 to +11 only.
     */
    public final ArrayList positiveOffsets;
    /**
     * Selects the positive-only list. The constructor sets it from playbackControls.isPlaying().
     */
    public boolean useSharps;
}
