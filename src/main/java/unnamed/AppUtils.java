/*
 * Static helpers for the app: duration formatting, DRM status handling with error dialogs, network
 * and storage checks, preferences, version lookup, EPUB page HTML assembly, and guarded access to
 * Sentry, Firebase Analytics and the Kotlin version. handleDrmStatus reports failures through
 * AnalyticsTracker and turns them into dialogs through showDrmError or showOutOfMemoryWarning, and
 * both dialog paths build on createAlertDialogBuilder. Many helpers catch their own exceptions and
 * fall back to an empty string, null or false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solronor.androidepubreader.epub.EpubSettings;
import com.solronor.common.util.SlideFlurryLog;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.dalvilia.drm.DalviliaDrmException;

import io.sentry.event.Breadcrumb;
import io.sentry.event.BreadcrumbBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.KotlinVersion;

public final class AppUtils {
  /**
   * Gives H:MM:SS from one hour up, else MM:SS; e.g. 3725 gives 1:02:05 and 125 gives 02:05. Hours
   * are not padded, and negative input returns an empty string.
   */
  @SuppressLint({"DefaultLocale"}) public static String formatDuration(long elapsedSeconds) {
    String durationString = "";
    if (elapsedSeconds >= 0) {
      if (elapsedSeconds / 3600L > 0L) {
        return String.format("%d:%02d:%02d", elapsedSeconds / 3600L, elapsedSeconds / 60L % 60L, elapsedSeconds % 60L);
      } else {
        return String.format("%02d:%02d", elapsedSeconds / 60L, elapsedSeconds % 60L);
      }
    }
    return durationString;
  }

  /**
   * Acts on IndexUtil.ordinalOf of the flag: 1 initializes the app's DRM instance, only when DEBUG
   * is set, and 2 removes the license for drmId; other values do nothing. Failures are reported to
   * AnalyticsTracker and never rethrown; DRM errors and linkage errors also show a dialog.
   */
  public static void handleDrmStatus(int drmNotificationFlag, Activity activity, String drmId) {
    switch (IndexUtil.ordinalOf(drmNotificationFlag)) {
      case 1:
        if (GlobalApplication.DEBUG) {
          try {
            GlobalApplication.getInstance(activity).dalviliaDrm.initialize();
          } catch (DalviliaDrmException tde) {
            // The error enum's ordinal is the code showDrmError matches, so reordering that enum
            // changes the message shown.
            showDrmError(activity, tde.error.ordinal());
            AnalyticsTracker.captureException("pd141231_29", tde);
          } catch (Error le) {
            // Only LinkageError subclasses get the memory warning; any other Error is reported
            // without a tag.
            if (isLinkageError(le)) {
              showOutOfMemoryWarning(activity);
              AnalyticsTracker.captureException("pd141231_30", le);
            } else {
              AnalyticsTracker.captureException(null, le);
            }
          }
        }
        break;
      case 2:
        try {
          DrmSession.removeLicense(drmId);
        } catch (Exception e) {
          e.toString();
          AnalyticsTracker.captureException("pd141231_31", e);
        } catch (Error le) {
          if (isLinkageError(le)) {
            showOutOfMemoryWarning(activity);
            AnalyticsTracker.captureException("pd141231_32", le);
          } else {
            AnalyticsTracker.captureException(null, le);
          }
        }
      default:
        break;
    }
  }

  public static boolean isLinkageError(Error le) {
    return le instanceof LinkageError;
  }

  /**
   * True only for MEDIA_MOUNTED, which means mounted read-write; read-only or any other state
   * gives false.
   */
  @SuppressWarnings({ "StatementWithEmptyBody", "UnnecessaryFinalOnLocalVariable" }) public static boolean isExternalStorageMounted() {
    final String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      return true;
    }
    return false;
  }

  /**
   * Only the filename is URL-encoded, as UTF-8; kid and length are appended as given. If UTF-8
   * encoding throws, the one-argument encode with the platform default charset is used instead.
   */
  public static String buildKidsUrl(String localPullUrl, String kid, String filename, long fileSize) {
    try {
      return localPullUrl + "?kid=" + kid + "&filename=" + URLEncoder.encode(filename, "UTF-8") + "&length=" + fileSize;
    } catch (UnsupportedEncodingException e) {
      //this should not happen
    }
    return localPullUrl + "?kid=" + kid + "&filename=" + URLEncoder.encode(filename) + "&length=" + fileSize;
  }

  /**
   * True as soon as any network from getAllNetworks reports itself connected; no service, no
   * networks or none connected gives false. A null network array is also logged as a NetworkError
   * debug event.
   */
  public static boolean isNetworkConnected() {
    final Context context = GlobalApplication.getAppContext();

    android.net.ConnectivityManager connMgr =
            (android.net.ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
    if (connMgr == null) {
      return false;
    }

    android.net.Network[] networks = connMgr.getAllNetworks();
    if (networks != null) {
      for (android.net.Network network : networks) {
        NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
        if (networkInfo != null && networkInfo.isConnected()) {
          return true;
        }
      }
    } else {
      AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.NetworkError, 17121501, null);
    }
    return false;
  }

  /**
   * isFinishing is checked before and after loading the string so no dialog opens on a closing
   * activity; a null activity or any exception shows nothing.
   */
  public static void showOutOfMemoryWarning(Activity activity) {
    if (activity != null) {
      try {
        if (!activity.isFinishing()) {
          String oomMessage = activity.getString(R.string.out_of_memory_warning);
          if (oomMessage != null && !activity.isFinishing()) {
            AlertDialogBuilder.Builder dialogBuilder = createAlertDialogBuilder(activity);
            dialogBuilder.params.mMessage = oomMessage;
            dialogBuilder.setPositiveButton(android.R.string.ok, null);
            dialogBuilder.create().show();
          }
        }
      } catch (Exception e) {
        // ignore
      }
    }
  }

  /**
   * A thread without a looper is never treated as the main thread.
   */
  public static boolean isMainThread() {
    return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * Code 12 asks to log out and in again, codes 2, 4 and 8 to delete and download again, and 7 to
   * call the customer center; any other code shows nothing.
   */
  public static void showDrmError(Context c, int drmErrorCode) {
    String drmErrorMessage = null;
    if (12 == drmErrorCode) {
      drmErrorMessage = c.getString(R.string.error_do_logout_and_login_again);
    } else if (2 == drmErrorCode) {
      drmErrorMessage = c.getString(R.string.error_do_delete_and_download_again);
    } else if (4 == drmErrorCode) {
      drmErrorMessage = c.getString(R.string.error_do_delete_and_download_again);
    } else if (7 == drmErrorCode) {
      drmErrorMessage = c.getString(R.string.error_call_customer_center);
    } else if (8 == drmErrorCode) {
      drmErrorMessage = c.getString(R.string.error_do_delete_and_download_again);
    }
    if (drmErrorMessage != null) {
      showErrorDialog(c, drmErrorMessage);
    }
  }

  /**
   * Shows an OK dialog titled with the app name; concatenation makes a null message appear as the
   * text null. Exceptions from building or showing it are swallowed.
   */
  public static void showErrorDialog(Context context, String textMessage) {
    try {
      AlertDialogBuilder.Builder dialogBuilder = createAlertDialogBuilder(context);
      dialogBuilder.params.mTitle = context.getText(R.string.app_name);
      dialogBuilder.params.mMessage = "" + textMessage;
      dialogBuilder.setPositiveButton(android.R.string.ok, null);
      dialogBuilder.create().show();
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public static SharedPreferences getCommonPreferences(Context context) {
    return context.getSharedPreferences("com.solronor.kakaoslide.util.CommonPreferences", Context.MODE_PRIVATE);
  }

  public static AlertDialogBuilder.Builder createAlertDialogBuilder(Context context) {
    return new AlertDialogBuilder.Builder(context, R.style.CustomAlertDialog);
  }

  /**
   * From API 28 getLongVersionCode is used, which also holds the major version in its high 32
   * bits; earlier releases read the int versionCode. A null context or missing package gives an
   * empty string.
   */
  public static String getAppVersionCode(Context context) {
    if (context == null) {
      return "";
    }
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        return String.valueOf(pInfo.getLongVersionCode());
      }
      return String.valueOf(pInfo.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  /**
   * Writes the flag under key kvsusb in the common preferences; apply commits to disk
   * asynchronously. A null context writes nothing.
   */
  public static void saveKvsusbFlag(Context context, boolean currentKvsusbFlag) {
    if (context == null) {
      return;
    }
    SharedPreferences configPrefs = AppUtils.getCommonPreferences(context);
    configPrefs.edit().putBoolean("kvsusb", currentKvsusbFlag).apply();
  }

  /**
   * Builds a style block from settings, theme and fonts, adds a DOCTYPE if missing, injects
   * script, viewport and styles into head, and in horizontal layout appends a scroll footer to
   * body. Steps whose regex finds no head or body tag leave the text unchanged.
   */
  public static String buildEpubHtml(String rawDataString, List<FontInfo> fontInfoList, EpubSettings settings, boolean showEpisodeNext) {
    EpubSettings.EpubTheme theme = settings.theme;
    int columnCount = settings.getColumnCount();

    StringBuilder css = StringHelper.newBuilderFrom("<style type=\"text/css\">");

    StringBuilder bodyExtraStyle = new StringBuilder();

    // Horizontal layout keeps one flow with a taller body; otherwise html is split into CSS
    // columns whose width in px is the getColumnCount value.
    if (settings.horizontalLayout) {
      css.append("html {margin:0px; padding:0px; word-wrap: break-word;}");
      bodyExtraStyle.append("height: auto !important; margin-top: 10px !important; min-height: 120vh !important; position: relative;");
    } else {
      css.append(String.format("html {margin:0px; padding:0px; -webkit-column-gap:0px; -webkit-column-width:%dpx;" +
              "-moz-column-width:%dpx;column-width:%dpx; word-wrap: break-word;}", settings.getColumnCount(), settings.getColumnCount(), settings.getColumnCount()));
    }
    css.append("i {padding-left:0.2em; padding-right:0.2em; display: block;}");
    css.append("img {max-width:95% !important; height:auto !important; margin-left:auto !important; margin-right:auto !important;}");
    // Fonts, body colors, font size and line spacing are written only when the font list has
    // entries; a null or empty list keeps just the layout, image, font-family and margin rules.
    if (fontInfoList != null && fontInfoList.size() > 0) {
      for (FontInfo fontInfo : fontInfoList) {
        boolean isFontFileExist = false;
        if (fontInfo.filePath != null) {
          File file = new File(fontInfo.filePath);
          if (file.exists()) {
            isFontFileExist = true;
          }
        }
        if (isFontFileExist) {
          css.append(String.format("@font-face {font-family:%s; src:url(%s);}",
                  fontInfo.fontFamily,
                  StringHelper.newBuilderFrom("file://").append(fontInfo.filePath).toString()));
        }
      }

      // Dark themes add !important to the body color and force the text color on common text
      // elements, overriding the book's own colors.
      if (theme.dark) {
        css.append(String.format("body {background:%s; color:%s !important; font-size:%d%% !important; %s}",
                theme.backgroundColor,
                theme.textColor,
                settings.getFontSize(),
                bodyExtraStyle.toString()));//override color
        css.append(String.format("div,h1,h2,h3,h4,h5,h6,p,span{color:%s !important;", theme.textColor));//override color
        // Line height is spacing times 1.7 truncated to an int percent; e.g. 100 gives 170%.
        css.append(String.format("line-height:%d%% !important;", (int) (settings.getLineSpacing() * 1.7)));//override line-spacing
        css.append("}"); //end of div,h1,h2,h3,h4,h5,h6,p,span
      } else {
        css.append(String.format("body {background:%s; color:%s; font-size:%d%% !important; %s}",
                theme.backgroundColor,
                theme.textColor,
                settings.getFontSize(),
                bodyExtraStyle.toString()));
        css.append(String.format("div,h1,h2,h3,h4,h5,h6,p,span{ line-height:%d%% !important;}", (int) (settings.getLineSpacing() * 1.7)));//override line-spacing
      }
    }
    css.append(String.format("*{font-family:%s !important}", settings.fontName));
    css.append("p{margin-right: 5px; margin-left: 5px;}");

    css.append("</style>"); //end of style

    // podo_core.js is plain script and needs no library before it.
    String staticHeader = "<script type='text/javascript' src='file:///android_asset/podo_core.js'></script>";

    String viewport = "<meta id=\"viewport\" name=\"viewport\" content=\"width=" + (columnCount > 0 ? columnCount : "device-width") + ",initial-scale=1.0\">";
    try {
      // Searches only the first 1000 characters for a DOCTYPE; if none, an XHTML 1.1 DOCTYPE goes
      // before the first html tag, and any exception leaves the text as is.
      if (!Pattern.compile("(?is)(<\\s*!DOCTYPE)(.*?)(\\s*>)").matcher(rawDataString.substring(0, Math.min(1000, rawDataString.length()))).find()) {
        rawDataString = rawDataString.replaceFirst("(?is)(<\\s*html)", "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\">" + "$1");
      }
    } catch (Exception e) {
    }

    // Script and viewport go right after the opening head tag and the styles just before its
    // close, after the book's own head content, so they win ties of equal specificity against it.
    // Only the first head element changes.
    rawDataString = rawDataString.replaceFirst("(?is)(<\\s*head\\s*>)(.*?)(</\\s*head\\s*>)", "$1" + staticHeader + viewport + "$2" + css.toString() + "$3");

    if (settings.horizontalLayout) {
      try {
        // Footer height is spacing offset divided by pixel density, split into a 20px top margin
        // plus the rest; e.g. offset 300 at density 2 gives a 130px div.
        int scrollHeight = (int) (settings.getSpacingOffset(0) / settings.pixelDensity);
        StringBuilder scrollElem = new StringBuilder();
        scrollElem
                .append(String.format("<div style=\"height:%dpx; margin-top: %dpx\">", scrollHeight - 20, 20));

        if (showEpisodeNext) {
          scrollElem
                  .append(String.format("<img src=%s type=\"button\" onclick=\"podo_kyle.onClickNext();\" style=\"max-height:50px; display: block; margin: 0px auto;\" />",
                          "file:///android_res/drawable/btn_viewer_next_episode.png"));
        }

        scrollElem.append(String.format("<img src=%s style=\"position:absolute; left:0; right:0; bottom:25px; margin-left:auto; margin-right:auto; width:29px; height:17px;\" />",
                "file:///android_res/drawable/ico_epub_viewer_scroll_arrow.png"))
                .append("</div>");
        // Appends the footer after existing body content; any failure leaves the page without it.
        rawDataString = rawDataString.replaceFirst("(?is)(<\\s*body.*?>)(.*?)(</\\s*body\\s*>)", "$1" + "$2" + scrollElem.toString() + "$3");
      } catch (Exception ignore) {
      }
    }

    return rawDataString;
  }

  /**
   * Skips when Sentry has no context; recording is synchronized on that context object and
   * exceptions are swallowed.
   */
  public static void addSentryBreadcrumb(String message) {
    io.sentry.context.Context c = io.sentry.Sentry.getContext();
    if (c == null) {
      return;
    }
    try {
      Breadcrumb breadcrumb = new BreadcrumbBuilder().setMessage(message).build();
      synchronized (c) {
        c.recordBreadcrumb(breadcrumb);
      }
    } catch (Exception ignore) {
    }
  }

  /**
   * Registers the name and version as a PlatformVersion component with type 1, whose factory
   * returns the same PlatformVersionInfo instance on every call.
   */
  public static DependencyComponent<?> buildComponent(String libraryName, String version) {
    PlatformVersionInfo info = new PlatformVersionInfo(libraryName, version);
    DependencyComponent.Builder builder = DependencyComponent.builder(PlatformVersion.class);
    builder.type = 1;
    builder.factory(() -> info);
    return builder.build();
  }

  /**
   * Returns null if getInstance throws, after logging a FirebaseError debug event tagged with
   * reporterId and capturing the exception; callers must handle null.
   */
  public static FirebaseAnalytics getFirebaseAnalytics(Context appContext, int reporterId) {
    FirebaseAnalytics firebaseAnalyticsInstance;
    try {
      firebaseAnalyticsInstance = FirebaseAnalytics.getInstance(appContext);
    } catch (Exception e) {
      HashMap params = new HashMap<>();
      params.put("param", 1);
      GlobalApplication.getAppContext();
      AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.FirebaseError, reporterId, params);
      GlobalApplication.getAppContext();
      AnalyticsTracker.captureException("FirebaseUtils.getFirebaseAnalyticsInstance", e);
      firebaseAnalyticsInstance = null;
    }
    return firebaseAnalyticsInstance;
  }

  /**
   * Null when Kotlin's runtime classes cannot be loaded.
   */
  public static String getKotlinVersion() {
    String kotlinVersion;
    try {
      kotlinVersion = KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      kotlinVersion = null;
    }
    return kotlinVersion;
  }
}
