package unnamed;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The rows of a quiz set's list: one a place, with its note or chord and an icon to take it out of
 * the quiz (while it is in) or to put it in. In a set that picks one entry the chosen row shows in
 * the text colour and the others in the secondary one, without icons. A row's id is its place.
 */
public final class QuizListAdapter extends BaseAdapter {

    public QuizSet quizSet;
    public LayoutInflater inflater;
    public Bitmap addIcon;
    public Bitmap removeIcon;
    public int textColor;
    public int secondaryTextColor;

    public void setQuizSet(QuizSet quizSet) {
        this.quizSet = quizSet;
        notifyDataSetChanged();
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setAddIcon(Bitmap addIcon) {
        this.addIcon = addIcon;
    }

    public void setRemoveIcon(Bitmap removeIcon) {
        this.removeIcon = removeIcon;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSecondaryTextColor(int secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
    }

    @Override
    public int getCount() {
        return quizSet == null ? 0 : QuizSet.SIZE;
    }

    @Override
    public Object getItem(int position) {
        return quizSet.notes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        ImageView icon;
        TextView name;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            row = (LinearLayout) convertView;
            icon = (ImageView) row.getChildAt(0);
            name = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            icon = new ImageView(parent.getContext());
            name = new TextView(parent.getContext());
            name.setPadding(padding, 0, 0, 0);
            name.setTextSize(18f);
            row.addView(icon);
            row.addView(name);
        }
        String entry = quizSet.notes[position];
        name.setText(entry == null ? "" : entry);
        if (quizSet instanceof QuizSetSelectable) {
            icon.setVisibility(View.GONE);
            boolean chosen = ((QuizSetSelectable) quizSet).selectedIndex == position;
            name.setTextColor(chosen ? textColor : secondaryTextColor);
        } else {
            boolean in = quizSet.isRemovable(position);
            icon.setVisibility(View.VISIBLE);
            icon.setImageBitmap(in ? removeIcon : addIcon);
            name.setTextColor(in ? textColor : secondaryTextColor);
        }
        return row;
    }
}
