package unnamed;

public interface ResultCallback4 {
    void onResult(Object result);
    void onFailure(Object error);
}
