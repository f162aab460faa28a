/*
 * Always-active ItemFilter whose pair and node checks ignore the selection and pass only their
 * second argument to the subclass's accept; for these calls to compile, QuizDescriptor and
 * HtmlNode must both be ClassRef types.
 */
package unnamed;

public abstract class SelectionFilter
  extends ItemFilter
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  @Override
  public final boolean isActive ()
  {
    return true;
  }

  @Override
  public final boolean acceptsPair (QuizDescriptor theSelection, QuizDescriptor theInstances)
  {
    return accept(theInstances);
  }

  @Override
  public final boolean acceptsNode (QuizDescriptor theSelection, HtmlNode theLesson)
  {
    return accept(theLesson);
  }

  public abstract boolean accept (ClassRef quantifiable);

}
