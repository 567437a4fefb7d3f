package naxi.core.common;

/**
 * App-wide values. theme is set by the app from the stored setting (DARK when none is stored).
 */
public class Const {

    public static Theme theme = Theme.DARK;
}
