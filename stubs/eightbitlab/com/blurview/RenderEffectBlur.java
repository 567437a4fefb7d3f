/*
 * Stand-in for BlurView 2.x's RenderEffectBlur (package eightbitlab.com.blurview), published only
 * on a repository that cannot be reached here. The app only creates it and hands it to
 * BlurView.setupWith; it blurs nothing.
 */
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
}
