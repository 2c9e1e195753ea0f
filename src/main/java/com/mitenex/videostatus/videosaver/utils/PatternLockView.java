package com.mitenex.videostatus.videosaver.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitenex.videostatus.videosaver.R;

import java.util.ArrayList;

import models.PatternLockCallback;

/**
 * A 3x3 grid of dots joined with one stroke. In setting mode it asks for a pattern of at least
 * four dots, then for the same one again; otherwise it compares the stroke with the password. A
 * pattern is its dots' numbers (0 to 8, row by row) in the order drawn.
 */
public class PatternLockView extends View {
    public String password;
    public boolean isSetting;
    /** The first drawing in setting mode, waiting for its confirmation. */
    public String firstPattern;
    public PatternLockCallback listener;
    public final ArrayList<Integer> dots = new ArrayList<>();
    public float touchX;
    public float touchY;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(ContextCompat.getColor(context, R.color.app_color));
        linePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsSetting(boolean isSetting) {
        this.isSetting = isSetting;
    }

    public void setPatternViewListener(PatternLockCallback listener) {
        this.listener = listener;
    }

    public float dotX(int dot) {
        return (dot % 3 + 0.5f) * getWidth() / 3f;
    }

    public float dotY(int dot) {
        return (dot / 3 + 0.5f) * getHeight() / 3f;
    }

    /** The dot under the point, or -1 when the point is between dots. */
    public int dotAt(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / 9f;
        for (int dot = 0; dot < 9; dot++) {
            if (Math.hypot(x - dotX(dot), y - dotY(dot)) <= radius) {
                return dot;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dots.clear();
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touchX = event.getX();
            touchY = event.getY();
            int dot = dotAt(touchX, touchY);
            if (dot >= 0 && !dots.contains(dot)) {
                dots.add(dot);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            finishPattern();
            dots.clear();
        }
        invalidate();
        return true;
    }

    /** Judges the finished stroke and tells the listener. */
    public void finishPattern() {
        StringBuilder pattern = new StringBuilder();
        for (int dot : dots) {
            pattern.append(dot);
        }
        String drawn = pattern.toString();
        if (!isSetting) {
            if (drawn.equals(password)) {
                listener.onUnlocked();
            } else {
                listener.onMessage(R.string.pattern_wrong);
            }
        } else if (firstPattern == null) {
            if (dots.size() < 4) {
                listener.onMessage(R.string.pattern_too_short);
            } else {
                firstPattern = drawn;
                listener.onMessage(R.string.pattern_confirm);
            }
        } else if (drawn.equals(firstPattern)) {
            listener.onPatternSet(drawn);
        } else {
            // A different second drawing starts the setting over.
            firstPattern = null;
            listener.onMessage(R.string.pattern_mismatch);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i < dots.size(); i++) {
            canvas.drawLine(dotX(dots.get(i - 1)), dotY(dots.get(i - 1)), dotX(dots.get(i)), dotY(dots.get(i)), linePaint);
        }
        if (!dots.isEmpty()) {
            int last = dots.get(dots.size() - 1);
            canvas.drawLine(dotX(last), dotY(last), touchX, touchY, linePaint);
        }
        float radius = Math.min(getWidth(), getHeight()) / 24f;
        for (int dot = 0; dot < 9; dot++) {
            dotPaint.setColor(ContextCompat.getColor(getContext(), dots.contains(dot) ? R.color.app_color : R.color.txt_unselected));
            canvas.drawCircle(dotX(dot), dotY(dot), radius, dotPaint);
        }
    }
}
