package unnamed;

public interface PlaybackListener extends QuizBase {}
