/*
 * Thread CPU time source that reports no support. Callers must check isThreadCpuTimeSupported
 * first, because getThreadCpuTime throws.
 */
package unnamed;

final class NoThreadCpuTimer implements ThreadCpuTimeSource {
    @Override
    public long getThreadCpuTime(long threadId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isThreadCpuTimeSupported() {
        return false;
    }
}
