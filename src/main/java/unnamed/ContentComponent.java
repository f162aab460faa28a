package unnamed;

/**
 * A part of a screen's content that shows its model again when told (the drum machine panel).
 */
public interface ContentComponent {

    void updateView();
}
