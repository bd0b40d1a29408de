/*
 * Runs the permissions step of a study. It reads the checker's status for the microphone and
 * camera permissions that the settings enable. Then it either shows a granted, request or denied
 * screen in the actions view, or ends the step through the callback. start and refresh call
 * computeState to set state, updateView may set it again, and createContentView builds its body
 * from it. setSettings and setCallback must come before start, refresh or updateView, which use
 * settings and the callback unchecked.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

public final class PermissionsStudyController implements StudyController {
    
    public StudyCallback studyCallback;
    /**
     * Created anew on each start from the config's debug flag and shared with every content view.
     */
    public PermissionsState permissionsState;
    public StudySettings settings;
    public ActionsView actionsView;
    /**
     * Screen state: start sets 2, 3 selects the denied view, 4 the request view, and any other
     * value, 1 included, the granted view.
     */
    public int state;
    @Injected
    public DeviceUtils permissionsViewFactory;
    @Injected
    public PermissionChecker permissionChecker;
    @Injected
    public Provider3<Logger> loggerProvider;
    @Injected
    public StudyConfig studyConfig;

    @Override
    public final void refresh() {
        // Recomputes state before redrawing so the screen follows any status change since the last
        // call.
        this.computeState();
        this.updateView();
    }

    @Override
    public final void setCallback(StudyCallback callback) {
        this.studyCallback = callback;
    }

    @Override
    public final void setSettings(JSONObject settings) {
        this.settings = new StudySettings(settings);
    }

    @Override
    public final void setActionsView(ActionsView actionsView) {
        this.actionsView = actionsView;
    }

    /**
     * Logs the outcome under a granted or not-granted event code, then reports it to the callback.
     */
    public final void onPermissionsResult(boolean status) {
        Logger tmpLogger = this.loggerProvider.get();
        if (status) tmpLogger.log("UZCheckPermissions", "L02E016", "Permissions were granted");
        else tmpLogger.log("UZCheckPermissions", "L02E017", "Either camera or micro permissions were not granted");

        this.studyCallback.onFinished(status);
    }

    /**
     * Derives state from both statuses. For example, microphone 2 and camera 3 gives 3 because 3
     * is tested first. Microphone 2 and camera 1 gives 4. Both 1 keeps 2 if start just set it, and
     * otherwise gives 1.
     */
    public final void computeState() {
        int microPermissionStatus;
        // A disabled permission counts as status 1, so it cannot push the state to 3 or 4.
        if (this.settings.microphoneEnabled) {
            microPermissionStatus = this.permissionChecker.getMicrophoneStatus();
        } else {
            microPermissionStatus = 1;
        }

        int cameraPermissionStatus;
        if (this.settings.cameraEnabled) {
            cameraPermissionStatus = this.permissionChecker.getCameraStatus();
        } else {
            cameraPermissionStatus = 1;
        }

        // A status of 3 takes precedence over 2; otherwise state 2 is kept and anything else becomes 1
        if (microPermissionStatus != 3 && cameraPermissionStatus != 3) {
            if (microPermissionStatus == 2 || cameraPermissionStatus == 2) {
                this.state = 4;
            } else if (this.state != 2 ) {
                this.state = 1;
            }
        } else {
            this.state = 3;
        }
    }

    @Override
    public final void start() {
        // State 2 marks the first pass; computeState keeps it when neither permission has status 2
        // or 3.
        this.permissionsState = new PermissionsState(this.studyConfig.debug);
        this.state = 2;
        this.computeState();
        // Non-interactive studies skip the screen and report success at once; interactive ones
        // draw here only if an actions view is already attached.
        if (this.studyCallback.isInteractive()) {
            if (this.actionsView != null) {
                this.updateView();
            }
        } else {
            this.onPermissionsResult(true);
        }
    }

    @Override
    public final void updateView() {
        // Each flag is true only when that permission is enabled in settings and the checker
        // reports the named status for it.
        boolean isAllowedWithGrantedMicro = this.settings.microphoneEnabled && this.permissionChecker.getMicrophoneStatus() == 3;
        boolean isAllowedWithGrantedCamera = this.settings.cameraEnabled && this.permissionChecker.getCameraStatus() == 3;
        boolean isAllowedWithGrantedMicroAsked = this.settings.microphoneEnabled && this.permissionChecker.getMicrophoneStatus() == 2;
        boolean isAllowedWithGrantedCameraAsked = this.settings.cameraEnabled && this.permissionChecker.getCameraStatus() == 2;
        // When all enabled permissions are granted, the granted screen appears only on an
        // interactive first pass (state 2); otherwise the step finishes with success at once.
        if (this.permissionChecker.arePermissionsGranted(this.settings.microphoneEnabled, this.settings.cameraEnabled)) {
            if (this.state == 2 && this.studyCallback.isInteractive()) {
                this.actionsView.setActionButtonText(settings.grantedActionText);
                this.actionsView.setNavigationTitle(settings.grantedTitle);
                this.actionsView.setNavigationButtonVisible(true, true);
                this.actionsView.setActionButtonVisible(true, true);
                this.actionsView.setActionsCallback(new PermissionsActionsCallback( this));
                this.actionsView.setActionButtonEnabled(true);
                this.actionsView.setContentView(this.createContentView(), true);
                // Logs which permissions the settings enable, formatted as booleans.
                loggerProvider.get().log("UZCheckPermissions", "L02E014",
                        String.format("All permissions needed were already granted in a previous study - micro: %s camera: %s",
                                new Object[] { this.settings.microphoneEnabled.booleanValue(), this.settings.cameraEnabled.booleanValue() }));
            } else {
                this.studyCallback.onFinished(true);
            }
        } else {
            // Status 3 on any enabled permission leads to the denied screen ahead of status 2; if
            // neither status is present the view is left unchanged.
            if (!isAllowedWithGrantedMicro && !isAllowedWithGrantedCamera ) {
                if (isAllowedWithGrantedMicroAsked || isAllowedWithGrantedCameraAsked) {
                    // state is set before createContentView, which reads it to build the request
                    // view.
                    this.state = 4;
                    ViewGroup contentView = (ViewGroup) createContentView();
                    this.actionsView.setActionButtonEnabled(true);
                    this.actionsView.setContentView(contentView, true);
                    this.actionsView.setActionsCallback(new PermissionsActionsCallback(this));
                    this.actionsView.setNavigationButtonVisible(false, true);
                    this.actionsView.setActionButtonEnabled(true);
                    this.actionsView.setSecondaryButtonEnabled(true);
                    this.actionsView.setActionButtonVisible(true, true);
                    this.actionsView.setSecondaryButtonVisible(true);
                    // These re-query the checker with the same conditions as the flags above, so
                    // the title chosen below follows which permissions have status 2.
                    boolean isMicroAsked = false;
                    if (this.settings.microphoneEnabled && this.permissionChecker.getMicrophoneStatus() == 2) {
                        isMicroAsked = true;
                    }
                    boolean isCameraAsked = false;
                    if (this.settings.cameraEnabled && this.permissionChecker.getCameraStatus() == 2) {
                        isCameraAsked = true;
                    }
                    if (isMicroAsked && isCameraAsked) {
                        this.actionsView.setNavigationTitle(this.settings.requestBothTitle);
                    } else if (isMicroAsked && !isCameraAsked) {
                        this.actionsView.setNavigationTitle(this.settings.requestMicrophoneTitle);
                    } else if (!isMicroAsked && isCameraAsked) {
                        this.actionsView.setNavigationTitle(this.settings.requestCameraTitle);
                    }

                    this.actionsView.setActionButtonText(this.settings.requestActionText);
                    this.actionsView.setSecondaryButtonText(this.settings.requestSecondaryText);
                    loggerProvider.get().log("UZCheckPermissions", "L02E015",
                            String.format("The user was asked to grant permissions - micro: %s camera: %s",
                                    new Object[] { isMicroAsked, isCameraAsked}));
                }
            } else {
                // Setting 3 before createContentView makes it build the denied view, flagging the
                // permissions with status 3.
                this.state = 3;
                ViewGroup contentView = (ViewGroup) createContentView();
                this.actionsView.setActionButtonEnabled(true);
                this.actionsView.setContentView(contentView, true);
                this.actionsView.setActionsCallback(new PermissionsActionsCallback(this));
                this.actionsView.setNavigationButtonVisible(false, true);
                this.actionsView.setActionButtonEnabled(true);
                this.actionsView.setSecondaryButtonEnabled(true);
                this.actionsView.setActionButtonVisible(true, true);
                this.actionsView.setSecondaryButtonVisible(true);
                this.actionsView.setNavigationTitle(this.settings.deniedTitle);
                this.actionsView.setActionButtonText(this.settings.deniedActionText);
                this.actionsView.setSecondaryButtonText(this.settings.deniedSecondaryText);
            }
        }
    }

    /**
     * Builds the body for the current state. The denied view is flagged with the enabled
     * permissions that have status 3, and the request view with those that have status 2. Any
     * other state gets the granted view.
     */
    public final View createContentView() {
        View contentView;
        if (this.state == 3) {
            boolean micro = settings.microphoneEnabled && permissionChecker.getMicrophoneStatus() == 3;
            boolean camera = settings.cameraEnabled && permissionChecker.getCameraStatus() == 3;
            contentView = new PermissionsDeniedView(this.studyCallback.getContext(), settings, permissionsState, this.permissionsViewFactory, micro, camera);
        } else if (this.state == 4) {
            boolean micro = settings.microphoneEnabled && permissionChecker.getMicrophoneStatus() == 2;
            boolean camera = settings.cameraEnabled && permissionChecker.getCameraStatus() == 2;
            contentView = new PermissionsRequestView(studyCallback.getContext(), settings, permissionsState, micro, camera);
        } else {
            // The granted view is wrapped in a FrameLayout that fills the width (-1, MATCH_PARENT)
            // and wraps its height (-2, WRAP_CONTENT). Unlike the other views it takes its context
            // from actionsView, which must be set.
            PermissionsGrantedView pre = new PermissionsGrantedView(actionsView.getContext(), permissionsState, settings);
            FrameLayout wrapped = new FrameLayout(actionsView.getContext());
            wrapped.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            wrapped.addView(pre);
            contentView = wrapped;
        }

        return contentView;
    }

    @Override
    public final String getName() {
        return "permissions";
    }
}
