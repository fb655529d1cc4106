/*
 * Turns a request into a filled JasperReports report and delivers it in one of ten ways. doPost
 * reads the template name, output type and report name from the map stored in the request
 * attribute "theMap", and loads config.properties from the conf folder under the EWAY_HOME system
 * property. It checks the template and report names, then fills the compiled template using a JDBC
 * connection taken from the container's jdbcTemplate. By print_type it either writes a file under
 * a reportfiles folder and redirects to a configured URL, streams a PDF in the response body, or
 * prints on the server.
 */
package com.fenlazo.framework.extcomponent.print;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JasperRunManager;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.export.oasis.JROdtExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.util.JRSaver;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 报表servlet类。
 * <p>
 * 包含打印功能。
 * </p>
 * 
 */
public class PrintPDFServlet extends HttpServlet {

	/**
	 * The logger is the only field, so the servlet instance keeps no per-request state between
	 * calls.
	 */
	private final static Log log = LogFactory.getLog(PrintPDFServlet.class);

	/**
	 * doGet:get请求类。
	 * 
	 * @param request
	 *            请求。
	 * @param response相应。
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// GET and POST run the same code, and neither reads request parameters: the "theMap"
		// attribute must already be on the request, or doPost fails with a NullPointerException
		// when it calls get on a null map.
		this.doPost(request, response);
	}

	/**
	 * doPost 按打印类型导出或输出报表。
	 * 
	 * @param request
	 *            请求。
	 * @param response相应。
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// 配置文件
		PropertiesConfiguration config = null;
		// 数据库连接
		Connection conn = null;
		// JasperReport对象
		JasperReport jasperReport = null;
		// JasperPrint对象
		JasperPrint jasperPrint = null;
		// 打印输出流
		PrintWriter out = null;
		// 打印文件字节数组
		byte[] bytes = null;
		// 参数map集合
		Map parameters = (HashMap) request.getAttribute("theMap");
		// 获取前台参数
		// 模板名称
		String templateName = parameters.get("template_name").toString();
		// 打印类型
		String reportId = parameters.get("print_type").toString();
		// 报表名称
		String reportName = parameters.get("report_name").toString();
		// 读取配置文件
		String filePath_sys = System.getProperty("EWAY_HOME");
		// Setting "ewayhome" only changes the in-memory configuration. Values in the file that
		// refer to ${ewayhome} then resolve to the EWAY_HOME folder when they are read through
		// getString.
		try {
			config = new PropertiesConfiguration(filePath_sys+File.separator+"conf"+File.separator+"config.properties");
			config.setProperty("ewayhome", filePath_sys);
		} catch (Exception e) {
			ExceptionUtil.processException(e, log, "Eway_00_00_0023");
		}
		// 获得application以及web应用路径
		ServletContext context = this.getServletConfig().getServletContext();

		// 根据模板取出文件
		File reportFile = new File(context.getRealPath(config
				.getString("report.templatepath")
				+ templateName + ".jasper"));
		// This is the same configured template folder without the file name. The check below
		// compares reportFile against it.
		File templateDir = new File(context.getRealPath(config
				.getString("report.templatepath")));
		// The request is rejected with 400 if FrameworkUtil.isWithin(templateDir, reportFile) is
		// false, which covers a template_name such as "../x". It is also rejected if reportName is
		// not a bare file name, because reportName is joined into every output path and redirect
		// URL below.
		if (!FrameworkUtil.isWithin(templateDir, reportFile) || !isFileName(reportName)) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}

		// Only the DataSource is used from this component. The connection is opened directly
		// instead of through the template, so it must be closed by hand in the finally block.
		JdbcTemplate jdbcTemplate = (JdbcTemplate) Framework.getEngine()
				.getContainer().getComponent("jdbcTemplate");
		// 获得数据库连接
		try {
			// If getting the connection, loading or filling fails, the error is logged and the
			// request gets 500 before any case runs.
			conn = jdbcTemplate.getDataSource().getConnection();
			// The template file is passed to ReportTemplates.compileIfMissing before JRLoader
			// reads it, so this step must stay ahead of the load.
			ReportTemplates.compileIfMissing(reportFile);
			// 从模板加载文档
			jasperReport = (JasperReport) JRLoader.loadObject(reportFile);
			// 填报表数据
			jasperPrint = JasperFillManager.fillReport(jasperReport,
					parameters, conn);
		} catch (Exception ex) {
			log.error("PrintPDFServlet.doPost():数据库链接出错！",ex);
		}

		// This try covers every case, so the finally block closes conn on each early return after
		// sendError as well as on normal exit.
		try {
		if (jasperPrint == null) {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
		// Values 1 to 10 choose the output. Any other number matches no case and sends no response
		// of its own. A value that is not a number throws NumberFormatException out of doPost
		// after conn is closed.
		switch (Integer.parseInt(reportId)) {
		case 1:
			// 导出PDF(.pdf)文件
			try {
				// The output root is the template directory's path with its last 9 characters cut
				// off. A parent path of 20 characters keeps its first 11. Each export case answers
				// 500 instead of redirecting when its export fails.
				JasperExportManager.exportReportToPdfFile(jasperPrint,
						reportFile.getParent().substring(0,
								reportFile.getParent().length() - 9)
								+ "reportfiles/pdf/" + reportName + ".pdf");
			} catch (JRException ex1) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.exportReportToPdfFile导出PDF(.pdf)文件文件出错！",ex1);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}

			// 打开PDF（.pdf）
			response.setContentType("application/pdf");
			// The redirect reuses the file name written above, so report.pdfpath has to be a URL
			// that serves the reportfiles/pdf folder.
			response.sendRedirect(config.getString("report.pdfpath")
					+ reportName + ".pdf");
			break;
		case 2:
			// 导出Excel(.xls)文件
			String filePath = null;
			try {
				// 获取模板全路径
				filePath = reportFile.getParent();
				// 创建要保存的模板文件
				File sourceFileNew = new File(filePath.substring(0, filePath
						.length() - 9), "reportfiles/jrprint" + "/"
						+ jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
				// The exporter is given the copy read back from this .jrprint file, not the object
				// that was filled. Each request writes its own file, named after the template's report
				// name, and removes it once read back.
				JRSaver.saveObject(jasperPrint, sourceFileNew);
				// 对象还原
				jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
				sourceFileNew.delete();
				// sourceFileNew's parent starts with the same root, so cutting it at reportFile's
				// parent length minus 9 gives that root again. For example,
				// "/web/report/templates" (21 characters) keeps "/web/report/" (12 characters).
				// The jrprint parent "/web/report/reportfiles/jrprint" cut at 12 is again
				// "/web/report/", and the output becomes "/web/report/reportfiles/excel/name.xls".
				File destFile = new File(sourceFileNew.getParent().substring(0,
						reportFile.getParent().length() - 9), "reportfiles/excel"
						+ "/" + reportName + ".xls");
				// The exporter gets only the print object and a file name. exportReport writes the
				// file, and the catch covers saving, reloading and exporting, so a failure in any
				// of them answers 500.
				JRXlsExporter exporter = new JRXlsExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
						destFile.toString());
				exporter.exportReport();
			} catch (Exception e) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.JRXlsExporter导出Excel(.xls)文件文件出错！",e);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			// 打开Excel(.xls)文件
			response.setContentType("application/vnd.ms-excel");
			response.sendRedirect(config.getString("report.excelpath")
					+ reportName + ".xls");
			break;
		// This case differs from case 2 in three ways: it uses JExcelApiExporter, puts each report
		// page on its own sheet, and uses the suffix ".jxl.xls". Because of the suffix it does not
		// overwrite the ".xls" file that case 2 writes for the same reportName.
		case 3:
			// 导出Excel(.jxl.xls)文件
			String filePath1 = null;
			try {
				// 获取模板全路径
				filePath1 = reportFile.getParent();
				// 创建要保存的模板文件
				File sourceFileNew = new File(filePath1.substring(0, filePath1
						.length() - 9), "reportfiles/jrprint" + "/"
						+ jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
				JRSaver.saveObject(jasperPrint, sourceFileNew);
				// 对象还原
				jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
				sourceFileNew.delete();
				File destFile = new File(sourceFileNew.getParent().substring(0,
						reportFile.getParent().length() - 9),
						"reportfiles/excel" + "/" + reportName + ".jxl.xls");
				JExcelApiExporter exporter = new JExcelApiExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
						destFile.toString());
				exporter.setParameter(
						JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET,
						Boolean.TRUE);
				exporter.exportReport();
			} catch (Exception e) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.JExcelApiExporter导出Excel(.jxl.xls)文件文件出错！",e);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			// 打开Excel(.jxl.xls)文件
			response.setContentType("application/vnd.ms-excel");
			response.sendRedirect(config.getString("report.excelpath")
					+ reportName + ".jxl.xls");
			break;
		case 4:
			// 导出html（.html）文件
			try {
				// The file is written with the extension ".htm", and the redirect below uses
				// ".htm" too, so the two names match.
				JasperExportManager.exportReportToHtmlFile(jasperPrint,
						reportFile.getParent().substring(0,
								reportFile.getParent().length() - 9)
								+ "reportfiles/html/" + reportName + ".htm");
			} catch (JRException ex1) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.exportReportToHtmlFile导出Html(.html)文件出错！",ex1);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}

			// 打开Html（.html）文件
			response.setContentType("text/html");
			response.sendRedirect(config.getString("report.htmlpath")
					+ reportName + ".htm");
			break;
		// This case fills the report again from the .jasper path with the same parameters and
		// connection; it does not use jasperPrint. The PDF bytes go straight into the response
		// body with no file written.
		case 5:
			// 直接输出PDF(.pdf)文件
			try {
				// 实体路径
				bytes = JasperRunManager.runReportToPdf(
						reportFile.getPath(), parameters, conn);
			} catch (JRException e) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.runReportToPdf直接输出PDF(.pdf)文件出错！",e);
			}
			// If the run threw or returned no bytes, nothing is written here and control goes on
			// to break, so no body or status is set by this case.
			if (bytes != null && bytes.length > 0) {
				response.setContentType("application/pdf");
				response.setContentLength(bytes.length);
				// Content-Length is set from the array length before the bytes are written. The
				// stream is flushed and closed once all bytes are out.
				ServletOutputStream ouputStream = response.getOutputStream();
				ouputStream.write(bytes, 0, bytes.length);
				ouputStream.flush();
				ouputStream.close();
			}
			break;
		// This case follows the same save, reload and delete steps as case 2 before exporting.
		// Only the exporter, the reportfiles/rtf folder and the ".rtf" name differ.
		case 6:
			// 导出rtf(.rtf)文件
			String filePath2 = null;
			try {
				// 获取模板全路径
				filePath2 = reportFile.getParent();
				// 创建要保存的模板文件
				File sourceFileNew = new File(filePath2.substring(0, filePath2
						.length() - 9), "reportfiles/jrprint" + "/"
						+ jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
				JRSaver.saveObject(jasperPrint, sourceFileNew);
				// 对象还原
				jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
				sourceFileNew.delete();
				File destFile = new File(sourceFileNew.getParent().substring(0,
						reportFile.getParent().length() - 9), "reportfiles/rtf"
						+ "/" + reportName + ".rtf");
				JRRtfExporter exporter = new JRRtfExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
						destFile.toString());
				exporter.exportReport();
			} catch (Exception e) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.JRRtfExporter直接输出rtf(.rtf)文件出错！",e);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			// 打开rtf(.rtf)文件
			response.setContentType("text/rtf");
			response.sendRedirect(config.getString("report.rtfpath") + reportName
					+ ".rtf");
			break;
		case 7:
			// 导出xml(.xml)文件
			try {
				// The final false is the isEmbeddingImages flag, so images are not embedded inside
				// the XML document.
				JasperExportManager.exportReportToXmlFile(jasperPrint,
						reportFile.getParent().substring(0,
								reportFile.getParent().length() - 9)
								+ "reportfiles/xml/" + reportName + ".xml",
								false);
			} catch (JRException ex1) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.exportReportToXmlFile导出XML(.xml)文件出错！",ex1);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}

			// 打开xml(.xml)文件
			response.setContentType("text/html");
			response.sendRedirect(config.getString("report.xmlpath") + reportName
					+ ".xml");
			break;
		// This case follows the same jrprint round trip as case 2, with JRCsvExporter writing
		// ".csv" into reportfiles/csv. The redirect base comes from report.csvpath.
		case 8:
			// 导出Excel(.csv)文件
			String filePath4 = null;
			try {
				// 获取模板全路径
				filePath4 = reportFile.getParent();
				// 创建要保存的模板文件
				File sourceFileNew = new File(filePath4.substring(0, filePath4
						.length() - 9), "reportfiles/jrprint" + "/"
						+ jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
				JRSaver.saveObject(jasperPrint, sourceFileNew);
				// 对象还原
				jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
				sourceFileNew.delete();
				File destFile = new File(sourceFileNew.getParent().substring(0,
						reportFile.getParent().length() - 9), "reportfiles/csv"
						+ "/" + reportName + ".csv");
				JRCsvExporter exporter = new JRCsvExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
						destFile.toString());
				exporter.exportReport();
			} catch (Exception e) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.JRCsvExporter导出Excel(.csv)文件文件出错！",e);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			// 打开Excel(.csv)文件
			response.setContentType("application/vnd.ms-excel");
			response.sendRedirect(config.getString("report.csvpath")
					+ reportName + ".csv");
			break;
		// This case again follows the save, reload and delete steps, then JROdtExporter writes an
		// OpenDocument text file into reportfiles/odt. The redirect uses report.odtpath.
		case 9:
			// 导出odt(.odt)文件
			String filePath5 = null;
			try {
				// 获取模板全路径
				filePath5 = reportFile.getParent();
				// 创建要保存的模板文件
				File sourceFileNew = new File(filePath5.substring(0, filePath5
						.length() - 9), "reportfiles/jrprint" + "/"
						+ jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
				JRSaver.saveObject(jasperPrint, sourceFileNew);
				// 对象还原
				jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
				sourceFileNew.delete();
				File destFile = new File(sourceFileNew.getParent().substring(0,
						reportFile.getParent().length() - 9), "reportfiles/odt"
						+ "/" + reportName + ".odt");
				JROdtExporter exporter = new JROdtExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
						destFile.toString());
				exporter.exportReport();
			} catch (Exception e) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.JROdtExporter导出openoffice(.odt)文件出错！",e);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			// 打开odt(.odt)文件
			response.setContentType("application/vnd.oasis.opendocument.text");
			response.sendRedirect(config.getString("report.odtpath") + reportName
					+ ".odt");
			break;
		case 10:
			// 直接输出printer
			File destFile = new File(reportFile.getParent().substring(0,
					reportFile.getParent().length() - 9),
					"reportfiles/jrprint" + "/" + reportName + ".jrprint");
			try {
				// Unlike the other cases, this .jrprint file is named by reportName. No redirect
				// or body follows. It goes to the server's default printer without a dialog, which
				// nobody at the server could answer; a failure answers 500.
				JRSaver.saveObject(jasperPrint, destFile);
				// The printer reads the saved file by its path rather than the in-memory
				// jasperPrint.
				JasperPrintManager.printReport(destFile.toString(), false);
			} catch (Exception e) {
				log.error("PrintPDFServlet.doPost():JasperExportManager.exportReportToPdfFile直接输出printer出错！",e);
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			break;
		}
		} finally {
			// conn is null only when getting the connection failed. A failure while closing is
			// only logged, so it cannot replace a response that has already been sent.
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
					log.error("PrintPDFServlet.doPost():关闭数据库连接出错！", e);
				}
			}
		}

	}

	/**
	 * A name is accepted only if it has no '/' or '\\' and File.getName returns it unchanged. Both
	 * separators are checked on every platform. For example, "q1" passes, while "a/b" and "..\\x"
	 * fail.
	 */
	private static boolean isFileName(String name) {
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.equals(new File(name).getName());
	}
}
