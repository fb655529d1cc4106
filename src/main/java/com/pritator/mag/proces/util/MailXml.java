/*
 * Builds the XML response strings for a mail client: a message list, one message with its
 * attachment list, an attachment converted to HTML, a send result, a login form and an error
 * document. Mail data comes from MailInfoUtil and SendMail, and attachment HTML comes from
 * AffixOfficeConvertHtml; this class only joins text. Failures in the list and detail lookups are
 * caught and answered with getErrorXml. getAttachXml has no catch, so its conversion errors reach
 * the caller. Only the values passed through FrameworkUtil.escapeXml are escaped; all other values
 * are appended as given.
 */
package com.pritator.mag.proces.util;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.pritator.wap.proxy.model.content.AttachmentModel;
import com.pritator.wap.proxy.model.content.CategoryItemModel;
import com.pritator.wap.proxy.model.content.ContentItemModel;
import com.pritator.wap.proxy.model.content.ContentModel;

import java.util.List;

import org.apache.log4j.Logger;

public class MailXml {
	private static Logger log = Logger.getLogger(MailXml.class);

	//得到邮件列表
	public String getToDoListXml(String userId,String email,String password,Integer pageno){//传入uid
		// pageno is passed unchanged to showAllMails for paging. A failure there, or a null list
		// in the loop, is caught below and becomes an error document.
		MailInfoUtil mailutil = new MailInfoUtil();
		List<CategoryItemModel> list = null;
		StringBuffer xml = new StringBuffer();
		try{
			list = mailutil.showAllMails(email, password, pageno);
			xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
			xml.append("<response>");
			xml.append("<username>"+userId+"</username>");
			xml.append("<content>");
			for(CategoryItemModel item : list){
				xml.append("<contentItem>");
				xml.append("<entryid>"+FrameworkUtil.escapeXml(item.getEntryid())+"</entryid>");
				xml.append("<title>"+FrameworkUtil.escapeXml(item.getText())+"</title>");
				xml.append("<time>"+FrameworkUtil.escapeXml(item.getDate())+"</time>");
				// The sender is read from the item's color field, where the list model carries it.
				xml.append("<from>"+FrameworkUtil.escapeXml(item.getColor())+"</from>");//寄件者
				xml.append("</contentItem>");
			}
			xml.append("</content>");
			xml.append("</response>");
		}catch(Exception e){
			e.printStackTrace();
			// The partly built buffer is dropped, and the caller gets only the error document.
			return getErrorXml("获取邮件列表失败！");
		}
		return xml.toString();
	}

	//得到邮件内容
	public String getBusinessDetailXml(String userId,String email,String password,String entryid){
		MailInfoUtil mailutil = new MailInfoUtil();
		ContentModel content = null;
		List<CategoryItemModel> list = null;
		String result = "";
		StringBuffer xml = new StringBuffer();
		// Only null is rejected here; any other entryid, including an empty one, goes on to
		// getMailInfo.
		if(entryid==null){
			return getErrorXml("邮件编号不正确！");
		}
		try{
			content = mailutil.getMailInfo(userId,email, password, entryid);
			List<ContentItemModel> contentlist = content.getContentItems();
			List<AttachmentModel>  attachList  = content.getAttachmentList();
			// Relies on a fixed order of content items: title, sender, time, then body. With fewer
			// than four items get throws IndexOutOfBoundsException, which is caught below and
			// becomes an error document.
			ContentItemModel item1 = contentlist.get(0);//标题
			ContentItemModel item2 = contentlist.get(1);//寄发人
			ContentItemModel item3 = contentlist.get(2);//时间
			ContentItemModel item4 = contentlist.get(3);//详细内容
			// The body goes into CDATA, and any "]]>" inside it is split across two sections. For
			// example, "a]]>b" becomes "<![CDATA[ a]]]]><![CDATA[>b]]>", which a parser reads back
			// as " a]]>b" with a leading space. A null body becomes the text "null".
			String test = "<![CDATA[ "+String.valueOf(item4.getNotice()).replace("]]>","]]]]><![CDATA[>")+"]]>";
			log.info("邮件内容压缩后："+test);
			xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
			xml.append("<response>");
			xml.append("<username>"+userId+"</username>");
			xml.append("<content>");
			xml.append("<entryid>"+entryid+"</entryid>");
			xml.append("<title>"+FrameworkUtil.escapeXml(item1.getNotice())+"</title>");
			xml.append("<from>"+FrameworkUtil.escapeXml(item2.getNotice())+"</from>");
			xml.append("<time>"+FrameworkUtil.escapeXml(item3.getNotice())+"</time>");
			xml.append("<text>"+test+"</text>");
			xml.append("</content>");
			xml.append("<attachmentlist>");
			// Each attachment's describe value is sent as its id. A null attachment list throws
			// here and is caught below.
			for(AttachmentModel attach:attachList){
				xml.append("<attachment>");
				xml.append("<attachId>"+attach.getDescribe()+"</attachId>");
				xml.append("<attachName>"+attach.getName()+"</attachName>");
				xml.append("<attachLink>"+attach.getLink()+"</attachLink>");//attachurl
				xml.append("</attachment>");
			}
			xml.append("</attachmentlist>");
			xml.append("</response>");
		}catch(Exception e){
			e.printStackTrace();
			return getErrorXml("获取邮件内容失败！");
		}
		return xml.toString();
	}


	//附件内容
	public String getAttachXml(String userId,String entryId,String attachId,String attachLink){
		StringBuffer xml = new StringBuffer();
		// attachLink must contain a '.', because lastIndexOf returns -1 otherwise and substring
		// throws. For example, "/tmp/92/1.doc" gives the output path "/tmp/92/1.html" next to the
		// source file.
		String type = attachLink.substring(0,attachLink.lastIndexOf("."));
		new AffixOfficeConvertHtml();
		String outputPath = type + ".html";
		// The conversion runs synchronously and starts and stops an office manager. Its
		// RuntimeException propagates to the caller instead of becoming error XML.
		AffixOfficeConvertHtml.OfficeConvertHTML(attachLink, outputPath);
		String xhtml = AffixOfficeConvertHtml.readHtml(outputPath);

		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		xml.append("<response>");
		xml.append("<username>"+userId+"</username>");
		xml.append("<content>");
		xml.append("<contentItem>");
		xml.append("<entryid>"+entryId+"</entryid>");
		xml.append("</contentItem>");
		xml.append("</content>");
		xml.append("<attachmentlist>");
		xml.append("<attachment>");
		xml.append("<attachId>"+attachId+"</attachId>");
		xml.append("<attachName>"+outputPath+"</attachName>");
		// The body HTML is inserted as raw markup, so the response parses as XML only if that HTML
		// is itself well-formed XML.
		xml.append("<attachContent>"+xhtml+"</attachContent>");
		xml.append("</attachment>");
		xml.append("</attachmentlist>");
		xml.append("</response>");
		return xml.toString();
	}

	//发送邮件
	public String getSendMailResult(String userId,String entityId,String email,String password,String title,String content,
			String to,String cc,String bcc,String type){
		// If SendMailInfor throws, result stays empty, and the response then carries an empty
		// <result> element.
		SendMail sendmail = new SendMail();
		String result = "";
		try{
			log.info("发送邮件:entityId"+entityId);
			log.info("发送邮件:email"+email);
			log.info("发送邮件:title"+title);
			log.info("发送邮件:content"+content);
			log.info("发送邮件:to"+to);
			log.info("发送邮件:cc"+cc);
			log.info("发送邮件:bcc"+bcc);
			log.info("发送邮件:type"+type);
			result = sendmail.SendMailInfor(userId,entityId,email,password,title,content,to,cc,bcc,type);
		}catch(Exception e){
			e.printStackTrace();
		}
		return getsendMailXml(result);
	}

	public String getLoginXml(String  userId){
		StringBuilder xml  = new StringBuilder();
		// The form posts to LoginPageServlet, and userId is pre-filled as the username field's
		// text.
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n").append("<response>\n")
		.append("<header>\n").append("</header>\n").append("<layout type=\"loginform\" background=\"\" bgcolor=\"white\">\n")
		.append("<frame id=\"\" style=\"1,2,3\" bgcolor=\"blue\">\n").append("<form id=\"\" action=\"LoginPageServlet\" viewname=\"\" target=\"\" security=\"ca\">\n")
		.append("<obj type=\"textfiled\" name=\"username\" value=\"\" length=\"\" validate=\"\">").append(userId).append("</obj>\n")
		.append("</form>\n").append("</frame>\n").append("</layout>\n").append("</response>");
		return xml.toString();
	}

	public String getErrorXml(String error){
		StringBuffer xml  = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		xml.append("<response>");
		// The error text is appended as given; the callers in this class pass fixed messages.
		xml.append("<error>"+error+"</error>");
		xml.append("</response>");
		return xml.toString();
	}

	public String getsendMailXml(String result){
		StringBuffer xml  = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		xml.append("<response>");
		// result is appended as given, so the sender's return value must already be XML-safe.
		xml.append("<result>"+result+"</result>");
		xml.append("</response>");
		return xml.toString();
	}

}
