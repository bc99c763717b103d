/*
 * Contract for a loadable media source with positions in microseconds: a caller prepares it with a
 * PrepareCallback, whose onPrepared reports completion, then selects tracks, seeks, discards
 * buffer and reads buffered, duration and discontinuity positions. It extends LoadableSource and
 * redeclares several of its loading methods.
 */
package unnamed;

public interface PlaybackSource extends LoadableSource {

  interface PrepareCallback extends LoadableSource.Callback<PlaybackSource> {

    void onPrepared(PlaybackSource mediaSource);
  }

  void prepare(PrepareCallback callback, long referencePositionUs);

  void discardBuffer(long positionUs, boolean toKeyframe);

  long selectTracks(SelectedTrack[] selections, boolean[] mayRetainStreamFlags,
                           SampleStreamHandle[] streams, boolean[] streamResetFlags, long positionUs);

  @Override
  boolean isLoading();

  @Override
  long getNextLoadPositionUs();

  @Override
  boolean continueLoading(final long positionUs);

  long getStartPositionUs();

  long seekToUs(long positionUs, SeekOptions seekParameters);

  @Override
  long getBufferedPositionUs();

  lib.media.player.core.internal.source.track.TrackGroupList getTrackGroups();

  @Override
  void reevaluateBuffer(long positionUs);

  long readDiscontinuity();

  long seekToPosition(long positionUs, boolean exact);

  void maybeThrowPrepareError();

  long getDurationUs();

  long getLastSeekPositionUs();

  boolean canSelectTracks(SelectedTrack[] selections, boolean[] mayRetainStreamFlags,
                          SampleStreamHandle[] streams, long positionUs);

}
