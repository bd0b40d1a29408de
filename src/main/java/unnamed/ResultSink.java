/*
 * Receiver that takes delivered ResultHolder objects and reports a count.
 */
package unnamed;

interface ResultSink {
    void deliverResult(ResultHolder resultHolder);

    int getCount();
}
