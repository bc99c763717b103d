// Stands in for the renamed download status type passed to DownloadCallbacks (origin unknown), plain.
package unnamed;

public class DownloadError {
}
