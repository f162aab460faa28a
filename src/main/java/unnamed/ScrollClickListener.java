package unnamed;

import android.view.View;

/**
 * Clicks around the song scroller: kind 0 (the time label) pauses or resumes scrolling, kind 1
 * (the hint that a song to scroll has no duration) lets the user enter the song's duration.
 */
public final class ScrollClickListener implements View.OnClickListener {

    public final AutoScroller scroller;

    public final int kind;

    public ScrollClickListener(AutoScroller scroller, int kind) {
        this.scroller = scroller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                scroller.setScrolling(!scroller.scrolling);
                break;
            default: {
                PropertySource source = scroller.songActivity.getPropertySource();
                SheetProperty duration = source.getProperty(ChordSheetItemType.DURATION.name());
                PropertyEditor.prepare(scroller.songActivity, duration);
                PropertyEditor.edit(scroller.songActivity, duration, source);
                break;
            }
        }
    }
}
