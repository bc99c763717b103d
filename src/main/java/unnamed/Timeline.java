package unnamed;

import android.net.Uri;
import android.util.Pair;

import java.util.Objects;

/**
 * An immutable description of a sequence of windows and the periods they contain.
 */
public abstract class Timeline {

  /** A timeline without windows or periods. */
  public static final Timeline EMPTY = new Timeline() {

    @Override
    public int getWindowCount() {
      return 0;
    }

    @Override
    public Window2 getWindow(
        int windowIndex, Window2 window, long defaultPositionProjectionUs) {
      // No index is valid in a timeline with no windows or periods.
      throw new IndexOutOfBoundsException();
    }

    @Override
    public int getPeriodCount() {
      return 0;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period,
        boolean setIds) {
      throw new IndexOutOfBoundsException();
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
      // No uid matches in an empty timeline.
      return -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
      throw new IndexOutOfBoundsException();
    }
  };

  /**
   * Returns the number of windows in the timeline.
   */
  public abstract int getWindowCount();

  /**
   * Returns the index of the first window, or -1 if the timeline is empty.
   */
  public int getFirstWindowIndex(boolean shuffleModeEnabled) {
    // This base order ignores shuffle mode, so windows run from 0 to getWindowCount() - 1.
    return isEmpty() ? -1 : 0;
  }

  /**
   * Returns the index of the last window, or -1 if the timeline is empty.
   */
  public int getLastWindowIndex(boolean shuffleModeEnabled) {
    return isEmpty() ? -1 : getWindowCount() - 1;
  }

  /**
   * Returns the index of the window after {@code windowIndex}, or -1 if there is none.
   * Repeat mode 0 stops at the last window, 1 repeats the same window and 2 wraps around.
   */
  public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    switch (repeatMode) {
      case 0:
        // With 3 windows, index 2 gives -1 and any other index gives the next one.
        return windowIndex == getLastWindowIndex(shuffleModeEnabled)
            ? -1 : windowIndex + 1;
      case 1:
        return windowIndex;
      case 2:
        // With 3 windows, index 2 wraps around to 0.
        return windowIndex == getLastWindowIndex(shuffleModeEnabled)
            ? getFirstWindowIndex(shuffleModeEnabled) : windowIndex + 1;
      default:
        // Only repeat modes 0, 1 and 2 are accepted.
        throw new IllegalStateException();
    }
  }

  /**
   * Returns the index of the window before {@code windowIndex}, or -1 if there is none.
   * Repeat mode 0 stops at the first window, 1 repeats the same window and 2 wraps around.
   */
  public int getPreviousWindowIndex(int windowIndex, int repeatMode,
      boolean shuffleModeEnabled) {
    switch (repeatMode) {
      case 0:
        return windowIndex == getFirstWindowIndex(shuffleModeEnabled)
            ? -1 : windowIndex - 1;
      case 1:
        return windowIndex;
      case 2:
        // With 3 windows, index 0 wraps around to 2.
        return windowIndex == getFirstWindowIndex(shuffleModeEnabled)
            ? getLastWindowIndex(shuffleModeEnabled) : windowIndex - 1;
      default:
        throw new IllegalStateException();
    }
  }

  /**
   * Populates {@code window} with the window at the given index, without projecting its
   * default position.
   */
  public final Window2 getWindow(int windowIndex, Window2 window) {
    return getWindow(windowIndex, window, 0);
  }

  /**
   * Populates {@code window} with the window at the given index.
   */
  public abstract Window2 getWindow(
      int windowIndex, Window2 window, long defaultPositionProjectionUs);

  /**
   * Returns the number of periods in the timeline.
   */
  public abstract int getPeriodCount();

  /**
   * Returns the index of the period after {@code periodIndex}, moving into the next window
   * when the period is the last one of its window, or -1 if there is none.
   */
  public final int getNextPeriodIndex(int periodIndex, Period period,
      Window2 window, int repeatMode, boolean shuffleModeEnabled) {
    // The given period and window are used as scratch, and their contents are overwritten.
    int windowIndex = getPeriod(periodIndex, period).windowIndex;
    // Only the last period of a window moves on to another window, and the repeat mode decides
    // which one.
    if (getWindow(windowIndex, window).lastPeriodIndex == periodIndex) {
      int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
      if (nextWindowIndex == -1) {
        return -1;
      }
      // The next window is entered at its first period. For example, a window spanning periods 4
      // to 6 gives 4.
      return getWindow(nextWindowIndex, window).firstPeriodIndex;
    }
    return periodIndex + 1;
  }

  /**
   * Populates {@code period} with the period at the given index, without its ids.
   */
  public final Period getPeriod(int periodIndex, Period period) {
    return getPeriod(periodIndex, period, false);
  }

  /**
   * Populates {@code period} with the period at the given index; {@code setIds} also fills
   * in its ids.
   */
  public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

  /**
   * Returns the index of the period with the given uid, or -1 if there is none.
   */
  public abstract int getIndexOfPeriod(Object uid);

  /**
   * Returns the uid of the period at the given index.
   */
  public abstract Object getUidOfPeriod(int periodIndex);

  /**
   * Returns whether the timeline has no windows.
   */
  public final boolean isEmpty() {
    return getWindowCount() == 0;
  }

  /**
   * Same as {@link #getPeriodPositionUs(Window2, Period, int, long, long)} without projection,
   * but never returns null.
   */
  public final Pair<Object, Long> getPeriodPosition(
      Window2 window, Period period, int windowIndex, long windowPositionUs) {
    Pair<Object, Long> periodPositionUs =
        getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0);
    // Null can only come from an unset position in a window without a default position. Callers
    // here must avoid that case.
    Objects.requireNonNull(periodPositionUs);
    return periodPositionUs;
  }

  /**
   * Converts a position in a window into the uid of the containing period and the position
   * relative to that period. Returns null if no position is given and the window has no
   * default position.
   */
  public final Pair<Object, Long> getPeriodPositionUs(
      Window2 window, Period period, int windowIndex, long windowPositionUs,
      long defaultPositionProjectionUs) {
    Assertions.checkIndex(windowIndex, 0, getWindowCount());
    // The window is filled with the projection applied before its default position is read.
    getWindow(windowIndex, window, defaultPositionProjectionUs);
    // This value marks an unset position. The window's default is used instead, and if that is
    // unset too there is no result.
    if (windowPositionUs == -9223372036854775807L) {
      windowPositionUs = window.defaultPositionUs;
      if (windowPositionUs == -9223372036854775807L) {
        return null;
      }
    }
    int periodIndex = window.firstPeriodIndex;
    getPeriod(periodIndex, period);
    // Walks forward while the next period still starts at or before the target, and stops on an
    // exact match or at the window's last period. For example, periods starting at 0, 10 s and 20
    // s with a target of 15 s stop at the second period, 5 s into it.
    while (periodIndex < window.lastPeriodIndex
        && period.positionInWindowUs != windowPositionUs
        && getPeriod(periodIndex + 1, period).positionInWindowUs <= windowPositionUs) {
      periodIndex++;
    }
    // Fetches the period again with ids so that period.uid is filled in.
    getPeriod(periodIndex, period, true);
    long periodPositionUs = windowPositionUs - period.positionInWindowUs;
    Object periodUid = period.uid;
    Objects.requireNonNull(periodUid);
    return Pair.create(periodUid, periodPositionUs);
  }

  /**
   * Counts are compared first so both loops stay in range for both timelines. Periods are compared
   * including their ids.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Timeline)) {
      return false;
    }
    Timeline other = (Timeline) obj;
    if (other.getWindowCount() != getWindowCount() || other.getPeriodCount() != getPeriodCount()) {
      return false;
    }
    Window2 window = new Window2();
    Period period = new Period();
    Window2 otherWindow = new Window2();
    Period otherPeriod = new Period();
    for (int i = 0; i < getWindowCount(); i++) {
      if (!getWindow(i, window).equals(other.getWindow(i, otherWindow))) {
        return false;
      }
    }
    for (int i = 0; i < getPeriodCount(); i++) {
      if (!getPeriod(i, period, true).equals(other.getPeriod(i, otherPeriod, true))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Hashes the same counts, windows and periods with ids that equals compares, so equal timelines
   * hash alike.
   */
  @Override
  public int hashCode() {
    Window2 window = new Window2();
    Period period = new Period();
    int result = 7;
    result = 31 * result + getWindowCount();
    for (int i = 0; i < getWindowCount(); i++) {
      result = 31 * result + getWindow(i, window).hashCode();
    }
    result = 31 * result + getPeriodCount();
    for (int i = 0; i < getPeriodCount(); i++) {
      result = 31 * result + getPeriod(i, period, true).hashCode();
    }
    return result;
  }

  /**
   * Populates {@code period} with the period that has the given uid, including its ids.
   */
  public Period getPeriodByUid(Object uid, Period period) {
    // A uid not in the timeline passes -1 on to getPeriod.
    return getPeriod(getIndexOfPeriod(uid), period, true);
  }

  /**
   * Information about a window of a {@link Timeline}.
   */
  public static final class Window2 {

    /**
     * Uid a window holds from construction until set is called.
     */
    public static final Object UID_PLACEHOLDER = new Object();

    /**
     * Marker object that equals only itself.
     */
    public static final Object UID_NONE = new Object();

    /** Media entry used when a window is set without one. */
    public static final MediaEntry DEFAULT_MEDIA_ITEM;

    static {
      MediaEntry.Builder builder = new MediaEntry.Builder();
      builder.mediaId = "com.google.android.exoplayer2.Timeline";
      builder.uri = Uri.EMPTY;
      DEFAULT_MEDIA_ITEM = builder.build();
    }

    public Object uid;

    public MediaEntry mediaItem;

    /** Tag of the media entry's playback properties, or null. */
    @Deprecated
    public Object tag;

    public Object manifest;

    public long presentationStartTimeMs;

    public long windowStartTimeMs;

    public long elapsedRealtimeEpochOffsetMs;

    public boolean isSeekable;

    public boolean isDynamic;

    /** Whether a live configuration is set. */
    @Deprecated
    public boolean isLive;

    public MediaEntry.LiveConfiguration liveConfiguration;

    public boolean isPlaceholder;

    public long defaultPositionUs;

    public long durationUs;

    public int firstPeriodIndex;

    public int lastPeriodIndex;

    public long positionInFirstPeriodUs;

    public Window2() {
      uid = UID_PLACEHOLDER;
      // Starts with the default media entry so mediaItem is not null before set is called.
      mediaItem = DEFAULT_MEDIA_ITEM;
    }

    /**
     * Sets the data held by this window; clears {@link #isPlaceholder}.
     */
    public Window2 set(
        Object uid,
        MediaEntry mediaItem,
        Object manifest,
        long presentationStartTimeMs,
        long windowStartTimeMs,
        long elapsedRealtimeEpochOffsetMs,
        boolean isSeekable,
        boolean isDynamic,
        MediaEntry.LiveConfiguration liveConfiguration,
        long defaultPositionUs,
        long durationUs,
        int firstPeriodIndex,
        int lastPeriodIndex,
        long positionInFirstPeriodUs) {
      this.uid = uid;
      // A null media entry is replaced by the default, and the tag then stays null.
      this.mediaItem = mediaItem != null ? mediaItem : DEFAULT_MEDIA_ITEM;
      this.tag = mediaItem != null && mediaItem.playbackProperties != null ? mediaItem.playbackProperties.tag : null;
      this.manifest = manifest;
      this.presentationStartTimeMs = presentationStartTimeMs;
      this.windowStartTimeMs = windowStartTimeMs;
      this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
      this.isSeekable = isSeekable;
      this.isDynamic = isDynamic;
      // isLive always follows whether a live configuration is given, which hasLiveConfiguration
      // asserts.
      this.isLive = liveConfiguration != null;
      this.liveConfiguration = liveConfiguration;
      this.defaultPositionUs = defaultPositionUs;
      this.durationUs = durationUs;
      this.firstPeriodIndex = firstPeriodIndex;
      this.lastPeriodIndex = lastPeriodIndex;
      this.positionInFirstPeriodUs = positionInFirstPeriodUs;
      // set always clears the placeholder flag, so a caller needing a placeholder must set the
      // flag afterwards.
      this.isPlaceholder = false;
      return this;
    }

    /**
     * Returns the duration of this window in milliseconds.
     */
    public long getDurationMs() {
      return TimeUnits.usToMs(durationUs);
    }

    /**
     * Returns the default position of this window in milliseconds.
     */
    public long getDefaultPositionMs() {
      return TimeUnits.usToMs(defaultPositionUs);
    }

    /**
     * Returns the position of this window in its first period in milliseconds.
     */
    public long getPositionInFirstPeriodMs() {
      return TimeUnits.usToMs(positionInFirstPeriodUs);
    }

    public boolean hasLiveConfiguration() {
      // Both fields are public, so this fails if one of them was changed without the other.
      Assertions.checkState(isLive == (liveConfiguration != null));
      return liveConfiguration != null;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }

      // Null and objects of any other class are never equal.
      if (!Window2.class.equals(obj == null ? null : obj.getClass())) {
        return false;
      }

      Window2 that = (Window2) obj;

      // tag and isLive are left out because set derives them from mediaItem and liveConfiguration.
      return Util.areEqual(uid, that.uid)
          && Util.areEqual(mediaItem, that.mediaItem)
          && Util.areEqual(manifest, that.manifest)
          && Util.areEqual(liveConfiguration, that.liveConfiguration)
          && presentationStartTimeMs == that.presentationStartTimeMs
          && windowStartTimeMs == that.windowStartTimeMs
          && elapsedRealtimeEpochOffsetMs == that.elapsedRealtimeEpochOffsetMs
          && isSeekable == that.isSeekable
          && isDynamic == that.isDynamic
          && isPlaceholder == that.isPlaceholder
          && defaultPositionUs == that.defaultPositionUs
          && durationUs == that.durationUs
          && firstPeriodIndex == that.firstPeriodIndex
          && lastPeriodIndex == that.lastPeriodIndex
          && positionInFirstPeriodUs == that.positionInFirstPeriodUs;
    }

    @Override
    public int hashCode() {
      int result = 7;
      // uid and mediaItem must not be null here, while manifest and liveConfiguration may be.
      result = 31 * result + uid.hashCode();
      result = 31 * result + mediaItem.hashCode();
      result = 31 * result + (manifest == null ? 0 : manifest.hashCode());
      result = 31 * result + (liveConfiguration == null ? 0 : liveConfiguration.hashCode());
      // Each long is folded into an int by XORing its high and low halves.
      result = 31 * result + (int) (presentationStartTimeMs ^ (presentationStartTimeMs >>> 32));
      result = 31 * result + (int) (windowStartTimeMs ^ (windowStartTimeMs >>> 32));
      result = 31 * result + (int) (elapsedRealtimeEpochOffsetMs ^ (elapsedRealtimeEpochOffsetMs
          >>> 32));
      result = 31 * result + (isSeekable ? 1 : 0);
      result = 31 * result + (isDynamic ? 1 : 0);
      result = 31 * result + (isPlaceholder ? 1 : 0);
      result = 31 * result + (int) (defaultPositionUs ^ (defaultPositionUs >>> 32));
      result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
      result = 31 * result + firstPeriodIndex;
      result = 31 * result + lastPeriodIndex;
      result = 31 * result + (int) (positionInFirstPeriodUs ^ (positionInFirstPeriodUs >>> 32));
      return result;
    }

    public static final InstanceCreator<Window2> SERIALIZER = WindowCreator.INSTANCE;
  }

  /**
   * Information about a period of a {@link Timeline}.
   */
  public static final class Period {

    public Object id;

    public Object uid;

    public int windowIndex;

    public long durationUs;

    public long positionInWindowUs;

    public boolean isPlaceholder;

    public AdPlaybackState adPlaybackState;

    public Period() {
      // hashCode needs a non-null ad state, so this starts as NONE.
      adPlaybackState = AdPlaybackState.NONE;
    }

    /**
     * Sets the data held by this period.
     */
    public Period set(
        Object id,
        Object uid,
        int windowIndex,
        long durationUs,
        long positionInWindowUs,
        AdPlaybackState adPlaybackState,
        boolean isPlaceholder) {
      this.id = id;
      this.uid = uid;
      this.windowIndex = windowIndex;
      this.durationUs = durationUs;
      this.positionInWindowUs = positionInWindowUs;
      this.adPlaybackState = adPlaybackState;
      this.isPlaceholder = isPlaceholder;
      return this;
    }

    /**
     * Sets the data held by this period, with no ads and not as a placeholder.
     */
    public Period set(
        Object id,
        Object uid,
        int windowIndex,
        long durationUs,
        long positionInWindowUs) {
      // Shorthand for a period without ads that is not a placeholder.
      return set(
          id,
          uid,
          windowIndex,
          durationUs,
          positionInWindowUs,
          AdPlaybackState.NONE,
          /* isPlaceholder= */ false);
    }

    /**
     * Returns the index of the first ad to play in the given ad group.
     */
    public int getFirstAdIndexToPlay(int adGroupIndex) {
      return adPlaybackState.adGroups[adGroupIndex].getNextAdIndexToPlay(-1);
    }

    /**
     * Returns the index of the first ad group after {@code positionUs} that still has ads to
     * play, or -1 if there is none or the position is not inside the period.
     */
    public int getAdGroupIndexAfterPositionUs(long positionUs) {
      AdPlaybackState adPlaybackState = this.adPlaybackState;
      long durationUs = this.durationUs;
      int index = -1;
      // A Long.MIN_VALUE position, or one at or past a known duration, finds no group. An unset
      // duration accepts any position.
      if (positionUs != Long.MIN_VALUE
          && (durationUs == -9223372036854775807L || positionUs < durationUs)) {
        int adGroupIndex = 0;
        // A group time of Long.MIN_VALUE marks a group at the end of the period
        while (adGroupIndex < adPlaybackState.adGroupTimesUs.length
            && ((adPlaybackState.adGroupTimesUs[adGroupIndex] != Long.MIN_VALUE
                    && adPlaybackState.adGroupTimesUs[adGroupIndex] <= positionUs)
                || !adPlaybackState.adGroups[adGroupIndex].hasUnplayedAds())) {
          adGroupIndex++;
        }
        if (adGroupIndex < adPlaybackState.adGroupTimesUs.length) {
          index = adGroupIndex;
        }
      }
      return index;
    }

    /**
     * Returns the duration of the given ad, or the unset time if the ad count is unknown.
     */
    public long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
      AdPlaybackState.AdGroup adGroup = adPlaybackState.adGroups[adGroupIndex];
      // A count of -1 marks an unknown ad count, for which there is no duration.
      return adGroup.count != -1
          ? adGroup.durationsUs[adIndexInAdGroup]
          : -9223372036854775807L;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (other == null || !Period.class.equals(other.getClass())) {
        return false;
      }
      Period that = (Period) other;
      return Util.areEqual(id, that.id)
          && Util.areEqual(uid, that.uid)
          && windowIndex == that.windowIndex
          && durationUs == that.durationUs
          && positionInWindowUs == that.positionInWindowUs
          && isPlaceholder == that.isPlaceholder
          && Util.areEqual(adPlaybackState, that.adPlaybackState);
    }

    @Override
    public int hashCode() {
      int result = 7;
      result = 31 * result + (id == null ? 0 : id.hashCode());
      result = 31 * result + (uid == null ? 0 : uid.hashCode());
      result = 31 * result + windowIndex;
      result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
      result = 31 * result + (int) (positionInWindowUs ^ (positionInWindowUs >>> 32));
      result = 31 * result + (isPlaceholder ? 1 : 0);
      result = 31 * result + adPlaybackState.hashCode();
      return result;
    }
  }
}
