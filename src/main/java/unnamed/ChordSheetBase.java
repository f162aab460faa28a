package unnamed;

import android.view.View;
import android.webkit.WebView;

import de.bravitro.droid.R;
import de.ralribex.droid.widget.ExpandButton;

/**
 * The property panel of a screen: the properties of what the screen shows (propertySource) as a
 * page in a web view, under an expand button that switches between the short and the full table.
 * The page's links come back through WebClient kind 4: a property link ("scprop:NAME") edits that
 * property, the edit link ("scact:ACTION_EDIT_PROPERTY") edits them all. Editing them all opens
 * EditPropertyActivity; its result (ActivityResultHandler3) goes back into propertySource.
 */
public abstract class ChordSheetBase {

    public final BaseActivity host;

    /** The properties shown and edited; set by the subclass. */
    public PropertySource propertySource;

    /** The panel's views, found in the host's layout on the first update. */
    public View panel;
    public ExpandButton expandButton;
    public WebView webView;

    public ChordSheetBase(BaseActivity host) {
        this.host = host;
    }

    /** The page the panel shows. */
    public abstract String createHtml();

    /** Whether the panel is shown at all. */
    public abstract boolean isAvailable();

    /**
     * Shows the panel while it is available and renders its page; hides it otherwise. A host
     * whose layout has no panel is left alone.
     */
    public void update() {
        if (panel == null) {
            panel = host.findViewById(R.id.propertyPanel);
            if (panel == null) {
                return;
            }
            expandButton = (ExpandButton) host.findViewById(R.id.propertyPanelExpand);
            webView = (WebView) host.findViewById(R.id.propertyPanelWebView);
            webView.setWebViewClient(new WebClient(4, this));
            // a tap on the button flips its state first, then the page is built for the new state
            expandButton.setOnClickListener(view -> update());
        }
        if (!isAvailable()) {
            panel.setVisibility(View.GONE);
            return;
        }
        panel.setVisibility(View.VISIBLE);
        updateIcon();
        webView.loadDataWithBaseURL(null, createHtml(), "text/html", "UTF-8", null);
    }

    /** Shows the button as expanded or collapsed, as its state is. */
    public void updateIcon() {
        expandButton.animateRotation(expandButton.expanded, true);
    }

    /** Edits the one property in an input dialog; a name the source does not know is logged. */
    public void onPropertySelected(String name) {
        SheetProperty property = propertySource.getProperty(name);
        if (property == null) {
            App.logger.warn("onPropertySelected: unknown property " + name);
            return;
        }
        PropertyEditor.prepare(host, property);
        PropertyEditor.edit(host, property, propertySource);
    }

    /** Edits all properties in EditPropertyActivity; the result is written back to the source. */
    public void open() {
        AppNavigator.openEditProperty(host, R.drawable.ic_edit, R.string.edit_chordsheet, false,
                propertySource.getProperties(), new CallbackAdapter2(1, this));
    }
}
