package com.fenlazo.framework.extcomponent.print;

import java.io.File;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRJdk13Compiler;
import net.sf.jasperreports.engine.util.JRProperties;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * The report templates are kept as .jrxml beside the .jasper files the print servlets load; a
 * missing .jasper is compiled from its .jrxml at first use. The expressions are compiled by the
 * JDK's own compiler against the JasperReports jar (the bundled JDT compiler cannot read the
 * class files of this JDK).
 */
class ReportTemplates {

    static synchronized void compileIfMissing(File jasperFile) throws JRException {
        String path = jasperFile.getPath();
        File jrxmlFile = new File(path.substring(0, path.length() - ".jasper".length()) + ".jrxml");
        if (jasperFile.exists() || !jrxmlFile.exists()) {
            return;
        }
        JRProperties.setProperty(JRProperties.COMPILER_CLASSPATH,
                new File(JasperReport.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath());
        JasperReport report = new JRJdk13Compiler().compileReport(JRXmlLoader.load(jrxmlFile));
        JRSaver.saveObject(report, jasperFile);
    }
}
