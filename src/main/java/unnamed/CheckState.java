package unnamed;

import java.util.Arrays;

/**
 * Tagged state whose kind selects how equals compares the value field.
 */
public final class CheckState {
	
	public static final CheckState ACTIVE;
    
    public static final CheckState INACTIVE;
    
    static {
    	
		// ACTIVE and INACTIVE are shared constants with kind 2 and 3 and no value.
		CheckState activeState = new CheckState();
		
		activeState.kind = 2;
		
		ACTIVE = activeState;
		
		CheckState inactiveState = new CheckState();
		
		inactiveState.kind = 3;
		
		INACTIVE = inactiveState;
		
	}
	
	public int kind;
	
	public CheckValue value;
	
	@Override
	public final boolean equals(Object obj) {
		
		boolean result = true;
		
		if (obj != this) {
			
			boolean equal = false;
			
			// The instanceof test is already false for null, so the null check only
			// short-circuits.
			if (obj == null || !(obj instanceof CheckState)) {
				
				return false;
				
			}
			
			CheckState checkState = (CheckState) obj;
			
			if (kind != checkState.kind) {
				
				return false;
				
			}
			
			// Only classification 0 compares values; 1 and 2 count as equal once kinds match, any
			// other classification never does.
			switch (Strings2.ordinal(kind)) {
				
				case 0:
					
					CheckValue ownValue = value;
					
					CheckValue otherValue = checkState.value;
					
					if (ownValue == otherValue) {
						
						result = true;
						
					} else {
						
						// A null value here differs from the other, since only the identity
						// check covers both-null.
						result = ownValue != null && ownValue.equals(otherValue);
						
					}
					
					break;
					
				case 1:
				case 2:
					
					break;
					
				default:
					
					result = false;
					
					break;
					
			}
			
			if (result) {
				
				equal = true;
				
			}
			
			return equal;
			
		}
		
		return true;
		
	}
	
	@Override
	public final int hashCode() {
		
		CheckValue checkValue = Strings2.ordinal(kind) == 0 ? value : null;
		
		// Hashes the derived key with the value only where equals compares it, so kinds with the
		// same key and value collide but stay consistent with equals.
		return Arrays.hashCode(new Object[]{Strings2.hashOf(kind), checkValue});
		
	}
	
	@Override
	public final String toString() {
		
		return ObjectFormatter.formatter.format(this, false);
		
	}
	
}
