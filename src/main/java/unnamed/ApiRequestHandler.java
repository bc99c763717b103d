package unnamed;

/**
 * Hands the reply of an API request's HTTP task to its ApiRequest2: the status code and body of a
 * finished request (onFinished), or of one that failed after its last attempt (onResult).
 */
public class ApiRequestHandler implements ResponseHolder {
    public final ApiRequest2 request;

    public ApiRequestHandler(ApiRequest2 request) {
        this.request = request;
    }

    @Override
    public void onResult(FileDownloadTask task) {
        deliver(task);
    }

    @Override
    public void onComplete(FileDownloadTask task) {
    }

    @Override
    public void onProgress(FileDownloadTask task, float progress) {
    }

    @Override
    public void onFinished(FileDownloadTask task) {
        deliver(task);
    }

    private void deliver(FileDownloadTask task) {
        request.handleResponse(task.errorCode, ((HttpRequestTask) task).response);
    }
}
