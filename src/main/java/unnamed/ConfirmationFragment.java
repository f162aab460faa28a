/*
 * Abstract intro page that shows a checkbox labelled with the subclass's title, an optional
 * plain-text subtitle and an optional HTML body. Subclasses supply the three texts, and the two
 * colour resources are fixed by final overrides. createContentView inflates the layout, fills each
 * view and hides any view whose text is blank.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class ConfirmationFragment extends IntroPage {

    public abstract String getTitle();

    /**
     * The text is formatted as html, using the htmlTextView library.
     * 
     * @return the Html text
     */
    public abstract String getHtmlText();

    @Override
    public final int getPrimaryColorRes() {
        return 2131099694;
    }

    @Override
    public final int getSecondaryColorRes() {
        return 2131101053;
    }

    public abstract String getSubtitle();
    
    /**
     * Set only in createContentView, so it is null until the content view has been created;
     * callers read the checked state from here.
     */
    public CheckBox checkBox;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(2131493002, container, false);

        checkBox = layoutView.findViewById(R.id.checkbox);
        checkBox.setText(getTitle());

        TextView textView = layoutView.findViewById(R.id.detailsTextView);
        String text = getSubtitle();
        // A blank subtitle is hidden with GONE so it takes no space in the layout.
        if (StringUtils.isNotBlank(text)) {
            textView.setText(text);
        }
        else {
            textView.setVisibility(View.GONE);
        }

        HtmlTextView htmlTextView = layoutView.findViewById(R.id.htmlTextView);
        text = getHtmlText();
        if (StringUtils.isNotBlank(text)) {
            // The view is prepared with the fragment's context before the HTML is set on it.
            HtmlUtil.prepare(getContext(), htmlTextView);
            HtmlUtil.setHtml(htmlTextView, text);
        }
        else {
            htmlTextView.setVisibility(View.GONE);
            // With no HTML body, the checkbox is centred on its own instead.
            checkBox.setGravity(Gravity.CENTER);
        }
        return layoutView;
    }
}
