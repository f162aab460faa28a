/*
 * An ArrayAdapter that fills each row from three parallel lists indexed by row position: a plain
 * title, an HTML body rendered through HtmlUtil, and an image resource id. Every row uses one
 * fixed layout, and a ViewHolder kept in each row's tag spares recycled rows from repeating their
 * view lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.bravitro.droid.R;
import de.bravitro.droid.tool.WidgetConfigurationActivity;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class HtmlListAdapter extends ArrayAdapter {

    public final WidgetConfigurationActivity activity;
    public final int layoutRes;
    public final List titles;
    public final List htmlTexts;
    public final List imageRes;

    /**
     * The row count comes from spinnerArray through the superclass, so titles, htmlTexts and
     * imageRes each need an entry for every position it holds.
     */
    public HtmlListAdapter(WidgetConfigurationActivity activity, ArrayList spinnerArray, ArrayList titles, ArrayList htmlTexts, ArrayList imageRes) {
        super(activity, R.layout.items_spinner_item_a, spinnerArray);
        this.activity = activity;
        this.layoutRes = R.layout.items_spinner_item_a;
        this.titles = titles;
        this.htmlTexts = htmlTexts;
        this.imageRes = imageRes;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means no row is free for reuse, so one is inflated and its holder
        // attached; reused rows read their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(this.layoutRes, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            viewHolder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
            viewHolder.textView = (HtmlTextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String title = (String) this.titles.get(i);
        String htmlText = (String) this.htmlTexts.get(i);
        // Each entry must be an Integer layout-independent drawable id, unboxed for
        // setImageResource.
        Integer imageRes = (Integer) this.imageRes.get(i);
        viewHolder.titleView.setText(title);
        HtmlUtil.setHtml(viewHolder.textView, htmlText);
        viewHolder.imageView.setImageResource(imageRes);
        return convertView;
    }

    /** the views of one row */
    static final class ViewHolder {
        ImageView imageView;
        TextView titleView;
        HtmlTextView textView;
    }
}
