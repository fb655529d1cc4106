/*
 * Sends, forwards and deletes mail over SMTP and POP3 through JavaMail, with hosts, ports and
 * paths read from WirelessConfig. SendMailInfor either builds a new message or, for a forward,
 * opens the POP3 INBOX and reads the original through getMailInfor. getMailInfor uses getPart and
 * getEncoding to recover the subject and body text. The forward then either wraps the original
 * content or rebuilds the message with attachments that getAttachment saves to disk. The store and
 * folder fields carry the open mailbox between these calls, so getAttachment works on the folder
 * SendMailInfor opened; deleteMsg opens its own store and popFolder.
 */
package com.pritator.mag.proces.util;

import com.pritator.mag.proces.action.MailAction;
import com.pritator.mag.proces.config.WirelessConfig;
import com.pritator.wap.proxy.model.content.CategoryItemModel;
import com.pritator.wap.thirdparty.util.FrameworkUtil;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptServiceImpl;
import com.fenlazo.sx.wap.monitoring.util.Base64EncryptServiceImp;
import com.fenlazo.wxyy.mail.config.pojo.WxyyMailConfig;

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
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.log4j.Logger;

public class SendMail {
	/**
	 * Only deleteMsg assigns this field; SendMailInfor declares a local Session of the same name
	 * that shadows it. These handles are per instance, so two calls running at once on one object
	 * would overwrite each other's store and folder.
	 */
	public Session session;
	public Store store;
	public Folder folder;
	public Folder popFolder;
	private static Logger log = Logger.getLogger(SendMail.class);
	/*
	 * userId --------------登录系统的ID entityId ------------邮件序号 email-------
	 * 当前用户的邮箱 password-------邮箱的密码 title------------邮件主题 content-------------邮件正文
	 * to/cc/bcc--------收件人/抄送/密送 type -------------- 1:写件 2:回复 3:转发
	 */

	public String SendMailInfor(String userId, String entityId,
			String
			email, String password,
			String title, String content,
			String to, String cc, String bcc, String type) {
		// Ends as SEND_SUCCESS, RELAY_SUCCESS, ATTACH_RELAY_SUCCESS, FAILED on any exception, or
		// stays "" when type is not 1, 2 or 3.
		String result = "";
		Authenticator auth = null;
		Properties props = null;
		String host = null;
		try {			
			// 建立邮件会话
			auth = new myAuthenticator(email, password);
			props = new Properties();
			host = WirelessConfig
					.getString("mail.smtp.host");
			System.out.println("######################"+host);
			// 存储发送邮件服务器的信息
			props.setProperty("mail.smtp.host", host);
			props.put("mail.smtp.localhost", WirelessConfig.getString("mail.smtp.localhost"));
			props.put("mail.smtp.port", WirelessConfig.getString("mail.smtp.port"));
			// The POP3 port is read from the key mail.pop3.port3, which deleteMsg reads as well.
			props.put("mail.pop3.port", WirelessConfig.getString("mail.pop3.port3"));
			// With auth set to true, the SMTP transport asks myAuthenticator for the sender's
			// email and password.
			props.put("mail.smtp.auth", "true");// 同时通过验证
			// 通过会话，得到session
			Session session = Session.getInstance(props, auth);
			// 构造信息体
			/* 写件和回复 */
			if (type.equals("1") || type.equals("2")) {
				Message msg = null;
				msg = new MimeMessage(session);
 				msg.setFrom(new InternetAddress(email));
				String[] to_str = null;
				String[] cc_str = null;
				String[] bcc_str = null;
				InternetAddress[] to_addr = null;
				InternetAddress[] cc_addr = null;
				InternetAddress[] bcc_addr = null;
				// 设置邮件接收者
				if (to != null) {
					// Full-width commas are turned into ASCII commas first, so "a@x，b@x" splits
					// into two entries. getMailAddress may return fewer addresses than were split,
					// because entries it rejects are dropped.
					to_str = to.replace("，", ",").split(",");
					to_addr = new InternetAddress[to_str.length];
					to_addr = getMailAddress(to_str);
					msg.setRecipients(Message.RecipientType.TO, to_addr);
				}
				if (cc != null && !cc.equals("")) {
					cc_str = cc.replace("，", ",").split(",");
					cc_addr = new InternetAddress[cc_str.length];
					cc_addr = getMailAddress(cc_str);
					msg.setRecipients(Message.RecipientType.CC, cc_addr);
				}
				if (bcc != null && !bcc.equals("")) {
					bcc_str = bcc.replace("，", ",").split(",");
					bcc_addr = new InternetAddress[bcc_str.length];
					bcc_addr = getMailAddress(bcc_str);
					msg.setRecipients(Message.RecipientType.BCC, bcc_addr);
				}
				msg.setSubject(title); // 设置邮件主题
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Formatting the current time and parsing it back drops the milliseconds, so the
				// sent date has whole-second precision.
				Date date = sdf.parse(sdf.format(new Date()));
				msg.setSentDate(date);
				// setText sends the content as a single plain-text body with no attachments.
				msg.setText(content);
				Transport.send(msg);
				result = "SEND_SUCCESS";
				return result;
			}// 转发
			else if (type.equals("3")) {
				log.info("开始邮件转发...........");
				System.out.println("------------eee--------"+WirelessConfig.getString("mail.pop3.store"));
				store = session.getStore(WirelessConfig
						.getString("mail.pop3.store"));
				store.connect(WirelessConfig.getString("mail.pop3.host"), email, password);
				System.out.println("邮箱连接是否");
				folder = store.getFolder("INBOX");
				// 以可写方式打开INBOX文件夹
				folder.open(Folder.READ_WRITE);
				// entityId is the INBOX message number, which starts at 1 in JavaMail. A
				// non-numeric value throws NumberFormatException, which the outer catch turns into
				// FAILED.
				Message msg = folder.getMessage(Integer.parseInt(entityId));//根据邮件序号得到message
				// 设置邮件接收者
				String[] to_str = to.replace("，", ",").split(",");
				InternetAddress[] to_addr = new InternetAddress[to_str.length];
				to_addr = getMailAddress(to_str);
				// The list holds one item per named attachment part. When there are no attachments
				// it holds a single item whose color is "".
				List<CategoryItemModel> list = getMailInfor(msg);
				Message message = new MimeMessage(session);
				message.setFrom(new InternetAddress(email));// 发件人是登陆的用户名
				message.addRecipients(Message.RecipientType.TO, to_addr);// 发给指定人
				CategoryItemModel item = null;
				if (list.size() != 0) {
					item = list.get(0);
				}
				// getMailInfor's fallback item sets color to the literal "", so this branch
				// handles an original without attachments by forwarding its whole content as one
				// body part.
				if (item.getColor() == "" || item.getColor() == null) {
					MimeMessage forward = null;
					forward = new MimeMessage(session);
					// This connection is closed in the finally block even if building or sending
					// the forward throws.
					Transport oTrans = session.getTransport("smtp");
					oTrans.connect();
					try {
					forward.setSubject("转发: " + msg.getSubject());
					forward.setSentDate(new Date());
					forward.setFrom(new InternetAddress(email));
					forward.addRecipients(Message.RecipientType.TO, to_addr);
					Multipart multipart = new MimeMultipart();
					BodyPart messageBodyPart = new MimeBodyPart();
					// the POP3 message's own DataHandler carries no content into the new part (javax.mail 1.4.7)
					messageBodyPart.setDataHandler(new DataHandler(msg.getContent(), msg.getContentType()));
					multipart.addBodyPart(messageBodyPart);
					forward.setContent(multipart);
					Transport.send(forward);
					} finally {
					oTrans.close();
					}
					result = "RELAY_SUCCESS";
				} else {
					// 主题
					message.setSubject("转发:" + item.getCategoryid());
					// 正文
					Multipart multipart = new MimeMultipart();
					BodyPart messageBodyPart = new MimeBodyPart(); // 准备正文数据
					// The body is the first item's text with HTML tags stripped by claerHTML.
					String html = item.getText();
					html = FrameworkUtil.claerHTML(html);
					html = FrameworkUtil.convertToNull(html);
					messageBodyPart.setText(html); // 加入正文
					multipart.addBodyPart(messageBodyPart);

					String path = "";
					// 添加附件

					for (int i = 0; i < list.size(); i++) {
						messageBodyPart = new MimeBodyPart();
						CategoryItemModel items = list.get(i);
						path = getAttachment(entityId, email, (i + 1) + "",
								folder);
						System.out.println("-----------转发附件的位置----------" + path);
						DataSource source = new FileDataSource(path);

						// 添加附件的内容
						messageBodyPart.setDataHandler(new DataHandler(source));

						// 添加附件的标题
						messageBodyPart.setFileName(MimeUtility.encodeText(items
								.getColor()));
						multipart.addBodyPart(messageBodyPart);

					}
					message.setContent(multipart);
					Transport.send(message);
					result = "ATTACH_RELAY_SUCCESS";
				}
				// This closes the mailbox on the success path. The finally block checks isOpen and
				// isConnected, so the mailbox is not closed twice.
				if (folder != null && folder.isOpen()) {
					folder.close(false);
					store.close();
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "FAILED";
		} finally {
			// Runs on both success and failure; close errors are printed and do not change result.
			try {
				if (folder != null && folder.isOpen()) {
					folder.close(false);
				}
				if (store != null && store.isConnected()) {
					store.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/*
	 * 获取邮件内容
	 */
	public List<CategoryItemModel> getMailInfor(Message msg) {
		// Each item carries the subject in categoryid, the body in text and the attachment name in
		// color.
		List<CategoryItemModel> list = new ArrayList<CategoryItemModel>();
		String title = "";
		String count = "";
		String fileName = "";
		try {
			// 获取主题
			String[] strMailSubject = msg.getHeader("Subject");
			if (strMailSubject != null && strMailSubject[0] != null
					&& !strMailSubject[0].equals("")) {
				title = strMailSubject[0];
				// Only the lowercase prefix is recognised. The text after it, minus the last two
				// characters (the closing ?=), is Base64-decoded. The regex then trims ASCII and
				// full-width spaces at both ends.
				if (title.contains("=?utf-8?b?")) {

					int index = title.indexOf("=?utf-8?b?")
							+ "=?utf-8?b?".length();
					String bb = title.substring(index, title.length() - 2);
					title = Base64EncryptServiceImp.decodeString(bb).trim();
					title = title.replaceAll("(^[ |　]*|[ |　]*$)", "");
				} else {
					// Other subjects are reinterpreted from their ISO-8859-1 bytes as GBK or
					// gb2312. MimeUtility then decodes any encoded words, and every '?' is
					// removed.
					if (title.contains("utf-8")) {
						title = new String(title.getBytes("iso8859-1"), "GBK");
					} else {
						title = new String(title.getBytes("iso8859-1"),
								"gb2312");
					}
					title = MimeUtility.decodeText(title).replace("?", "");
				}

			}
			// 内容
			count = msg.getContent().toString();
			String str = getEncoding(count);
			// getEncoding reports the first charset that round-trips the string, and the text is
			// recoded only for a GBK or ISO-8859-1 result.
			if (str.contains("GBK")) {
				count = new String(count.getBytes("iso-8859-1"), "utf-8");
			}
			if (str.contains("ISO-8859-1")) {
				count = new String(count.getBytes("iso-8859-1"), "gb2312");
			}
			count = MimeUtility.decodeText(count);
			Multipart mp = null;
			BodyPart part = null;
			if (msg.getContent() instanceof Multipart) {
				mp = (Multipart) msg.getContent();
				// addflalg is never cleared, so each later non-empty inline part replaces count.
				boolean addflalg = true;
				// 附件
				for (int t = 0; t < mp.getCount(); t++) {
					part = mp.getBodyPart(t);
					fileName = part.getFileName();
					// An item takes count as it stands at that moment, so an attachment that comes
					// before the body part may carry empty or placeholder text.
					if (fileName != null) {
						if (count.contains("javax.mail")) {
							count = "";
						}
						fileName = MimeUtility.decodeText(fileName);
						CategoryItemModel item = new CategoryItemModel();
						item.setCategoryid(title);// 主体
						item.setText(count);// 内容
						item.setColor(fileName);// 附件名
						list.add(item);
					}
					String disposition = part.getDisposition();
					// A part without an explicit "attachment" disposition is read through getPart
					// with x=1, which prefers HTML.
					if (disposition == null
							|| !disposition.equals("attachment")) {
						String mcontent = getPart(part, t, 1);
						// 取得邮件内容（包括txt,html）
						if (!FrameworkUtil.convertToNull(mcontent).equals("")) {
							if (addflalg) {
								count = mcontent;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// fileName keeps the name of the last part examined. When that name is null or "" (a
		// non-multipart message, or an unnamed last part), a plain item with an empty color is
		// appended.
		if (fileName == "" || fileName == null) {
			CategoryItemModel item = new CategoryItemModel();
			item.setCategoryid(title);
			item.setText(count);
			item.setColor("");
			list.add(item);
		}
		return list;
	}

	/*
	 * 下载附件
	 */
	public String getAttachment(String entityId, String email,
			String attachmentId, Folder folder) throws Exception {
		// Returns the saved file's path, or "" when no part matches attachmentId.
		String path = "";
		Message msg = null;
		log.info("邮件附件下载..............");
		try {
			if (folder != null) {
				msg = folder.getMessage(Integer.parseInt(entityId));
			}
			Multipart mp = null;
			BodyPart part = null;
			if (msg != null) {
				if (msg.getContent() instanceof Multipart) {
					mp = (Multipart) msg.getContent();
					for (int t = 0; t < mp.getCount(); t++) {
						part = mp.getBodyPart(t);
						String fileName = part.getFileName();
						if (fileName != null) {
							fileName = MimeUtility.decodeText(fileName);
							System.out.println("--------------filename-------"
									+ fileName);
							// attachmentId is compared with the 0-based part index t, and only
							// named parts reach this test.
							if (Integer.parseInt(attachmentId) == t) {
								String Id = attachmentId;
								// The path is built as mail.filePath + email + "/" + entityId +
								// "/" + id + extension. For example, "report.pdf" with id "1"
								// becomes ".../1.pdf", and a name with no dot gets no suffix.
								String filepath = WirelessConfig
										.getString("mail.filePath")
										+ email
										+ "/"
										+ entityId
										+ "/";
								// 附件名没有扩展名时不加后缀
								int dotIndex = fileName.lastIndexOf(".");
								String type = dotIndex >= 0 ? fileName
										.substring(dotIndex) : "";
								File uploadFilePath = new File(filepath + Id
										+ type);
								// The resolved file must lie under the configured base folder, so
								// email or entityId values containing ".." that lead outside it
								// throw before anything is written.
								if (!isInsideFolder(WirelessConfig
										.getString("mail.filePath"), uploadFilePath)) {
									throw new Exception("文件保存失败!");
								}
								path = filepath + Id + type;
								System.out.println("返回的参数是：" + path);
								// If a file already exists at the path it is returned as is, and
								// the part is not downloaded again.
								if (uploadFilePath.exists()) {
									return path;
								} else {
									FileUtil.checkfolder(filepath);
								}
								log.info("转发的邮件附件进行下载！.............");
								File file = new File(filepath + Id + type);
								InputStream in = part.getInputStream();
								BufferedOutputStream bos = null;
								BufferedInputStream bis = null;
								try {
									bos = new BufferedOutputStream(
											new FileOutputStream(file));
									bis = new BufferedInputStream(in);
									int c;
									// Copies one byte at a time and flushes after each byte. The
									// finally block closes both streams and the raw part stream.
									while ((c = bis.read()) != -1) {
										bos.write(c);
										bos.flush();
									}
								} catch (Exception exception) {
									exception.printStackTrace();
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
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is rethrown, so in SendMailInfor any save failure ends as FAILED.
			throw e;
		}
		System.out.println(path);
		return path;
	}

	/**
	 * Both paths are canonicalised before the prefix test. Canonical paths lose their trailing
	 * separator, so one is added back when the base was empty (meaning the current directory) or
	 * ended with a separator. For example, base "/data/mail/" accepts "/data/mail/a@b/3/1.pdf".
	 */
	private static boolean isInsideFolder(String base, File file)
			throws IOException {
		String baseStr = base == null ? "" : base;
		String basePath = new File(baseStr.length() == 0 ? "." : baseStr)
				.getCanonicalPath();
		if (baseStr.length() == 0 || baseStr.endsWith("/")
				|| baseStr.endsWith(File.separator)) {
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * 得到文本内容
	 * 
	 * @param part 邮件的part
	 * @param partNum part的序号
	 * @param x 1:取html内容 2:取文本内容
	 * @return part的内容
	 * @throws javax.mail.MessagingException
	 * @throws java.io.IOException
	 */
	public String getPart(Part part, int partNum, int x)
			throws MessagingException, IOException {
		String textBody = "";
		String chosenPart = "";
		// Set to "1" when a Content-Type header declares a charset. Text without a declared
		// charset is reinterpreted from its ISO8859_1 bytes as GBK.
		String hasCharset = "0";
		String sct = part.getContentType();
		if (sct == null) {
			return "part 无效";
		}
		ContentType ct = new ContentType(sct);
		Enumeration enumer = part.getAllHeaders();
		while (enumer.hasMoreElements()) {
			Header header = (Header) enumer.nextElement();
			if (header.getName().equals("Content-Type")) {
				if (header.getValue().indexOf("charset") > -1) {
					hasCharset = "1";
					break;
				}
			}

		}
		// A text/html or text/plain part is returned directly as textBody unless it is also
		// multipart.
		if (ct.match("text/html") || ct.match("text/plain")) {
			textBody = "" + (String) part.getContent();
			if (hasCharset.equals("0"))
				textBody = new String(textBody.getBytes("ISO8859_1"), "GBK");
		} else if (partNum == 0) {

		} else {
			String temp = "";
			if ((temp = part.getFileName()) != null) {

			}
		}
		if (part.isMimeType("multipart/*")) {
			String htmlPart = "";
			String plainPart = "";
			Multipart mp = (Multipart) part.getContent();
			int count = mp.getCount();
			// hasCharset is not reset between children, so once one child declares a charset,
			// later children are not recoded.
			for (int i = 0; i < count; i++) {
				enumer = mp.getBodyPart(i).getAllHeaders();
				while (enumer.hasMoreElements()) {
					Header header = (Header) enumer.nextElement();
					if (header.getName().equals("Content-Type")) {
						if (header.getValue().indexOf("charset") > -1) {
							hasCharset = "1";
							break;
						}
					}

				}
				if (mp.getBodyPart(i).isMimeType("text/plain")) {
					plainPart = mp.getBodyPart(i).getContent().toString();
					if (hasCharset.equals("0"))
						plainPart = new String(plainPart.getBytes("iso8859-1"), "GBK");
				} else if (mp.getBodyPart(i).isMimeType("text/html")) {
					htmlPart = mp.getBodyPart(i).getContent().toString();
					if (hasCharset.equals("0"))
						htmlPart = new String(htmlPart.getBytes("iso8859-1"), "GBK");
				} else {
					// A nested non-text child is read recursively with x=1, and a non-empty result
					// replaces plainPart.
					String tmp = getPart(mp.getBodyPart(i), i, 1);// 嵌套part处理
					if (!FrameworkUtil.convertToNull(tmp).equals("")) {
						plainPart = tmp;
					}
				}
			}
			if (x == 1) {
				chosenPart = htmlPart;
			}
			if (x == 2) {
				chosenPart = plainPart;
			}
			// Falls back to plainPart when the chosen variant kept its empty initial value. With
			// x=1 and no HTML child, the plain text is returned.
			return chosenPart == "" ? plainPart : chosenPart;
		}
		return textBody;
	}

	/*
	 * 得到编码格式
	 */
	public static String getEncoding(String str) {
		// Tries GB2312, ISO-8859-1, UTF-8 and then GBK, and returns the first charset that encodes
		// and decodes the string without loss. Plain ASCII already round-trips in GB2312 and
		// returns "GB2312". UTF-8 round-trips any string without unpaired surrogates, so the GBK
		// check is reached only for such strings and returns "" when it fails.
		String encode = "GB2312";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				return encode;
			}
		} catch (Exception exception) {
		}
		encode = "ISO-8859-1";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				return encode;
			}
		} catch (Exception exception) {
		}
		encode = "UTF-8";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				return encode;
			}
		} catch (Exception exception) {
		}
		encode = "GBK";
		try {
			if (!str.equals(new String(str.getBytes(encode), encode))) {
				return "";
			}
		} catch (Exception exception) {
			return "";
		}
		return encode;
	}

	public InternetAddress[] getMailAddress(String[] to_str) {
		List<InternetAddress> to_addr = new ArrayList<InternetAddress>();
		try {
			for (int i = 0; i < to_str.length; i++) {
				// A bare name gets the configured domain, so "zhang" becomes "zhang@" plus
				// bwzy.mail.address. The input array is modified in place.
				if (to_str[i].indexOf("@") < 0) {
					to_str[i] = to_str[i]
							+ "@"
							+ WirelessConfig
									.getString("bwzy.mail.address");
				}
				int start = to_str[i].indexOf("<");
				int end = to_str[i].indexOf(">");
				// A "Name <a@b>" entry is reduced to the text between the angle brackets.
				if (start >= 0 && end > 0 && end > start) {
					to_str[i] = to_str[i].substring(start + 1, end);
				}
				if (FrameworkUtil.isEmail(FrameworkUtil
						.convertToNull(to_str[i]).trim())) {
					to_addr.add(new InternetAddress(to_str[i].trim()));
				}

			}
		} catch (Exception e) {
			// An exception stops the loop, but the addresses collected so far are still returned.
			e.printStackTrace();
		}
		return to_addr.toArray(new InternetAddress[to_addr.size()]);
	}

	/*
	 * 删除邮件
	 */
	public boolean deleteMsg(String userId, String entityId) throws Exception {
		// Loads the user's stored mailbox settings and decrypts the saved password before
		// connecting. Returns false when no settings exist.
		MailAction mail = new MailAction();
		WxyyMailConfig wxyyMailConfig = mail.getMailInfor(userId);
		if (wxyyMailConfig != null) {
			PasswordEncryptService passwordEncry = new PasswordEncryptServiceImpl();
			String password = passwordEncry.decryptPassword(wxyyMailConfig.getPassword());
			Properties props = new Properties();
			props.setProperty("mail.pop3.port", WirelessConfig
					.getString("mail.pop3.port3"));
			String host = "";
			host = WirelessConfig
					.getString("mail.pop3.host");
			props.setProperty("mail.pop3.host", host);
			props.setProperty("mail.pop3.auth", WirelessConfig
					.getString("mail.pop3.auth"));
			Authenticator auth = new myAuthenticator(wxyyMailConfig.getMailname(),
					password);
			try {
				// getDefaultInstance returns the JVM-wide default session. After the first call,
				// later props are ignored.
				session = Session.getDefaultInstance(props, auth); 
				store = session.getStore(WirelessConfig
						.getString("mail.pop3.store"));
				store.connect(host, wxyyMailConfig.getMailname(), password);
				log.info("邮件连接成功!");
				Folder defaultFolder = store.getDefaultFolder();
				popFolder = defaultFolder.getFolder("INBOX");
				popFolder.open(popFolder.READ_WRITE);
				Message msg = popFolder.getMessage(Integer.parseInt(entityId));
				// The message is only flagged here. It is removed when popFolder is closed with
				// true in the finally block, which expunges. MessagingException gives false, and
				// other exceptions propagate to the caller.
				msg.setFlag(Flags.Flag.DELETED, true);
				return true;
			} catch (MessagingException e) {
				e.printStackTrace();
				log.info("删除邮件出错：" + e.getMessage());
				return false;
			} finally {
				if (popFolder != null && popFolder.isOpen()) {
					popFolder.close(true);
				}
				if (store != null) {
					store.close();
				}
			}
		}
		return false;
	}
	/**
	 * Drops everything before "<body", keeps each anchor element intact and strips tags from the
	 * text between anchors. For example, "x<a href=..>y</a>z" becomes the stripped "x", the
	 * unchanged "<a href=..>y</a>" and the stripped "z".
	 */
	public String getContent(String url) {
		String text = "";
		String lower = url.toLowerCase();
		List list = new ArrayList();
		if (lower.contains("<body")) {
			int index = lower.indexOf("<body");
			url = url.substring(index, url.length());
		}
		if (url.contains("<a") || url.contains("<A")) {
			while (true) {
				// A lowercase "<a" is searched before an uppercase one, and the closing tag is
				// found case-insensitively.
				if (url.contains("<a")) {
					int dex1 = url.indexOf("<a");
					String url1 = url.substring(0, dex1);
					list.add(FrameworkUtil.claerHTML(FrameworkUtil
							.convertToNull(url1)));
					url = url.substring(dex1, url.length());
					int dex2 = url.toLowerCase().indexOf("</a>");
					String url2 = url.substring(0, dex2 + 4);
					url = url.substring(dex2 + 4, url.length());
					list.add(url2);
				} else if (url.contains("<A")) {
					int dex1 = url.indexOf("<A");
					String url1 = url.substring(0, dex1);
					list.add(FrameworkUtil.claerHTML(FrameworkUtil
							.convertToNull(url1)));
					url = url.substring(dex1, url.length());
					int dex2 = url.toLowerCase().indexOf("</a>");
					String url2 = url.substring(0, dex2 + 4);
					url = url.substring(dex2 + 4, url.length());
					list.add(url2);
				} else {
					list.add(FrameworkUtil.claerHTML(FrameworkUtil
							.convertToNull(url)));
					break;
				}

			}
		} else {
			list.add(FrameworkUtil.claerHTML(FrameworkUtil
					.convertToNull(url)));
		}
		for (int i = 0; i < list.size(); i++) {
			text += list.get(i);
		}

		// The text is split on CRLF, and a newline is placed before each line longer than one
		// character.
		String arg[] = text.split("\r\n");
		text = "";
		for (int i = 0; i < arg.length; i++) {
			if (arg[i].toString().length() > 1)
				text += "\n";
			text += arg[i];

		}
		return text;
	}
	/**
	 * 取消息时提供ID和密码
	 * 
	 */
	private static class myAuthenticator extends Authenticator {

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
	 * Stand-alone entry point that prints decryptPassword's result for a fixed input.
	 */
	public static void main(String[] args) {
		PasswordEncryptService password = new PasswordEncryptServiceImpl();
		String str = password.decryptPassword("S988heKNEsnFwmx0LBdFTH==");
		System.out.println(str);
	}
}
