/*
 * Runnable that loads the stored HTML string into the owner's WebView as UTF-8 text/html, with no
 * base URL and no history URL.
 */
package unnamed;

public final class LoadHtmlTask implements Runnable {
    public final HtmlWebViewHolder owner;
    public final String html;

    public LoadHtmlTask(HtmlWebViewHolder owner, String html) {
        this.owner = owner;
        this.html = html;
    }

    @Override
    public final void run() {
        HtmlWebViewHolder owner = this.owner;
        String html = this.html;
        owner.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
