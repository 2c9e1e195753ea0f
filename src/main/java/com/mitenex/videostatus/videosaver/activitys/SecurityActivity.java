/*
 * Sets up a screen where the user picks one of five security questions from a spinner and types an
 * answer, with a native ad slot hidden for premium users. Separate listener classes handle the
 * back arrow, spinner selection and submit button, and each receives this activity, which is why
 * its views and answer are public fields. The ad subscription is kept in compositeDisposable and
 * disposed in onDestroy.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import io.reactivex.disposables.CompositeDisposable;
import ui.listeners.QuestionSelectedListener;
import ui.listeners.SecurityAdCallback;
import ui.listeners.SecurityBackListener;
import ui.listeners.SubmitClickListener;
import helpers.ActivityUtils;

public class SecurityActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public Spinner spinner;
    public TextInputEditText answerInput;
    public Button submitTxt;
    public String answer;
    public ShimmerFrameLayout mShimmerViewContainer;
    public FrameLayout adContainerView;

    @Override
    public void onBackPressed() {
        ActivityUtils.handleBackPressed(SecurityActivity.this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        setContentView(R.layout.activity_security);
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            stackTrace[i].toString();
        }
        AppApplication.firebaseAnalytics.logEvent("Security_act_oncreat", AppApplication.analyticsBundle);
        ActivityUtils.onActivityCreated(SecurityActivity.this);
        spinner = findViewById(R.id.spinner);
        answerInput = findViewById(R.id.security_ans);
        submitTxt = findViewById(R.id.submit);

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(new SecurityBackListener(this));
        // Captured once during onCreate, before the user can type. Nothing here updates it later,
        // so it only holds the text the field had at creation.
        answer = answerInput.getText().toString().toLowerCase();
        // The five questions come from string resources in a fixed order, which fixes the spinner
        // position of each question.
        String[] questions = {getString(R.string.security_question_1), getString(R.string.security_question_2), getString(R.string.security_question_3), getString(R.string.security_question_4), getString(R.string.security_question_5)};

        // The same R.layout.textview row serves both the closed spinner and its drop-down list.
        ArrayAdapter adapter = new ArrayAdapter<>(SecurityActivity.this, R.layout.textview, questions);
        adapter.setDropDownViewResource(R.layout.textview);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new QuestionSelectedListener(this));
        submitTxt.setOnClickListener(new SubmitClickListener(this));

        mShimmerViewContainer = findViewById(R.id.shimmer_layout);
        adContainerView = findViewById(R.id.frame_layout_google);

        // With RxJava's two-argument subscribe, the tag 0 callback gets the loaded ad and the tag
        // 1 callback gets any error.
        compositeDisposable.add(ActivityUtils.loadNativeAd().subscribe(new SecurityAdCallback(this,0), new SecurityAdCallback(this,1)));
        return;
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so once premium is reported the shimmer is stopped and both ad
        // views are removed.
        if (ActivityUtils.isPremium()) {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            adContainerView.setVisibility(View.GONE);
        }
    }
}
