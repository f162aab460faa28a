package unnamed;

public final class TabItemText extends TabItemBase {

    public final String text;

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
        String text2 = ((TabItemText) o).text;
        // null and empty text count as equal
        if ( (text == null && text2 != null && text2.length() == 0) || (text2 == null && text != null && text.length() == 0) ) {
            return true;
        }
        String str2 = text;
        return str2 != null ? str2.equals(text2) : text2 == null;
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

    @Override public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = text;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override public String toString() {
        return StringFormat2.surround( "TabItemText{text='", text, "'}" );
    }

}
