// Stand-in for the device-profiling SDK's profiling handle (the vendor SDK is served by no registry).
package com.dalsalio.TrustDefender;

public class TMXProfilingHandle {

    public static class Result {
        private final String sessionID;
        private final TMXStatusCode status;

        public Result(String sessionID, TMXStatusCode status) {
            this.sessionID = sessionID;
            this.status = status;
        }

        public String getSessionID() {
            return sessionID;
        }

        public TMXStatusCode getStatus() {
            return status;
        }
    }
}
