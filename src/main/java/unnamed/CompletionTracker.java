/*
 * Holds progress counts and three int arrays for one code, and turns them into a percentage, a
 * status from 1 to 5 and a text line; the descriptor object is built lazily from code and info.
 */
package unnamed;

public final class CompletionTracker{

  public int total;

  public int done;

  public Scale cachedKey;

  public int code;
  public ItemInfo info;
  public int[] primary;
  public int[] secondary;
  public int[] tertiary;

  public boolean finished;

  public int status;

  public int getPercent(){
    // Float division truncated toward zero, e.g. 3 of 8 gives 37; with total 0 the cast gives 0
    // for done 0 and Integer.MAX_VALUE otherwise.
    return (int) (done * 100.0f / total);
  }

  public int getStatus(){
    // Zero means not yet computed; once set, the value is kept even if the arrays change later.
    // Status 5 is primary alone, 4 is primary and secondary without tertiary, 3 is primary with
    // tertiary, 2 is tertiary without primary, and 1 is neither.
    if (status == 0) {
      status =
          isComplete()
              ? 5
              : (ArrayUtil.isNotEmpty(primary) && ArrayUtil.isEmpty(tertiary))
              ? 4
              : ArrayUtil.isNotEmpty(primary) ? 3 : ArrayUtil.isNotEmpty(tertiary) ? 2 : 1;
    }

    return status;
  }

  public Scale getDescriptor(){
    if (cachedKey == null && info != null) {
      cachedKey = new Scale(code, info);
    }
    return cachedKey;
  }

  public boolean isComplete(){
    return ArrayUtil.isNotEmpty(primary)
        && ArrayUtil.isEmpty(secondary)
        && ArrayUtil.isEmpty(tertiary);
  }

  @Override
  public String toString(){
    // The name is read from info without a check, so info must be set before toString is called.
    String symbol = NoteNames.nameOf(code);
    String name = info.displayName;
    int status = getStatus();
    String value;
    switch (status) {
      case 1:
        value = "Unknown";
        break;
      case 2:
        value = "Nothing";
        break;
      case 3:
        value = "Partial";
        break;
      case 4:
        value = "Complete";
        break;
      case 5:
        value = "Perfect";
        break;
      default:
        value = "null";
    }

    int percent = getPercent();

    return new StringBuilder().append(symbol).append(" ").append(name).append(": ")
        .append(value).append(" ").append(percent).append("%}").toString();
  }
}
