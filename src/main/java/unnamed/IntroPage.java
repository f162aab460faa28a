package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of the intro pager. Its arguments may give a background colour ("background_color"),
 * a button colour ("buttons_color"), an image ("image"), a title and a description, the
 * permissions the page needs ("needed_permission") and those it may ask for
 * ("possible_permission"). Pages of their own add content through createContentView.
 */
public class IntroPage extends Fragment {

    private static final float PARALLAX_FACTOR = 0.5f;

    /** Permissions the page needs before the intro moves on. */
    public String[] requiredPermissions;
    /** Permissions the page may ask for. */
    public String[] possiblePermissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requiredPermissions = args.getStringArray("needed_permission");
            possiblePermissions = args.getStringArray("possible_permission");
        }
    }

    /** The page's background colour resource: the argument's, else the intro's list pages' one. */
    public int getPrimaryColorRes() {
        Bundle args = getArguments();
        return args == null ? 2131099694 : args.getInt("background_color", 2131099694);
    }

    /** The colour resource of the pager's buttons on this page: the argument's, else the list pages' one. */
    public int getSecondaryColorRes() {
        Bundle args = getArguments();
        return args == null ? 2131101053 : args.getInt("buttons_color", 2131101053);
    }

    /** Content of the page below its title; none by default. */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** False keeps the intro on this page; pages that take a choice apply it here. */
    public boolean canMoveFurther() {
        return true;
    }

    public boolean isCompleted() {
        return canMoveFurther();
    }

    public boolean isRequired() {
        return canMoveFurther();
    }

    /** True while one of the permissions is not granted yet. */
    public boolean accepts(String[] permissions) {
        Context context = getContext();
        if (permissions == null || context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (permission != null && !permission.isEmpty()
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        if (getPrimaryColorRes() != 0) {
            page.setBackgroundColor(context.getColor(getPrimaryColorRes()));
        }
        Bundle args = getArguments();
        if (args != null) {
            int image = args.getInt("image", 0);
            if (image != 0) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(image);
                page.addView(imageView);
            }
            String title = args.getString("title");
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(android.graphics.Color.WHITE);
                titleView.setTextSize(24);
                titleView.setGravity(Gravity.CENTER);
                page.addView(titleView);
            }
            String description = args.getString("description");
            if (description != null) {
                TextView descriptionView = new TextView(context);
                descriptionView.setText(description);
                descriptionView.setTextColor(android.graphics.Color.WHITE);
                descriptionView.setGravity(Gravity.CENTER);
                page.addView(descriptionView);
            }
        }
        View content = createContentView(inflater, page, savedInstanceState);
        if (content != null) {
            page.addView(content);
        }
        return page;
    }

    /**
     * Parallax while the pager scrolls: offset is this page's distance from its place in page widths
     * (0 in place, 0.5 half scrolled away, -1 one page behind); the page's parts trail behind the
     * page at half its speed.
     */
    public void setOffset(float offset) {
        View view = getView();
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup page = (ViewGroup) view;
        for (int i = 0; i < page.getChildCount(); i++) {
            page.getChildAt(i).setTranslationX(page.getWidth() * offset * PARALLAX_FACTOR);
        }
    }
}
