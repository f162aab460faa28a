/*
 * Click handler for the circle-of-fifths panel. The type chosen at construction decides whether a
 * click opens an options popup or goes straight to the owner's settings.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;

import java.util.ArrayList;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;

    public final CircleOfFifthPanel owner;

    public MenuClickListener(CircleOfFifthPanel circleOfFifthPanel, int type) {
        this.type = type;
        this.owner = circleOfFifthPanel;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        CircleOfFifthPanel owner = this.owner;
        // Type 0 builds a popup of settings, theme and about entries, each placed at the bottom
        // and anchored to the owner's options view. Every other type calls showSettings directly.
        switch (type) {
            case 0:
                owner.getClass();
                ArrayList arrayList = new ArrayList();
                arrayList.add(new MenuItemInfo(R.id.menu_settings, Integer.valueOf(2131821659), Integer.valueOf(2131231223), ActionPlacement.BOTTOM));
                arrayList.add(new MenuItemInfo(R.id.menu_theme, Integer.valueOf(2131822588), Integer.valueOf(2131231302), ActionPlacement.BOTTOM));
                arrayList.add(new MenuItemInfo(R.id.menu_about, Integer.valueOf(2131820965), Integer.valueOf(2131231147), ActionPlacement.BOTTOM));
                PopupMenuBuilder listPopupMenu = new PopupMenuBuilder(owner.host, owner.optionsView, arrayList, false);
                // Set before show so that the owner receives the popup's item selections.
                listPopupMenu.listener = owner;
                listPopupMenu.show();
                break;
            default:
                owner.showSettings();
                break;
        }
    }
}
