/*
 * Decorative bar visualiser whose heights are random values, not derived from audio. The
 * constructor gives each bar a random height and starts an endless ValueAnimator for it. Each
 * animation update writes into barHeights and invalidates the view, and onDraw then paints all
 * bars as rounded rectangles centred in the view. Attaching and detaching start and end the
 * animators. showOrHideSoundWaves fades alpha and switches visibility.
 */
package cubes.naxiplay.screens.common.custom_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class SoundWaveView extends View {

    /**
     * With 5 dp bars and 2 dp gaps, all bars span 47 × 7 − 2 = 327 dp.
     */
    private static final int NUM_BARS = 47;
    private static final int BAR_WIDTH_DP = 5;
    private static final int SPACE_WIDTH_DP = 2;
    private static final int VIEW_HEIGHT_DP = 200;
    private static final int VIEW_WIDTH_DP = 300;

    private final Paint barPaint = new Paint();
    private final Random random = new Random();
    private final RectF barRect = new RectF();
    /**
     * Calling getResources in a field initializer works because field initializers run after the
     * View superclass constructor has stored the context.
     */
    private final float cornerRadius = dpToPx(2); // Corner radius in pixels

    /**
     * Heights are held in dp and converted to pixels only in onDraw. The animator update listeners
     * write this array and onDraw reads it.
     */
    private int[] barHeights = new int[NUM_BARS];
    private int[] minHeightRange = new int[NUM_BARS]; // Minimum height range for each bar
    private ValueAnimator[] animators = new ValueAnimator[NUM_BARS]; // Array of bar animators

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint.setAntiAlias(true);
        int barColor = Color.parseColor("#C4C4C4");
        barPaint.setColor(barColor);
        generateRandomHeights();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar row is centred horizontally, and startX turns negative when the view is narrower
        // than the row, which clips both ends equally. For example, at density 2 the bars are 10
        // px with 4 px gaps, so totalWidth is 47 × 14 − 4 = 654, and a 720 px canvas gives startX
        // 33.
        float canvasWidth = getWidth();
        float canvasHeight = getHeight();
        float barWidth = dpToPx(BAR_WIDTH_DP);
        float spaceWidth = dpToPx(SPACE_WIDTH_DP);
        float totalWidth = NUM_BARS * (barWidth + spaceWidth) - spaceWidth;
        float startX = (canvasWidth - totalWidth) / 2;

        for (int i = 0; i < NUM_BARS; i++) {
            float x = startX + i * (barWidth + spaceWidth);
            float barHeight = dpToPx(barHeights[i]);
            // Each bar is centred vertically, so it grows up and down by the same amount.
            float y = (canvasHeight - barHeight) / 2;
            barRect.set(x, y, x + barWidth, y + barHeight);
            canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
        }
    }

    private void generateRandomHeights() {
        for (int i = 0; i < NUM_BARS; i++) {
            // nextInt(31) returns 0 to 30, which puts the starting height between 10 and 40 dp
            // inclusive.
            barHeights[i] = random.nextInt(31) + 10; // Random height between 10 and 40
            minHeightRange[i] = random.nextInt(11) + 10; // Random minimum height between 10 and 20, lower value
            // Animation starts here, during construction, before the view is attached.
            animateBarHeight(i);
        }
    }

    /**
     * Animates from the current height to a random target and back, 500 ms each way, forever. The
     * target is fixed for the life of the animator, so the bar keeps moving between the same two
     * heights. When the target equals the start height, the bar does not move. Each update
     * invalidates the whole view.
     */
    private void animateBarHeight(final int index) {
        final int maxHeight = random.nextInt(31) + 10; // Max height between 10 and 40

        ValueAnimator animator = ValueAnimator.ofInt(barHeights[index], maxHeight);
        animator.setDuration(500); // Animation duration in milliseconds
        animator.setInterpolator(new LinearInterpolator()); // Linear interpolator for constant speed
        animator.setRepeatCount(ValueAnimator.INFINITE); // Infinite loop
        animator.setRepeatMode(ValueAnimator.REVERSE); // Reverse the animation
        animator.addUpdateListener(animation -> {
            barHeights[index] = (int) animation.getAnimatedValue();
            invalidate();
        });
        animators[index] = animator; // Add animator to the array
        animator.start(); // Start the animation
    }

    /**
     * Multiplies by the display density; for example, 5 dp at density 2.5 gives 12.5 px.
     */
    private float dpToPx(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts animators that were ended on an earlier detach. The isStarted check skips the
        // ones already running since construction.
        startAllAnimators(); // Start all animators when the view is attached to the window
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps each animator to its end value and stops further updates, so a detached view
        // stops invalidating itself.
        stopAllAnimators(); // Stop all animators when the view is detached from the window
    }

    // Start all animations
    private void startAllAnimators() {
        for (ValueAnimator animator : animators) {
            if (animator != null && !animator.isStarted()) {
                animator.start();
            }
        }
    }

    // Stop all animations
    private void stopAllAnimators() {
        for (ValueAnimator animator : animators) {
            if (animator != null && animator.isStarted()) {
                animator.end();
            }
        }
    }

    // Show SoundWaveView with fade-in animation
    private void fadeIn() {
        // Visibility is set when the fade starts, so the view is on screen while its alpha rises
        // from wherever it currently is.
        animate().alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                })
                .start();
    }

    // Hide SoundWaveView with fade-out animation
    private void fadeOut() {
        // Visibility changes only after the fade ends, so the fade stays visible. INVISIBLE keeps
        // the view's layout space, unlike GONE.
        animate().alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                })
                .start();
    }

    /**
     * Does not check the current state; asking for the state the view is already in still runs a
     * 500 ms alpha animation to the same value.
     */
    public void showOrHideSoundWaves(boolean shouldShow) {
        if (shouldShow) {
            fadeIn();
        } else {
            fadeOut();
        }
    }
}
