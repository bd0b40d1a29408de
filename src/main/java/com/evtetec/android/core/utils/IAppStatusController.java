/*
 * Single-method contract for checking app status against a FragmentActivity and a LabsController.
 */
package com.evtetec.android.core.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.labs.LabsController;

public interface IAppStatusController {

    void checkAppStatus(@NonNull FragmentActivity activity, LabsController labsController);
}
