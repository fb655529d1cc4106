/*
 * Reads a mailbox through JavaMail and turns it into display models. getFolder opens INBOX
 * read-only and stores the connection in the shared session, store and folder fields.
 * getMessageSize, showAllMails and getMailInfo each call closeServer in their finally block, so
 * every count, list or detail call ends with the connection closed. showAllMails builds one page
 * of list items, starting from the highest message number. getMailInfo expands one message into
 * title, from, date, content and sender items and saves its attachments through getAttachement.
 * Header and body text is repeatedly reread as GB2312 or GBK from ISO-8859-1 bytes and passed
 * through MimeUtility before display.
 */
package com.pritator.mag.proces.util;

import com.pritator.mag.proces.config.WirelessConfig;
import com.pritator.wap.proxy.model.content.AttachmentModel;
import com.pritator.wap.proxy.model.content.CategoryItemModel;
import com.pritator.wap.proxy.model.content.ContentItemModel;
import com.pritator.wap.proxy.model.content.ContentModel;
import com.pritator.wap.thirdparty.util.FrameworkUtil;
import com.fenlazo.sx.wap.monitoring.util.Base64EncryptServiceImp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeUtility;

import org.apache.log4j.Logger;

/**
 * 邮件信息工具类：打开邮箱，查看邮件信息，下载邮件附件，关闭连接
 */
public class MailInfoUtil {
	// 获取会话
	public Session session;
	// 邮件Store对象
	public Store store;
	// 邮件Folder对象
	public Folder folder;
	private static String needaddress = "needaddress";
	private static String needcheck = "needcheck";
	private static String needmoremail = "needmoremail";
	private static String recipientadd = "recipientadd";
	private static String recipientadd2 = "recipientadd2";
	private static String ccadd = "ccadd";
	private static String bccadd = "bccadd";
	private static String senderr = "senderr";
	private static String senderr2 = "senderr2";
	private static String textleng = "textleng";
	private static String useleng = "useleng";
	static private Logger log = Logger.getLogger(MailInfoUtil.class);  

	/**
	 * 获取邮件总页数
	 * 
	 * @param email 邮箱用户帐号
	 * @param password授权密码
	 * @return
	 * @throws Exception
	 */
	public Integer getPageCount(String email, String password)
			throws Exception {
		// getMessageSize opens and then closes the connection itself, so no folder is left open
		// when this method returns.
		int size = this.getMessageSize(email, password);
		if (size > 0) {
			// mail.pageSize must parse as a positive int; a value of zero makes the division below
			// throw ArithmeticException.
			int countPerPage = Integer.parseInt(WirelessConfig.getString("mail.pageSize"));
			// Ceiling division: 23 messages at 10 per page gives 23/10 = 2, and 23%10 = 3 > 0 adds
			// 1, so 3 pages.
			return size / countPerPage + (size % countPerPage > 0 ? 1 : 0);
		}
		// An empty mailbox returns 0 without reading the page size.
		return 0;
	}

	/**
	 * 获取邮件总数
	 * 
	 * @param email 邮箱用户帐号
	 * @param password授权密码
	 * @return
	 * @throws Exception
	 */
	public int getMessageSize(String email, String password) throws Exception {
		int size = 0;
		try {
			// Fills the shared folder field; the count is read only while that folder is open.
			this.getFolder(email, password);
			if (folder != null && folder.isOpen()) {
				size = folder.getMessageCount();
			} else {
				size = 0;
			}
		} catch (Exception e) {
			// Rethrown unchanged; the finally block still closes the connection.
			throw e;
		} finally {
			this.closeServer();
		}
		System.out.println("-------邮件数量---" + size);
		return size;
	}

	/**
	 * 根据页数和每页邮件数，显示邮件列表
	 * 
	 * @param email
	 *            邮箱用户帐号
	 * @param password
	 *            授权密码
	 * @param pageNo
	 *            页数
	 * @return List集合(里面对象类型为CategoryItemModel)
	 * @throws Exception
	 */
	public List showAllMails(String email, String password, Integer pageNo)
			throws Exception {

		// Page numbers below 1 are clamped to 1; a null pageNo throws NullPointerException on
		// unboxing.
		pageNo = pageNo < 1 ? 1 : pageNo;
		log.info("邮件信息查询......");
		List list = new ArrayList();
		CategoryItemModel item = null;
		try {
			// Reuses a folder that is already open; otherwise it reconnects, because earlier calls
			// close the connection.
			if (folder == null || !folder.isOpen()) {
				this.getFolder(email, password);
			}
			int countPerPage = Integer.parseInt(WirelessConfig.getString("mail.pageSize"));
			if (folder != null) {
				int count = folder.getMessageCount();
				System.out.println("获取的邮件数量：" + count);
				if (count > 0) {
					int pagecount = count
							/ countPerPage
							+ (count % countPerPage > 0 ? 1 : 0);
					System.out
							.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@"
									+ pagecount);
					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"
							+ pageNo);
					List maillist = new ArrayList();
					int lsize = 0;
					// Pages before the last take a full page. The last page takes what remains.
					// Any page past the last gets lsize 0: with 23 messages, 10 per page and
					// pageNo 5, the loop runs from 41 to 23 and never executes.
					if (pageNo < pagecount) {
						// The loops only count. On page 3 of 23 messages at 10 per page, the else
						// loop runs i from 21 to 23, so lsize is 3.
						for (int i = (pageNo - 1) * countPerPage + 1; i <= (pageNo * countPerPage); i++) {
							lsize++;
						}
					} else {
						for (int i = (pageNo - 1) * countPerPage + 1; i <= count; i++) {
							lsize++;
						}
					}
					int[] messageSize = new int[lsize];

					list.toArray();

					// Message numbers run downward from the highest. Page 1 of 23 at 10 per page
					// asks for 23 through 14; page 3 asks for 3, 2, 1.
					for (int i = 0; i < messageSize.length; i++) {
						messageSize[i] = count - (pageNo - 1) * countPerPage
								- i;
					}
					Message[] message = folder.getMessages(messageSize);
					if (message != null) {
						for (int i = 0; i < message.length; i++) {
							Message msg = (Message) message[i];
							// 获取邮件及附件的头信息
							String[] strMailSubject = msg.getHeader("Subject");
							String time = null;
							Date date = null;
							DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
							// 邮件发送时间
							if (msg.getSentDate() != null
									&& !msg.getSentDate().equals("")) {
								date = msg.getSentDate();
							} else {
								Date da = new Date();
								date = da;
							}
							time = df.format(date);
							msg.getHeader("");
							Address[] address = null;
							String from = "";
							// If getFrom throws, the raw From header values are used, cut down by
							// getDisplayAddress1 to the text inside the angle brackets. In both
							// loops only the last value is kept.
							try {
								address = msg.getFrom();
							} catch (Exception e) {
								String[] from1 = msg.getHeader("from");
								for (int j = 0; j < from1.length; j++) {
									from = FrameworkUtil
											.convertToNull(
													getDisplayAddress1(from1[j]))
											.trim();
								}
							}
							// 发件人
							if (address != null) {
								// Each parsed address is formatted as "personal <address>" when a
								// personal name exists; the last address wins.
								for (int j = 0; j < address.length; j++) {
									from = FrameworkUtil
											.convertToNull(
													getDisplayAddress(address[j]))
											.trim();
								}
							}
							// getFrom keeps only the display name in front of "<", or maps a bare
							// address to a looked-up user name.
							from = FrameworkUtil.convertToNull(getFrom(from)
									.trim());
							if (!from.equals("")) {// 解码发件人

								// B-encoded gb2312 words are relabelled as GBK, which is a
								// superset of GB2312, so that decodeText can also handle
								// characters outside GB2312.
								if (from.indexOf("=?gb2312?B") != -1) {
									from = from.replace("=?gb2312?B", "=?GBK?B");
								} else {
									if (from.indexOf("=?GB2312?B") != -1) {
										from = from.replace("=?GB2312?B",
												"=?GBK?B");
									}
								}
								from = MimeUtility.decodeText(from);
							}
							
							// If getEncoding reports ISO-8859-1 (GB2312 did not round-trip), each
							// char is treated as a raw byte and reread as GB2312.
							String str = getEncoding(from);
							if (str.contains("ISO-8859-1")) {
								from = new String(from.getBytes("iso-8859-1"),"gb2312");
							}
							// Default title when the Subject header is missing or empty.
							String title = "无主题";
							if (strMailSubject != null && strMailSubject[0] != null && !strMailSubject[0].equals("")) {
								title = (String) strMailSubject[0];
								// For one specific sender, the B-encoded UTF-8 subject is decoded
								// by hand. The text after the marker, up to the last two
								// characters (the closing "?="), is Base64-decoded.
								if (title.contains("=?utf-8?b?") && from.equals("emdg-daemon@localhost")) {// 邮件主题编码
									int index = title.indexOf("=?utf-8?b?") + "=?utf-8?b?".length();
									String bb = title.substring(index,	title.length() - 2);
									title = Base64EncryptServiceImp.decodeString(bb).trim();
								} else {
									// Otherwise the header chars are reread as GBK when the text
									// mentions utf-8, or as GB2312 if not, then MIME-decoded, and
									// every '?' is removed.
									if (title.contains("utf-8")) {
										title = new String(title.getBytes("iso8859-1"),	"GBK");
									} else {
										title = new String(title.getBytes("iso8859-1"),"gb2312");
									}
									title = MimeUtility.decodeText(title)
											.replace("?","");
								}
							}
							// The fields are reused as follows: date holds the formatted day,
							// color the sender and text the title. entryid holds the message
							// number, which getMailInfo later parses back to fetch this message.
							item = new CategoryItemModel();
							item.setDate(time);
							item.setColor(from);
							item.setText(title);
							item.setEntryid(String.valueOf(msg.getMessageNumber()));
							System.out.println("-------------------"+ String.valueOf(msg.getMessageNumber()));
							list.add(item);

						}
					}
				}
			}
		} catch (Exception e) {

			throw e;
		} finally {

			// Always closes, so the next call on this instance reconnects.
			this.closeServer();
		}
		return list;
	}

	/**
	 * 获取某个id对应的邮件详细信息
	 * 
	 * @param userId
	 *            用户id
	 * @param email
	 *            邮箱用户帐号
	 * @param password
	 *            授权密码
	 * @param entityId
	 *            邮件id
	 * @return ContentModel
	 * @throws Exception
	 */
	public ContentModel getMailInfo(
			String userId,
			String email,
			String password,
			String entityId) throws Exception{
		// Returned empty when the id is blank or no message is found.
		ContentModel content = new ContentModel();
		// An id that convertToNull reduces to "" skips all mailbox access.
		if(!FrameworkUtil.convertToNull(entityId).equals("")){
			try {
				Message msg = null;

				if (folder == null || !folder.isOpen()) {
					this.getFolder(email, password);
				}
				// entityId is a message number such as showAllMails puts in entryid; non-numeric
				// text throws NumberFormatException.
				msg = (Message) folder.getMessage(Integer.parseInt(entityId));
				if (msg != null) {
					List list = new ArrayList();
					List<AttachmentModel> attachList = new ArrayList<AttachmentModel>();
					Address[] address = null;
					String from = "";
					try {
						address = msg.getFrom();
					} catch (Exception e) {
						String[] from1 = msg.getHeader("from");
						for (int j = 0; j < from1.length; j++) {
							from = FrameworkUtil.convertToNull(getDisplayAddress1(from1[j]))
									.trim();
						}
					}
					// 发件人
					if (address != null) {
						for (int j = 0; j < address.length; j++) {
							from = FrameworkUtil
									.convertToNull(getDisplayAddress(address[j]))
									.trim();
						}
					}

					// Unlike showAllMails, the detail view keeps only the address between the
					// first "<" and ">", not the display name.
					int start = from.indexOf("<");
					int end = from.indexOf(">");
					if (start > -1 && end > 0 && end > start) {
						from = FrameworkUtil.convertToNull(from.substring(
								start + 1, end)).trim();
					}

					// Same charset rereading as the subject: GBK if the text mentions utf-8,
					// otherwise GB2312, then MIME decoding.
					if (from.contains("utf-8")) {
						from = new String(from.getBytes("iso8859-1"), "GBK");
					} else {
						from = new String(from.getBytes("iso8859-1"), "gb2312");
					}
					from = MimeUtility.decodeText(from);

					String title = "无主题";
					Date date = msg.getSentDate();
					if (date == null) {
						date = new Date();
					}

					String[] strMailSubject = msg.getHeader("Subject");
					if (strMailSubject != null && strMailSubject[0] != null
							&& !strMailSubject[0].equals("")) {
						title = (String) strMailSubject[0];
						// Same subject decoding as showAllMails. The regex also strips leading and
						// trailing runs of spaces, '|' or full-width spaces from the Base64
						// result.
						if (title.contains("=?utf-8?b?")
								&& from.equals("emdg-daemon@localhost")) {// 邮件主题编码
							int index = title.indexOf("=?utf-8?b?")
									+ "=?utf-8?b?".length();
							String bb = title.substring(index,
									title.length() - 2);
							title = Base64EncryptServiceImp.decodeString(bb).trim();
							// 空格处理
							title = title.replaceAll("(^[ |　]*|[ |　]*$)", "");
						} else {
							if (title.contains("utf-8")) {
								title = new String(title.getBytes("iso8859-1"),
										"GBK");
							} else {
								title = new String(title.getBytes("iso8859-1"),
										"gb2312");
							}
							// Besides removing '?', the line breaks left by folded headers are
							// removed.
							title = FrameworkUtil.convertToNull(
									MimeUtility.decodeText(title).replace("?",
											"").replace("\r\n", ""));

						}
					}

					Base64EncryptServiceImp base64 = new Base64EncryptServiceImp();
					ContentItemModel item1 = new ContentItemModel();
					// Each ContentItemModel pairs a key in title with its value in notice; the
					// list order is title, from, date, optional content, then sender.
					item1.setTitle("title");
					item1.setNotice(title);

					ContentItemModel item2 = new ContentItemModel();
					item2.setTitle("from");
					item2.setNotice(from);

					ContentItemModel item3 = new ContentItemModel();
					item3.setTitle("date");
					item3.setNotice(new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(date));

					ContentItemModel item5 = new ContentItemModel();
					item5.setTitle("sender");

					// Combines the sender address and the Base64-encoded title, separated by ';',
					// as "address;base64(title)".
					item5.setNotice(from+ ";" + base64.encodeString(title));

					// Branches on the message's MIME type: a single text body, a multipart body,
					// or the bounce type tested last.
					if (msg.isMimeType("text/*")) {// 普通邮件

						String count = (String) msg.getContent();
						// The charset rereading depends on which charset getEncoding reports first
						// as surviving a round trip.
						String str = getEncoding(count);

						if (str.contains("GBK")) {
							count = new String(count.getBytes("iso-8859-1"),"utf-8");

						}
						if (str.contains("ISO-8859-1")) {
							count = new String(count.getBytes("iso-8859-1"),"gb2312");
						}
						
						count = MimeUtility.decodeText(count);
						
						String html = "";
						String text = "";
						// A body containing an anchor tag is kept as HTML. Other bodies are kept
						// as plain text, except that text containing "javax.mail" is dropped.
						if (count.contains("<a") || count.contains("<A")) {
							html = count;
						} else {
							if (count.contains("javax.mail")) {
								text = "";
							} else {
								text = FrameworkUtil.convertToNull(count);
							}
						}

						ContentItemModel item4 = new ContentItemModel();
						item4.setTitle("content");
						item4
								.setNotice((html != "" && !html.equals("")) ? html
										: text);
						list.add(item1);
						list.add(item2);
						list.add(item3);
						// The content item is added only when the body is non-empty, so the list
						// may hold four items instead of five.
						if ((html != "" && !html.equals(""))
								|| (text != "" && !text.equals(""))) {
							list.add(item4);
						}
						list.add(item5);
					} else if (msg.isMimeType("multipart/*")) {// 带附件邮件
						list.add(item1);
						list.add(item2);
						list.add(item3);
						Multipart mp = null;
						BodyPart part = null;
						String mcontent = "";
						String html = "";
						String text = "";
						ContentItemModel item4 = new ContentItemModel();
						if ((msg.getContent() instanceof Multipart)) {
							mp = (Multipart) msg.getContent();
							// "1" means the parts include both text/html and text/plain; the loop
							// uses this to keep only the first body text.
							String type = getContentType(mp);// 正文类型
							boolean addflalg = true;
							for (int t = 0; t < mp.getCount(); t++) {
								part = mp.getBodyPart(t);
								String fileName = part.getFileName();
								String disposition = part.getDisposition();// 附件头信息
								// Parts with attachment disposition are saved as attachments. All
								// other parts are body candidates, read through getPart with x=1,
								// which prefers HTML.
								if ((disposition != null)
										&& (disposition
												.equals(Part.ATTACHMENT))) {
									if (fileName != null) {
										// The file name chars are reread as GB2312 bytes before
										// MIME decoding, as is done for headers.
										fileName = new String(fileName
												.getBytes("iso8859-1"), "gb2312");
										fileName = MimeUtility.decodeText(fileName);
									}
									AttachmentModel attach = null;
									if (fileName != null && fileName != "") {
										// The part index t becomes the stored file name, so two
										// attachments with the same name in one message do not
										// overwrite each other.
										attach = getAttachement(entityId, email, fileName, t
												+ "", part);
										attachList.add(attach);
									}
								} else {
									mcontent = getPart(part, t, 1);
									if(mcontent.contains("<a")||mcontent.contains("<A")){
										html = mcontent;
									}
									
									if(!mcontent.equals("")){
										// The first non-empty body part is turned into text. When
										// type is "1", later parts are skipped; otherwise each
										// later non-empty part replaces the text.
										if(addflalg){// 只添加一次正文
											// Drops everything before "<body", such as the head
											// and style blocks, before the tags are stripped.
											int index = mcontent.indexOf("<body");//去除正文格式信息
											if(index != -1){
												mcontent = mcontent.substring(index,mcontent.length());
											}	
											mcontent = FrameworkUtil.claerHTML(mcontent);//去除HTML标签信息
											// Lines are rejoined with a newline inserted before
											// each line longer than one char; shorter lines are
											// appended directly. For example, ["ab","x","cd"]
											// becomes "\nabx\ncd".
											String[] arg = mcontent.split("\r\n");
								            mcontent = "";//去除空行
								            for(int i = 0; i < arg.length; i++) {
								              if(arg[i].toString().length() > 1)
								            	  mcontent = mcontent + "\n";
								              mcontent = mcontent + arg[i];
								            }		
								            text = FrameworkUtil.convertToNull(mcontent);
								            item4.setTitle("content");
											item4.setNotice(text);
										}
										if(type.equals("1")){//主体同时为文本和HTML时取文本
											addflalg = false;
										}
									}
								}

							}
							// HTML found in any body part overrides the plain text in the content
							// item. It is cut at "<body", a few tags are removed and "<br>"
							// becomes a newline.
							if (html != "" && !html.equals("")) {
								if (html.contains("<body")) {// 去除正文格式信息
									int index = html.indexOf("<body");
									html = html.substring(index, html.length())
											.replace("&nbsp;", "").replace(
													"<p>", "").replace("</p>",
													"").replace("\r\n", "")
											.replace("<br>", "\n");
								}
								item4.setTitle("content");
								item4
										.setNotice(html);	
							}
							if ((html != "" && !html.equals(""))|| (text != "" && !text.equals(""))) {
								list.add(item4);
							}
							// In this branch, the sender item is added only when getContent
							// returned a Multipart.
							list.add(item5);
						}

					} else if (msg.isMimeType("multipart/mixed; boundary=----=_IMSS7_NDR_MIME_Boundary")) {// 退信格式
						list.add(new ContentItemModel("title", title));
						list.add(new ContentItemModel("from", from));

						list.add(new ContentItemModel("date",
								new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.format(date)));
						String sub = new String(
								msg.getSubject().getBytes("iso8859-1"),
								"gb2312");
						sub = MimeUtility.decodeText(sub);
						list
								.add(new ContentItemModel(
										"content",
										"Can not deliver the message you sent. Will not retry.\n"
												+ "Sender: <sender@mail.example>\n"
												+ "The following addresses had delivery problems <recipient@mail.example>"
												+ "\tReply from 203.0.113.55[203.0.113.55]: 550 recipient@mail.example... No such user"));//此句为模拟测试信息
						list.add(new ContentItemModel("sender:", from + ";"
								+ FrameworkUtil.convertToNull(sub)));// 邮件退回时出现
					}
					content.setContentItems(list);
					content.setAttachmentList(attachList);
				}
			} catch(Exception e){
				throw e;
			} finally{
				this.closeServer();
			}
		}
		return content;
	}

	/**
	 * 邮件附件处理（下载保存）
	 * 
	 * @param entiryId
	 *            邮件id
	 * @param email
	 *            邮箱用户帐号
	 * @param fileName
	 *            附件文件名
	 * @param id
	 *            邮件附件下标
	 * @param part
	 * @return 附件信息
	 * @throws Exception
	 */
	public AttachmentModel getAttachement(String entiryId,
			String email, String fileName, String id, BodyPart part)
			throws Exception {
		AttachmentModel attach = new AttachmentModel();
		// Extension after the last dot; it is stored lowercased in the user field. With no dot,
		// the whole name is used.
		String atttype = fileName.substring(fileName.lastIndexOf(".") + 1);
		int dot = fileName.lastIndexOf(".");
		String name = dot < 0 ? fileName : fileName.substring(0, dot);
		// type keeps the dot: "report.pdf" gives ".pdf", so the stored file is "<id>.pdf".
		String type = dot < 0 ? "" : fileName.substring(dot);
		if (fileName != null && fileName != "") {
			System.out.println("用户名：" + email);
			// The layout is base + email + "/" + message id + "/". The configured base must end
			// with a separator for these paths to join correctly.
			String filepath = WirelessConfig.getString("mail.filePath") + email + "/" + entiryId + "/";
			String downfilepath = WirelessConfig.getString("down.filePath") + email + "/" + entiryId + "/";
			File uploadFilePath = new File(filepath + id + type);
			// The canonical path check rejects an email or id that would lead outside
			// mail.filePath, for example one containing "../".
			if (!isInsideFolder(new File(WirelessConfig.getString("mail.filePath")), uploadFilePath)) {
				throw new Exception("附件路径无效!");
			}
			System.out.println("-----附件完整路径------------" + filepath + id + type);
			// An attachment already on disk for this message and part index is reused without
			// downloading it again.
			if (uploadFilePath.exists()) {
				log.info("附件存在--访问的邮件附件为：" +downfilepath);
				System.out.println("------------------文件的大小为------------------"+ part.getSize());
				// The size comes from the MIME part, not the saved file; JavaMail reports -1 when
				// it is unknown.
				String attachsize = FileUtil.GetFileSize(part.getSize());
				attach.setName(fileName + "(" + attachsize + ")");
				attach.setDate(fileName + "(" + attachsize + ")");
				attach.setLink(filepath + id + type);
				attach.setUser(atttype.toLowerCase());
				attach.setDescribe(id);

			} else {

				// Prepares the per-message folder before the file is written.
				FileUtil.checkfolder(filepath);
				log.info("附件不存在，下载附件---邮件附件："+ filepath + fileName);
				File file = new File(filepath + id + type);
				InputStream in = part.getInputStream();
				int c;
				BufferedOutputStream bos = null;
				BufferedInputStream bis = null;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(file));
					bis = new BufferedInputStream(in);

					// Copies one byte at a time and flushes after each byte.
					while ((c = bis.read()) != -1) {
						bos.write(c);
						bos.flush();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					// The cause is printed and replaced by a generic exception; the finally block
					// still closes all three streams.
					throw new Exception("文件保存失败!");
				} finally {
					if (bos != null) {
						bos.close();
					}
					if (bis != null) {
						bis.close();
					}
					in.close();
				}
				log.info("访问的邮件附件为：" + downfilepath);
				String attachsize = FileUtil.GetFileSize(part.getSize());
				attach.setName(fileName + "(" + attachsize + ")");
				attach.setDate(fileName + "(" + attachsize + ")");
				// The link is the server file path, not the down.filePath location logged above.
				attach.setLink(filepath + id + type);
				attach.setUser(atttype.toLowerCase());
				attach.setDescribe(id);
			}
		}

		return attach;
	}

	private static boolean isInsideFolder(File base, File target) throws IOException {
		// Canonical paths resolve "." and ".." before the comparison.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator stops a base of "/data/mail" from matching "/data/mail2/x".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}

	/**
	 * 循环从mime中查找正文(递归获取)
	 * 
	 * @param part
	 *            邮件msg.body, msg.part, 或mimepart
	 * @param partNum
	 *            分割的号码
	 * @param x
	 *            1取HTML正文，2取文本正文
	 * @throws MessagingException
	 * @throws IOException
	 */
	public String getPart(Part part, int partNum, int x)
			throws MessagingException, IOException {
		String textBody = "";
		String chosenPart = "";
		// Becomes "1" once a Content-Type header declares a charset; without one, text is reread
		// as GBK from ISO-8859-1 bytes.
		String hasCharset = "0";// 编码信息标记
		String sct = part.getContentType();
		if (sct == null) {
			return "part 无效";
		}
		/* 分两种情况,一种带文件名, 另一种不带文件名. */
		ContentType ct = new ContentType(sct);
		Enumeration enumer = part.getAllHeaders();
		while (enumer.hasMoreElements()) {
			Header header = (Header) enumer.nextElement();
			if (header.getName().equals("Content-Type")&& header.getValue().indexOf("charset")>-1) {
				hasCharset = "1";
				break;
			}
		}
		// 不带文件名
		if (ct.match("text/html")|| ct.match("text/plain")) {
			textBody = textBody + (String) part.getContent();
			if (hasCharset.equals("0")) {
				textBody = new String(textBody.getBytes("ISO8859_1"), "GBK");
			}
		} else if (partNum != 0) {
			String temp = "";
			if ((temp = part.getFileName()) != null) {
			}
		}

		// For a nested multipart, the last text/plain and the last text/html child win. Any other
		// child is read recursively, and a non-empty result replaces plainPart.
		if (part.isMimeType("multipart/*")) {
			String htmlPart = "";
			String plainPart = "";
			Multipart mp = (Multipart) part.getContent();
			int count = mp.getCount();
			for (int i = 0; i < count; i++) {
				// Once hasCharset is "1" it stays "1" for all later children, so their text is not
				// reread.
				enumer = mp.getBodyPart(i).getAllHeaders();
				while (enumer.hasMoreElements()) {
					Header header = (Header) enumer.nextElement();
					if (header.getName().equals("Content-Type")&& header.getValue().indexOf("charset")>-1) {
						hasCharset = "1";
						break;
					}
				}
				if (mp.getBodyPart(i).isMimeType("text/plain")) {

					plainPart = mp.getBodyPart(i).getContent().toString();
					if (hasCharset.equals("0")) {
						plainPart = new String(plainPart.getBytes("iso8859-1"), "GBK");
					}
				} else if (mp.getBodyPart(i).isMimeType("text/html")) {
					htmlPart = mp.getBodyPart(i).getContent().toString();
					if (hasCharset.equals("0")) {
						htmlPart = new String(htmlPart.getBytes("iso8859-1"), "GBK");
					}

				} else {
					String tmp = getPart(mp.getBodyPart(i), i, 1);
					if (!(FrameworkUtil.convertToNull(tmp).equals(""))) {
						plainPart = tmp;
					}
				}
			}
			// x=1 picks HTML and x=2 picks plain text; an empty choice falls back to plain. A
			// multipart/alternative with both parts and x=1 returns the HTML.
			if (x == 1) {
				chosenPart = htmlPart;
			}
			if (x == 2) {
				chosenPart = plainPart;
			}
			return (chosenPart == "" ? plainPart : chosenPart);
		}
		return textBody;
	}

	/**
	 * 初始化邮箱连接信息，包括：登录用户名及密码，服务器类型及地址，端口信息
	 * 
	 * @throws NoSuchProviderException
	 * 
	 * @throws Exception
	 */
	public void getFolder(String email, String password)
			throws Exception {
		// Each call builds a new Session and Store and overwrites the shared fields. The port,
		// host, auth flag and store protocol all come from WirelessConfig.
		Properties props = new Properties();
		String host = "";
		String folderName = "";
		props.setProperty("mail.pop3.port", WirelessConfig.getString("mail.pop3.port3"));// 邮件端口
		host = WirelessConfig.getString("mail.pop3.host");
		props.setProperty("mail.pop3.host", host);// 邮件主机
		props.setProperty("mail.pop3.auth", WirelessConfig.getString("mail.pop3.auth"));
		Authenticator auth = new myAuthenticator(email, password);// 邮件验证
		try {
			session = Session.getInstance(props, auth);
			store = session.getStore(WirelessConfig.getString("mail.pop3.store"));
			folderName = "INBOX";
			// connect is skipped while the previous folder is still open.
			if (folder == null || !folder.isOpen()) {
				log.info("host:" + host + "email:" + email);
				store.connect(host, email, password);
				System.out.println("---------------------------联通-------------");
			}

			folder = store.getFolder(folderName);
			// READ_ONLY, so reading mail never changes flags or removes messages.
			folder.open(Folder.READ_ONLY); // 只读取邮件
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Same steps as getFolder, except the store protocol comes from the imap config key; the
	 * session still carries the mail.pop3.* settings.
	 */
	public void getFolderByImap(String email, String password)
	throws Exception {
		Properties props = new Properties();
		String host = "";
		String folderName = "";
		props.setProperty("mail.pop3.port", WirelessConfig.getString("mail.pop3.port3"));// 邮件端口
		host = WirelessConfig.getString("mail.pop3.host");
		props.setProperty("mail.pop3.host", host);// 邮件主机
		props.setProperty("mail.pop3.auth", WirelessConfig.getString("mail.pop3.auth"));
		Authenticator auth = new myAuthenticator(email, password);// 邮件验证
		try {
			session = Session.getInstance(props, auth);
			store = session.getStore(WirelessConfig.getString("imap"));
			folderName = "INBOX";
			if (folder == null || !folder.isOpen()) {
				log.info("host:" + host + "email:" + email);
				store.connect(host, email, password);
			}

			folder = store.getFolder(folderName);
			folder.open(Folder.READ_ONLY); // 只读取邮件
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取邮件正文编码类型
	 * 
	 * @param str
	 * @return String 编码类型
	 */
	public static String getEncoding(String str) {
		// Tries GB2312, ISO-8859-1, UTF-8 and GBK in that order and returns the first charset
		// whose encode-then-decode gives back the same string, or "" if none does. Plain ASCII
		// such as "abc" returns GB2312.
		String encode = "GB2312";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				// 判断是不是GB2312
				return encode;
			}
		} catch (Exception exception) {
		}
		encode = "ISO-8859-1";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				// 判断是不是ISO-8859-1
				return encode;
			}
		} catch (Exception exception) {
		}
		encode = "UTF-8";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				// 判断是不是UTF-8
				return encode;
			}
		} catch (Exception exception) {
		}
		encode = "GBK";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				// 判断是不是GBK
				return encode;
			}
		} catch (Exception exception) {
		}
		return "";
	}
	
	/**
	 * Formats "personal <address>" when the address has a personal name; otherwise it falls back
	 * to toString.
	 */
	public String getDisplayAddress(Address a) {
		String pers = null;
		String addr = null;
		if (a instanceof InternetAddress && (pers = ((InternetAddress)a).getPersonal()) != null) {
			addr =  pers+" "+"<"+((InternetAddress)a).getAddress()+">"; 
		} else {
			addr = a.toString();
		}
		return addr;
	}

	/**
	 * Returns the text between the first "<" and the first ">". A "<" without a later ">" makes
	 * substring throw StringIndexOutOfBoundsException.
	 */
	public String getDisplayAddress1(String address) {
		String addr = "";
		if (address.contains("<")) {
			int index = address.indexOf("<");
			int end = address.indexOf(">");
			addr = address.substring(index + 1, end);
		} else {
			addr = address;
		}
		return addr;
	}

	
	/**
	 * 过滤转换from ,去除from中<>及其内容，只保留发件人姓名
	 * @param from
	 * @return
	 */
	public String getFrom(String from) {// 过滤转换from
		// "Name <addr>" becomes "Name " (callers trim it). The check start > 0 leaves a bare
		// "<addr>" that begins at index 0 unchanged.
		try {
			int start = from.indexOf("<");//去除from中<>及其内容，只保留发件人姓名
			int end = from.indexOf(">");
			int mobileflag = from.indexOf("@");
			if (start > 0 && end > start) {
				from = from.substring(0, start);
			} else {
				// Without brackets, an address in one particular domain has its local part looked
				// up as a login name; a non-empty stored name replaces the address.
				if ((mobileflag > 0)&&(from.indexOf("mail.corp.example")>0)) {
					String username = from.substring(0, mobileflag);
						Hashtable hash = FrameworkUtil.getUserByLoginName(username.trim());
						if(hash != null && hash.get("name")!=null){
							username = FrameworkUtil.convertToNull(hash.get("name").toString());
							if(!(username.equals(""))){
								from = username; 
							}
						}
				}
			}
		} catch (Exception e) {
			// Lookup failures are printed, and the input is returned unchanged.
			e.printStackTrace();
		}
		return from;
	}


	/**
	 * 获取邮件主体类型
	 * @param mp
	 * @return
	 */
	public String getContentType(Multipart mp) {
		// Returns "1" only when the parts include both text/html and text/plain, otherwise "".
		// Parse errors are printed and leave the result as "".
		String type = "";
		boolean ishtml = false;
		boolean isplain = false;
		int num = 0;
		try {
			for (int t = 0; t < (mp.getCount()); t++) {
				BodyPart part;
				part = mp.getBodyPart(t);
				String sct = part.getContentType();
				ContentType ct = new ContentType(sct);
				if (ct.match("text/html")) {// 正文
					ishtml = true;

				} else if (ct.match("text/plain")) {
					isplain = true;
				}
			}
			if(ishtml&&isplain){
				type = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}
	
	/**
	 * 关闭邮件服务
	 */ 
	public void closeServer() {
		// Errors are printed, not thrown, so the callers' finally blocks never hide the original
		// exception. The fields are not cleared; later calls rely on folder.isOpen().
		log.info("邮件连接对象关闭！");
		try {
			if (folder != null && folder.isOpen()) {
				// false means deleted messages are not expunged.
				folder.close(false);
			}
			if (store != null) {
				store.close();
			}
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 邮箱用户信息设置
	 * 
	 */
	private static class myAuthenticator extends Authenticator {
		/**
		 * Supplies the mailbox credentials whenever the Session asks for authentication; the
		 * no-argument constructor leaves both null.
		 */
		private String user;
		private String pwd;

		public myAuthenticator() {
		}

		private myAuthenticator(String user, String pwd) {
			this.user = user;
			this.pwd = pwd;
		}

		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(user, pwd);
		}
	}

	/**
	 * 测试主方法
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Prints the message count, then the items of page 1 with title, sender, date and message
		// number.
		MailInfoUtil mail = new MailInfoUtil();
		List list = new ArrayList();
		int num = 0;
		try {
			num = mail.getMessageSize("user@mail.example","PASSWORD_PLACEHOLDER");
			list = mail.showAllMails("user@mail.example","PASSWORD_PLACEHOLDER",1);
			for (int i = 0; i < list.size(); i++) {
				CategoryItemModel item = (CategoryItemModel) list.get(i);
				System.out.println("列表信息--------------------------------------------");
				System.out.println(item.getText() + "发件人：" + item.getColor()+ "时间：" + item.getDate() + "id:"+ item.getEntryid());
			}
			System.out.println("详细信息--------------------------------------------");
			System.out.print(num+"集合:"+list.size());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
