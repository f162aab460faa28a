package unnamed;

import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout's predicate that closes an open drawer view. It stood in MultiRoleHolder, where the
 * compiler had merged it; nothing in the app calls it. It needs DrawerLayout's obfuscated members,
 * so this file stays out of the build (README).
 */
public final class DrawerViewPredicate {
    public final int type;
    public Object target;

    public DrawerViewPredicate(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public boolean test(View view) {
        DrawerLayout drawerLayout = (DrawerLayout)this.target;
        if(DrawerLayout.j(view) && drawerLayout.f(view) != 2) {
            drawerLayout.b(view, true);
            return true;
        }
        return false;
    }
}
