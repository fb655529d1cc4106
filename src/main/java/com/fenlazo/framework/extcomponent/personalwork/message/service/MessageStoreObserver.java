package com.fenlazo.framework.extcomponent.personalwork.message.service;

import com.fenlazo.framework.basecomponent.services.message.Message;
import com.fenlazo.framework.extcomponent.personalwork.message.dao.PersonalMessageDAO;

import java.util.Observable;
import java.util.Observer;

/**
 * An observer of MessageServiceObservable (one of PersonalMessageServiceImpl's messageObservers):
 * stores each message produced, so that its receiver finds it in the to-be-received list.
 */
public class MessageStoreObserver implements Observer {
    private PersonalMessageDAO personalMessageDAO;

    public void setPersonalMessageDAO(PersonalMessageDAO personalMessageDAO) {
        this.personalMessageDAO = personalMessageDAO;
    }

    public void update(Observable observable, Object message) {
        personalMessageDAO.saveEntity((Message) message);
    }
}
