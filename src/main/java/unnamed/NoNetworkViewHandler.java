/*
 * Shows or hides a no-network layout depending on whether ConnectionUtil reports a connection, and
 * makes that layout hide itself when tapped. With no connection, it inflates the given stub, or
 * else finds the layout under the parent, and makes it visible. With a connection, it hides the
 * layout found under the parent. In both cases it then attaches the tap-to-hide listener to the
 * layout found under the parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

@StabilityInferred(parameters = 0)
public final class NoNetworkViewHandler {
    public static final int $stable = 8;
    @NotNull
    private final ConnectionUtil connectionUtil;

    public NoNetworkViewHandler(@NotNull ConnectionUtil connectionUtil) {
        Intrinsics.checkNotNullParameter(connectionUtil, "connectionUtil");
        this.connectionUtil = connectionUtil;
    }

    private final void setNoNetworkViewClickListener(View noNetworkView) {
        if (noNetworkView != null) {
            noNetworkView.setOnClickListener((v) -> {
                ViewExtensionsKt.gone(noNetworkView);
            });
        }
    }

    private final void showNoNetworkViewIfNecessary(View parentView, ViewStub noNetworkLayoutView) {
        View inflatedView;
        // The stub takes priority; the parent is searched only when no stub is given.
        if (noNetworkLayoutView != null) {
            inflatedView = noNetworkLayoutView.inflate();
            if (inflatedView != null) {
                ViewExtensionsKt.visible(inflatedView);
            }
        } else if (parentView != null) {
            inflatedView = parentView.findViewById(AppResourceIds2.Id.noNetworkLayout);
            if (inflatedView != null) {
                ViewExtensionsKt.visible(inflatedView);
            }
        }
    }

    public final void handleNoNetworkViewVisibility(@Nullable View parentView,  @Nullable ViewStub noNetworkLayoutView) {
        View inflatedView;
        if (!connectionUtil.hasConnection()) {
            showNoNetworkViewIfNecessary(parentView, noNetworkLayoutView);
        } else if (parentView != null) {
            inflatedView = parentView.findViewById(AppResourceIds2.Id.noNetworkLayout);
            if (inflatedView != null) {
                ViewExtensionsKt.gone(inflatedView);
            }
        }

        View target;
        // The listener is found only through the parent, so with a null parent no tap-to-hide is
        // set, even if the stub was inflated.
        if (parentView != null) {
             target = parentView.findViewById(AppResourceIds2.Id.noNetworkLayout);
        } else {
            target = null;
        }
        setNoNetworkViewClickListener(target);
    }
}
