/*
 * Validation runs first: isInside keeps both the folder and the file under the image root,
 * isOfSystem ties fileurl to the registered host, and any failure answers with status 400 before
 * anything is written to disk. Download, conversion and the image split happen again on every
 * request, even for a page already rendered. Every outcome after validation, including a failed
 * fetch, is reported inside the single response XML element rather than as an HTTP status.
 */
package com.fenlazo.wap.servlet;

import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.OpenOfficeDocumentConverter;
import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.wap.remote.manage.RemoteServiceManager;
import com.fenlazo.wap.remote.manage.po.RemoteService;
import com.fenlazo.wap.tool.PDF2Image;
import com.fenlazo.wap.tool.download.WapDownLoadImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * 附件预览 (MobileWebServiceServlet 的 type=attach): 取回 fileurl 的附件 (只从 sysid 所注册的业务系统的主机),
 * 不是 pdf 的先经 openOffice (端口 8100) 转成 pdf, 每页存成图片 (wap.image.file.*.path 下的 sysid/businessid/),
 * 返回总页数和所请求页 (page, 默认第 1 页) 的图片地址
 */
public class PdfConvertServlet extends HttpServlet {

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		String filename = req.getParameter("filename");
		String page = req.getParameter("page");
		String folder = req.getParameter("sysid") + "/" + req.getParameter("businessid") + "/";
		File dir = new File(WapDownLoadImpl.FILE_PATH + folder);
		// Canonical paths resolve "..", so a folder such as "../x" or a filename such as "../../a"
		// fails the check.
		if (!isInside(new File(WapDownLoadImpl.FILE_PATH), dir) || !isInside(dir, new File(dir, filename))
				|| !isOfSystem(req.getParameter("sysid"), req.getParameter("fileurl"))) {
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		dir.mkdirs();
		String xml;
		GetMethod getMethod = new GetMethod(req.getParameter("fileurl"));
		try {
			int status = new HttpClient().executeMethod(getMethod);
			if (status != HttpStatus.SC_OK) {
				xml = "<error>附件取回失败: " + getMethod.getStatusLine() + "</error>";
			} else {
				File file = new File(dir, filename);
				FileOutputStream out = new FileOutputStream(file);
				out.write(getMethod.getResponseBody());
				out.close();
				int dot = filename.lastIndexOf('.');
				// The PDF name replaces the extension, so "report.doc" gives "report.pdf"; a name
				// with no dot just gets ".pdf" appended.
				String name = dot == -1 ? filename : filename.substring(0, dot);
				File pdf = new File(dir, name + ".pdf");
				// When the saved file and the target PDF path are equal, as for "x.pdf",
				// conversion is skipped.
				if (!file.equals(pdf)) {
					OpenOfficeConnection connection = new SocketOpenOfficeConnection(8100);
					connection.connect();
					try {
						new OpenOfficeDocumentConverter(connection).convert(file, pdf);
					} finally {
						// Disconnecting in finally releases the office connection even when a
						// conversion fails.
						connection.disconnect();
					}
				}
				List images = new PDF2Image().pdf2Image(pdf.getPath(), dir.getPath(), name, "http://"
						+ req.getServerName() + ":" + req.getServerPort() + WapDownLoadImpl.HTTP_FILE_PATH + folder);
				int pageNo = page == null || page.equals("") || page.equals("null") ? 1 : Integer.parseInt(page);
				// Page numbers are 1-based: with 3 images, page 2 maps to images.get(1), while
				// page 0 or page 4 yields an error element and pagecount still reads 3.
				xml = "<pagecount>" + images.size() + "</pagecount><page>" + pageNo + "</page>"
						+ (pageNo >= 1 && pageNo <= images.size() ? "<url>" + images.get(pageNo - 1) + "</url>"
								: "<error>没有第 " + pageNo + " 页</error>");
			}
		} finally {
			// Releasing in finally returns the HTTP connection even when saving or conversion
			// throws.
			getMethod.releaseConnection();
		}
		resp.setContentType("text/xml; charset=UTF-8");
		PrintWriter out = resp.getWriter();
		out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + xml + "</response>");
	}

	/** The file is fetched only from the host of the business system registered under sysid (its corpid). */
	private static boolean isOfSystem(String sysid, String fileurl) {
		RemoteService system = ((RemoteServiceManager) Framework.getEngine().getContainer()
				.getComponent("remoteServiceManager")).getRemoteServiceByCorpid(sysid);
		try {
			// Hosts are compared case-insensitively while scheme, port and path may differ, and a
			// URL that cannot be parsed on either side returns false.
			return system != null && fileurl != null
					&& new URL(fileurl).getHost().equalsIgnoreCase(new URL(system.getRemoteUrl()).getHost());
		} catch (MalformedURLException e) {
			return false;
		}
	}

	private static boolean isInside(File parent, File child) throws IOException {
		String p = parent.getCanonicalPath();
		String c = child.getCanonicalPath();
		// The separator is appended before startsWith, so a sibling such as "/data/img2" does not
		// count as inside "/data/img".
		return c.equals(p) || c.startsWith(p.endsWith(File.separator) ? p : p + File.separator);
	}
}
