package billing;

public interface ResultCallback {

    void onIdReceived(int id);

    void onValueReceived(String value);

    void onPairReceived(String first, String second);

    void onFinished();
}
