/*
 * Keeps a set of listeners for subclasses to notify. Registering the same listener twice stores it
 * once, and subclasses only get a read-only view of the set.
 */
package naxi.core.common.di;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseObservable<ListenerType>{

    private final Set<ListenerType> mListeners = new HashSet<ListenerType>();

    public void registerListener(ListenerType listener){
        mListeners.add(listener);
    }

    public void unregisterListener(ListenerType listener){
        mListeners.remove(listener);
    }

    protected final Set<ListenerType> getListeners(){
        return Collections.unmodifiableSet(mListeners);
    }

}
