// Stand-in for the Play Services ads task-stage callback, plain.
package unnamed;

public interface PublisherCallback<T> {
    void onFailure(ResultData<T, ?> resultData, Throwable throwable);

    void onStart(ResultData<T, ?> resultData);

    void onSuccess(ResultData<T, ?> resultData);

    void onCancel(ResultData<T, ?> resultData);
}
