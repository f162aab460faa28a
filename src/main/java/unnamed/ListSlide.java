package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * An intro page with a title and a list to choose from: a click picks a row, moving on applies
 * the choice.
 */
public abstract class ListSlide extends IntroPage implements AdapterView.OnItemClickListener {

    public ListView listView;

    public abstract String getTitle();

    public abstract String[] getItems();

    public abstract ListAdapter createAdapter();

    /** Marks the current choice once the list shows; nothing by default. */
    public void selectCurrent() {
    }

    /** Applies the chosen row; false keeps the intro on this page. */
    public boolean applySelection() {
        return true;
    }

    @Override
    public boolean canMoveFurther() {
        return applySelection();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        String title = getTitle();
        if (title != null && !title.trim().isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            content.addView(titleView);
        }
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(this);
        selectCurrent();
        return content;
    }
}
