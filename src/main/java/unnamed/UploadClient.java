package unnamed;

/**
 * Upload client whose progress callback is the listener that CountingRequestBody reports to.
 */
public class UploadClient {

    public static class ProgressCallback implements CountingRequestBody.ProgressListener {
    }
}
