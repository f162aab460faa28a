/*
 * A group node in a vector drawing tree. It holds child groups and paths, plus a pivot, scale,
 * rotation and translation that together make up localMatrix. The copy constructor deep-copies a
 * whole subtree and registers each named group and path in a TargetMap, so nodes of the copy can
 * be found by name. hasPendingChanges and acceptsGrip forward to the children, and each transform
 * setter rebuilds localMatrix only when its value really changes.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

public final class VectorGroup extends GripValidator {
    public String groupName;
    /**
     * Holds VectorGroup, FullVectorPath and ClipVectorPath objects; the copy constructor rejects
     * anything else, and both overrides cast each entry to GripValidator.
     */
    public final ArrayList children;
    /**
     * Defaults give the identity transform. Writing these public fields directly leaves
     * localMatrix stale, because only the setters call updateLocalMatrix.
     */
    public float rotation = 0;
    public float pivotX = 0;
    public float pivotY = 0;
    public float scaleX = 1;
    public float scaleY = 1;
    public float translateX = 0;
    public float translateY = 0;

    public final Matrix matrix;
    /**
     * Rebuilt from the transform fields by updateLocalMatrix, but copied as it stands by the copy
     * constructor.
     */
    public final Matrix localMatrix;

    public VectorGroup() {
        this.groupName = null;
        this.matrix = new Matrix();
        this.localMatrix = new Matrix();
        this.children = new ArrayList();
    }

    /**
     * Deep copy: the transform fields and name are copied, then each child is recreated
     * recursively, and targets receives every named node of the new subtree, keyed by its name.
     */
    public VectorGroup(VectorGroup copy, TargetMap targets) {
        this();
        rotation = copy.rotation;
        pivotX = copy.pivotX;
        pivotY = copy.pivotY;
        scaleX = copy.scaleX;
        scaleY = copy.scaleY;
        translateX = copy.translateX;
        translateY = copy.translateY;
        groupName = copy.groupName;
        // The group is registered before its children are copied, so it is put into targets ahead
        // of its descendants.
        if (groupName != null) {
            targets.put(groupName, this);
        }
        // The matrix is copied rather than rebuilt, so the copy matches the source even if the
        // source matrix was set apart from its fields.
        localMatrix.set(copy.localMatrix);
        ArrayList copyChildren = copy.children;
        for (int i = 0; i < copyChildren.size(); i++) {
            Object child = copyChildren.get(i);
            if (child instanceof VectorGroup) {
                this.children.add(new VectorGroup((VectorGroup) child, targets));
            } else {
                VectorPath path;
                if (child instanceof FullVectorPath) {
                    FullVectorPath source = (FullVectorPath) child;
                    // Stroke and fill fields are first set to defaults and then overwritten with
                    // the source's values, so the result carries the source's settings.
                    FullVectorPath fullPath = new FullVectorPath(source);
                    path = fullPath;
                    fullPath.strokeWidth = 0.0F;
                    fullPath.strokeAlpha = 1.0F;
                    fullPath.fillAlpha = 1.0F;
                    fullPath.trimPathStart = 0.0F;
                    fullPath.trimPathEnd = 1.0F;
                    fullPath.trimPathOffset = 0.0F;
                    fullPath.strokeLineCap = Paint.Cap.BUTT;
                    fullPath.strokeLineJoin = Paint.Join.MITER;
                    fullPath.strokeMiterLimit = 4.0F;
                    fullPath.strokeColor = source.strokeColor;
                    fullPath.strokeWidth = source.strokeWidth;
                    fullPath.strokeAlpha = source.strokeAlpha;
                    fullPath.fillColor = source.fillColor;
                    path.fillRule = source.fillRule;
                    fullPath.fillAlpha = source.fillAlpha;
                    fullPath.trimPathStart = source.trimPathStart;
                    fullPath.trimPathEnd = source.trimPathEnd;
                    fullPath.trimPathOffset = source.trimPathOffset;
                    fullPath.strokeLineCap = source.strokeLineCap;
                    fullPath.strokeLineJoin = source.strokeLineJoin;
                    fullPath.strokeMiterLimit = source.strokeMiterLimit;
                } else {
                    // Any child that is neither a group nor one of the two path types stops the
                    // copy; throw null ends this branch whatever fail does.
                    if (!(child instanceof ClipVectorPath)) {
                        ErrorUtil.fail("Unknown object in the tree!");
                        throw null;
                    }
                    path = new ClipVectorPath((ClipVectorPath) child);
                }
                this.children.add(path);
                // Paths are registered by name after being added; unnamed paths are not
                // registered.
                String pathName = path.pathName;
                if (pathName != null) {
                    targets.put(pathName, path);
                }
            }
        }
    }

    @Override
    public final boolean hasPendingChanges() {
        // Stops at the first child that reports pending changes; an empty group returns false.
        boolean hasPendingChanges = false;
        for (int i = 0; i < this.children.size(); i++) {
            if (((GripValidator)this.children.get(i)).hasPendingChanges()) {
                hasPendingChanges = true;
                break;
            }
        }
        return hasPendingChanges;
    }

    @Override
    public final boolean acceptsGrip(int[] grip) {
        // Unlike hasPendingChanges, every child is asked even after one accepts, because |= does
        // not short-circuit; the result is true if any child accepted, and false for an empty
        // group.
        boolean acceptedGrip = false;
        for (int i = 0; i < this.children.size(); i++) {
            acceptedGrip |= ((GripValidator)this.children.get(i)).acceptsGrip(grip);
        }
        return acceptedGrip;
    }

    // rotates and scales around the pivot, then translates
    public final void updateLocalMatrix() {
        // Example: pivot (10,10), scale 2, no rotation or translation. The point (11,10) goes to
        // (1,0), then (2,0), then (12,10), while the pivot itself maps back onto (10,10).
        Matrix localMatrix = this.localMatrix;
        localMatrix.reset();
        localMatrix.postTranslate(-pivotX, -pivotY);
        localMatrix.postScale(scaleX, scaleY);
        localMatrix.postRotate(rotation, 0.0F, 0.0F);
        localMatrix.postTranslate(translateX + pivotX, translateY + pivotY);
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the live matrix, not a copy; a caller's edits last until the next setter rebuilds
     * it.
     */
    public Matrix getLocalMatrix() {
        return localMatrix;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    /**
     * An equal value skips the rebuild; since NaN != NaN, setting NaN rebuilds every time. The
     * other setters follow the same rule.
     */
    public void setPivotX(float pivotX) {
        if (pivotX != this.pivotX) {
            this.pivotX = pivotX;
            updateLocalMatrix();
        }
    }

    public void setPivotY(float pivotY) {
        if (pivotY != this.pivotY) {
            this.pivotY = pivotY;
            updateLocalMatrix();
        }
    }

    public void setRotation(float rotation) {
        if (rotation != this.rotation) {
            this.rotation = rotation;
            updateLocalMatrix();
        }
    }

    public void setScaleX(float scaleX) {
        if (scaleX != this.scaleX) {
            this.scaleX = scaleX;
            updateLocalMatrix();
        }
    }

    public void setScaleY(float scaleY) {
        if (scaleY != this.scaleY) {
            this.scaleY = scaleY;
            updateLocalMatrix();
        }
    }

    public void setTranslateX(float translateX) {
        if (translateX != this.translateX) {
            this.translateX = translateX;
            updateLocalMatrix();
        }
    }

    public void setTranslateY(float translateY) {
        if (translateY != this.translateY) {
            this.translateY = translateY;
            updateLocalMatrix();
        }
    }
}
