/*
 * Formats the latest quiz score as a percentage followed by five filled or empty stars.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

public abstract class QuizScoreFormatter {
    public static final String[] formTags = new String[] {
            "input",
            "keygen",
            "object",
            "select",
            "textarea"};

    public static String buildStarRating(FretboardQuiz quizStats) {
        if (quizStats == null || !quizStats.hasQuizLogs()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int score = quizStats.getLastQuizLog().getScore();
        // A score below 5 gives no stars, 100 or more gives five, and anything else gives
        // score/20+1. For example, 45 gives 3 and the text "45 %  ★★★☆☆"; with no stats or no logs
        // the result is null.
        int stars = score < 5 ? 0 : (score < 100 ? score / 20 + 1 : 5);
        sb.append(score);
        sb.append(" %  ");
        for (int i = 1; i < 6; i++) {
            if (i <= stars) {
                sb.append("★");
                continue;
            }
            sb.append("☆");
        }
        return sb.toString();
    }


}
