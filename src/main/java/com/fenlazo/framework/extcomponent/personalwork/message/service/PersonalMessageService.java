/*
 * Service contract for personal messages. It lists received messages into a caller-supplied Page,
 * looks up folders, deletes by ';'-separated ids, sends to several receivers, and expands group
 * and role ids into user ids.
 */
package com.fenlazo.framework.extcomponent.personalwork.message.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.basecomponent.services.message.Message;

import java.util.Collection;

public interface PersonalMessageService extends IService {
    public Collection getPersonalMessageList(Message msg, int state, Page page);

    public Collection getDrafts(String userId, String source);

    public Collection getSents(String userId, String source);

    public Collection getTrash(String userId, String source);
    
    public void deleteReceivedMsg(String ids);
    
    public void sendMessage(Message msg);
    
    public String computeMsgReceiver(String receivers);
}
