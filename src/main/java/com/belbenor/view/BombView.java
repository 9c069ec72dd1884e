/*
 * Confetti burst. startBomb gives each of COUNT dots a random angle, speed and colour, then runs a
 * 1.5 s animator from 0 to 1 that redraws every frame. onDraw places each dot along its ray from
 * the centre, pulls it downward and fades it. Until startBomb first runs, progress is -1 and
 * nothing is drawn.
 */
package com.belbenor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 收到祝福红包时的彩花：startBomb 后一把彩色小圆点从中心炸开、散落并淡出
 */
public class BombView extends View {

    private static final int COUNT = 60;
    private static final int[] COLORS = {0xFFFAE3B7, 0xFFFFC107, 0xFFE53935, 0xFFFF7043, 0xFFFFFFFF};

    private float[] angles = new float[COUNT];
    private float[] speeds = new float[COUNT];
    private int[] colors = new int[COUNT];
    /**
     * -1 means not started. After the animation ends it stays at 1, where alpha is 0, so the dots
     * are invisible.
     */
    private float progress = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BombView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startBomb() {
        Random random = new Random();
        for (int i = 0; i < COUNT; i++) {
            angles[i] = (float) (random.nextFloat() * Math.PI * 2);
            // Speeds fall in 0.3 to 1.0, the fraction of reach a dot covers by the end.
            speeds[i] = 0.3f + random.nextFloat() * 0.7f;
            colors[i] = COLORS[random.nextInt(COLORS.length)];
        }
        // Each call starts a new animator that writes the same arrays and progress.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // reach is half the shorter side, so the fastest dots reach the nearer edges at the end,
        // before the drop is added.
        float reach = Math.min(getWidth(), getHeight()) / 2f;
        // Dot radius of 4dp in pixels.
        float dot = getResources().getDisplayMetrics().density * 4;
        for (int i = 0; i < COUNT; i++) {
            float r = reach * speeds[i] * progress;
            // 飞出的同时往下落
            float x = cx + (float) Math.cos(angles[i]) * r;
            // The drop grows with progress squared: at 0.5 it is 0.075 of reach, and at 1 it is
            // 0.3 of reach.
            float y = cy + (float) Math.sin(angles[i]) * r + reach * 0.3f * progress * progress;
            paint.setColor(colors[i]);
            // Fades linearly, from 255 at the start to 127 halfway and 0 at the end.
            paint.setAlpha((int) (255 * (1 - progress)));
            canvas.drawCircle(x, y, dot, paint);
        }
    }
}
