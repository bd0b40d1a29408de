/*
 * Widens the base trust check for media-session callers. A caller counts as trusted if it holds
 * the media content control permission for its own pid and uid; if it does not, the decision falls
 * to BaseTrustChecker.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * A {@link BaseTrustChecker} which also trusts callers holding
 * {@link android.Manifest.permission#MEDIA_CONTENT_CONTROL}.
 *
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class MediaControlTrustChecker extends BaseTrustChecker {
    MediaControlTrustChecker(Context context) {
        super(context);
        mContext = context;
    }

    private boolean hasMediaControlPermission(@NonNull MediaSessionManager.RemoteUserInfo info) {
        return getContext().checkPermission("android.permission.MEDIA_CONTENT_CONTROL", info.getPid(), info.getUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isTrustedForMediaControl(@NonNull MediaSessionManager.RemoteUserInfo userInfo) {
        // The permission check runs first and short-circuits, so the base check runs only when
        // that permission is not granted.
        return hasMediaControlPermission(userInfo) || super.isTrustedForMediaControl(userInfo);
    }
}
