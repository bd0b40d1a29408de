// Stand-in for the device-profiling SDK's result codes (the vendor SDK is served by no registry).
package com.dalsalio.TrustDefender;

public enum TMXStatusCode {
    TMX_OK,
    TMX_NotYet,
    TMX_Internal_Error
}
