/*
 * Stand-in for BlurView 2.x (package eightbitlab.com.blurview), which is published only on a
 * repository that cannot be reached here. Only what the app calls: a FrameLayout that accepts
 * setupWith(root, algorithm) and setBlurRadius(radius). It draws no blur; its children and its
 * own background show as in a plain FrameLayout.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    private ViewGroup mBlurRoot;
    private BlurAlgorithm mBlurAlgorithm;
    private float mBlurRadius;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the view whose content would be blurred and the algorithm; returns this view for
     * chained settings.
     */
    public BlurView setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        mBlurRoot = rootView;
        mBlurAlgorithm = algorithm;
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        mBlurRadius = radius;
        return this;
    }
}
