/*
 * Toggles the reference note in the controller's settings: choosing the current reference tone
 * clears it, and any other tone becomes the new reference.
 */
package unnamed;

/**
 * Listener to set the reference note
 *
 */
public final class ReferenceNoteListener extends ToneSelectionListener
{

    public final NoteController controller;

    public ReferenceNoteListener( final NoteController controller )
    {

        this.controller = controller;
    }

    /**
     * Null means no reference note is set.
     */
    @Override
    public final Integer getSelectedNote()
    {
        return this.controller.getSettings().getReferenceNote();
    }

    @Override
    public final void onToneSelected( final int tone )
    {
        // Example: with reference 5, selecting 5 clears it and selecting 7 makes 7 the reference.
        App.logger.debug( "onToneSelected: " + NoteNotation.getNoteName( tone ) );

        // see if reference tone changed
        if ((this.controller.getSettings().getReferenceNote() != null) && (this.controller.getSettings().getReferenceNote().intValue() == tone))
        {
            // remove old reference
            this.controller.getSettings().setReferenceNote( null );
            return;
        }

        // set new reference
        this.controller.getSettings().setReferenceNote( tone );
    }
}
