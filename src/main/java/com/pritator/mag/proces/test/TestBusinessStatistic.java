/*
 * JFreeChart experiments with 3D bar charts. The two helper methods build a 3-series by 2-category
 * sample dataset and a chart whose category labels are rotated and whose bars are spaced apart.
 * main builds its own six-value dataset and a 3D bar chart titled in Chinese. It then restyles the
 * colours, transparency, fonts and axis margins, replaces the renderer, and writes the chart to a
 * PNG file.
 */
package com.pritator.mag.proces.test;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class TestBusinessStatistic {

	/**
	 * Creates a sample dataset for the demo.
	 * 
	 * @return A sample dataset.
	 */
	private static CategoryDataset createDataset() {
	
	    // row keys...
	    final String series1 = "Series 1";
	    final String series2 = "Series 2";
	    final String series3 = "Series 3";
	
	    // column keys...
	    final String category1 = "Category 1";
	    final String category2 = "Category 2";
	
	
	    // create the dataset...
	    final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	
	    // Three series across two categories give six values and six bars, with two groups of
	    // three.
	    dataset.addValue(25.0, series1, category1);
	    dataset.addValue(34.0, series1, category2);
	    dataset.addValue(19.0, series2, category1);
	    dataset.addValue(29.0, series2, category2);
	    dataset.addValue(41.0, series3, category1);
	    dataset.addValue(33.0, series3, category2);
	
	
	    return dataset;
	
	}
	
	/**
	 * Creates a sample chart.
	 * 
	 * @param dataset
	 *            the dataset.
	 * 
	 * @return The chart.
	 */
	private static JFreeChart createChart(final CategoryDataset dataset) {
	
	    // create the chart...
	    final JFreeChart chart = ChartFactory.createBarChart3D(
	        "3D Bar Chart Demo",      // chart title
	        "Category",               // domain axis label
	        "Value",                  // range axis label
	        dataset,                  // data
	        PlotOrientation.VERTICAL, // orientation
	        true,                     // include legend
	        true,                     // tooltips?
	        false                     // URLs?
	    );
	
	    // get a reference to the plot for further customisation...
	    final CategoryPlot plot = (CategoryPlot) chart.getPlot();
	
	    final CategoryAxis domainAxis = plot.getDomainAxis();
	    // Tilts category labels upward by PI/8 radians, which is 22.5 degrees.
	    domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(
	        Math.PI / 8.0));
	    
	    final CategoryItemRenderer renderer = plot.getRenderer();
	    renderer.setBaseItemLabelsVisible(true);
	
		// This cast throws ClassCastException if the plot's renderer is not a BarRenderer.
		BarRenderer renderer2 = (BarRenderer) renderer;
	    // The item margin is a fraction of each category's width that is left as gaps between bars
	    // in the same category; 0.2 means 20%.
	    renderer2.setItemMargin(0.2); // 设置柱子宽度
	    
	    
	    
	    
	    return chart;
	
	}
	
	 public static void main(String[] args) {
	
	    	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	    	// Each value gets its own series key and its own column key, so the chart has six
	    	// series over six categories. Each category holds one bar, and the rest of its slots
	    	// are empty.
	    	dataset.addValue(100, "JAVA", "1");
	    	dataset.addValue(200, "js", "2");
	    	dataset.addValue(200, "C++", "3");
	    	dataset.addValue(300, "C", "4");
	    	dataset.addValue(400, "HTML", "5");
	    	dataset.addValue(400, "CSS", "6");
	    	
	    	JFreeChart chart = ChartFactory.createBarChart3D("编程语言统计","语言","学习人数",dataset, PlotOrientation.VERTICAL, true, false, false);
	    	
	    	 CategoryPlot plot = chart.getCategoryPlot();//获得图标区域对象 
			 CategoryAxis domainAxis = plot.getDomainAxis();//水平底部列表 
			 ValueAxis rangeAxis = plot.getRangeAxis();//获取数值轴 
			 // A plain 2D BarRenderer; it replaces the 3D chart's renderer at setRenderer below,
			 // so every renderer setting has to be made on this object.
			 BarRenderer renderer=new BarRenderer();
			  
			  chart.setBackgroundPaint(Color.white); //设置背景色
			 
			  plot.setBackgroundPaint(new Color(150, 200, 215));
			 
	  		 renderer.setBaseOutlinePaint(Color. BLACK); //柱子的边框颜色
	  		 renderer.setShadowPaint(Color. gray); //设置阴影颜色
	  		// Series indexes follow insertion order, so JAVA is red, js yellow and C++ green; C,
	  		// HTML and CSS get no explicit paint here.
	  		renderer.setSeriesPaint(0, Color.RED);  
	  		renderer.setSeriesPaint(1, Color.YELLOW);  
	  		renderer.setSeriesPaint(2, Color. GREEN);  
			//设置列表透明度
			plot.setForegroundAlpha( 0.6f );
				
	   		/**设置字体，避免图片上面乱码*/
	           //设置整个图片的标题字体
	   		Font font = new Font("SimSun" , Font.PLAIN, 20);
	   		chart.getTitle().setFont(font);
	  		//设置提示条字体
	   		chart.getLegend().setItemFont(font);
	   		//设置轴向的显示字体
	   		domainAxis.setLabelFont(font);
	   		rangeAxis.setLabelFont(font);
			// Adds 15% of the data range as padding above and below the bars.
			rangeAxis.setUpperMargin(0.15);
	 		rangeAxis.setLowerMargin(0.15);
	
			plot.setRangeAxis(rangeAxis); 
			plot.setRenderer(renderer); 
			try {
				// Writes an 800x500 PNG to a fixed absolute path; if the folder does not exist,
				// the IOException is only printed.
				ChartUtilities.saveChartAsPNG(new File("D:/Temp/test2.png"), chart, 800, 500);
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
}
