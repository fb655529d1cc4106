/*
 * Fills a JasperReports report from data placed on the request and exports it in the format chosen
 * by a numeric print type. doPost reads the parameter map "theMap" and the list "beanList" from
 * request attributes. It loads config.properties from the EWAY_HOME directory and rejects template
 * or report names that resolve outside the template directory. It then fills the report from the
 * beans or from a JDBC connection. A switch on print_type either writes a file under a reportfiles
 * tree and redirects to its configured URL, streams PDF bytes, or prints on the server; doGet
 * delegates to doPost.
 */
package com.fenlazo.framework.extcomponent.print;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.sx.wap.monitoring.util.JDBCUtils;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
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

/**
 * PrintBeanDatasourceServlet servlet,利用传递JAVA对象列表为数据源，进行打印
 */
public class PrintBeanDatasourceServlet extends HttpServlet {
    /**
     * Shared by every request; fill and export failures go here, except in direct printing, which
     * writes to standard output instead.
     */
    private static final Log log = LogFactory.getLog(PrintBeanDatasourceServlet.class);
    
    /**
     * GET is handled exactly like POST, so the same request attributes must already be set.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
       
        this.doPost(request, response);
    }

    @SuppressWarnings("unchecked")
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
    	PropertiesConfiguration config = null;
    	byte[] bytes = null;
    	JasperReport jasperReport = null;//JasperReport 对象
	    // The same map is later passed to the fill as report parameters, so the template also sees
	    // report_name, print_type and the other keys.
	    Map parameters = (HashMap)request.getAttribute("theMap"); //打印参数
	    String reportName = parameters.get("report_name").toString();//报表源文件名称
	    String reportId = parameters.get("print_type").toString(); //打印类型
	    JasperPrint jasperPrint = null;//JasperPrint 对象
	    //空间路径
	    String filePath_sys = System.getProperty("EWAY_HOME");
	    try {
			config = new PropertiesConfiguration(filePath_sys + File.separator + "conf" + File.separator
					+ "config.properties");
			// Sets ewayhome on the loaded configuration in memory, so values in the file that
			// interpolate ${ewayhome} resolve against EWAY_HOME.
			config.setProperty("ewayhome", filePath_sys);
		} catch (Exception e) {
			ExceptionUtil.processException(e, log, "Eway_00_00_0023");
		}
		ServletContext context = this.getServletConfig().getServletContext();
		// Filesystem path of the template directory, used as the base for the containment checks
		// below.
		String docPath = context.getRealPath(config.getString("report.templatepath"));
		System.out.println("path: " + docPath);
	    String templateName = parameters.get("template_name").toString();//报表模版文件名称
	    // An absent conn_type becomes "", so the equals test below never runs on null.
	    String conn_type = parameters.get("conn_type") == null ? "" : parameters.get("conn_type").toString(); //数据源类型："jdbc"时使用数据库连接
    	List beanList = (List) request.getAttribute("beanList");
	    // Both names are resolved canonically against docPath. For example, a template_name of
	    // "../../x" resolves outside it, and the request gets 400 before any file is opened or
	    // written. The template is checked with the suffix it is opened with; reportName is
	    // checked bare because it becomes part of every output file name.
	    if (!isWithin(docPath, templateName + ".jasper") || !isWithin(docPath, reportName)) {
	    	response.sendError(HttpServletResponse.SC_BAD_REQUEST);
	    	return;
	    }
	    // report.templatepath and templateName are joined with no separator, so the configured
	    // value must end with one for the file to land inside the checked directory.
	    File reportFile = new File( context.getRealPath(config.getString("report.templatepath") + templateName + ".jasper"));
	    // Built even on the jdbc path, where it goes unused.
	    JRDataSource jrdsMain = new JRBeanCollectionDataSource(beanList);
	    // Closed in the finally block whichever fill branch runs.
	    JDBCUtils jdbc = new JDBCUtils();
	    Connection conn = null;
	    try {
			ReportTemplates.compileIfMissing(reportFile);
			jasperReport = (JasperReport) JRLoader.loadObject(reportFile);
			// Only the value "jdbc" fills from a database connection, and beanList is then not
			// used. If filling fails, the error is logged and the request gets a 500 without any
			// export.
			if (!conn_type.equals("jdbc")) {
				jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, jrdsMain);
			} else {
				conn = jdbc.getConnection();
				jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, conn);
			}
		} catch (Exception ex) {
			log.error("PrintPDFServlet.doPost():数据库链接出错！", ex);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		} finally {
			// Closed as soon as filling ends, because the exports below work only from the filled
			// JasperPrint.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			jdbc.close();
		}
	    // 1 PDF file, 2 streamed PDF, 3 XLS, 4 JExcelApi XLS, 5 HTML, 6 RTF, 7 XML, 8 CSV, 9 ODT,
	    // 10 server-side print; any other value leaves the response without a body.
	    switch(Integer.parseInt(reportId)) {
		    case 1:
		    	 /*根据模版和参数导出PDF(.pdf)文件*/ 
				   try{
					   // The last 9 characters of the template directory path are cut off and
					   // "reportfiles/pdf/" is appended with no separator, so the output lands
					   // beside that directory only if the kept prefix ends with a separator.
					   JasperExportManager.exportReportToPdfFile(jasperPrint,reportFile.getParent().substring(0, reportFile.getParent().length() - 9) + "reportfiles/pdf/" + reportName + ".pdf");
				   }
				   catch (JRException ex) {
					   log.error("PrintPDFServlet.doPost():JasperExportManager.exportReportToPdfFile导出PDF(.pdf)文件文件出错！", ex);
					   response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					   return;
				   }
				   response.setContentType("application/pdf");
				   // The browser is sent to report.pdfpath, which must serve the same directory
				   // the file was written to.
				   response.sendRedirect(config.getString("report.pdfpath") + reportName + ".pdf");
		    	break;
		    case 2:
		    	try {
					// On failure the error is only logged; bytes stays null, so no body is
					// written.
					bytes = JasperExportManager.exportReportToPdf(jasperPrint);
				} catch (JRException e) {
					log.error("PrintPDFServlet.doPost():" +
							"JasperExportManager.exportReportToPdf直接输出PDF(.pdf)文件出错！", e);
				}
				if (bytes != null && bytes.length > 0) {
					response.setContentType("application/pdf");
					// The length is set from the array before the single write, so the client
					// knows the full size in advance.
					response.setContentLength(bytes.length);
					ServletOutputStream ouputStream = response.getOutputStream();
					ouputStream.write(bytes, 0, bytes.length);
					ouputStream.flush();
					ouputStream.close();
				}
				break;
		    case 3:
		    	try {
		    		String filePath =reportFile.getParent();
					// Each request writes its own .jrprint file, which is then read back for export
					// and removed.
					File sourceFileNew = new File(filePath.substring(0, filePath.length() - 9),"reportfiles/jrprint/" + jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
					JRSaver.saveObject(jasperPrint, sourceFileNew);
					// From here the export uses the reloaded copy rather than the object produced
					// by filling.
					jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
					sourceFileNew.delete();
					// sourceFileNew's parent is the cut prefix followed by reportfiles/jrprint.
					// Taking as many characters as that prefix has returns the prefix itself, so
					// the .xls goes to reportfiles/excel under the same base.
					File destFile = new File(sourceFileNew.getParent().substring(0, reportFile.getParent().length() - 9),"reportfiles/excel/" + reportName + ".xls");
					JRXlsExporter exporter = new JRXlsExporter();
					exporter.setParameter(JRExporterParameter.JASPER_PRINT,jasperPrint);
					exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,destFile.toString());
					// The output file is named only by reportName, so a later request with the
					// same name overwrites it.
					exporter.exportReport();
		    	} catch (Exception e) {
					log.error("PrintPDFServlet.doPost():"
							+ "JasperExportManager.JRXlsExporter导出Excel(.xls)文件文件出错！", e);
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
		    	response.setContentType("application/vnd.ms-excel");
				response.sendRedirect(config.getString("report.excelpath") + reportName + ".xls");
		    	break;
		    case 4:
		    	try {
		    		String filePath =reportFile.getParent();
					File sourceFileNew = new File(filePath.substring(0, filePath.length() - 9),"reportfiles/jrprint/" + jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
					JRSaver.saveObject(jasperPrint, sourceFileNew);
					jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
					sourceFileNew.delete();
					// The ".jxl.xls" suffix keeps this file apart from the case 3 file in the same
					// excel directory.
					File destFile = new File(sourceFileNew.getParent().substring(0, reportFile.getParent().length() - 9),"reportfiles/excel/" + reportName + ".jxl.xls");
					JExcelApiExporter exporter = new JExcelApiExporter();
					exporter.setParameter(JRExporterParameter.JASPER_PRINT,jasperPrint);
					exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,destFile.toString());
					// Each report page becomes its own worksheet.
					exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET,Boolean.TRUE);
					exporter.exportReport();
		    	} catch (Exception e) {
					log.error("PrintPDFServlet.doPost():"
							+ "JasperExportManager.JExcelApiExporter导出Excel(.jxl.xls)文件文件出错！", e);
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
		    	response.setContentType("application/vnd.ms-excel");
				response.sendRedirect(config.getString("report.excelpath") + reportName + ".jxl.xls");
		    	break;
		    case 5:
		    	/*导出HTML(.htm)文件*/
				   try{
					   JasperExportManager.exportReportToHtmlFile(jasperPrint,reportFile.getParent().substring(0, reportFile.getParent().length() - 9) + "reportfiles/html/" + reportName +".htm");
				   }
				   catch (JRException ex) {
					   log.error("PrintPDFServlet.doPost():" +
					   		"JasperExportManager.exportReportToHtmlFile导出Html(.html)文件出错！", ex);
					   response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					   return;
				   }
				   response.setContentType("text/html");
				   response.sendRedirect(config.getString("report.htmlpath") + reportName +".htm");
		    	break;
		    case 6:
		    	try {
		    		String filePath =reportFile.getParent();
					// This case builds its paths with File.separator, while the other cases use
					// "/".
					File sourceFileNew = new File(filePath.substring(0, filePath.length() - 9),"reportfiles"+File.separator+"jrprint"+File.separator + jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
					JRSaver.saveObject(jasperPrint, sourceFileNew);
					jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
					sourceFileNew.delete();
					File destFile = new File(sourceFileNew.getParent().substring(0, reportFile.getParent().length() - 9),"reportfiles"+File.separator+"rtf"+File.separator + reportName + ".rtf");
					JRRtfExporter exporter = new JRRtfExporter();
					exporter.setParameter(JRExporterParameter.JASPER_PRINT,jasperPrint);
					exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,destFile.toString());
					exporter.exportReport();
		    	} catch (Exception e) {
					log.error("PrintPDFServlet.doPost():"
							+"JasperExportManager.JRRtfExporter直接输出rtf(.rtf)文件出错！", e);
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
		    	response.setContentType("text/rtf");
			    response.sendRedirect(config.getString("report.rtfpath") + reportName + ".rtf");
		    	break;
		    case 7:
		    	/*导出XML(.xml)文件*/
				   try{
				   // false writes images outside the XML instead of embedding them.
				   JasperExportManager.exportReportToXmlFile(jasperPrint,reportFile.getParent().substring(0, reportFile.getParent().length() - 9) + "reportfiles/xml/" + reportName + ".xml",false);
				   }
				   catch (JRException ex) {
					   log.error("PrintPDFServlet.doPost():" +
						   		"JasperExportManager.exportReportToXmlFile导出XML(.xml)文件出错！", ex);
					   response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					   return;
				   }
				   response.setContentType("text/html");
				   response.sendRedirect(config.getString("report.xmlpath") + reportName + ".xml");
		    	break;
		    case 8:
		    	try {
		    		String filePath =reportFile.getParent();
					File sourceFileNew = new File(filePath.substring(0, filePath.length() - 9),"reportfiles/jrprint/" + jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
					JRSaver.saveObject(jasperPrint, sourceFileNew);
					jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
					sourceFileNew.delete();
					File destFile = new File(sourceFileNew.getParent().substring(0, reportFile.getParent().length() - 9),"reportfiles/csv/" + reportName + ".csv");
					JRCsvExporter exporter = new JRCsvExporter();
					exporter.setParameter(JRExporterParameter.JASPER_PRINT,jasperPrint);
					exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,destFile.toString());
					// The CSV bytes are GBK-encoded; readers must decode them the same way.
					exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING,"GBK");
					exporter.exportReport();
		    	} catch (Exception e) {
					log.error("PrintPDFServlet.doPost():" +
							"JasperExportManager.JRCsvExporter导出Excel(.csv)文件文件出错！", e);
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
		    	response.setContentType("application/vnd.ms-excel");
				response.sendRedirect(config.getString("report.csvpath") + reportName + ".csv");
		    	break;
		    case 9:
		    	try {
		    		String filePath =reportFile.getParent();
					File sourceFileNew = new File(filePath.substring(0, filePath.length() - 9),"reportfiles/jrprint/" + jasperReport.getName() + "_" + UUID.randomUUID() + ".jrprint");
					JRSaver.saveObject(jasperPrint, sourceFileNew);
					jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFileNew);
					sourceFileNew.delete();
					File destFile = new File(sourceFileNew.getParent().substring(0, reportFile.getParent().length() - 9),"reportfiles/odt/" + reportName + ".odt");
					JROdtExporter exporter = new JROdtExporter();
					exporter.setParameter(JRExporterParameter.JASPER_PRINT,jasperPrint);
					exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,destFile.toString());
					exporter.exportReport();
		    	} catch (Exception e) {
					log.error("PrintPDFServlet.doPost():" +
							"JasperExportManager.JROdtExporter导出openoffice(.odt)文件出错！", e);
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
		    	response.setContentType("application/vnd.oasis.opendocument.text");
				response.sendRedirect(config.getString("report.odtpath") + reportName +".odt");
		    	break;
		    case 10:
		    	//直接打印
				try {
					// Saved under report.jrprintpath as reportName plus ".print", with no UUID.
					// The next call reads the same path back, so both strings must stay identical.
					JRSaver.saveObject(jasperPrint, context.getRealPath(config.getString("report.jrprintpath")) + "/" + reportName + ".print");
					// It goes to the default printer of the machine running this servlet, without a
					// dialog that nobody there could answer. No response body is written in this
					// case; a failure answers 500.
					JasperPrintManager.printReport(context.getRealPath(config.getString("report.jrprintpath"))+ "/" + reportName + ".print", false);
				} catch (JRException jre4) {
					// Unlike the other cases, this failure goes to standard output rather than the
					// logger.
					System.out.println("直接输出printer error!");
					jre4.printStackTrace();
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
				break;
		    default:
		    	// Unknown print types fall through silently with no body and no error status.
		    	break;
	    }		
    }

    /**
     * Canonicalizing both paths resolves ".." and symbolic links before the prefix test. Adding a
     * trailing separator to the base keeps a sibling such as "/t2/x" from matching base "/t". A
     * name of "" or "." resolves to the base itself and returns false. An IOException from
     * canonicalization propagates out of doPost.
     */
    private static boolean isWithin(String baseDir, String name) throws IOException {
    	File base = new File(baseDir).getCanonicalFile();
    	File target = new File(base, name).getCanonicalFile();
    	return target.getPath().startsWith(base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator);
    }
    
}
