/*
 * Action for a user's personal message boxes. It loads draft, unopened, opened, sent and trash
 * lists for the logged-in user, and it handles sending, saving drafts, preparing reply or forward
 * forms, deleting and opening messages. Each path that uses an existing message id first calls
 * checkMsgOwner, which throws SecurityException unless the current user is the sender or, where
 * allowed, the receiver. Results reach the view through the list fields, personalMessage,
 * successMsg and isSuccess. PersonalMessageService does the storage work, and OrganizationService
 * only turns user ids into display names.
 */
package com.fenlazo.framework.extcomponent.personalwork.message.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.message.Message;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.personalwork.message.service.PersonalMessageService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;

import java.sql.Timestamp;
import java.util.Collection;

public class PersonalMessageAction extends SecurityAction {

    private Collection draftList;
    private Collection tobeReceivedList;
    private Collection receivedList;
    private Collection sentList;
    private Collection trashList;

    private PersonalMessageService personalMessageService;
    private OrganizationService organizationService;

    protected Page page = new Page();
    /**
     * Created in advance, so the list methods can set the receiver filter even when no form has
     * bound a message.
     */
    private Message personalMessage = new Message();
    /**
     * Semicolon-separated message ids, split in deleteReceivedMsgList.
     */
    private String deletedIds;
    private String successMsg;

    private String id;
    private String isSuccess;

    public String getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSuccessMsg() {
		return successMsg;
	}
	public void setSuccessMsg(String successMsg) {
		this.successMsg = successMsg;
	}
	public String getDeletedIds() {
        return deletedIds;
    }
    public void setDeletedIds(String deletedIds) {
        this.deletedIds = deletedIds;
    }
    public Page getPage() {
        return page;
    }
    public void setPage(Page page) {
        this.page = page;
    }
    public Message getPersonalMessage() {
        return personalMessage;
    }
    public void setPersonalMessage(Message personalMessage) {
        this.personalMessage = personalMessage;
    }
    public PersonalMessageService getPersonalMessageService() {
        return personalMessageService;
    }
    public void setPersonalMessageService(
            PersonalMessageService personalMessageService) {
        this.personalMessageService = personalMessageService;
    }
    public OrganizationService getOrganizationService() {
        return organizationService;
    }
    public void setOrganizationService(OrganizationService organizationService) {
        this.organizationService = organizationService;
    }
    public Collection getDraftList() {
        return draftList;
    }

    public Collection getTobeReceivedList() {
        return tobeReceivedList;
    }

    public Collection getReceivedList() {
        return receivedList;
    }

    public Collection getSentList() {
        return sentList;
    }

    public Collection getTrashList() {
        return trashList;
    }
    public String draftsList() throws Exception {
        draftList = personalMessageService.getDrafts(getLoginUser().getId(), null);
        return SUCCESS;
    }
    public String tobeReceivedList() throws Exception {
        personalMessage.setReceiver(getLoginUser().getId());
        tobeReceivedList = personalMessageService.getPersonalMessageList(
                personalMessage, 0, page);
        return SUCCESS;
    }
    public String receivedList() throws Exception {
        personalMessage.setReceiver(getLoginUser().getId());
        receivedList = personalMessageService.getPersonalMessageList(
                personalMessage, 1, page);
        return SUCCESS;
    }
    public String sentList() throws Exception {
        sentList = personalMessageService.getSents(getLoginUser().getId(),
                null);
        return SUCCESS;
    }
    public String trashList() throws Exception {
        trashList = personalMessageService.getTrash(getLoginUser().getId(), null);
        return SUCCESS;
    }
    public String sendMsg() throws Exception {
        log.debug("----- action = " + getAction());
        String sendInfo = "发送成功！";
        String successFlg = "true";
        //新建消息:
        if ("send".equals(getAction())) {
            // When a draft is being sent, checkMsgOwner runs with senderOnly true, so only the
            // draft's sender may use it.
            if (FrameworkUtil.convertToNull(id) != null) {
                checkMsgOwner((Message) personalMessageService.findEntityById(Message.class, id), true);
            }
            personalMessage.setSender(getLoginUser().getId());
            personalMessage.setSource("用户");
            // The receiver field is turned into a list of receiver ids. A blank result means no
            // valid user remains; nothing is sent and the failure text and flag are set.
            String msgReceiverIds = personalMessageService.computeMsgReceiver(
                    personalMessage.getReceiver());

            if (FrameworkUtil.convertToNull(msgReceiverIds) != null) {
                personalMessage.setReceiver(msgReceiverIds);
                personalMessageService.sendMessage(personalMessage);
                //从草稿发出的消息，删除草稿
                if (FrameworkUtil.convertToNull(id) != null) {
                    // The draft is removed only after the message has been sent, so a failed send
                    // keeps the draft.
                    personalMessageService.deleteReceivedMsg(id);
                }
            } else {
                sendInfo = "对不起，您所选择的接收人不包含合法的用户。消息发送失败！";
                successFlg = "false";
            }
        //保存草稿：
        } else if ("draft".equals(getAction())) {
            if (FrameworkUtil.convertToNull(id) != null) {
                checkMsgOwner((Message) personalMessageService.findEntityById(Message.class, id), true);
            }
            // The id goes through convertToNull before it is stored; a present id has already
            // passed the sender-only check above.
            personalMessage.setId(FrameworkUtil.convertToNull(id));
            personalMessage.setSender(getLoginUser().getId());
            personalMessage.setSource("用户");
            personalMessage.setState(Message.STATE_DRAFT);
            personalMessage.setCreateTime(new Timestamp(System.currentTimeMillis()));
            personalMessageService.saveEntity(personalMessage);
            sendInfo = "已保存到草稿箱！";
        //回复或者转发消息：
        } else if (FrameworkUtil.convertToNull(getAction())!=null) {
            // The id must name an existing message: checkMsgOwner lets null through, and
            // msg.getSender() would then throw NullPointerException.
            Message msg = (Message) personalMessageService.findEntityById(Message.class, id);
            checkMsgOwner(msg, false);
            String originalSender = msg.getSender();
            String originalReceiver = msg.getReceiver();
            log.debug("*********** originalSender = "+originalSender);
            // Builds a quoted copy: two blank lines, a header, then sender, receiver, date, title
            // and content, leaving room for the user to type above the quote.
            StringBuffer contentBuffer = new StringBuffer();
            contentBuffer.append("\n");
            contentBuffer.append("\n");
            contentBuffer.append("----- 消息原件 ----- \n");
            String originalSenderName = organizationService.getUserById(
                    originalSender).getName();
            String originalReceiverName = organizationService.getUserById(
                    originalReceiver).getName();
            contentBuffer.append("发送人 : [").append(originalSenderName).append("]\n");
            contentBuffer.append("接收人 : [").append(originalReceiverName).append("]\n");
            contentBuffer.append("日期 : [").append(msg.getCreateTime()).append("]\n");
            contentBuffer.append("主题 : [").append(msg.getTitle()).append("]\n");
            contentBuffer.append("内容 : >>>").append(msg.getContent()).append("\n");
            String title = null;
            personalMessage.setContent(contentBuffer.toString());
            //回复消息：
            if ("reply".equals(getAction())) {
                title = "Re:" + msg.getTitle();
                // A reply goes back to the original sender. A forward leaves the receiver for the
                // user to choose, and any other action leaves the title null.
                personalMessage.setReceiver(originalSender);
                personalMessage.setReceiverName(originalSenderName);
            //转发消息：
            } else if ("foward".equals(getAction())) {
                title = "Fw:" + msg.getTitle();
            }

            personalMessage.setTitle(title);
        }
        // Both values start as the success text and "true" and change only when no valid receiver
        // remains.
        successMsg = sendInfo;
        isSuccess = successFlg;
        return SUCCESS;
    }
    public String deleteReceivedMsgList() throws Exception {
        if (deletedIds != null) {
            // Every id is checked before anything is deleted, so one id the user may not access
            // aborts the whole batch. The unsplit string is then passed to the service.
            for (String msgId : deletedIds.split(";")) {
                checkMsgOwner((Message) personalMessageService.findEntityById(Message.class, msgId), false);
            }
        }
        personalMessageService.deleteReceivedMsg(deletedIds);
        return SUCCESS;
    }
    public String openMsg() throws Exception {
        personalMessage = (Message) personalMessageService.findEntityById(
                Message.class, id);
        checkMsgOwner(personalMessage, false);
        // An unopened message (state 0) is marked opened (state 1) and saved; a message that was
        // already opened is not saved again.
        if (personalMessage.getState() == 0) {
            personalMessage.setState(1);
            personalMessageService.saveEntity(personalMessage);
        }

        String senderName = organizationService.getUserById(personalMessage
                .getSender()).getName();
        String userName = organizationService.getUserById(personalMessage
                .getReceiver()).getName();

        personalMessage.setReceiverName(userName);
        personalMessage.setSenderName(senderName);

        return SUCCESS;
    }
    /**
     * The check passes when msg is null or the user is its sender. With senderOnly false, being
     * the receiver is also enough. For example, a receiver may open or reply to a message, but may
     * not send or save it as a draft.
     */
    private void checkMsgOwner(Message msg, boolean senderOnly) throws Exception {
        String userId = getLoginUser().getId();
        if (msg != null && !userId.equals(msg.getSender())
                && (senderOnly || !userId.equals(msg.getReceiver()))) {
            throw new SecurityException("无权访问该消息！");
        }
    }




}
