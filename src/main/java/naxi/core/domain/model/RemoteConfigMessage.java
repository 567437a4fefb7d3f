package naxi.core.domain.model;

import java.io.Serializable;

/**
 * The Home banner message, parsed with Gson from the Remote Config string "message".
 */
public class RemoteConfigMessage implements Serializable {

    public String title;
    public String body;

    @Override
    public String toString() {
        return "RemoteConfigMessage{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
