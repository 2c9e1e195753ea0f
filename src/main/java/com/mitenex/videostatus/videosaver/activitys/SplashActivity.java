/*
 * Customises the splash screen: onCreate makes the title bold and all caps after the superclass
 * has built the screen. The override of o stores "intro_complete" as the opposite of the saved
 * "galleryLock" flag before passing result to the superclass.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.mitenex.videostatus.videosaver.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import ga.g_2;

import jb.k_2;

import xa.z_2;

import helpers.AppUtils;

public class SplashActivity extends PHSplashActivity {

    @Override
    public void o(z_2<k_2> result) {
        if (AppUtils.getBoolean(this, "galleryLock")) {
            g_2.u_3.a().f.l("intro_complete", Boolean.FALSE);
        } else {
            g_2.u_3.a().f.l("intro_complete", Boolean.TRUE);
        }
        super.o(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = findViewById(R.id.ph_splash_title_text);
        textView.setAllCaps(true);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }
}
