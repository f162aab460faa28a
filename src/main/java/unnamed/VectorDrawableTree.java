/*
 * Holds a vector drawing's group tree with its viewport and alpha, and renders it through
 * drawGroup. Each group's matrix becomes its parent's matrix times its local one, and elements are
 * mapped into the output by also scaling the viewport to the requested size. Clip elements narrow
 * the canvas clip; path elements are optionally trimmed, then filled and stroked, using shared
 * scratch paths, a matrix and lazily created paints.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VectorDrawableTree {
  /**
   * Scratch path that receives each element's path data, and its trimmed segments, before it is
   * mapped into clipCache.
   */
  public final Path pathCache;

  public final VectorGroup rootGroup;

  public float baseWidth = 0;
  public float baseHeight = 0;
  public float viewportWidth = 0;
  public float viewportHeight = 0;

  /**
   * Alpha from 0 to 255; setAlpha maps 0.5 to (int) 127.5, which is 127.
   */
  public int rootAlpha = 0xFF;
  public final LruCache2 nameMap = new LruCache2(0);

  public VectorDrawableTree() {
    rootGroup = new VectorGroup();
    pathCache = new Path();
    clipCache = new Path();
  }

  public VectorDrawableTree(VectorDrawableTree other) {
    rootGroup = new VectorGroup(other.rootGroup, nameMap);
    pathCache = new Path(other.pathCache);
    clipCache = new Path(other.clipCache);
    baseWidth = other.baseWidth;
    baseHeight = other.baseHeight;
    viewportWidth = other.viewportWidth;
    viewportHeight = other.viewportHeight;
    rootAlpha = other.rootAlpha;
    rootName = other.rootName;
    if (other.rootName != null) {
      nameMap.put(other.rootName, this);
    }
    allowCache = other.allowCache;
  }

  public void setRootAlpha(int rootAlpha) {
    this.rootAlpha = rootAlpha;
  }
  public int getRootAlpha() {
    return rootAlpha;
  }
  public void setAlpha(float alpha) {
    setRootAlpha((int)(alpha * 255));
  }
  public float getAlpha() {
    return getRootAlpha() / 255.0f;
  }

  public static final Matrix IDENTITY_MATRIX = new Matrix();

  public final Path clipCache;

  public final Matrix finalMatrix = new Matrix();

  public Paint fillPaint;
  public Paint strokePaint;
  public PathMeasure pathMeasure;

  /**
   * Draws one group and, recursively, its subgroups; matrix is the parent's accumulated matrix,
   * and width and height are the output size the viewport is scaled to.
   */
  public final void drawGroup(
          VectorGroup vg, Matrix matrix,
          Canvas canvas, int width, int height
  ) {
    vg.matrix.set(matrix);
    final Matrix groupStack = vg.matrix;
    groupStack.preConcat(vg.localMatrix);

    final ArrayList<VectorNode> children = vg.children;
    // Saved here and restored at the end, so clips set by this group's clip paths apply to later
    // siblings and nested groups but not beyond this group.
    canvas.save();

    for (int i = 0; i < children.size(); i++) {
      VectorNode child = children.get(i);
      if (child instanceof VectorGroup) {
        drawGroup((VectorGroup) child, groupStack, canvas, width, height);
      } else if (child instanceof VectorElement) {
        final VectorElement path = (VectorElement) child;

        final float sx = width  / viewportWidth;
        final float sy = height / viewportHeight;
        final float minScale = Math.min(sx, sy);

        final Matrix matrix1 = finalMatrix;
        matrix1.set(groupStack);
        matrix1.postScale(sx, sy);

        // Maps the unit vectors through the group matrix alone; strokeScale is the absolute
        // determinant over the longer mapped vector. For a uniform scale of 2 they become (0,2)
        // and (2,0), cross is -4 and strokeScale is 4 / 2 = 2.
        final float tmp[] = { 0, 1, 1, 0 };
        groupStack.mapVectors(tmp);

        float scaleX = (float) Math.hypot(tmp[0], tmp[1]);
        float scaleY = (float) Math.hypot(tmp[2], tmp[3]);
        final float cross = tmp[0] * tmp[3] - tmp[1] * tmp[2];
        float maxScale = Math.max(scaleX, scaleY);

        float strokeScale = (maxScale > 0.0f) ? Math.abs(cross) / maxScale : 0.0f;

        // A degenerate matrix, such as a zero scale, skips the element entirely, clip paths
        // included.
        if (strokeScale == 0.0f) {
          continue;
        }

        Path sourcePath = pathCache;
        sourcePath.reset();

        if (path.pathData != null) {
          PathNode.toPath(path.pathData, sourcePath);
        }

        final Path drawingPath = clipCache;
        drawingPath.reset();

        // The clip stays in effect until the canvas.restore at the end of this group.
        if (path instanceof VectorClipPath) {
          // Clip mode
          drawingPath.setFillType(
                  path.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD
          );
          drawingPath.addPath(sourcePath, matrix1);
          canvas.clipPath(drawingPath);
          continue;
        }

        // Path mode
        final VectorPath vectorPath = (VectorPath) path;

        boolean isTrimmed = vectorPath.trimStart != 0.0f || vectorPath.trimEnd != 1.0f;
        if (isTrimmed) {
          // Start and end are shifted by the offset and taken modulo 1; start 0.8 and end 0.2 at
          // offset 0 put the start past the end, so the segment from 0.8 of the length to the end
          // is joined with the one from 0 to 0.2.
          float pathLength = (vectorPath.trimStart + vectorPath.trimOffset) % 1.0f;
          float pathEnd = (vectorPath.trimEnd + vectorPath.trimOffset) % 1.0f;

          if (pathMeasure == null) {
            pathMeasure = new PathMeasure();
          }
          pathMeasure.setPath(sourcePath, false);

          final float len = pathMeasure.getLength();
          pathLength *= len;
          pathEnd *= len;
          sourcePath.reset();

          if (pathLength > pathEnd) {
            pathMeasure.getSegment(pathLength, len, sourcePath, true);
            pathMeasure.getSegment(0f, pathEnd, sourcePath, true);
          } else {
            pathMeasure.getSegment(pathLength, pathEnd, sourcePath, true);
          }
          sourcePath.rLineTo(0, 0);
        }

        drawingPath.addPath(sourcePath, matrix1);

        final FillStyle fill = vectorPath.fill;
        // A shader or a non-zero color enables the fill; a color of 0 with no shader draws
        // nothing.
        if (fill.target != null || fill.color != 0) {
          if (fillPaint == null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
          }
          final Paint p = fillPaint;
          if (fill.target != null) {
            final Shader s = (Shader) fill.target;
            // The shader's local matrix is set to the element's full matrix so its pattern follows
            // the path.
            s.setLocalMatrix(matrix1);
            p.setShader(s);
            p.setAlpha(Math.round(vectorPath.fillAlpha * 255f));
          } else {
            p.setShader(null);
            p.setAlpha(0xFF);
            // Alpha is scaled into the color itself: a color alpha of 200 with fillAlpha 0.5
            // stores 100 in the top byte.
            p.setColor(
                    fill.color & 0xffffff | (int) (Color.alpha(fill.color) * vectorPath.fillAlpha) << 24
            );
          }
          p.setColorFilter(null);

          drawingPath.setFillType(
                  vectorPath.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD
          );

          canvas.drawPath(drawingPath, p);
        }

        final FillStyle stroke = vectorPath.stroke;
        if (stroke.target != null || stroke.color != 0) {
          if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
          }
          final Paint p = strokePaint;
          if (vectorPath.strokeJoin != null) {
            p.setStrokeJoin(vectorPath.strokeJoin);
          }
          if (vectorPath.strokeCap != null) {
            p.setStrokeCap(vectorPath.strokeCap);
          }
          p.setStrokeMiter(vectorPath.strokeMiter);
          if (stroke.target != null) {
            final Shader s = (Shader) stroke.target;
            s.setLocalMatrix(matrix1);
            p.setShader(s);
            p.setAlpha(Math.round(vectorPath.strokeAlpha * 255f));
          } else {
            p.setShader(null);
            p.setAlpha(0xFF);
            p.setColor(
                    stroke.color & 0xffffff | (int) (Color.alpha(stroke.color) * vectorPath.strokeAlpha) << 24
            );
          }
          p.setColorFilter(null);

          // Stroke width follows both scales: width 1 with a 24 unit viewport drawn at 48 pixels
          // (minScale 2) and strokeScale 1.5 draws 3 pixels wide.
          p.setStrokeWidth(vectorPath.strokeWidth * (minScale * strokeScale));

          canvas.drawPath(drawingPath, p);
        }
      }
    }

    canvas.restore();
  }

  public String rootName  = null;
  public Boolean allowCache = null;
}
