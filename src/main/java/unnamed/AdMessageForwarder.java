package unnamed;

import com.google.android.gms.internal.ads.zzajr;

import org.json.JSONObject;

/** Forwards JSON messages and errors to an {@link AdMessageHandler}. */
public final class AdMessageForwarder implements AdMessageListener {
  /** The target {@link AdMessageHandler} receiving the data. */
  public final AdMessageHandler listener;

  public AdMessageForwarder(AdMessageHandler listener) {
    this.listener = listener;
  }

  /**
   * Errors reach the handler wrapped in a zzajr built from the message. JSON messages pass through
   * unchanged.
   */
  @Override
  public final void onError(String errorMessage) {
    listener.notifyError(new zzajr(errorMessage));
  }

  @Override
  public final void onJsonReceived(JSONObject message) {
    listener.notifyJson(message);
  }
}
