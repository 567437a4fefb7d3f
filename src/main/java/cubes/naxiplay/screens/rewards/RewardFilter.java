/*
 * Names the three date-based groups the rewards screen can show.
 */
package cubes.naxiplay.screens.rewards;

public enum RewardFilter {

    ACTIVE,
    FINISHED,
    UPCOMING
}
