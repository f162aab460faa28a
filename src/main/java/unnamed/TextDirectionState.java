/*
 * Value holder that pairs a direction code with an optional label, with shared LTR and RTL
 * constants whose codes are 2 and 3. equals maps the direction code through Strings2.ordinal, and
 * hashCode hashes it through Strings2.hashOf. toString delegates to ObjectFormatter.DEFAULT.
 */
package unnamed;

import java.util.Arrays;

public final class TextDirectionState
{
    public String label;
    public int direction;
    
    public static final TextDirectionState LTR;
    public static final TextDirectionState RTL;
    
    static
    {
        LTR = new TextDirectionState();
        LTR.direction = 2;
        RTL = new TextDirectionState();
        RTL.direction = 3;
    }
    
    @Override
    public final boolean equals(Object object)
    {
        if (object == this) {
            return true;
        }
        if (object == null || !(object instanceof TextDirectionState)) {
            return false;
        }
        TextDirectionState that = (TextDirectionState) object;
        if (direction == that.direction)
        {
            // For case 0 the labels must also match; for cases 1 and 2, equal codes are enough.
            switch (Strings2.ordinal(direction))
            {
                case 0:
                    // Labels match by reference first, then by String.equals.
                    if (label == that.label || label.equals(that.label)) {
                        return true;
                    }
                    break;
                case 1: 
                    case 2:
                        return true;
            }   
        }
        return false;
    }
    
    @Override
    public final int hashCode()
    {
        int direction = this.direction;
        String label = this.label;
        return Arrays.hashCode(new Object[] {Strings2.hashOf(direction), label});
    }
    
    @Override
    public final String toString()
    {
        return ObjectFormatter.DEFAULT.format(this, false);
    }
    
}
