/*
 * A dialog fragment showing a bottom panel with a WebView, a progress bar and a title holding the
 * page number, where the url and page number come from the fragment arguments. The panel slides up
 * when the view is created. Taps on the button, the top panel or the slide view, and a released
 * back key, all start a hide animation whose end dismisses the dialog. Links with http or https
 * open in an outside browsing activity, and each finished page gets a style injected.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solronor.kakaoslide.R;

public class SlideMoreDialog extends BaseDialogFragment implements View.OnClickListener {
  /**
   * Set from the "url" argument in onCreate; stays null when there are no arguments.
   */
  public String url;
  /**
   * Screen width from DisplayUtil, set in onAttach when the context isn't null; 0 until then.
   */
  public int panelWidth = 0;
  /**
   * Non-null once a hide has started. hideSlide uses it as a guard, so repeated taps or back
   * presses start only one hide animation and one dismiss.
   */
  public Animation hideAnimation = null;
  public WebView webView;
  public ProgressBar progressBar;
  public TextView titleView;
  /**
   * From the "nPage" argument; 0 when absent. It is shown as the title text.
   */
  public int pageNumber;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if(context != null) {
      panelWidth = DisplayUtil.getScreenWidth(context);
    }
  }

  /**
   * Loads the top-to-bottom animation, starts it on slideContainer and dismisses the dialog when
   * it ends. Any exception in these steps is caught here.
   */
  public void hideSlide() {
    try {
      if(hideAnimation != null) {
        return;
      }
      hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_bottom_anim);
      hideAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
      slideContainer.startAnimation(hideAnimation);
    } catch (Exception e){
      e.getMessage();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if(args != null) {
      url = args.getString("url");
      pageNumber = args.getInt("nPage");
    }
    // A translucent, title-less theme lets the screen behind stay visible around the panel.
    setStyle(2, android.R.style.Theme_Translucent_NoTitleBar);
  }

  public ViewGroup slideContainer;

  @SuppressLint("NewApi")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.slide_viewer_more_slide_dialog, container, false);
    // All three views share onClick, so a tap on any of them hides the panel.
    rootView.findViewById(R.id.btn_sub_slide).setOnClickListener(this);
    rootView.findViewById(R.id.sub_slide_top_panel).setOnClickListener(this);
    rootView.findViewById(R.id.sub_slide_view).setOnClickListener(this);
    slideContainer = (ViewGroup) rootView.findViewById(R.id.subslide_layout);
    progressBar = (ProgressBar) rootView.findViewById(R.id.moreWebViewProgress);
    // Resized only when the container exists and onAttach found a width. Example: on a screen 2000
    // pixels high the top margin is 2000 - 1200 = 800, so the panel fills the bottom 60% of the
    // screen.
    if(slideContainer != null && panelWidth > 0) {
      int screenHeight = getResources().getDisplayMetrics().heightPixels;
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
      params.topMargin = screenHeight - ((int) (screenHeight * 0.6));
      slideContainer.setLayoutParams(params);
      slideContainer.requestLayout();
    }
    // The dialog window gets the panel's width and 0.95 alpha, so it is slightly see-through.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = panelWidth;
    layoutParams.alpha = 0.95f;
    getDialog().getWindow().setAttributes(layoutParams);

    webView = (WebView) rootView.findViewById(R.id.subWebView);
    // Hides the progress bar on any progress report, not only when progress reaches 100.
    webView.setWebChromeClient(new WebChromeClient(){
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setVisibility(View.GONE);
        super.onProgressChanged(view, newProgress);
      }
    });
    final WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setAllowFileAccess(true);

    webView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true; // return true so no context menu will popup
      }
    });
    // Both overloads go through handleUrl. The String one falls back to default handling for other
    // links, while the request one returns false, letting the WebView load them itself.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(handleUrl(url)) {
          return true;
        } else {
          return super.shouldOverrideUrlLoading(view, url);
        }
      }
      @TargetApi(24)
      @Override
      public boolean shouldOverrideUrlLoading(WebView view,
          WebResourceRequest request) {
        if(request != null && request.getUrl() != null) {
          String strUrl = request.getUrl().toString();
          if(strUrl != null) {
            return handleUrl(strUrl);
          }
        }
        return false;
      }
      // Only http and https links are sent to a browsable ACTION_VIEW intent and reported as
      // handled; null and every other scheme return false.
      public boolean handleUrl(final String url) {
        if(url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          startActivity(intent);
          return true;
        }
        return false;
      }
      // Shows the progress bar in front of the page each time a page starts loading; the chrome
      // client's progress callback hides it again.
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
        progressBar.requestLayout();
        super.onPageStarted(view, url, favicon);
      }
      // After each page loads, a javascript: URL adds a style that sets body overflow to visible.
      // This relies on JavaScript being enabled above.
      @Override
      public void onPageFinished(WebView view, final String url) {
        final String scriptToAdd = "javascript:(function() { var node = document.createElement('style'); node.type = 'text/css'; node.innerHTML = 'body { overflow: visible !important; }'; document.head.appendChild(node); })()";
        view.loadUrl(scriptToAdd);
      }
    });
    // Turns off overscroll, uses a software layer, and empties the cache, disk files included,
    // before any page loads.
    webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    webView.clearCache(true);

    this.titleView = rootView.findViewById(R.id.sub_slide_title);
    if(titleView != null){
      // Appending "" turns the int into its decimal text; page 3 shows "3".
      titleView.setText(pageNumber+"");
    }

    // The slide-up runs each time the view is created, and SlideAnimationListener gets its events.
    final Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_top_anim);
    slideContainer.startAnimation(showAnimation);
    showAnimation.setAnimationListener(new SlideAnimationListener(this));
    return rootView;
  }

  @Override
  public void onClick(View v) {
    // Logs the hide event before the animation starts.
    AnalyticsTracker.logEvent(getContext(), "\ubdf0\uc5b4>More Page Hide");
    hideSlide();
  }

  /**
   * Builds the dialog with the fragment's theme and catches the back key. On release it runs the
   * animated hide and consumes the event, so the dialog isn't closed at once; other key events
   * return false.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState){
    Dialog dialog = new Dialog(getActivity(), getTheme());
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          hideSlide();
          return true;
        }
        return false;
      }
    });
    return dialog;
  }
}
