/*
 * Three fixed values that choose which podcast listing is shown.
 */
package cubes.naxiplay.screens.common;

public enum PodcastFilter {
    LATEST,
    POPULAR,
    FAVORITES
}
