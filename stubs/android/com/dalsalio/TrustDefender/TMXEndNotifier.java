// Stand-in for the device-profiling SDK's completion callback (the vendor SDK is served by no registry).
package com.dalsalio.TrustDefender;

public interface TMXEndNotifier {
    void complete(TMXProfilingHandle.Result result);
}
