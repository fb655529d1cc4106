/*
 * Struts-style action that counts MegpRemoteMag records per business and turns the counts into
 * JFreeChart charts, which it leaves in the chart field. prepare() loads the business names into
 * bzTps before any action method runs. execute() puts the "所有业务" option at the head of that list.
 * businessStatisticChart() draws a 3D bar chart of totals per business between dtBegin and dtEnd.
 * businessAnalysisChart() uses dtType to choose between a seven-day 3D line chart and a per-day
 * time series chart, and the time series path needs bzTps from prepare() when every business is
 * selected.
 */
package com.fenlazo.sx.wap.statistic;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.megp.remote.mag.service.MegpRemoteMagService;
import com.fenlazo.wap.remote.manage.RemoteServiceManager;
import com.fenlazo.wap.remote.manage.po.RemoteService;
import com.opensymphony.xwork.Preparable;

import java.awt.Color;
import java.awt.Font;
import java.io.OutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.LineRenderer3D;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.TextAnchor;

/**
 * 业务统计
 * 柱形图生成类 
 *
 */
public class BusinessStatistic extends SecurityAction implements Preparable{

	//被访统计时间段的开始
	private String dtBegin ;
	//被访统计时间段的结束
	private String dtEnd ;
	
	//业务种类
	private String bzType = "所有业务";
	
	//时间的种类
	private String dtType ;
	
	//业务种类集合
	private ArrayList<String> bzTps ;
	
	//文件输出流
	private OutputStream outImage;
	//图表
	private JFreeChart chart;
	
	public String getDtType() {
		return dtType;
	}

	public void setDtType(String dtType) {
		this.dtType = dtType;
	}

	public String getBzType() {
		return bzType;
	}

	public void setBzType(String bzType) {
		this.bzType = bzType;
	}

	public String getDtEnd() {
		return dtEnd;
	}

	public void setDtEnd(String dtEnd) {
		this.dtEnd = dtEnd;
	}

	public String getDtBegin() {
		return dtBegin;
	}

	public void setDtBegin(String dtBegin) {
		this.dtBegin = dtBegin;
	}

	/**
	 * Holds whichever chart the last generate method built; it stays as it was if that method
	 * threw before assigning it.
	 */
	public JFreeChart getChart() {
		return chart;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	public OutputStream getOutImage() {
		return outImage;
	}

	public void setOutImage(OutputStream outImage) {
		this.outImage = outImage;
	}

	public ArrayList getBzTps() {
		return bzTps;
	}

	public void setBzTps(ArrayList bzTps) {
		this.bzTps = bzTps;
	}
	/**
	 * 远程服务管理
	 */
	private RemoteServiceManager remoteServiceManager;
	/**
	 * 远程服务管理
	 */
	private MegpRemoteMagService megpRemoteMagService;
	
	/**
	 * Runs as the Preparable hook before the action method, so bzTps is filled for every call; the
	 * names come from RemoteService rows ordered by corpid, with one entry per row and duplicates
	 * kept.
	 */
	public void prepare() throws Exception {
		
		remoteServiceManager = (RemoteServiceManager) Framework.getEngine().getContainer()
								.getComponent("remoteServiceManager");
		
        String hql = "from RemoteService a order by a.corpid";
		
        List list = remoteServiceManager.findByQuery(hql);
        
        bzTps = new ArrayList<String>();
		
		for(int i = 0 ;i < list.size() ; i++){
			
			RemoteService remoteService = (RemoteService) list.get(i);
			
			bzTps.add(remoteService.getCorpname());
			
		}
	}

	public String execute() throws Exception {

		// Index 0 gets the same sentinel text that bzType defaults to and that the chart methods
		// compare against, so the first choice offered means every business.
		bzTps.add(0, "所有业务");
		System.out.println(bzTps.toString());
		
		return SUCCESS;

	}
	
	
	/**
	 * 业务统计图表
	 * @return
	 */
	public String businessStatisticChart(){
		
		System.out.println("---------------------------->业务"+bzType+"日期"+dtType+"起始时间"+dtBegin+"结束时间"+dtEnd);
		
		// An empty or missing bound is replaced by a fixed timestamp in the same yyyy-MM-dd
		// HH:mm:ss pattern, because sdfa.parse in the chart methods fails on null or empty text.
		if(dtBegin == null || dtBegin.length() <= 0){
			dtBegin = "2010-10-10 00:00:00";
		}
		if(dtEnd == null || dtEnd.length() <= 0){
			dtEnd = "2100-10-10 00:00:00";
		}
		// A parse or query failure is only printed, and the method still returns SUCCESS, so the
		// chart field may be unset or stale.
		try{
			generateBarChart3D();
		}catch(Exception Ex){
			Ex.printStackTrace();
		}
		
		return SUCCESS;

	}
	
	
	/**
	 * 业务趋势分析图表
	 * @return
	 */
	public String businessAnalysisChart(){

		if(dtBegin == null || dtBegin.length() <= 0){
			dtBegin = "2010-10-10 00:00:00";
		}
		if(dtEnd == null || dtEnd.length() <= 0){
			dtEnd = "2100-10-10 00:00:00";
		}
		try{
			// A missing dtType counts as "seven" and selects the category line chart of recent
			// days; any other value selects the time series chart over dtBegin to dtEnd.
			if (dtType == null || dtType.equals("seven")) {
				generateLineChart3D();
			} else {
				generateTimeSeriesChart();
			}
		}catch(Exception Ex){
			Ex.printStackTrace();
		}
		return SUCCESS;

	}
	
	
	/**
	 * 生成3D柱形图
	 * @throws Exception
	 */
	private void generateBarChart3D() throws Exception{
		
		// The service is fetched from the container on each call instead of in prepare().
		megpRemoteMagService = (MegpRemoteMagService) Framework.getEngine().getContainer()
										.getComponent("megpRemoteMagService");
		
		SimpleDateFormat sdfa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  

        // 用于取出Hql查询结果的对象集合，由查询结果集封装的对象   
        List<Object> list;  
        // 用于取出Hql执行后的查询结果的迭代器  
        Iterator iter;  
        // 用于存放当前取出的总数据对象  
        Object[] obj;
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();  
	//是否所有业务
	if(!bzType.equals("所有业务")){
		
		// The lower bound is inclusive and the upper bound exclusive, so a record stamped exactly
		// at dtEnd is not counted.
		String hql="SELECT a.remoteBusiness ,COUNT(*) from MegpRemoteMag a "
						+"where a.remoteBusiness=? "
						+"and a.remoteOpepDate>=? and a.remoteOpepDate<?  GROUP BY a.remoteBusiness";
		
	    // Parameter order must match the three placeholders: business, start, end.
	    Object[] params = {bzType,sdfa.parse(dtBegin),sdfa.parse(dtEnd)};
		
		list = megpRemoteMagService.findByOutQuery(hql, params);
		
		iter = list.iterator();  
		while(iter.hasNext()){
			
			obj = (Object[]) iter.next(); 
			
			// The code expects column 0 to be the business name and column 1 to be the COUNT
			// result as a Long; any other type makes the cast throw.
			String s = (String) obj[0];
			Long l = (Long) obj[1];
			
			// Using the business name as both row and column key makes each business its own
			// series, so each bar gets its own colour and legend entry.
			dataset.addValue(l, s, s); 
		}

	}else{
		//所有业务
		String hql = "SELECT a.remoteBusiness,COUNT(*) from MegpRemoteMag a "
						+"where a.remoteOpepDate>=? and a.remoteOpepDate<? GROUP BY a.remoteBusiness";
		
		Object[] params = {sdfa.parse(dtBegin),sdfa.parse(dtEnd)};
		
		list = megpRemoteMagService.findByOutQuery(hql, params);
		
		iter = list.iterator();  
		while(iter.hasNext()){
			
			obj = (Object[]) iter.next(); 
			
			String s = (String) obj[0];
			Long l = (Long) obj[1];
			
			dataset.addValue(l, s, s); 
		}
		
	}
						
						
        //3D柱状图  
        chart = ChartFactory.createBarChart3D("业务统计", "业务", "访问量",   
                dataset, PlotOrientation.VERTICAL,   
                true,false,false);  
          
        //定义图表对象  
        CategoryPlot plot = chart.getCategoryPlot();  
        CategoryAxis domainAxis = plot.getDomainAxis();  
        ValueAxis rangeAxis = plot.getRangeAxis();  
        // A fresh renderer replaces the one the factory made; the settings below take effect only
        // once it is installed by setRenderer at the end.
        BarRenderer3D renderer = new BarRenderer3D();   
        chart.setBackgroundPaint(Color.white);   
        //设置图表区域的背景颜色  
        plot.setBackgroundPaint(new Color(150,200,215));         
        //设置柱形图边框颜色       
        renderer.setBaseOutlinePaint(Color.BLACK);  
        //设置柱形图阴影颜色  
        renderer.setShadowPaint(Color.gray);  
          
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());  
        renderer.setBaseItemLabelsVisible(true);  
        // -1.57 radians is about -90 degrees, so value labels read vertically inside the top of
        // each bar, and labels that do not fit fall back to a position above the bar.
        ItemLabelPosition itemlabelposition = new ItemLabelPosition(ItemLabelAnchor.INSIDE12, TextAnchor.CENTER_RIGHT, TextAnchor.CENTER_RIGHT, -1.57D);  
        ItemLabelPosition itemLabelPositionFallback = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT, TextAnchor.HALF_ASCENT_LEFT, -1.57D);  
        renderer.setPositiveItemLabelPositionFallback(itemLabelPositionFallback);  
        renderer.setNegativeItemLabelPositionFallback(itemLabelPositionFallback);  
          
        // 设置柱的透明度  
        plot.setForegroundAlpha(0.6f); 
        //设置字体  
        Font font = new Font("SimSun", Font.PLAIN, 20);
  
        // The Chinese title, legend and axis text need a font with CJK glyphs, so every text
        // element is given SimSun.
        chart.getTitle().setFont(font);//设置标题字体  
        chart.getLegend().setItemFont(font);//设置图例类别字体  
        domainAxis.setLabelFont(font);//轴标题  
        rangeAxis.setLabelFont(font);//轴数值  
        domainAxis.setTickLabelFont(new Font("SimSun", Font.PLAIN, 10));  
  
        rangeAxis.setUpperMargin(0.15);// 距离图表上端15%    
        rangeAxis.setLowerMargin(0.15);// 距离图表下端15%    
          
        plot.setRangeAxis(rangeAxis);  
        plot.setRenderer(renderer);  
	}
	
	
	public void generateLineChart3D() throws Exception {
		SimpleDateFormat sdfb = new SimpleDateFormat("yyyy年MM月dd日");

		Calendar now = Calendar.getInstance();
		// Taking six days off now and rebuilding the Date from its yyyy-MM-dd text drops the time
		// of day, so the lower bound is midnight six days back: on day 15 it is day 9, which
		// covers today and the six days before it.
		now.add(Calendar.DAY_OF_MONTH, -6);
		Date intervalDays = Date.valueOf(new Date(now.getTime().getTime())
				.toString());
		// 用于取出Hql查询结果的对象集合，由查询结果集封装的对象
		List<Object> list;
		// 用于取出Hql执行后的查询结果的迭代器
		Iterator iter;
		// 用于存放当前取出的总数据对象
		Object[] obj;
		
		 DefaultCategoryDataset dataset = new DefaultCategoryDataset();  

		megpRemoteMagService = (MegpRemoteMagService) Framework.getEngine()
				.getContainer().getComponent("megpRemoteMagService");
		
		// Only a lower bound applies here, so dtBegin and dtEnd are ignored, and DATE() grouping
		// gives one row per business per day.
		String hql = "SELECT a.remoteBusiness,DATE(a.remoteOpepDate),COUNT(*) FROM MegpRemoteMag a WHERE DATE(a.remoteOpepDate)>=? GROUP BY DATE(a.remoteOpepDate),a.remoteBusiness";
		Object[] params = {intervalDays};

		list = megpRemoteMagService.findByOutQuery(hql, params);

		iter = list.iterator();
		while (iter.hasNext()) {

			obj = (Object[]) iter.next();

			String s = (String) obj[0];
			// Column 1 is formatted as a yyyy年MM月dd日 day label that becomes the category; the
			// query has no ORDER BY, so the days appear along the axis in the order the rows
			// arrive.
			String sd = sdfb.format((java.util.Date) obj[1]);
			Long l = (Long) obj[2];

			// Row key is the business and column key is the day, giving one line per business; a
			// day on which a business has no records leaves a gap in that line.
			dataset.addValue(l, s, sd);
		}

		// 3D折线图
		chart = ChartFactory.createLineChart3D("业务分析", "最近七天", "访问量",
				dataset, PlotOrientation.VERTICAL, true, false, false);
		
        CategoryPlot plot=chart.getCategoryPlot();
        plot.setBackgroundAlpha(0.5f);
        plot.setForegroundAlpha(0.5f);
        Font font=new Font("SimSun",Font.PLAIN,20);
 
        chart.getTitle().setFont(font);
        chart.getLegend().setItemFont(font);
        plot.getDomainAxis().setLabelFont(font);
        plot.getRangeAxis().setLabelFont(font);
        plot.getDomainAxis().setTickLabelFont(new Font("SimSun",Font.PLAIN,10));
        // A LineRenderer3D replaces the factory renderer so that value labels can be switched on
        // for each point.
        LineRenderer3D renderer=new LineRenderer3D();
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
       
        renderer.setBaseItemLabelsVisible(true);
        plot.setRenderer(renderer);

	}
	
	private void generateTimeSeriesChart() {
	    TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
	    
	    SimpleDateFormat sdfa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");         
		SimpleDateFormat sdfb = new SimpleDateFormat("yyyy-MM-dd");	    
		
	    megpRemoteMagService = (MegpRemoteMagService) Framework.getEngine().getContainer()
	    .getComponent("megpRemoteMagService");
	    
	    if(!bzType.equals("所有业务")){
	    	
	    	// DATE_FORMAT returns the day as text, and the grouping yields one count per day for
	    	// the chosen business.
	    	String hql = "SELECT DATE_FORMAT(a.remoteOpepDate,'%Y-%m-%d'),COUNT(*) from MegpRemoteMag a "
							+"where a.remoteBusiness=? "
							+"and a.remoteOpepDate>=? and a.remoteOpepDate<?  GROUP BY DATE_FORMAT(a.remoteOpepDate,'%Y-%m-%d') order by a.remoteOpepDate";
		
	    	try{
	    		Object[] params = { bzType, sdfa.parse(dtBegin),sdfa.parse(dtEnd) };

	    		List<Object> list = megpRemoteMagService.findByOutQuery(hql, params);
		
	    		TimeSeries timeSeries = new TimeSeries(bzType);
	    	
	    		Iterator iter = list.iterator();  
	    		while(iter.hasNext()){

	    			Object[] obj = (Object[]) iter.next(); 
			
	    			// The day text is parsed back into a Date for the Day period; because the
	    			// query groups by day, each Day is added once, which TimeSeries requires.
	    			java.util.Date d = sdfb.parse((String) obj[0]);
	    			Long l = (Long) obj[1];
			
	    			timeSeries.add(new Day(d), l);
	    		}
	    		timeseriescollection.addSeries(timeSeries);
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}

	    }else{
		
	    	// One series is created per name in bzTps before the query runs, so a business with no
	    	// rows still shows as an empty series in the legend.
	    	HashMap<String,TimeSeries> timeSeriesMap = new HashMap<String,TimeSeries>();
		
	    	for(String bzTp : bzTps){		
	    		timeSeriesMap.put(bzTp, new TimeSeries(bzTp));
	    	}
	    	//所有业务
	    	String hql = "SELECT a.remoteBusiness,DATE_FORMAT(a.remoteOpepDate,'%Y-%m-%d'),COUNT(*) from MegpRemoteMag a "
							+"where a.remoteOpepDate>=? and a.remoteOpepDate<?  GROUP BY DATE_FORMAT(a.remoteOpepDate,'%Y-%m-%d'),a.remoteBusiness order by a.remoteBusiness,a.remoteOpepDate";
		
	    	try{
	    		Object[] params = { sdfa.parse(dtBegin),sdfa.parse(dtEnd) };
	    		List<Object> list = megpRemoteMagService.findByOutQuery(hql, params);
		
	    		Iterator iter = list.iterator();  
	    		while(iter.hasNext()){

	    			Object[] obj = (Object[]) iter.next(); 
			
	    			String s = (String) obj[0];
	    			java.util.Date d = sdfb.parse((String) obj[1]);
	    			Long l = (Long) obj[2];
			
	    			System.out.println(timeSeriesMap.get(s));
			
	    			// Rows whose business is not among the corpnames loaded in prepare() are
	    			// skipped.
	    			if(timeSeriesMap.get(s) == null){
	    				continue;
	    			}
	    			timeSeriesMap.get(s).add(new Day(d), l);
	    		}
		
	    		// Series are added in HashMap iteration order, not in the corpid order of bzTps,
	    		// so legend order is not fixed.
	    		Collection values = timeSeriesMap.values();
		
	    		for(Iterator it = values.iterator();it.hasNext();){
				
	    			timeseriescollection.addSeries((TimeSeries)it.next());
	    		}
		
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
       
		} 
	    
	    // Arguments after the dataset switch on the legend and tooltips and switch off URL
	    // generation.
	    chart = ChartFactory.createTimeSeriesChart(
	    		"业务分析", "日期", "访问量", //x,y轴  
	      timeseriescollection,// 数据集合  
	      true,
	      true,  
	      false  
	      );  
	    
	    XYPlot xyplot = (XYPlot)chart.getPlot();  
	    xyplot.setBackgroundPaint(new Color(150,200,215)); 
	    xyplot.setDomainPannable(true);  
	    xyplot.setRangePannable(false);  
	    // Crosshairs are drawn at the selected data point on both axes.
	    xyplot.setDomainCrosshairVisible(true);// 当鼠标移到chart上时可以显示十字虚线  
	    xyplot.setRangeCrosshairVisible(true);  
	    XYItemRenderer xyitemrenderer = xyplot.getRenderer();
	    if(xyitemrenderer instanceof XYLineAndShapeRenderer)  
	    {  
	     XYLineAndShapeRenderer xylineandshaperenderer = (XYLineAndShapeRenderer)xyitemrenderer;  
	     xylineandshaperenderer.setBaseShapesVisible(false);// series 点（即数据点）不可见  
	    }
	    // The time series factory gives a DateAxis domain, and its tick format is changed at the
	    // end to a Chinese day pattern.
	    DateAxis dateaxis = (DateAxis)xyplot.getDomainAxis();  
	  
	    // The renderer is cast without a type check, unlike the guarded cast above, so this line
	    // depends on the factory's default renderer being an XYLineAndShapeRenderer.
	    XYLineAndShapeRenderer xyLineAndShapeRenderer = (XYLineAndShapeRenderer)xyplot.getRenderer();  
	    xyLineAndShapeRenderer.setBaseItemLabelsVisible(true);//显示折现节点数据  
	    Font font=new Font("SimSun",Font.PLAIN,20);
 
	    chart.getTitle().setFont(font);
	    chart.getLegend().setItemFont(font);
	    xyplot.getDomainAxis().setLabelFont(font);
	    xyplot.getRangeAxis().setLabelFont(font);
	    xyplot.getDomainAxis().setTickLabelFont(new Font("SimSun",Font.PLAIN,10));
	    
	    dateaxis.setDateFormatOverride(new SimpleDateFormat("yyyy年MM月dd日"));  
	   
	}
	

	    
}
