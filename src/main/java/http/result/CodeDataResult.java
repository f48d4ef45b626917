package http.result;

/**
 * Answer of a request to the app server, on the main thread.
 */
public interface CodeDataResult {
    /**
     * The reply's code was 0; data is its "data" as text.
     */
    void onSuccess(String data);

    /**
     * The reply's code and msg, or -1 and e's message when the request or its parsing failed.
     */
    void onError(int code, String msg, Exception e);
}
