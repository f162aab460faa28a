/*
 * Computes where a tab indicator sits under a tab and slides a drawable between two tabs.
 * getTabIndicatorBounds centres a box of the tab content's size, at least 24dp wide, on the tab.
 * It uses the whole tab instead when full width is set or the view is not a TabContentView.
 * updateIndicatorBounds feeds two such boxes into a linear blend of left and right by the scroll
 * offset, and keeps the drawable's own top and bottom.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * Material TabLayout's indicator interpolator: the indicator's bounds under a tab's content and
 * their interpolation between two tabs. It stood in QuizStoreHelper; nothing in the app calls it.
 */
public class TabIndicatorBounds {

	public static RectF getTabIndicatorBounds(TabLayout tabLayout, View tabView) {
		// A null tab gives an empty rectangle at the origin, so a blend with it moves toward x =
		// 0.
		if(tabView == null) {
			return new RectF();
		}
		if(tabLayout.tabIndicatorFullWidth || !(tabView instanceof TabContentView)) {
			return new RectF(((float)tabView.getLeft()), ((float)tabView.getTop()), ((float)tabView.getRight()), ((float)tabView.getBottom()));
		}
		TabContentView tabContentView = (TabContentView)tabView;
		int contentWidth = tabContentView.getContentWidth();
		int contentHeight = tabContentView.getContentHeight();
		int minWidth = (int)ViewUtils.dpToPx(tabContentView.getContext(), 24);
		// Narrow content is widened so the indicator stays visible: 10px of content at density 2
		// becomes 48px.
		if(contentWidth < minWidth) {
			contentWidth = minWidth;
		}
		int centerX = (tabContentView.getLeft() + tabContentView.getRight()) / 2;
		int centerY = (tabContentView.getTop() + tabContentView.getBottom()) / 2;
		// Halving is integer division, so a width of 49 centred at 100 gives left 76 and right
		// 124, one pixel narrower.
		float left = (float)(centerX - contentWidth / 2);
		float top = (float)(centerY - contentHeight / 2);
		float right = (float)(contentWidth / 2 + centerX);
		// The bottom edge is derived from the content height, as the top is.
		float bottom = (float)(contentHeight / 2 + centerY);
		return new RectF(left, top, right, bottom);
	}

	public void updateIndicatorBounds(TabLayout tabLayout, View startTitle, View endTitle, float positionOffset, Drawable tabIndicator) {
		RectF startBounds = TabIndicatorBounds.getTabIndicatorBounds(tabLayout, startTitle);
		RectF endBounds = TabIndicatorBounds.getTabIndicatorBounds(tabLayout, endTitle);
		int left = (int)startBounds.left;
		int right = (int)startBounds.right;
		int endLeft = (int)endBounds.left;
		int endRight = (int)endBounds.right;
		// An offset of 0 gives the start tab's edge and 1 the end's; 0.5 between lefts 0 and 200
		// gives 100.
		int left2 = AnimationUtils.lerp(left, endLeft, positionOffset);
		int top = tabIndicator.getBounds().top;
		int right2 = AnimationUtils.lerp(right, endRight, positionOffset);
		int bottom = tabIndicator.getBounds().bottom;
		tabIndicator.setBounds(left2, top, right2, bottom);
	}
}
