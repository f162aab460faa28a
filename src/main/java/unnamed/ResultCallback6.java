package unnamed;

public interface ResultCallback6 {

    void onResult2(CallbackResult result);

}
