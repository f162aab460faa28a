package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * The scales found for the entered notes or chords ({@link CompletionTracker}s), one row each: the
 * scale's name and, for a scale the notes do not fill exactly, the notes it lacks "-(...)" and the
 * entered notes outside it "+(...)", as the chord info and the song writer write them. The list is
 * the caller's own: the adapter shows it as the caller fills it.
 */
public final class ScaleListAdapter extends BaseAdapter {

    public final Context context;
    public final List items;
    public BaseActivity activity;
    /** marks a scale that holds exactly the entered notes */
    public Drawable primaryIcon;
    /** marks a scale that holds all entered notes and more */
    public Drawable accentIcon;
    public int primaryColor;
    /** the colour of the missing and extra notes */
    public int secondaryColor;
    public int accentColor;
    public int textColor;
    public boolean showIcons;
    public boolean showDetails;
    public int selectedPosition = -1;

    /**
     * @param layoutId unused: the rows are built here
     */
    public ScaleListAdapter(Context context, Integer layoutId, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        CompletionTracker scale = (CompletionTracker) getItem(position);
        int status = scale.getStatus();
        Locale locale = context.getResources().getConfiguration().locale;
        SpannableStringBuilder text = new SpannableStringBuilder(ModeSelector.localizedName(locale, scale));
        if (showDetails && !scale.isComplete()) {
            int start = text.length();
            if (ArrayUtil.isNotEmpty(scale.tertiary)) {
                text.append("   -(").append(ModeSelector.joinNoteNames(scale)).append(")");
            }
            if (ArrayUtil.isNotEmpty(scale.secondary)) {
                text.append("   +(").append(ModeSelector.joinPitchNames(scale)).append(")");
            }
            text.setSpan(new ForegroundColorSpan(secondaryColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        row.setText(text);
        // exact scales in the primary colour, scales holding all entered notes in the accent colour
        row.setTextColor(status == 5 ? primaryColor : status == 4 ? accentColor : textColor);
        Drawable icon = !showIcons ? null : status == 5 ? primaryIcon : status == 4 ? accentIcon : null;
        row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        row.setActivated(position == selectedPosition);
        return row;
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        int padding = App.settingsStore.dpToPx(8.0f);
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }
}
