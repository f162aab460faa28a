package unnamed;

/**
 * Told how a practice run goes: started, paused, resumed, stopped, or finished (all its loops
 * played).
 */
public interface PracticeListener {

    void onPracticeStart(PracticeEvent event);

    void onPracticePause(PracticeEvent event);

    void onPracticeResume(PracticeEvent event);

    void onPracticeStop(PracticeEvent event);

    void onPracticeFinish(PracticeEvent event);
}
