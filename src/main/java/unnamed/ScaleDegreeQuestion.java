package unnamed;

import de.ralribex.chords.quiz.model.QuizSubject;

public final class ScaleDegreeQuestion extends QuizQuestion {

  public final int degree;
  public final int position;
  public final int relativePosition;

  public ScaleDegreeQuestion(final int degree, final Scale scale) {
    super(QuizSubject.ScaleDegree, StringUtils.toRoman(degree), scale);

    this.degree = degree;
    // The step is picked by degree through getWrapped, then located in the scale.
    position = scale.positionOf(ArrayUtil.getWrapped(scale.type.steps, degree));
    // Offset from the root; for example, position 7 with root 2 gives 5.
    relativePosition = position - scale.root;
  }

  @Override
  public final QuizAnswer createAnswer() {
    return new QuizAnswer("", answer, true);
  }

  @Override
  public final Object getDegree() {
    return this.degree;
  }

  @Override
  public final Object getContext() {
    return (Scale) context;
  }
}
