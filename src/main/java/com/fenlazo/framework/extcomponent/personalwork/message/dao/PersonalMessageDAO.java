/*
 * Declares the message queries the personal-work module needs: a paged, filtered list of received
 * messages, and per-user draft, sent and trash lists, each optionally narrowed by source.
 */
package com.fenlazo.framework.extcomponent.personalwork.message.dao;

import com.fenlazo.framework.basecomponent.dao.IDAO;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.message.Message;

import java.util.Collection;

public interface PersonalMessageDAO extends IDAO {
    public Page getPersonalMessageList(Message msg, int state, int currentPageNo, int pageSize);
    
    public Collection getDrafts(String userId, String source);
    
    public Collection getSents(String userId, String source);
    
    public Collection getTrash(String userId, String source);
}
