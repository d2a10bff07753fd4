package com.baidu.frontia;

import android.app.Application;

/**
 * Small stand-in for the Baidu Frontia SDK's FrontiaApplication (com.baidu.frontia), written for this
 * project: a plain android.app.Application, the superclass of the old activity.base.BaseApplication.
 * No Baidu service is rebuilt.
 */
public class FrontiaApplication extends Application {
}
