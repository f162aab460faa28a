package unnamed;

import de.ralribex.chords.quiz.model.QuizSubject;

public final class ScaleDegreeQuestion extends QuizQuestion {

  public final int degree;
  public final int position;
  public final int relativePosition;

  public ScaleDegreeQuestion(final int degree, final Scale scale) {
    super(QuizSubject.ScaleDegree, StringUtils.toRoman(degree), scale);

    this.degree = degree;
    // The note of the degree: the root plus the steps up to it (degree V of C is G, 7).
    position = scale.getTone(degree - 1);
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
