/*
 * Contract for handling permission names and their parallel grant results after a runtime
 * permission request.
 */
package com.telvivel.permission.requestresult;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface IRequestPermissionsResult {

    public boolean doRequestPermissionsResult(Activity activity,
                                              @NonNull String[] permissions,
                                              @NonNull int[] grantResults);
}
