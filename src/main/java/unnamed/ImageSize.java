/*
 * Size tiers, each giving a maximum dimension from 720 down to 144.
 */
package unnamed;

public enum ImageSize{
	
	LARGE(720),
	MEDIUM(480),
	SMALL(360),
	X_SMALL(240),
	THUMBNAIL(144)
	;
	
	public final int maxDimension;
	
	ImageSize(int d){
		this.maxDimension = d;
	}
}
