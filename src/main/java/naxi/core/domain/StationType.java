/*
 * Five station categories: all, digital, most played, FM and favorites.
 */
package naxi.core.domain;

public enum StationType {
    ALL,
    DIGITAL,
    MOST_PLAYED,
    FM,
    FAVORITES,
}
