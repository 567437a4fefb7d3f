/*
 * Stand-in for BlurView 2.x's BlurAlgorithm (package eightbitlab.com.blurview), published only on
 * a repository that cannot be reached here. The app only passes an instance to
 * BlurView.setupWith, so it declares nothing.
 */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
