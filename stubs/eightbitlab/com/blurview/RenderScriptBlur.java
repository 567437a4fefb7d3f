/*
 * Stand-in for BlurView 2.x's RenderScriptBlur (package eightbitlab.com.blurview), published only
 * on a repository that cannot be reached here. The app only creates it with a Context and hands
 * it to BlurView.setupWith; it blurs nothing.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }
}
