/*
 * Sends a "comment added" event to every registered listener; listeners override only the default
 * callback they care about.
 */
package cubes.naxiplay.screens.common;

import naxi.core.common.di.BaseObservable;

public class DialogsEventBus extends BaseObservable<DialogsEventBus.Listener> {


    public interface Listener{

        default void onCommentAdded(){}

    }

    /**
     * Notifies each listener that getListeners returns at the moment of the call.
     */
    public void refreshComments(){

        for (Listener listener: getListeners()){
            listener.onCommentAdded();
        }

    }

}
