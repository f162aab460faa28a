/*
 * Holds a named path as PathDataNode commands; setPathData replaces the array when the command
 * layout differs and otherwise overwrites the existing nodes in place, so references to them stay
 * valid.
 */
package unnamed;

public abstract class PathShape2 extends GripValidator {
    public PathDataNode[] pathData = null;
    public String pathName;
    public int fillMode = 0;

    public PathShape2(PathShape2 pathShape) {
        this.pathName = pathShape.pathName;
        this.pathData = PathParser.copyPath(pathShape.pathData);
    }

    public PathDataNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathDataNode[] pathDataNodeArray) {
        if (!PathParser.sameCommands(this.pathData, pathDataNodeArray)) {
            this.pathData = PathParser.copyPath(pathDataNodeArray);
            return;
        }
        // Same command layout: copy the values into the existing nodes.
        PathDataNode[] current = this.pathData;
        int n = 0;
        // Indexes current by the incoming length and params size, so each current node must have
        // at least as many entries, or this throws ArrayIndexOutOfBoundsException.
        while (n < pathDataNodeArray.length) {
            current[n].type = pathDataNodeArray[n].type;
            int n2 = 0;
            while (n2 < pathDataNodeArray[n].params.length) {
                current[n].params[n2] = pathDataNodeArray[n].params[n2];
                ++n2;
            }
            ++n;
        }
    }

    public PathShape2() {
    }
}
