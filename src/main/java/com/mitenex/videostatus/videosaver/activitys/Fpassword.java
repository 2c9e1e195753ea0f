/*
 * Shows the security question stored under the key "QUE", takes the user's answer in answerInput
 * and gives the submit tap to FpasswordAnswerClickListener, which receives this activity. onCreate
 * also subscribes to the native ad load. The same callback class handles both the result and the
 * error, told apart by 0 and 1, and works on loadingView and adContainer. onDestroy disposes the
 * subscription. onResume hides the whole ad area for premium users.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.mitenex.videostatus.videosaver.R;

import helpers.ActivityUtils;
import helpers.AppUtils;
import io.reactivex.disposables.CompositeDisposable;
import ui.listeners.FpasswordAnswerClickListener;
import ui.listeners.FpasswordNativeAdCallback;

/**
 * The forgotten-pattern screen: asks the stored security question; the right answer leads to
 * setting a new pattern.
 */
public class Fpassword extends AppCompatActivity {
    /**
     * Holds the ad subscription so that onDestroy can cancel it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A field rather than a local so code outside onCreate, such as the submit listener that is
     * given this activity, can reach the typed answer.
     */
    public TextInputEditText answerInput;
    /**
     * The shimmer shown while the ad loads; onResume and the ad callbacks both reach it.
     */
    public ShimmerFrameLayout loadingView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        // Must come before any findViewById, which returns views of this layout.
        setContentView(R.layout.activity_fpassword);
        ActivityUtils.onActivityCreated(this);
        ((TextView) findViewById(R.id.tv_question)).setText(AppUtils.getString(this, "QUE"));
        answerInput = findViewById(R.id.security_ans);
        findViewById(R.id.submit).setOnClickListener(new FpasswordAnswerClickListener(this));
        loadingView = findViewById(R.id.shimmer_layout);
        adContainer = findViewById(R.id.frame_layout_google);
        // Argument 0 marks the callback for a loaded ad and 1 the one for an error, so one class
        // serves both paths.
        disposables.add(ActivityUtils.loadNativeAd().subscribe(new FpasswordNativeAdCallback(this, 0), new FpasswordNativeAdCallback(this, 1)));
    }

    @Override
    public void onDestroy() {
        // Disposed before super so a late ad result no longer reaches this screen's views.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a premium state gained while the screen was in the
        // background takes effect on return.
        if (ActivityUtils.isPremium()) {
            loadingView.stopShimmer();
            loadingView.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }
}
