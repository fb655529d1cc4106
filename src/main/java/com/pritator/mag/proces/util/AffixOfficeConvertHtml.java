/*
 * Converts an Office document to HTML with JODConverter, then reads the HTML back and keeps only
 * the body contents. Each OfficeConvertHTML call builds, starts and stops its own office manager,
 * so every conversion pays the office startup cost. The output format follows the output file's
 * extension. main shows the intended order: convert to a file, then pass that file's path to
 * readHtml.
 */
package com.pritator.mag.proces.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.artofsolving.jodconverter.OfficeDocumentConverter;
import org.artofsolving.jodconverter.office.DefaultOfficeManagerConfiguration;
import org.artofsolving.jodconverter.office.OfficeManager;

public class AffixOfficeConvertHtml {
	
	public static void OfficeConvertHTML(String OfficePath, String outputPath) {
		OfficeManager officeManager = new DefaultOfficeManagerConfiguration()
				.buildOfficeManager();
		officeManager.start();

		OfficeDocumentConverter converter = new OfficeDocumentConverter(
				officeManager);
		try {
			// The target format is taken from the output file's extension, for example ".html".
			converter.convert(new File(OfficePath), new File(outputPath));
		} catch (Exception e) {
			System.out.println("转换服务异常");
			e.printStackTrace();
			// Conversion failures reach callers as an unchecked exception after the message is
			// printed.
			throw new RuntimeException(e);
		} finally {
			// The manager is stopped in finally so the office process shuts down even when
			// conversion fails.
			officeManager.stop();
		}
	}

	public static String readHtml(String filePath) {
		// 读文件
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					filePath), "UTF-8"));
			String temp = null;
			while ((temp = br.readLine()) != null) {
				// readLine drops line terminators, so lines are joined with no newline or space
				// between them.
				sb.append(temp);
			}
		} catch (FileNotFoundException e) {
			// On a read error the trace is printed and processing continues with whatever text was
			// read, possibly none.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		String strhtml = sb.toString();
		// LibreOffice writes UTF-8 and <body> (OpenOffice on the original hosts: GB2312 and <BODY>)
		String upper = strhtml.toUpperCase();
		// The search runs on an upper-cased copy so both <body> and <BODY> match. For "<html><body
		// class=x>Hi</body></html>", the "<BODY" tag starts at 6, its ">" lies 13 further on, and
		// nums is 6 + 14 = 20. "</BODY>" is at 22, so the result is "Hi". With no body tag,
		// indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
		int nums = upper.indexOf("<BODY")
				+ (upper.substring(upper.indexOf("<BODY")).indexOf(">") + 1);
		strhtml = strhtml.substring(nums, upper.lastIndexOf("</BODY>"));
		return strhtml;

	}

	public static void main(String[] args) {
		String OfficePath = "D:\\TDQS_NEW\\MAG\\project\\web\\wap\\downtemp\\mail\\0003\\test2\\90\\如任务计划跟踪记录表-示例用户.xls";
		String outputPath = "D:\\TDQS_NEW\\MAG\\project\\web\\wap\\downtemp\\mail\\0003\\test2\\90\\如任务计划跟踪记录表-示例用户.html";
		OfficeConvertHTML(OfficePath, outputPath);
		String filePath = outputPath;
		//读取原始文件的html
		String strhtml = readHtml(filePath);
		//截取body中的值
		if (strhtml.indexOf("<BODY") != -1) {
			int nums = strhtml.indexOf("<BODY")
					+ (strhtml.substring(strhtml.indexOf("<BODY")).indexOf(">") + 1);
			strhtml = strhtml.substring(nums);
			strhtml = strhtml.substring(0, strhtml.lastIndexOf("</BODY>"));
		}
		
		System.out.println(strhtml);

	}
}
