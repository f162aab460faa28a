package unnamed;

/** A judged answer of a quiz question: what the user gave, the right answer, and whether it was wrong. */
public final class QuizAnswer {
    public final String given;
    public final String solution;
    public final boolean wrong;

    public QuizAnswer(String given, String solution, boolean wrong) {
        this.given = given;
        this.solution = solution;
        this.wrong = wrong;
    }
}
