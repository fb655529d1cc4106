/*
 * Coordinates personal messaging over the message DAO, the organization service and the principal
 * DAO. Listing pages through received messages and attaches each sender's display name. Deletion
 * moves received messages to trash and removes the rest. Sending fans one input message out into a
 * new Message per receiver and hands each one to the observable with the configured observers.
 * computeMsgReceiver turns group and role ids into user ids in the ';'-separated form that
 * sendMessage splits. Every collaborator is injected through a setter and must be set before the
 * methods that use it are called.
 */
package com.fenlazo.framework.extcomponent.personalwork.message.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.basecomponent.services.message.Message;
import com.fenlazo.framework.basecomponent.services.message.MessageServiceObservable;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.personalwork.message.dao.PersonalMessageDAO;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;
import com.fenlazo.framework.extcomponent.security.po.Principal;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersonalMessageServiceImpl extends BaseService implements PersonalMessageService {
    private static final Log log = LogFactory.getLog(PersonalMessageServiceImpl.class);
    private PersonalMessageDAO personalMessageDAO;
    private MessageServiceObservable messageServiceObservable;
    private OrganizationService organizationService;
    /**
     * Observers attached to each message that sendMessage builds.
     */
    private Collection messageObservers;
    private PrincipalDAO principalDAO;
    
    /**
     * @return Returns the messageObservers.
     */
    public Collection getMessageObservers() {
        return messageObservers;
    }

    /**
     * @param messageObservers The messageObservers to set.
     */
    public void setMessageObservers(Collection messageObservers) {
        this.messageObservers = messageObservers;
    }

    public PersonalMessageDAO getPersonalMessageDAO() {
        return personalMessageDAO;
    }

    public void setPersonalMessageDAO(PersonalMessageDAO personalMessageDAO) {
        this.personalMessageDAO = personalMessageDAO;
    }

    public OrganizationService getOrganizationService() {
        return organizationService;
    }

    public void setOrganizationService(OrganizationService organizationService) {
        this.organizationService = organizationService;
    }
    
    public MessageServiceObservable getMessageServiceObservable() {
        return messageServiceObservable;
    }

    public void setMessageServiceObservable(MessageServiceObservable messageServiceObservable) {
        this.messageServiceObservable = messageServiceObservable;
    }

    public PrincipalDAO getPrincipalDAO() {
        return principalDAO;
    }

    public void setPrincipalDAO(PrincipalDAO principalDAO) {
        this.principalDAO = principalDAO;
    }

    /**
     * Uses page both as input (current page number and size) and as output: the total page and
     * item counts are written back before any message is read. Returns null for the empty-page
     * marker, for a zero total, or after an exception has been handed to ExceptionUtil, so callers
     * must check for null rather than expect an empty list.
     */
    public Collection<Message> getPersonalMessageList(Message msg, int state, Page page) {
        Collection<Message> colResultMsgs = null;

        try {
            Page messagePage = personalMessageDAO.getPersonalMessageList(msg, state, page.getCurrentPageNo(), page.getPageSize());
            // This is an identity check against the shared empty-page constant. In that case the
            // caller's page counts are left unchanged.
            if (messagePage == HqlPage.EMPTY_PAGE) {
                return null;
            }
            page.setTotalPageCount(messagePage.getTotalPageCount());
            page.setTotalSize(messagePage.getTotalSize());

            if (messagePage.getTotalSize() <= 0) {
                return null;
            }

            Collection colMsgs = (Collection) messagePage.getResult();
            colResultMsgs = new ArrayList<Message>();

            Message dbmsg, roMsg;
            User user;
            String userName;
            for (Iterator iter = colMsgs.iterator(); iter.hasNext();) {
                dbmsg = (Message) iter.next();
                // Makes one organization lookup per message. Messages whose sender does not
                // resolve to a user are dropped, so the result can be shorter than the page size.
                user = organizationService.getUserById(dbmsg.getSender());
                if(user == null){
                    continue;
                }
                userName = user.getName();

                // The sender name is set on a clone, not on the message the query returned.
                roMsg = (Message) dbmsg.clone();
                roMsg.setSenderName(userName);
                
                colResultMsgs.add(roMsg);
            }
        } catch (Exception e) {
            ExceptionUtil.processException(e, log, "Eway_03_01_0002");
            return null;
        }

        return colResultMsgs;
    }

    public Collection getDrafts(String userId, String source) {
        return personalMessageDAO.getDrafts(userId, source);
    }

    public Collection getSents(String userId, String source) {
        return personalMessageDAO.getSents(userId, source);
    }

    public Collection getTrash(String userId, String source) {
        return personalMessageDAO.getTrash(userId, source);
    }
    
    /**
     * ids is a ';'-separated list. StringTokenizer skips empty tokens, and ids that match no
     * message are ignored.
     */
    public void deleteReceivedMsg(String ids){
        if(FrameworkUtil.convertToNull(ids)!=null){
            StringTokenizer stToken = new StringTokenizer(ids, ";");
            String id = null;
            
            while(stToken.hasMoreTokens()){
                id = stToken.nextToken();
                //收到的消息进废件箱，草稿和废件箱里的消息删除
                Message msg = (Message) personalMessageDAO.findEntityById(Message.class, id);
                // States below STATE_DRAFT count as received and are moved to trash. Any state at
                // or above STATE_DRAFT is deleted outright.
                if (msg != null && msg.getState() < Message.STATE_DRAFT) {
                    msg.setState(Message.STATE_TRASH);
                    personalMessageDAO.saveEntity(msg);
                } else if (msg != null) {
                    personalMessageDAO.deleteEntity(msg);
                }
            }
        }
    }
    
    /**
     * Each ';'-separated token of the receiver becomes its own Message with the same sender,
     * title, content and source. For example, the receiver "u1;u2" produces two messages. Group or
     * role ids are not expanded here, so pass them through computeMsgReceiver first.
     */
    public void sendMessage(Message inMsg){
        String receiverIds = inMsg.getReceiver();
        log.debug("receiverIds = " + receiverIds);
        
        StringTokenizer stToken = new StringTokenizer(receiverIds, ";");
        String receiverId = null;
        Message msg = null;
        
        while(stToken.hasMoreTokens()){
            receiverId = stToken.nextToken();
            log.debug("receiverId = " + receiverId);
            
            msg = new Message();
            msg.setReceiver(receiverId);
            msg.setReferenceId(null);
            msg.setCreateTime(new Timestamp(new Date().getTime()));
            msg.setSender(inMsg.getSender());
            msg.setState(0);
            msg.setTitle(inMsg.getTitle());
            msg.setWorkitemId(null);
            msg.setUrl("/personalwork/openMsg.action");
            msg.setContent(inMsg.getContent());
            msg.setSource(inMsg.getSource());
            
            // Every message shares the same observer collection. produceMessage is called only
            // after all fields are set.
            msg.setObservers(getMessageObservers());
            
            messageServiceObservable.produceMessage(msg);
        }    
    }
    
    /**
     * Expands a ';'-separated list of principal ids into a ';'-separated list of user ids with
     * duplicates removed. A group contributes the User entries returned by
     * getAllPrincipalsOfParentGroup, and a role contributes those returned by getUsersOfRole. Any
     * other id, including one with no stored principal, is kept as given. Example: "g1;u2", where
     * g1 holds u2, u3 and a subgroup, yields u2 and u3 once each, in HashMap order rather than
     * input order.
     */
    public String computeMsgReceiver(String receivers){
        Map<String, String> receiveUsers = new HashMap<String, String>();
        
        StringBuffer receiveUserIds = new StringBuffer();
        
        List<Principal> childPrincipalList = null;
        
        StringTokenizer stToken = new StringTokenizer(receivers, ";");
        String receiverId = null;
        
        Principal principal = null;
        
        while(stToken.hasMoreTokens()){
            childPrincipalList = null;
            
            receiverId = stToken.nextToken();
            principal = (Principal)principalDAO.findEntityById(Principal.class, receiverId);
            
            if(principal instanceof Group){
                childPrincipalList = organizationService.getAllPrincipalsOfParentGroup(principal.getId());
            }else if(principal instanceof Role){
                childPrincipalList = organizationService.getUsersOfRole(principal.getId());
            }else{
                receiveUsers.put(receiverId, "");
                
                continue;
            }
            
            if(childPrincipalList != null){
                for(Principal principalItem : childPrincipalList){
                    // Only User members are kept; subgroups and other principals in the list are
                    // not expanded further here.
                    if(principalItem instanceof User){
                        receiveUsers.put(principalItem.getId(), "");
                    }
                }
            }
        }
        
        for(String key : receiveUsers.keySet()){
            receiveUserIds.append(key);
            receiveUserIds.append(";");
        }
        
        // Drops the trailing ';' added after the last id. When no ids were collected, the empty
        // string is returned.
        if(FrameworkUtil.convertToNull(receiveUserIds.toString())!=null){
            return receiveUserIds.substring(0, receiveUserIds.length()-1).toString();
        }else{
            return receiveUserIds.toString();
        }
    }
}
