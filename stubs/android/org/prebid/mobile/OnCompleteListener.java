// Stand-in for Prebid Mobile's OnCompleteListener (org.prebid.mobile), which no registry reached here serves.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
