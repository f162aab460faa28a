package unnamed;

import android.view.View;

/**
 * Told of each view of a view tree (LayoutUtils.forEachView: parents before their children).
 */
public interface ViewVisitor {

    void visit(View view);
}
