package unnamed;

/**
 * A panel (player, metronome, recorder) that stays open when the user touches inside it: a touch
 * outside all such panels dismisses them (HtmlUtil2.containsPoint looks for these views).
 */
public interface Dismissable {
}
