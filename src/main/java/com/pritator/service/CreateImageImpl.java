/*
 * Turns the chart elements of a response XML into PNG bar-chart files.
 * createImageReturnFilePathArrays parses the text with dom4j and builds one JFreeChart category
 * dataset per chart from its dataitem children, using read to take each field from an attribute or
 * a child element. It saves each chart at 240x200 under a random name in WapDownLoadImpl.FILE_PATH
 * and collects the file names in document order.
 */
package com.pritator.service;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import com.fenlazo.wap.tool.download.WapDownLoadImpl;

/**
 * 每个 /response/content/page/chart 画一张柱状图（png，240x200），标题取 chart 的 title，
 * 每个 dataitem 一根柱：名称取 name（属性或子元素），数值取 value（属性或子元素，否则取文本）；
 * 图片写在 wap.image.file.*.path 下（WapDownLoadImpl.FILE_PATH）
 */
public class CreateImageImpl implements ICreateImage {

	private static final Log log = LogFactory.getLog(CreateImageImpl.class);
	private static final int WIDTH = 240;
	private static final int HEIGHT = 200;

	public ArrayList createImageReturnFilePathArrays(String modelXml) {
		ArrayList fileNames = new ArrayList();
		try {
			Document document = DocumentHelper.parseText(modelXml);
			File folder = new File(WapDownLoadImpl.FILE_PATH);
			// mkdirs creates the output directory and its parents before the first write, and does
			// nothing when they already exist.
			folder.mkdirs();
			List charts = document.selectNodes("/response/content/page/chart");
			for (Iterator it = charts.iterator(); it.hasNext();) {
				Element chart = (Element) it.next();
				String title = chart.attributeValue("title", "");
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				for (Iterator items = chart.elements("dataitem").iterator(); items.hasNext();) {
					Element item = (Element) items.next();
					String value = read(item, "value");
					// When there is neither a value attribute nor a value child, the element's own
					// trimmed text is used: <dataitem name="Jan">3</dataitem> plots 3 under Jan.
					if (value == null) {
						value = item.getTextTrim();
					}
					// Every bar uses the chart title as its series key, so each chart has a single
					// series. A value that is not a number throws here, which ends the current
					// chart and all later ones.
					dataset.addValue(Double.parseDouble(value), title, read(item, "name"));
				}
				JFreeChart image = ChartFactory.createBarChart(title, null, null, dataset,
						PlotOrientation.VERTICAL, false, false, false);
				// A random UUID with its dashes removed gives a 32-character hex name, so later
				// calls do not overwrite earlier images.
				String fileName = UUID.randomUUID().toString().replaceAll("-", "") + ".png";
				ChartUtilities.saveChartAsPNG(new File(folder, fileName), image, WIDTH, HEIGHT);
				fileNames.add(fileName);
			}
		} catch (Exception e) {
			// Any failure is logged, and the names collected so far are returned, so the list can
			// hold fewer names than there are charts.
			log.error("图表生成失败", e);
		}
		return fileNames;
	}

	private static String read(Element item, String name) {
		String value = item.attributeValue(name);
		// The attribute wins over a child element: for <dataitem
		// value="2"><value>5</value></dataitem>, read returns "2".
		if (value == null && item.element(name) != null) {
			value = item.element(name).getTextTrim();
		}
		return value;
	}
}
