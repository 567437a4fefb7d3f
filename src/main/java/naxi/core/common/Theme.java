package naxi.core.common;

/**
 * Stored by name(), so renaming a constant breaks saved settings.
 */
public enum Theme {
    LIGHT,
    DARK
}
