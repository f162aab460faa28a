/*
 * Base page that inflates a fixed layout, fills in a title and subtitle, and attaches an adapter
 * built by the subclass to a list. Subclasses supply the title, labels and adapter; onCreateView
 * calls getItemLabels before createAdapter and finishes with the onContentReady hook.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public abstract class ListItemFragment extends IntroPage {

    public ListAdapter adapter;
    public ListView listView;
    public String[] items;

    public abstract ListAdapter createAdapter();

    public abstract String[] getItemLabels();

    public abstract String getTitle();

    /**
     * The default null hides the subtitle view.
     */
    public String getSubtitle() {
        return null;
    }

    public void onContentReady() {
    }

    @Override
    public final int getSecondaryColorRes() {
        return 2131101053;
    }

    @Override
    public final int getPrimaryColorRes() {
        return 2131099694;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131493004, container, false);

        TextView titleText = (TextView) rootView.findViewById(2131298596);
        String titleS = this.getTitle();
        // A blank title hides the view with GONE, so it takes no layout space.
        if (StringUtils.isNotBlank(titleS)) {
            titleText.setText(titleS);
        } else {
            titleText.setVisibility(View.GONE);
        }

        TextView description = (TextView) rootView.findViewById(2131297317);
        String subtitle = this.getSubtitle();
        if (StringUtils.isNotBlank(subtitle)) {
            description.setText(subtitle);
        } else {
            description.setVisibility(View.GONE);
        }

        // Labels are stored in items before createAdapter runs, so the adapter can read them.
        items = getItemLabels();
        listView = rootView.findViewById(2131297478);

        adapter = createAdapter();
        listView.setAdapter(adapter);
        // Runs after the adapter is attached; the default does nothing.
        onContentReady();

        return rootView;
    }
}
