/*
 * Seek map that also gives the end position of the data and the time for a position.
 */
package unnamed;

interface SeekMapWithDataEnd extends SeekMap {
    long getDataEndPosition();

    long getTimeUs(long position);

    public static class Unseekable extends SeekMap.BaseSeekMap implements SeekMapWithDataEnd {
        public Unseekable() {
            // Unseekable passes a fixed value to the base map and reports -1 as data end and 0 as
            // the time for any position.
            super(-9223372036854775807L);
        }

        @Override // unnamed.SeekMapWithDataEnd
        public long getDataEndPosition() {
            return -1L;
        }

        @Override // unnamed.SeekMapWithDataEnd
        public long getTimeUs(long position) {
            return 0L;
        }
    }
}
