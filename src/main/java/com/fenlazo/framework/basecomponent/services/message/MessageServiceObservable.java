package com.fenlazo.framework.basecomponent.services.message;

import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

/**
 * Hands each message produced to the observers that it carries.
 */
public class MessageServiceObservable extends Observable {

    public void produceMessage(Message msg) {
        if (msg.getObservers() == null) {
            return;
        }
        for (Iterator it = msg.getObservers().iterator(); it.hasNext();) {
            ((Observer) it.next()).update(this, msg);
        }
    }
}
