/*
 * Lists the stream bitrate levels. from finds a level by its number and returns Q_128 for any
 * value with no match, so from(96) gives Q_128.
 */
package naxi.core.domain.model;

public enum StreamQuality {

    Q_48(48),
    Q_64(64),
    Q_128(128);

    public final int value;

    StreamQuality(int value) {
        this.value = value;
    }

    public static StreamQuality from(int value) {
        for (StreamQuality v : StreamQuality.values()) {
            if (v.value == value) {
                return v;
            }
        }
        return Q_128;
    }
}
