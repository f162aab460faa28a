package unnamed;

/**
 * Text access plus level and reset; setLevel takes an audio status value.
 */
public interface AudioPlayerController 
{
    /**
     * Read current text
     * 
     * @return current text
     */
    String getText ();
    
    /**
     * Set the current text.
     * 
     * @param text New text.
     */
    void setText (String text);

    /**
     * Write to text.
     * 
     * @param text New text.
     */
    void write (String text);
    
    void setLevel (int audioStatus);

    void reset ();
}
