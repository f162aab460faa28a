/*
 * Holds two grids of the same rows by width, addressed by absolute positions that are shifted by
 * offset. Layer 0 marks which cells are filled and layer 1 holds the value shown for each cell;
 * every cell in both layers starts at -1, meaning empty. getStart, getEnd and the size methods
 * compute the filled column range lazily through computeBounds and cache it in startPos,
 * firstFilled and lastFilled. Writes do not clear that cache. toGridString renders both layers as
 * a text grid.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A 2 level fingering table.
 */
public final class FingeringTable implements Serializable {

  public final int offset;

  public final int[][][] cells;

  /**
   * Lowest absolute position of a filled cell, leaving out column 0 when offset is 0; it stays
   * null until such a cell is seen.
   */
  public Integer firstFilled;

  public Integer startPos;

  public Integer lastFilled;

  public int extra;

  public boolean dirty;

  public FingeringTable(int rows, int offset, int width) {
    this.offset = offset;
    this.cells = new int[2][rows][width];
    this.startPos = null;

    for (int i = 0; i < cells[0].length; i++) {
      for (int j = 0; j < cells[0][0].length; j++) {
        cells[0][i][j] = -1;
        cells[1][i][j] = -1;
      }
    }
  }

  /**
   * Absolute difference of the two positions, or 0 when value is null or either one is negative;
   * distance(3, 7) and distance(7, 3) both give 4.
   */
  public static int distance(int i, Integer value) {
    int distance = 0;
    if (value != null && value >= 0 && i >= 0) {
      if (value > i) {
        distance = value - i;
      } else {
        distance = i - value;
      }
    }
    return distance;
  }

  /**
   * Scans layer 0 for filled cells. With offset 3, width 5 and filled columns 1 and 3, this gives
   * startPos 4, lastFilled 6 and firstFilled 4. With nothing filled, startPos stays 3 and
   * lastFilled becomes 7, the last position. firstFilled is not reset first, so it keeps any
   * smaller value left by an earlier call.
   */
  public void computeBounds() {
    this.startPos = offset;

    boolean set = false;

    int minSet = getWidth();
    this.lastFilled = 0;

    for (int i = 0; i < getRows(); i++) {
      for (int j = 0; j < getWidth(); j++) {
        if (isSet(i, j)) {
          set = true;

          minSet = Math.min(minSet, j);

          this.lastFilled = Math.max(this.lastFilled, j);

          if (j > 0 || offset > 0) {
            if (firstFilled == null) {
              firstFilled = offset + j;
            } else {
              firstFilled = Math.min(firstFilled, offset + j);
            }
          }
        }
      }
    }

    if (set) {
      startPos += minSet;
      lastFilled += offset;
    } else {
      lastFilled = getWidth() + offset - 1;
    }
  }

  /**
   * Copies the other table's layer 1 into this layer 1 at the same absolute positions. Positions
   * outside the other table read as -1, so they overwrite with -1.
   */
  public void mergeFrom(FingeringTable newFt) {
    if (newFt != null) {
      for (int i = 0; i < getRows(); i++) {
        for (int j = 0; j < getWidth(); j++) {
          int v = newFt.getValue(i, j + offset);
          int pos = j + offset - this.offset;
          if (isValid(i, pos)) {
            cells[1][i][pos] = v;
          }
        }
      }
    }
  }

  /**
   * Works like mergeFrom, but on layer 0 and through setValue.
   */
  public void mergeValues(FingeringTable newFt) {
    if (newFt != null) {
      for (int i = 0; i < getRows(); i++) {
        for (int j = 0; j < getWidth(); j++) {
          int v = newFt.getValueAt(i, j + offset);
          setValue(i, j + offset, v);
        }
      }
    }
  }

  /**
   * Reads layer 1 at an absolute position; an invalid row or position gives -1 and is logged.
   */
  public int getValue(int i, int pos) {
    int innerPos = pos - offset;
    if (isValid(i, innerPos)) {
      return cells[1][i][innerPos];
    } else {
      return -1;
    }
  }

  public int getValueAt(int i, int pos) {
    int innerPos = pos - offset;
    if (isValid(i, innerPos)) {
      return cells[0][i][innerPos];
    } else {
      return -1;
    }
  }

  /**
   * Unlike the position-based accessors, j is a raw column and only j is range checked; c and i
   * must already be valid.
   */
  public int getCell(int c, int i, int j) {
    if (j >= 0 && j < getWidth()) {
      return cells[c][i][j];
    }
    return -1;
  }

  public int getRows() {
    return cells[0].length;
  }

  public int getWidth() {
    return cells[0][0].length;
  }

  /**
   * Bounds are computed on first use only; later writes leave the cached start unchanged until
   * computeBounds runs again.
   */
  public int getStart() {
    if (startPos == null) {
      computeBounds();
    }
    return startPos;
  }

  /**
   * When the start is not 0 and a positive firstFilled exists, firstFilled is returned instead.
   */
  public int getMinFilled() {
    int min = getStart();

    if (min != 0) {
      if (firstFilled != null && firstFilled > 0) {
        min = firstFilled;
      }
    }

    return min;
  }

  public int getEnd() {
    if (startPos == null) {
      computeBounds();
    }
    return lastFilled;
  }

  /**
   * Before bounds are computed, firstFilled is null and this falls back to getSize; getEnd is
   * called only in the other branch.
   */
  public int getLength() {
    if (firstFilled == null) {
      return getSize();
    } else {
      return getEnd() - firstFilled + 1;
    }
  }

  public int getSize() {
    return getEnd() - getStart() + 1;
  }

  public boolean isValid(int i, int j) {
    if (i < 0 || i >= getRows()) {
      AppLog.getInstance().record("String is out of range: " + i);
      return false;
    }
    if (j < 0 || j >= getWidth()) {
      AppLog.getInstance().log("Pos is out of range: " + j);
      return false;
    }
    return true;
  }

  /**
   * Takes a raw column, not an absolute position, and does no range check.
   */
  public boolean isSet(int i, int j) {
    return cells[0][i][j] >= 0;
  }

  public void setValue(int i, int pos, int value) {
    int innerPos = pos - offset;
    if (isValid(i, innerPos)) {
      cells[0][i][innerPos] = value;
    }
  }

  public void setCell(int c, int i, int j, int v) {
    cells[c][i][j] = v;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    // The cached bounds and the dirty flag are compared too, so two tables with equal cells are
    // unequal when only one has computed its bounds.
    if (!(obj instanceof FingeringTable)) return false;
    FingeringTable that = (FingeringTable) obj;
    return this.offset == that.offset && this.extra == that.extra
        && this.dirty == that.dirty && Objects.equals(firstFilled, that.firstFilled)
        && Objects.equals(startPos, that.startPos)
        && Objects.equals(lastFilled, that.lastFilled)
        && Arrays.deepEquals(this.cells, that.cells);
  }

  @Override
  public int hashCode() {
    int result = offset;
    result = 31 * result + extra;
    result = 31 * result + (firstFilled != null ? firstFilled.hashCode() : 0);
    result = 31 * result + (startPos != null ? startPos.hashCode() : 0);
    result = 31 * result + (lastFilled != null ? lastFilled.hashCode() : 0);
    result = 31 * result + (1);
    result = 31 * result + Arrays.deepHashCode(cells);
    result = 31 * result + (dirty ? 1 : 0);
    return result;
  }

  public String toGridString() {
    // getSize computes the bounds, and the next line needs that because startPos is null before
    // then.
    int size = getSize();
    // columns are indexed relative to the offset
    int start = startPos - offset;
    int end = size + start;
    StringBuilder sb2 = new StringBuilder();

    // The header labels each position; numbers below 10 get an extra space, so every label is four
    // characters wide, like each cell with its separator.
    for (int i = getStart(); i <= lastFilled; i++) {
      sb2.append("  ").append(i);
      if (i < 10) {
        sb2.append(" ");
      }
    }
    sb2.append(StringUtils.getLineSeparator());
    // Rows print from the highest index down. A filled cell shows its layer-1 value between
    // dashes, or only the two dashes when that value is negative.
    for (int i = getRows() - 1; i >= 0; i--) {
      sb2.append("|");
      for (int j = start; j < end; j++) {
        if (!isSet(i, j)) {
          sb2.append("---");
        } else {
          sb2.append("-")
              .append(
                  cells[1][i][j] >= 0 ? String.valueOf(cells[1][i][j])
                      : "")
              .append("-");
        }
        if (j < end - 1) {
          sb2.append("|");
        }
      }
      sb2.append("|").append(StringUtils.getLineSeparator());
    }
    return sb2.toString();
  }

  @Override
  public String toString() {
    return toGridString();
  }
}
