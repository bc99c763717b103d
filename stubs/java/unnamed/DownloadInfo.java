// Stands in for the renamed download record passed to DownloadCallbacks (origin unknown), plain.
package unnamed;

public class DownloadInfo {
}
