package unnamed;

public interface Function2<I, O> extends QuizBase {
    O apply(I i);
}
