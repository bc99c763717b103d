/*
 * Adds an end position and a position-to-time mapping to SeekablePositions; the empty variant is
 * unseekable, reports -1 as end and 0 for any time.
 */
package unnamed;

public interface PositionProvider extends SeekablePositions {
	long getEndPosition();

	long getTimeAtPosition(long positionUs);

	class EmptyPositionProvider extends SeekablePositions.Unseekable implements PositionProvider {
		public EmptyPositionProvider() {
			super(-9223372036854775807L);
		}

		@Override 
		public long getEndPosition() {
			return -1;
		}

		@Override 
		public long getTimeAtPosition(long positionUs) {
			return 0;
		}
	}
}
