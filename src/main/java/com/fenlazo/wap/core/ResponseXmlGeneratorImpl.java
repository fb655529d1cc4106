/*
 * Turns a request XML from the WAP front end into a rendered page. The request goes to a remote
 * service through RemoteServiceInvoker, and the returned model XML is reshaped by IParseXml,
 * enriched with session data, chart images and attachment handling, then rendered through an XSLT
 * view. generateResponseXml runs the full pipeline. generateAttachmentXml serves attachment
 * paging: it reads files already saved under a per-user folder when it can, and calls the remote
 * service otherwise. afterOpenFile pages attachment text 300 characters at a time and writes the
 * result into the content and page fields, which generateAttachmentXml copies into a ContentPage,
 * so those fields are state shared between calls on the same instance; the services a method uses
 * must be injected through the setters before it runs.
 */
package com.fenlazo.wap.core;

import com.pritator.service.ICreateImage;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.wap.action.mainpage.encode.IEncode;
import com.fenlazo.wap.action.session.ISessionService;
import com.fenlazo.wap.attachment.po.ContentPage;
import com.fenlazo.wap.core.parse.IParseXml;
import com.fenlazo.wap.logger.LogUtil;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.remote.RemoteServiceInvoker;
import com.fenlazo.wap.tool.base64.service.IBase64Helper;
import com.fenlazo.wap.tool.download.IWapDownLoad;
import com.fenlazo.wap.tool.download.WapDownLoadImpl;
import com.fenlazo.wap.tool.poi.IPoiRead;
import com.fenlazo.wap.tool.poi.PoiReadImpl;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.fenlazo.wap.xslt.XsltViewRenderer;
import com.opensymphony.webwork.ServletActionContext;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class ResponseXmlGeneratorImpl implements ResponseXmlGenerator {

	private static final Log log = LogFactory.getLog(ResponseXmlGeneratorImpl.class);

    private ISessionService isessionService;

	private SxWapProjectService sxWapProjectService;

	private RemoteServiceInvoker remoteServiceInvoker;
	
	private XsltViewRenderer xsltViewRenderer ;
	
	private ICreateImage icreateImage;
	
	private IParseXml iparseXml;
	
	private IWapDownLoad iwapDownLoad;
	
	private OrganizationService organizationService;
	
	private IPoiRead ipoiRead;
	
	private IBase64Helper ibase64Helper;
	
	
	/**
	 * View name that doDownLoad sets when an attachment is opened to be read as paged text.
	 */
	private final static String FILE_OPEN_VIEW_NAME = "openfile";
	
	/**
	 * View name used when an opened attachment is larger than IWapDownLoad.FILE_AVAILABLE and is
	 * pushed to the browser as a file instead.
	 */
	private final static String FILE_DOWNLOAD_VIEW_NAME = "openfile1";
	
	private final static int WORD_CONTENT_DEFAULT_LENGTH = 1;
	
	/**
	 * Request type value that marks an attachment request; generateAttachmentXml and doDownLoad
	 * both compare the request's type against it.
	 */
	private final static String DOWNLOAD_TYPE = "attachment";
	
	private final static String DOWNLOAD_PARTICULAR_DOWNLOAD = "download";
	
	private final static String DOWNLOAD_PARTICULAR_OPEN = "open";
	
	private final static String ATTACHMENT_WORD_DOC = "doc";
	
	/**
	 * 附件向后翻页
	 */
	private final static String ATTACHMENT_CHANGE_PAGE_OPERATOR_ADD = "1";
	
	/**
	 * 附件向前翻页
	 */
	private final static String ATTACHMENT_CHANGE_PAGE_OPERATOR_MINUS = "0";

	/**
	 * Text of the current attachment page. afterOpenFile sets it and generateAttachmentXml reads
	 * it back; it keeps its value between calls until the next afterOpenFile overwrites it.
	 */
	private String content;
	
	private String attachmentPageNo;
	
	private String attachmentPageCount;
	
	public static final String LOG_SCOPE_STRING = WapPropertiesTool
			.getPropertiesValueByKey("wap.log.scope");
	//日志记录范围，如果为null则取默认值。

	public static final String BUFFER_SCOPE = WapPropertiesTool
			.getPropertiesValueByKey("wap.download.buffer.scope");

	private IEncode iencode;

	/**
	 * Serves a file from disk when the request type is attachment, the file exists inside the
	 * user's folder, and either the system is in the buffer scope or a page number was sent. In
	 * that case "download" streams the file, and "open" streams it if it is too large or pages its
	 * text otherwise. Every other case goes to the remote service and lets doDownLoad save and
	 * page the returned file. The ContentPage is filled from the shared page fields, so when no
	 * paging ran it carries whatever an earlier call left there.
	 */
	public ContentPage generateAttachmentXml(String requestXml) {
		
		
		RequestXmlHelper helper = RequestXmlHelper.parseRequestXml(requestXml);
		
		String viewname="";
		
		String sysid = helper.getSysid();
		String type = helper.getType();
		
	    //处于附件下载状态是唯一的操作卡号
		String cardNo = getCurrentlyCardNo();
        
		//附件下载的方式：打开还是下载下来
		String downloadtype=helper.getDownloadtype();
		
		downloadtype=(downloadtype==null)?"":downloadtype;
		
		boolean isNeedDownload = (!(type == null))&&(DOWNLOAD_TYPE.equals(type));
		
		String downloadfilename = null;
		downloadfilename = helper.getAttachmentname();
		
		log.debug("请求打开的文件名称============" + downloadfilename);
		
		boolean isFileExist = false;
		
		boolean isReadFromBuffer = false;
		String fullFileName ="";
		if(!"".equals(downloadfilename)){
			//文件全路径		
			log.debug("--------downloadfilename-------------"+downloadfilename);
			// The layout is FILEPATH/cardNo/sysid/filename, the same one doDownLoad uses when it
			// saves, so a file saved on a first open is found here on later page turns.
			fullFileName = PoiReadImpl.FILEPATH+cardNo+File.separator+helper.getSysid()+File.separator+downloadfilename;
			log.debug("-------fullFileName-------------"+fullFileName);
			//判断文件是否存在
			isFileExist = isInsideFolder(PoiReadImpl.FILEPATH + cardNo, fullFileName)
					&& ipoiRead.isFileExist(fullFileName);
			// Decides whether a saved copy may be reused even when the request carries no page
			// number.
			isReadFromBuffer = readFromBuffer(helper.getSysid());
		}else{
			isFileExist = false;
		}
		
		//第三方返回模版里面的xml
		String modelXml = "";
		//需要下载文件
		log.debug("isNeedDownload--------------------"+isNeedDownload);
		log.debug("isFileExist--------------------"+isFileExist);
		
		log.debug("isReadFromBuffer--------------------"+isReadFromBuffer);
		
		String downloadpageno = (helper.getDownloadpageno()==null)?"":helper.getDownloadpageno();
		
		log.debug("downloadpageno--------------------"+downloadpageno);
		
		// The second half reduces to "buffered, or a page number was sent". For a system outside
		// the buffer scope, only a page-turn request carrying downloadpageno is served from disk,
		// and a first open always goes to the remote service.
		if (isNeedDownload && isFileExist == true 
				&& (isReadFromBuffer || (!isReadFromBuffer && !downloadpageno.equals("")))) {
			
			//下载文件
			boolean isNeedDownloads = DOWNLOAD_PARTICULAR_DOWNLOAD.equals(downloadtype);
			
			//打开文件
			boolean isNeedOpens = DOWNLOAD_PARTICULAR_OPEN.equals(downloadtype);
			
			if(isNeedDownloads){//当文件下载类型为下载
			
				byte[] fileArrays = iwapDownLoad.readBinaryFile(fullFileName);
				
				downloadFile(downloadfilename, fileArrays);
				// No remote call is made on this path, so the response model is derived locally
				// from the request.
				modelXml = iparseXml.parseAfterChangeRequestToResponse(requestXml);
				
			    helper.setType("");
				
			}else if(isNeedOpens){//当附件类型是打开时
				log.debug("下载的文件存在----------"+downloadfilename);
				//判断文件大小
				boolean isBigger = iwapDownLoad.ifFileSizeBiger(fullFileName, IWapDownLoad.FILE_AVAILABLE);
				
				//如果文件大于指定大小
				if(isBigger){
					// Files over IWapDownLoad.FILE_AVAILABLE are streamed whole rather than paged.
					byte[] fileArrays = iwapDownLoad.readBinaryFile(fullFileName);
					//下载附件
					downloadFile(downloadfilename, fileArrays);
					viewname = FILE_DOWNLOAD_VIEW_NAME;
					modelXml = iparseXml.parseAfterChangeRequestToResponse(requestXml);
					
				}else{//文件小于指定大小
					modelXml = iparseXml.parseAfterChangeRequestToResponse(requestXml);
					
					// This local shadows the content field; the field itself is written by
					// afterOpenFile.
					String content = ipoiRead.objReadContent(fullFileName);
					
					modelXml = afterOpenFile(requestXml,modelXml , content, downloadfilename);
					
				}
				helper.setType("");
				
			}
			
		}//第一次请求
		else{
			// The remote response goes to doDownLoad, whose saving and paging side effects fill
			// the shared fields read below.
			log.debug("访问第三方了");
			//发送xml到第三方
			modelXml = remoteServiceInvoker.invokeRemoteService(requestXml);
			//解析返回附件

			doDownLoad(modelXml, helper,requestXml);
			
		}
		
        // The page values come from instance fields rather than locals, because afterOpenFile
        // publishes its result only through them.
        ContentPage contentPage=new ContentPage();
        
        log.debug("content=========="+content);
        log.debug("attachmentPageCount=========="+attachmentPageCount);
        log.debug("attachmentPageNo=========="+attachmentPageNo);
        contentPage.setContent(content);
        contentPage.setPageCount(attachmentPageCount);
        contentPage.setPageNo(attachmentPageNo);
		return contentPage;
	}

	
	
	
	/**
	 * Runs the full request pipeline in a fixed order. The error-type check comes after the flow
	 * step, so an error type in a second remote response also selects the error view. The
	 * request's own viewname is used only when every earlier step left the view empty. Session
	 * parameters are added last, just before XSLT rendering.
	 */
	public String generateResponseXml(String requestXml) {

		
		RequestXmlHelper helper = RequestXmlHelper.parseRequestXml(requestXml);

		String viewname = "";

		String sysid = helper.getSysid();

				// 访问第三方
		log.debug("访问第三方了");
		// 发送xml到第三方
		String modelXml = remoteServiceInvoker.invokeRemoteService(requestXml);
	
		/**
		 * 获取所有的人员
		 */
		getAllSelectUser(modelXml);
		// 解析返回附件
		String[] viewnameAndXml = doDownLoad(modelXml, helper,
				requestXml);
		// doDownLoad returns an empty view name unless an attachment was opened, and its XML has
		// the response's file elements removed.
		viewname = viewnameAndXml[0];
		modelXml = viewnameAndXml[1];
		
		/*
		 * 处理操作定义的log
		 */
		logTypeOut(requestXml, modelXml);


		// 生成图片
		modelXml = createImage(modelXml, sysid);
		modelXml = iparseXml.parseAfterCheckSessionIdAndTokenIdToAdd(modelXml);
		
		
		String[] viewNameAndModelXml = doFlowChangeTypeChageViewNameReturnXml(viewname,
				modelXml);
		viewname = viewNameAndModelXml[0];
		modelXml = viewNameAndModelXml[1];
        
		/*
		 * 处理type＝error异常情况 view 设置为error的情况，然后页面显示预订义的错误消息。
		 */
		viewname = doTypeException(modelXml, viewname);
    	//将xml的内容decode一道
    	modelXml = iparseXml.parseAfterUrlencodeTrans(modelXml);
    	
		/*
		 * 如果模板为空值处理
		 */
		log.debug("如果模板为空值处理");
		viewname = doViewNameNull(requestXml, viewname);
		
		log.debug("最中进行渲染的模板名称"+viewname);
		modelXml= setPara(modelXml);
		
		// The info log is skipped for attachment requests and also for requests whose type is
		// null.
		if (helper.getType()!=null && !helper.getType().equals( "attachment")) {
			log.info("添加参数后----\n"+modelXml);
		}
		// 渲染返回的xml
		String xml = xsltViewRenderer.renderXsltView(viewname, sysid, modelXml);

		return xml;
	}

	/**
	 * Adds para1, para2 and referer to the model XML only when the root has no categoryid or its
	 * text is "9999"; missing session attributes become empty text. A present categoryid is also
	 * copied URL-encoded as categoryidurl, so "a b&c" becomes "a+b%26c". A parse failure throws
	 * IllegalArgumentException, while a failure after parsing returns the partly changed document.
	 */
	private String setPara(String xml){
	
		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document =saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			
			//ua,para1参数
			Element categoryid=eRoot.element("categoryid") ;

			String p1=isessionService.getAttribute("para1")==null?"":isessionService.getAttribute("para1") ;
			String p2=isessionService.getAttribute("para2")==null?"":isessionService.getAttribute("para2") ;
			String p3=isessionService.getAttribute("referer")==null?"":isessionService.getAttribute("referer") ;

			if(categoryid==null||categoryid.getStringValue()==null||categoryid.getStringValue().equals("9999")){
				eRoot.addElement("para1").addText(p1) ;
				eRoot.addElement("para2").addText(p2) ;
				eRoot.addElement("referer").addText(p3) ;
			}
			
			String cateid=categoryid==null?null:categoryid.getStringValue() ;
			if(cateid!=null)
			{
				eRoot.addElement("categoryidurl").addText(URLEncoder.encode(cateid,"utf-8")) ;
			}
		}catch(Exception e){
			e.printStackTrace();
			if(document==null){
				throw new IllegalArgumentException("model xml could not be parsed", e);
			}
		}
		return document.asXML() ;
		
	}
	
	/**
	 * 获取到所有的人员
	 * @param xml
	 */
	private void getAllSelectUser(String xml){
		
		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document =saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			Element allselectedusers=eRoot.element("allselectedusers");
			Element sysid=eRoot.element("sysid");
			String alluser="";
			if(allselectedusers!=null){
				alluser=allselectedusers.getStringValue();
				if(alluser==null||alluser.equals("null"))
					alluser="" ;
			}
			log.info("\n---获取的allselectedusers"+sysid.getStringValue()+"----："+alluser) ;
			isessionService.setAttribute("allselectedusers"+sysid.getStringValue(), alluser);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Asks IParseXml for a view name from the response's result action; an empty name leaves view
	 * and XML as they are. "pmback1" only switches the view. Any other name rewrites the type for
	 * that view. Unless that type is empty or "error", the response is converted back into a
	 * request and sent again, and the second response replaces the model. "error" selects the
	 * error view without a remote call. The result is a {view, xml} pair.
	 */
	private String[] doFlowChangeTypeChageViewNameReturnXml(
			String oldViewName, String modelXml) {
		String [] viewnameAndXml = new String[2];
		String newViewName = iparseXml.parseAfterGetViewNameByResultAction(modelXml);
		if (!(newViewName == null || "".equals(newViewName))) {

			oldViewName = newViewName;
			//重新请求第三方
			if (!"pmback1".equals(newViewName)) {
				
				// 添加从新请求第三方需要的数据
				modelXml = iparseXml.parseAfterChangeTypeByViewName(modelXml,newViewName);
				
				String typeName = "//type";
				String typeValue = iparseXml.returnResponseElementTextValue(typeName, modelXml);
				if (!(typeValue == null || "".equals(typeValue))) {
					
					if(!typeValue.equals("error")){
						
					//然后转换回request
					modelXml = iparseXml.parseAfterChangeResponseToRequest(modelXml);
					
					//发送xml到第三方
					modelXml = remoteServiceInvoker.invokeRemoteService(modelXml);
					
					}else{
						oldViewName="error";
						log.debug("type为error，不请求第三方");
					}
					
				} else {
					log.debug("type值，没有数据");
				}
				
			}
			
		}
		viewnameAndXml = new String[] { oldViewName, modelXml };
		return viewnameAndXml;
	}

	/**
	 * Re-parses the original request to read its viewname, which is used only when the pipeline
	 * produced no view.
	 */
	private String doViewNameNull(String requestXml, String viewname) {
		
		RequestXmlHelper helper = RequestXmlHelper.parseRequestXml(requestXml);
		
		if (viewname == null || "".equals(viewname)) {
			viewname = helper.getViewname();
		}
		return viewname;
	}

	/**
	 * Switches to the error view when the //type value, as IParseXml reads it, is "error", and
	 * otherwise keeps the given view.
	 */
	private String doTypeException(String modelXml, String viewname) {
		String typeName = "//type";
		String typeValue = iparseXml.returnResponseElementTextValue(typeName, modelXml);
		if (!(typeValue == null || "".equals(typeValue))) {
			if(typeValue.equals("error")){
				viewname="error";
			}
		}
		return viewname;
	}

	/**
	 * Runs only when the response has chart data items under content/page. ICreateImage generates
	 * the images, and their paths are written into the XML with a base URL built from the current
	 * request's host. If no project matches sysid, the images are still generated but the XML is
	 * returned unchanged.
	 */
	private String createImage(String modelXml, String sysid) {
		boolean isExist = iparseXml.isSomeElementExist(
				"//content//page//chart//dataitem", modelXml);
		if (isExist) {
			// 用户自己生成图片
			log.debug("从第三方返回图片信息正确");
			ArrayList imagePathArrays = icreateImage
					.createImageReturnFilePathArrays(modelXml);
			SxWapProject sxWapProject = sxWapProjectService
					.getSxWapProjectsByCopid(sysid);
			// 图片访问全路径
			if (sxWapProject != null) {
				String url = isessionService.getRequest()
						.getRequestURL().toString();
				String[] urlSplit = StringUtils.split(url, "/");
				// ip地址
				String webHost = urlSplit[1];
				// The scheme is always http, whatever scheme the incoming request used.
				String httpImageUrl = "http://" + webHost
						+ WapDownLoadImpl.HTTP_FILE_PATH;
				log.debug("httpImageUrl============" + httpImageUrl);
				log.debug("imagePathArrays.size()====" + imagePathArrays.size());
				// 开始为图片命名并一一对应
				log.debug("图片的名称列表" + imagePathArrays);
				modelXml = iparseXml.parseAfterForCreateImage(modelXml,
						httpImageUrl, imagePathArrays);
			}
		} else {
			log.debug("从第三方返回片数据格式不正确page，chart，dataitem");
		}
		return modelXml;
	}

	/**
	 * Converts the response's attachment list into request form and strips the response file
	 * elements. For attachment requests that carry a download type, it then decodes the base64
	 * file from the response. "open" saves the file under FILEPATH/cardNo/sysid, streams it if it
	 * is too large, and pages its text through afterOpenFile. "download" streams the decoded bytes
	 * at once without saving them. It returns {view, xml}, and the view stays empty unless the
	 * open branch is reached.
	 */
	private String[] doDownLoad(String modelXml, RequestXmlHelper helper,
			String requestXml) {
		// 解析出response所支持的附件列表转为request所支持的附件列表<attachmentlist>
		modelXml = iparseXml.parseAfterGetDownloadFileListChangeType(modelXml);
		// 把返回的response得附件列表内容删除
		String responseAttachmentPath = "/response/attachmentlist/attachment/file";
		modelXml = iparseXml.removeElementByNamePath(responseAttachmentPath,
				modelXml);

		// 创建返回的视图名称和字符串的数组
		String viewNameAndXml[] = { "", modelXml };

		String viewname = "";

		String downloadtype = helper.getDownloadtype();

		helper.getRows();

		helper.getColumns();

		String type = helper.getType();

		if (type != null && !"".equals(type) && DOWNLOAD_TYPE.equals(type)) {
			log.debug("type!=null&&!\"\".equals(type)");
			if (downloadtype != null && !"".equals(downloadtype)) {
				log
						.debug("downloadtype!=null&&!\"\".equals(downloadtype)");
				String [] fileNameAndBase64Value = iparseXml.parseAfterGetFilenameAndBase64(modelXml);

				String downloadfilename = "";
				String base64Value = "";
				// When the parser returns anything other than a name/content pair, both values
				// stay empty and the base64 check below skips all file handling.
				if (fileNameAndBase64Value.length == 2) {
					downloadfilename = fileNameAndBase64Value[0];
					base64Value = fileNameAndBase64Value[1];
					downloadfilename = (downloadfilename == null) ? "" : downloadfilename;
					base64Value = (base64Value == null) ? "" : base64Value;
				}

				log.debug("downloadfilename===================="
						+ downloadfilename);
				if (!"".equals(base64Value)) {
					log.debug("!\"\".equals(base64Value)");
					// 根据base64字符串获取文件的bytearray
					byte[] base64arrays = ibase64Helper
							.getFileByteByBase64Code(base64Value);
					// 删除基础节点，恢复到里request的xml模板
					String pagePath = "/response/attachment";// 从根节点开始寻找配置的节点
					// This removal reaches the result only when the open branch saves and pages
					// the file, where slot 1 is overwritten. Every other path returns the XML as
					// it stood before this removal.
					modelXml = iparseXml.removeElementByNamePath(pagePath,
							modelXml);
					log.debug("downloadtype================" + downloadtype);
					if (downloadtype.equals("open")) {
						log.debug("downloadtype.equals(\"open\")");
						viewNameAndXml[0] = FILE_OPEN_VIEW_NAME;
						log.debug("open-------------------------------");
						String wapUsername = isessionService
								.getAttribute("wapUsername");
						if (wapUsername != null && !"".equals(wapUsername)) {
							User user = organizationService.getUserByLoginName(wapUsername);
							if (user != null) {
								String cardNo = user.getCardNo();
								// Uses the same card-number fallback as getCurrentlyCardNo: the
								// login name stands in when the card number is blank.
								cardNo = (cardNo == null || "".equals(cardNo)) ? wapUsername
										: cardNo;
								log.debug("cardNo==============" + cardNo);
								String fullFileName = PoiReadImpl.FILEPATH
										+ cardNo + File.separator
										+ helper.getSysid() + File.separator
										+ downloadfilename;
								log.debug("fullFileName============="
										+ fullFileName);
								String savePath = null;
								if (helper.getSysid() != null) {
									savePath = cardNo + File.separator
											+ helper.getSysid();// 文件夹路径
								} else {
									savePath = cardNo;// 文件夹路径
								}

								// The path check runs before writing, so a file name that resolves
								// outside the user's folder is neither saved nor opened. The open
								// view is still returned, with the unchanged XML.
								if (isInsideFolder(PoiReadImpl.FILEPATH + cardNo, fullFileName)) {
								// 保存文件到磁盘上
								iwapDownLoad.save2Disk(savePath,
										downloadfilename, base64arrays);

								boolean isBigger = iwapDownLoad
										.ifFileSizeBiger(
												fullFileName,
												IWapDownLoad.FILE_AVAILABLE);

								// 文件太大了，作为文件下载
								if (isBigger) {

									byte[] fileArrays = iwapDownLoad
											.readBinaryFile(fullFileName);
									downloadFile(downloadfilename, fileArrays);
									viewNameAndXml[0] = FILE_DOWNLOAD_VIEW_NAME;
								}

								// Text is extracted and paged even when the file was just streamed
								// for being too large.
								String content = ipoiRead
										.objReadContent(fullFileName);

								modelXml = afterOpenFile(requestXml, modelXml,
										content, downloadfilename);
								viewNameAndXml[1] = modelXml;
								}

							}

						}
						// 附件为download
					} else if (downloadtype.equals("download")) {
						downloadFile(downloadfilename,base64arrays);
					}

				}

			}

		}
		
		return viewNameAndXml;
	}
	
	/**
	 * Both paths are made canonical, which removes "." and ".." segments (and, depending on the
	 * platform, symbolic links) before the prefix test. The trailing separator keeps base
	 * "/files/12" from accepting "/files/123/a.doc". A path equal to the base itself is rejected,
	 * and an IOException during resolution counts as outside.
	 */
	private static boolean isInsideFolder(String baseFolder, String filePath) {
		try {
			String basePath = new File(baseFolder).getCanonicalPath();
			String path = new File(filePath).getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Writes the bytes to the current servlet response through IWapDownLoad. ServletException and
	 * IOException are printed and swallowed, so callers go on building the model XML as if the
	 * download succeeded.
	 */
	private void downloadFile(String downloadfilename,byte[] base64arrays){
		log.debug("downloadtype.equals(\"download\")");
		log.debug("base64arrays.length>0");
		try {
			log.debug("开始下载");
			iwapDownLoad
					.download(downloadfilename,
							base64arrays,
							isessionService.getRequest(),
							getResponse());
		} catch (ServletException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 附件打开后，page等参数的处理
	 * @param requestXml 传到第三方的xml request
	 * @param modelXml 从第三方返回的xml response
	 * @param textContent 要分页输出的内容
	 * @param downloadfilename 打开的文件的名称
	 * @return 返回的xml response
	 */
	private String afterOpenFile(String requestXml,String modelXml,String textContent,String downloadfilename){
		log.debug("downloadfilename==================="+downloadfilename);
		RequestXmlHelper helper = RequestXmlHelper.parseRequestXml(requestXml);
		
		//附件总页数
		String downloadpagecount = helper.getDownloadpagecount();
		//当前加载的页数
		String downloadpageno = helper.getDownloadpageno();
		
		//附件翻页操作
		String operator = helper.getOperator();
		
		// A missing operator becomes "-1", which matches neither page operator and keeps the
		// current page.
		operator = (operator==null)?"-1":operator;
		
		//附件的url
		String attachmenturl =  helper.getAttachmenturl();
		
		log.debug("attachmenturl=============="+attachmenturl);
		
		attachmenturl = (attachmenturl==null)?"":attachmenturl;
		
		helper.getRows();
		
		helper.getColumns();
		
		String [] nameAndextension=StringUtils.split(downloadfilename,".");
		
		log.debug("nameAndextension.length================"+nameAndextension.length);
		
		int textLength = textContent.length();
		
		String extension = "."+nameAndextension[nameAndextension.length-1];
		
		if(ATTACHMENT_WORD_DOC.equals(extension)){
			textLength--;
		}
		
		//计算可以分多少页，每页300个字符
		if(downloadpagecount==null||"".equals(downloadpagecount)){
			// Without a page count from the request, count = length/300 + 1. For 650 characters
			// that gives 2 + 1 = 3 pages; exactly 600 characters also gives 3, and the last of
			// them is empty.
			int  pageValue = textLength/300;
			downloadpagecount=pageValue+1+"";
		}
		
		if(downloadpageno==null||"".equals(downloadpageno)){
			downloadpageno="1";
		}
		
		// Non-numeric page values from the request throw NumberFormatException, which is not
		// caught here.
		int downloadpagenoInt = Integer.parseInt(downloadpageno);
		int downloadpagecountInt =Integer.parseInt(downloadpagecount);
		
		// Operator "1" moves forward and stops at the page count; "0" moves back and stops at page
		// 1.
		if(operator.equals(ATTACHMENT_CHANGE_PAGE_OPERATOR_ADD)){
			downloadpagenoInt++;
			if(downloadpagenoInt>=downloadpagecountInt){
				downloadpagenoInt=downloadpagecountInt;
			}
		}else if(operator.equals(ATTACHMENT_CHANGE_PAGE_OPERATOR_MINUS)){
			downloadpagenoInt--;
			if(downloadpagenoInt<=0){
				downloadpagenoInt=1;
			}
		}
		
		log.debug("总长度====="+textContent.length());
		log.debug("downloadpageno==="+downloadpageno);
		//总页数
		log.debug("downloadpagecount==="+downloadpagecount);
		//起始的位置
		int fromLength=(downloadpagenoInt-1)*300;
		
		log.debug("fromLength==="+fromLength);
		//结束的位置
		int toLength=downloadpagenoInt*300;
		// For page 3 of 650 characters, from is 600 and to is 900 clamped to 650, which gives the
		// last 50 characters. A page past the end, such as 5, gives from 1200 and to 650; from is
		// then pulled down to 650, so the text is empty and substring does not throw.
		if(toLength>textLength){
			toLength=textLength;
		}
		
		log.debug("toLength==="+toLength);
		if(fromLength>toLength){
			fromLength=toLength;
		}
		String text = textContent.substring(fromLength, toLength);
		
		log.debug("fromLength="+fromLength+";;;;;;;toLength"+toLength);
		
		text = (text ==null)?"":text;
		
		// The paging result leaves this method only through these three fields; the returned
		// modelXml is the input unchanged.
		content = text;
		
		attachmentPageCount =downloadpagecountInt+"";
		attachmentPageNo = downloadpagenoInt+"";
			
		return modelXml;
	}
	
	/**
	 * 获取当前登录人员的卡号
	 * @return
	 */
	private String getCurrentlyCardNo(){
		
		String cardNo="";

		String wapUsername = isessionService.getAttribute("wapUsername");
		
		if(wapUsername!=null&&!"".equals(wapUsername)){
			
			User user = organizationService.getUserByLoginName(wapUsername);
			
			if(user!=null){
				cardNo =user.getCardNo();
				cardNo = (cardNo==null||"".equals(cardNo))?wapUsername:cardNo;
			}
			
		}
		
		return cardNo;
	}
	
	/**
	 * <p> 构造需要进行log记录的对象(Logger)。
	 * <p> 根据request与session中的信息，获得log所必须的全部信息。
	 */
	public void logTypeOut(String requestXml, String responseXml) {

		RequestXmlHelper helper = RequestXmlHelper.parseRequestXml(requestXml);
		
		String sysid = helper.getSysid();
		
		String type = helper.getType();
		
		log.debug("开始记录日志");
		
		isessionService.getRequest();
		SxWapProject sxWapProject = sxWapProjectService.getSxWapProjectsByCopid(sysid);

		if (sxWapProject == null) {
			log.debug("NotFoundProjectException");
			return;
		} 

		/*
		 * 判断是否需要进行日志记录。
		 */
		if (needLog(type)) {

			// /得到移动交互的手机号
			String phoneNum =  isessionService.getAttribute("phone");
			
			// /得到移动交互的手机类型
			String mobileUA =isessionService.getAttribute("ua");

			String userId = isessionService.getAttribute("userid-"
							+ sysid);
			if (userId == null || "".equals(userId)) {
				log.debug("NotFoundUserException");
				return;
			}
			User user = null ;
			
			log.debug("userId.charAt(0) = "+userId.charAt(0)) ;
			log.debug("userId = "+userId) ;
			
			if (userId.charAt(0) >= '0' && userId.charAt(0) <= '9') { 
				log.info("Get user by id."); 
				user = organizationService.getUserById(userId);
			} else { 
				log.info("Get user by login name."); 
				user = organizationService.getUserByLoginName(userId);

			}  
			if (user == null) {
				log.debug("NotFoundUserException");
				user = organizationService.getUserByCardNo(userId);
				if (user == null) {
					return;
				}
			}  
			Logger logItem = new Logger();

			logItem.setVBusinessid(sxWapProject.getId());
			logItem.setVCorpid(sxWapProject.getCorpId()); 
			logItem.setVCorpname(sxWapProject.getProjectName());
			logItem.setVMobilemodel(mobileUA);
			logItem.setVMobileno(phoneNum);
			logItem.setVOperatorid(user.getId());
			logItem.setVOperatorname(user.getName());
			
			/*
			 * 将request与response存放到log中。
			 */
			logItem.setTRequestdata(requestXml);
			logItem.setTResponsedata(responseXml);
			LogUtil.recordWap(logItem);
			log.debug("记录完毕");
    		}
	}

	/**
	 * True only when sysId exactly equals one comma-separated entry of wap.download.buffer.scope.
	 * Entries are not trimmed, so "a, b" matches "a" but not "b". A missing property or a null
	 * sysId gives false.
	 */
	public boolean readFromBuffer(String sysId) {

		if (BUFFER_SCOPE != null) {
			String[] sysArray = BUFFER_SCOPE.split(",");
			for (String sys : sysArray) {
				if (sys.equals(sysId)) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Matches type exactly against the comma-separated wap.log.scope list, or against
	 * "action,writeopinion,attachment" when that property is missing. A null type never matches.
	 */
	public boolean needLog(String type) {

		String typeString = null;

				if (LOG_SCOPE_STRING == null) {
					typeString = "action,writeopinion,attachment";
				} else {
					typeString = LOG_SCOPE_STRING;
				}  

		String[] typeArray = typeString.split(",");
		for (String t : typeArray) {
			if (t.equals(type)) {
				return true;  
			} 
		} 
		return false;
	}

	/**
	 * 获取response
	 * 
	 * @return
	 */
	private HttpServletResponse getResponse() {
		// WebWork's ServletActionContext returns the response bound to the current thread's action
		// context, so this must be called while an action is being handled.
		HttpServletResponse response = ServletActionContext.getResponse();
		return response;
	}

	

	public void setIcreateImage(ICreateImage icreateImage) {
		this.icreateImage = icreateImage;
	}

	public void setIparseXml(IParseXml iparseXml) {
		this.iparseXml = iparseXml;
	}

	public void setSxWapProjectService(SxWapProjectService sxWapProjectService) {
		this.sxWapProjectService = sxWapProjectService;
	}

	public void setRemoteServiceInvoker(RemoteServiceInvoker remoteServiceInvoker) {
		this.remoteServiceInvoker = remoteServiceInvoker;
	}

	public void setXsltViewRenderer(XsltViewRenderer xsltViewRenderer) {
		this.xsltViewRenderer = xsltViewRenderer;
	}
	
	public void setIwapDownLoad(IWapDownLoad iwapDownLoad) {
		this.iwapDownLoad = iwapDownLoad;
	}

	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	public void setIpoiRead(IPoiRead ipoiRead) {
		this.ipoiRead = ipoiRead;
	}

	public void setIbase64Helper(IBase64Helper ibase64Helper) {
		this.ibase64Helper = ibase64Helper;
	}

	/**
	 * @param isessionService the isessionService to set
	 */
	public void setIsessionService(ISessionService isessionService) {
		this.isessionService = isessionService;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		// Last page text written by afterOpenFile; it may be null before any attachment has been
		// paged.
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the attachmentPageNo
	 */
	public String getAttachmentPageNo() {
		// Page number as a decimal string after afterOpenFile's clamping, for example "3".
		return attachmentPageNo;
	}

	/**
	 * @param attachmentPageNo the attachmentPageNo to set
	 */
	public void setAttachmentPageNo(String attachmentPageNo) {
		this.attachmentPageNo = attachmentPageNo;
	}

	/**
	 * @return the attachmentPageCount
	 */
	public String getAttachmentPageCount() {
		// Page count as a decimal string, either taken from the request or computed as length/300
		// + 1.
		return attachmentPageCount;
	}

	/**
	 * @param attachmentPageCount the attachmentPageCount to set
	 */
	public void setAttachmentPageCount(String attachmentPageCount) {
		this.attachmentPageCount = attachmentPageCount;
	}

	/**
	 * @param iencode the iencode to set
	 */
	public void setIencode(IEncode iencode) {
		this.iencode = iencode;
	}
}
