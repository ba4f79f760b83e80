/*
 * Application subclass that runs Helper.install on itself as soon as the base context is attached,
 * before other app code.
 */
package com.syvora.zhaomaoxian;

import android.app.Application;
import android.content.Context;

import com.secneo.mmb.Helper;

public class MMGameApplication extends Application{
    
    @Override
    protected void attachBaseContext(Context base) {
         super.attachBaseContext(base);
         Helper.install(MMGameApplication.this);
    }

}
