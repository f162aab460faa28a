/*
 * Blends start toward stop; amount 0.25 from 0 to 8 gives 2.
 */
package unnamed;

public abstract class FloatInterpolator {
	
	public static float lerp(float start, float stop, float amount) {
		
		return amount * stop + (1.0F - amount) * start;
		
	}
    
}
