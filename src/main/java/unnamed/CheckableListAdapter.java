/*
 * Binds three lists to rows by position: captions alone sets the row count and the item, while
 * texts and images are read at the same position and may be null or shorter. getView reuses the
 * recycled row or inflates layoutId, then fills whichever of the three views the layout holds.
 * Text and image views with nothing to show are hidden. The tick and the long-press listener are
 * set anew on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * A list whose rows show a caption, a text and an image (the three lists, by position) and can be
 * ticked; the caption view shows the list's tick of its row. Holding a row shows its text for
 * toastTime milliseconds (short or long toast).
 */
public class CheckableListAdapter extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public final int layoutId;
    public final List captions;
    public final List texts;
    public final List images;
    public final int mode;
    /**
     * Zero or less turns the long-press toast off; above 2000 it chooses the long toast, otherwise
     * the short one.
     */
    public int toastTime;
    public boolean multiChoice;
    public Object onCheckedListener;
    /** ids of the row's caption, text and image views */
    public int captionViewId = android.R.id.text1;
    public int textViewId = android.R.id.text2;
    public int imageViewId = android.R.id.icon;

    public CheckableListAdapter(Context context, Integer layoutId, List captions, List texts, List images, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.captions = captions;
        this.texts = texts;
        this.images = images;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Only captions counts, so a shorter texts or images list just leaves the later rows
        // without text or image.
        return captions.size();
    }

    @Override
    public Object getItem(int position) {
        return captions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the visibility and listener of the position it showed
        // before, which is why each view below is set in both branches.
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        TextView caption = view.findViewById(captionViewId);
        if (caption != null) {
            caption.setText(String.valueOf(captions.get(position)));
            // The tick is read from the parent ListView on every bind, so the list's checked
            // positions stay the only record of which rows are ticked.
            if (caption instanceof Checkable && parent instanceof ListView) {
                ((Checkable) caption).setChecked(((ListView) parent).isItemChecked(position));
            }
        }
        TextView text = view.findViewById(textViewId);
        // A null texts list or a position past its end counts as no text, the same as an empty
        // string.
        Object textValue = texts != null && position < texts.size() ? texts.get(position) : null;
        if (text != null) {
            boolean hasText = textValue != null && !String.valueOf(textValue).isEmpty();
            text.setText(hasText ? String.valueOf(textValue) : "");
            text.setVisibility(hasText ? View.VISIBLE : View.GONE);
        }
        ImageView image = view.findViewById(imageViewId);
        Object imageValue = images != null && position < images.size() ? images.get(position) : null;
        if (image != null) {
            // Only a non-zero Integer is taken as a drawable resource; e.g. images [icon, 0] shows
            // the icon in row 0 and hides the image in row 1.
            if (imageValue instanceof Integer && (Integer) imageValue != 0) {
                image.setImageResource((Integer) imageValue);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
        }
        if (toastTime > 0 && textValue != null && !String.valueOf(textValue).isEmpty()) {
            String shown = String.valueOf(textValue);
            view.setOnLongClickListener(v -> {
                // For example, toastTime 3000 gives LENGTH_LONG and 1500 gives LENGTH_SHORT; the
                // toast lasts one of these two platform lengths, not toastTime itself.
                Toast.makeText(context, shown, toastTime > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                return true;
            });
        } else {
            // setOnLongClickListener makes the row long-clickable even for null, so that is undone.
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
        }
        return view;
    }
}
