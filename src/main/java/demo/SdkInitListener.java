package demo;

/**
 * Told by MyApplication.init whether the SDK started.
 */
public interface SdkInitListener {
    void onSuccess();

    void onError();
}
