/*
 * Lays out count items of a given size inside width by height. Callers set count, width and height
 * first. computeGrid tries row counts from 1 upward, looking for spacing between spacing and
 * offsetX that is most nearly equal, then adjusts extreme aspect ratios. It leaves its result in
 * rows, cols, offsetX and spacing.
 */
package unnamed;

public final class GridLayoutCalculator {
	
	public int count;
    
    public int cols;
    
    public int rows;
    
    public int width;
    
    public int height;
    
    public int spacing;
    
    public int offsetX;
    
    public final void computeGrid(int itemWidth, int itemHeight) {
        
    		int previousDistance;
        int currentDifference;
        int totalHeight = height;
        int totalWidth = width;
        int totalImages = count;
        
        previousDistance = Integer.MAX_VALUE;
        rows = 1;
        
        // Increase the row count until the gap between horizontal and vertical spacing stops shrinking.
        while( true ) {
            
        		// Ceiling division for at least one item: 10 items with 3 rows gives 4.
        		cols = (totalImages - 1) / rows + 1;
        		offsetX = (totalWidth - itemWidth * rows) / (rows + 1);
        		spacing = (totalHeight - cols * itemHeight) / (cols + 1);
        	
        		currentDifference = Math.abs(spacing - offsetX);
        
        		// When the last line is only partly filled, the difference takes a penalty, so
        		// exact fits are preferred.
        		if( rows * cols != totalImages ) {
        			
            		currentDifference += Math.min(Math.abs(spacing), Math.abs(spacing));
            		
        		}
        
		        // Once the difference stops shrinking, the loop steps back to the previous row
		        // count and recomputes its spacing.
		        if( currentDifference >= previousDistance ) {
		            
		        		rows--;
		        		
		            cols = (totalImages - 1) / rows + 1;
		            offsetX = (totalWidth - itemWidth * rows ) / (rows + 1);
		            spacing = (totalHeight - cols * itemHeight ) / (cols + 1);
		            
		            break;
		            
		        }
        
		        // A single column already holds every item, so more rows cannot help.
		        if( cols == 1 ) {
		            
		            break;
		        
		        }
		        
		        rows++;
		        
		        previousDistance = currentDifference;
		        
       }
        
       float gridProportion = totalHeight * 1.0f / totalWidth;
       float imageProportion = cols * 1.0f / rows;
       
       // A very tall ratio of cols to rows in a grid that is not tall gets one more row, and cols
       // is recomputed as the ceiling.
       if( imageProportion >= 4.0f && gridProportion < 2.5f ) {
           
           App.logger.debug("gridProportion is excessively. Reduce rows");
            
           rows++;
           
           cols = (int) Math.ceil((double) totalImages / (double) rows);
           
       } else if( imageProportion <= 0.25f && gridProportion > 0.4f ) {
           
           App.logger.debug("gridProportion is excessively. Reduce cols");
           
           cols = cols + 1;
           
           rows = (int) Math.ceil((double) totalImages / (double) cols);
           
       }
       
    }
    
}
