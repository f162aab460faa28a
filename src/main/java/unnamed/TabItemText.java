/*
 * Tab item that carries a text and compares by type and text. Its title is the type name followed
 * by the text, with nothing appended when the text is null, and its weight is always zero.
 */
package unnamed;

public final class TabItemText extends TabItemBase {

    public final String text;

    /**
     * Defaults the type to RepeatType.Text.
     */
    public TabItemText( String text ) {
        this( RepeatType.Text, text );
    }

    public TabItemText( RepeatType type, String text ) {
        super( type );
        this.text = text;
    }

    @Override public final boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( !(o instanceof TabItemText) ) {
            return false;
        }
        if ( !super.equals( o ) ) {
            return false;
        }
        String otherText = ((TabItemText) o).text;
        // null and empty text count as equal
        if ( (text == null && otherText != null && otherText.length() == 0) || (otherText == null && text != null && text.length() == 0) ) {
            return true;
        }
        String ownText = text;
        return ownText != null ? ownText.equals(otherText) : otherText == null;
    }

    @Override public float getWeight() {
        return 0.0f;
    }

    @Override public String getTitle() {
        StringBuffer sb = new StringBuffer();
        sb.append( getTypeName() );
        sb.append( "" );
        if ( text != null ) {
            sb.append( text );
        }
        return sb.toString();
    }

    /**
     * Null text hashes as 0, and empty text hashes as the hash of the empty string, which is also
     * 0. So items that equals treats as alike through null and empty text still get the same hash.
     */
    @Override public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String ownText = text;
        return hashCode + (ownText != null ? ownText.hashCode() : 0);
    }

    @Override public String toString() {
        return StringFormat2.surround( "TabItemText{text='", text, "'}" );
    }

}
