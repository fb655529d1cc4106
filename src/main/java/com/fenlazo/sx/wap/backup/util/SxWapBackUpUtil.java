/*
 * Backs up three record sets into single-sheet .xls files with Apache POI, then optionally deletes
 * the backed-up data. writeToExcel reads an export flag and a delete flag once and passes them to
 * three private writers in turn: monitoring, send info, then logger. Each writer gets its service
 * by name from the framework container and loads records. When the export flag is "1" it writes a
 * header row plus one row per record and saves the workbook under the configured address. When the
 * delete flag is "1" it then removes the data. Each writer catches its own exceptions, so one
 * failing does not stop the next.
 */
package com.fenlazo.sx.wap.backup.util;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoring;
import com.fenlazo.sx.wap.monitoring.service.SxWapMonitoringService;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.logger.service.LoggerService;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.wxyy.send.config.pojo.WxyySendInfo;
import com.wxyy.send.config.service.WxyySendConfigService;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class SxWapBackUpUtil {
	/**
	 * Used only to log the output file name in the send-info and monitoring writers.
	 */
	private static final Log log = LogFactory.getLog(SxWapBackUpUtil.class);

	public SxWapBackUpUtil() {

	}
 
	/**
	 * Both flags are read once here so all three writers see the same values. Only the exact
	 * string "1" enables a step; after convertToNull, a null or "null" value becomes "" and counts
	 * as off.
	 */
	public void writeToExcel() {
		String flag = WapPropertiesTool.getPropertiesValueByKey("wap.backup.flag");
		String delflag = WapPropertiesTool.getPropertiesValueByKey("wap.backup.delflag");
		//把数据写入到Excel中
		writeMonitoringToExcel(flag,delflag);
		writeSendInfoToExcel(flag,delflag);
		writeLoggerToExcel(flag,delflag);
	}
	
	
	/**
	 * 写日志到Excel中
	 */
	private void writeLoggerToExcel(String flag,String delflag){
		// A failure anywhere in this block, including writing the file, jumps to the catch before
		// the delete step, so records are not deleted when their export throws.
		try {
			//配置天数之前的日期
			String days=getYesterday(WapPropertiesTool.getPropertiesValueByKey("wap.backup.days"));
			LoggerService loggerService = (LoggerService)Framework.getEngine().getContainer().getComponent("loggerService");
			// The query gets the cutoff day at midnight as a timestamp string, unlike the
			// send-info query, which gets the bare date.
			List<Logger> list=loggerService.selectByDate(days+" 00:00:00.000");
			
			// A null or empty result skips everything: no file is created and nothing is deleted.
			if(list!=null && !list.isEmpty()){
				if(convertToNull(flag).equals("1")){
					
					// 第一步，创建一个webbook，对应一个Excel文件
					HSSFWorkbook wb = new HSSFWorkbook();
					// 第二步，在webbook中添加一个sheet,对应Excel文件中的sheet
					HSSFSheet sheet = wb.createSheet("Logger");
				
					// Data rows start at index 1 because row 0 holds the column names.
					int i=1;
					//创建第一行
		            HSSFRow fRow = sheet.createRow((short)0);
		            // Header columns 0 to 15 must stay in the same order as the cells set in the
		            // loop below, since nothing else ties a value to its column name.
		            HSSFCell fCell = fRow.createCell((short) 0);
		            fCell.setCellValue("id");
		    
		            fRow.createCell((short) 1).setCellValue("V_OPERATORID");
		            fRow.createCell((short) 2).setCellValue("V_OPERATORNAME");
		            fRow.createCell((short) 3).setCellValue("V_MOBILENO");
		            fRow.createCell((short) 4).setCellValue("V_MOBILEMODEL");
		            fRow.createCell((short) 5).setCellValue("V_CORPID");
		            fRow.createCell((short) 6).setCellValue("V_CORPNAME");
		            fRow.createCell((short) 7).setCellValue("V_MODULERESNAME");
		            fRow.createCell((short) 8).setCellValue("V_BUSINESSID");
		            fRow.createCell((short) 9).setCellValue("V_TITLE");
		            fRow.createCell((short) 10).setCellValue("V_URL");
		            fRow.createCell((short) 11).setCellValue("V_OPERATEDESC");
		            fRow.createCell((short) 12).setCellValue("D_OPERATETIME");
		            fRow.createCell((short) 13).setCellValue("V_OPERATENAME");
		            fRow.createCell((short) 14).setCellValue("T_REQUESTDATA");
		            fRow.createCell((short) 15).setCellValue("T_RESPONSEDATA");
		    
		            //从第二行开始写入数据
		            for (Logger po:list) {
		            	HSSFRow row = sheet.createRow(i);
		                HSSFCell cell = row.createCell((short) 0);
		                cell.setCellValue(po.getId());
		                row.createCell((short) 1).setCellValue(convertToNull(po.getVOperatorid()));
			            row.createCell((short) 2).setCellValue(convertToNull(po.getVOperatorname()));
			            row.createCell((short) 3).setCellValue(convertToNull(po.getVMobileno()));
			            row.createCell((short) 4).setCellValue(convertToNull(po.getVMobilemodel()));
			            row.createCell((short) 5).setCellValue(convertToNull(po.getVCorpid()));
			            row.createCell((short) 6).setCellValue(convertToNull(po.getVCorpname()));
			            row.createCell((short) 7).setCellValue(convertToNull(po.getVModuleresname()));
			            row.createCell((short) 8).setCellValue(convertToNull(po.getVBusinessid()));
			            row.createCell((short) 9).setCellValue(convertToNull(po.getVTitle()));
			            row.createCell((short) 10).setCellValue(convertToNull(po.getVUrl()));
			            row.createCell((short) 11).setCellValue(convertToNull(po.getVOperatedesc()));
			            // The operate time is written as formatted text rather than as an Excel
			            // date value.
			            row.createCell((short) 12).setCellValue(FrameworkUtil.getDateStringByPattern(po.getDOperatetime(),"yyyy-MM-dd HH:mm:ss"));
			            row.createCell((short) 13).setCellValue(convertToNull(po.getVOperatename()));
			            row.createCell((short) 14).setCellValue(convertToNull(po.getTRequestdata()));
			            // String fields go through convertToNull, so null or the literal "null"
			            // becomes an empty cell.
			            row.createCell((short) 15).setCellValue(convertToNull(po.getTResponsedata())); 
		                i++;
		            }
		            
		            // The address prefix is concatenated directly, so it must end with a path
		            // separator; the name ends with today's yyyyMMdd, and a second run on the same
		            // day overwrites the file.
		            String name=WapPropertiesTool.getPropertiesValueByKey("wap.backup.address")+"Logger"+FrameworkUtil.getDateStringByPattern("yyyyMMdd")+".xls";
					
		            // 将文件存到指定位置
	                FileOutputStream fileOut = new FileOutputStream(name);
	                // The finally block closes the stream even if writing fails; the exception
	                // still reaches the outer catch and skips deletion.
	                try {
	                	wb.write(fileOut);
	                } finally {
	                	fileOut.close();
	                }
	                
				}
				//删除查询到的日志记录
				if(convertToNull(delflag).equals("1")){
					// Only the records read by the date query are deleted, as for the send records.
					for (Logger po:list) {
						// Records are deleted one call per record, in list order.
						loggerService.deleteEntity(po);
					}
				}
			}
		} catch (Exception e) {
			// The exception is only printed, and the method returns normally, so writeToExcel goes
			// on to the next writer.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 写发送记录到Excel中
	 */
	private void writeSendInfoToExcel(String flag,String delflag){
		try {
			//配置天数之前的日期
			String days=getYesterday(WapPropertiesTool.getPropertiesValueByKey("wap.backup.days"));
			WxyySendConfigService wxyySendConfigService =(WxyySendConfigService)Framework.getEngine().getContainer().getComponent("wxyySendConfigService");
			List<WxyySendInfo> list=wxyySendConfigService.getWxyySendConfigsByDate(days);
			
			if(list!=null && !list.isEmpty()){
				if(convertToNull(flag).equals("1")){
					
					// 第一步，创建一个webbook，对应一个Excel文件
					HSSFWorkbook wb = new HSSFWorkbook();
					// 第二步，在webbook中添加一个sheet,对应Excel文件中的sheet
					HSSFSheet sheet = wb.createSheet("SendInfo");
				
					// Row 0 is the header, so data starts at row 1.
					int i=1;
					//创建第一行
		            HSSFRow fRow = sheet.createRow((short)0);
		            // Thirteen header columns, 0 to 12, matched cell for cell by the loop below.
		            HSSFCell fCell = fRow.createCell((short) 0);
		            fCell.setCellValue("ID");
		    
		            fRow.createCell((short) 1).setCellValue("V_CORP_ID");
		            fRow.createCell((short) 2).setCellValue("V_USER_ID");
		            fRow.createCell((short) 3).setCellValue("V_DEST");
		            fRow.createCell((short) 4).setCellValue("V_SEND_ID");
		            fRow.createCell((short) 5).setCellValue("C_TYPE");
		            fRow.createCell((short) 6).setCellValue("V_TITLE");
		            fRow.createCell((short) 7).setCellValue("V_MSG");
		            fRow.createCell((short) 8).setCellValue("C_STATUS");
		            fRow.createCell((short) 9).setCellValue("D_SEND_DATE");
		            fRow.createCell((short) 10).setCellValue("D_UPDATE_DATE");
		            fRow.createCell((short) 11).setCellValue("C_SENDSEQID");
		            fRow.createCell((short) 12).setCellValue("C_MEMO");
		    
		            //从第二行开始写入数据
		            for (WxyySendInfo po:list) {
		            	HSSFRow row = sheet.createRow(i);
		                HSSFCell cell = row.createCell((short) 0);
		                cell.setCellValue(po.getId());
		                row.createCell((short) 1).setCellValue(convertToNull(po.getVCorpId()));
			            row.createCell((short) 2).setCellValue(convertToNull(po.getVUserId()));
			            row.createCell((short) 3).setCellValue(convertToNull(po.getVDest()));
			            row.createCell((short) 4).setCellValue(convertToNull(po.getVSendId()));
			            row.createCell((short) 5).setCellValue(convertToNull(po.getCType()));
			            row.createCell((short) 6).setCellValue(convertToNull(po.getVTitle()));
			            row.createCell((short) 7).setCellValue(convertToNull(po.getVMsg()));
			            row.createCell((short) 8).setCellValue(convertToNull(po.getCStatus()));
			            // The date getters return strings here, since convertToNull accepts only
			            // String; they are written as text unchanged apart from null handling.
			            row.createCell((short) 9).setCellValue(convertToNull(po.getDSendDate())); 
			            row.createCell((short) 10).setCellValue(convertToNull(po.getDUpdateDate())); 
			            row.createCell((short) 11).setCellValue(convertToNull(po.getSendseqId())); 
			            row.createCell((short) 12).setCellValue(convertToNull(po.getCMemo())); 
		                i++;
		            }
		            
		            // Same naming scheme as the other writers, with "SendInfo" as the stem.
		            String name=WapPropertiesTool.getPropertiesValueByKey("wap.backup.address")+"SendInfo"+FrameworkUtil.getDateStringByPattern("yyyyMMdd")+".xls";

					// The full file path is logged before the write, so the log shows the target
					// even if the write then fails.
					log.info("-------name-------"+name);
					
		            // 将文件存到指定位置
	                FileOutputStream fileOut = new FileOutputStream(name);
	                try {
	                	wb.write(fileOut);
	                } finally {
	                	fileOut.close();
	                }
	                
				}
				//删除查询到的发送记录
				if(convertToNull(delflag).equals("1")){
					// Only the listed records are deleted, so rows outside the date query stay in
					// the table.
					for (WxyySendInfo po:list) {
						wxyySendConfigService.deleteEntity(po);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 写监控Sp服务到Excel中
	 */
	private void writeMonitoringToExcel(String flag,String delflag){
		
		try {
			// No cutoff is computed here; the monitoring data is not filtered by date.
			SxWapMonitoringService sxWapMonitoringService =(SxWapMonitoringService)Framework.getEngine().getContainer().getComponent("sxWapMonitoringService");
			// Loads every monitoring record, so the whole table goes into the file.
			List<SxWapMonitoring> list=sxWapMonitoringService.findAll(SxWapMonitoring.class);
			
			if(list!=null && !list.isEmpty()){
				if(convertToNull(flag).equals("1")){
					
					// 第一步，创建一个webbook，对应一个Excel文件
					HSSFWorkbook wb = new HSSFWorkbook();
					// 第二步，在webbook中添加一个sheet,对应Excel文件中的sheet
					HSSFSheet sheet = wb.createSheet("Monitoring");
				
					// Row 0 is the header, so data starts at row 1.
					int i =1;
					//创建第一行
		            HSSFRow fRow = sheet.createRow((short)0);
		            // Twelve header columns, 0 to 11, matched in order by the loop below.
		            HSSFCell fCell = fRow.createCell((short) 0);
		            fCell.setCellValue("ID");
		    
		            fRow.createCell((short) 1).setCellValue("CORPID");
		            fRow.createCell((short) 2).setCellValue("PROJECT_NAME");
		            fRow.createCell((short) 3).setCellValue("V_SP_CODE");
		            fRow.createCell((short) 4).setCellValue("SMS_SERVICES");
		            fRow.createCell((short) 5).setCellValue("MMS__SERVICES");
		            fRow.createCell((short) 6).setCellValue("WAPPUSH__SERVICES");
		            fRow.createCell((short) 7).setCellValue("WAP__SERVICES");
		            fRow.createCell((short) 8).setCellValue("CREATEDATE");
		            fRow.createCell((short) 9).setCellValue("FLAG");
		            fRow.createCell((short) 10).setCellValue("ELEMENT1");
		            fRow.createCell((short) 11).setCellValue("ELEMENT2");
		            
		    
		            //从第二行开始写入数据
		            for (SxWapMonitoring po:list) {
		            	HSSFRow row = sheet.createRow(i);
		                HSSFCell cell = row.createCell((short) 0);
		                cell.setCellValue(po.getId());
		                // Columns 1 to 9 are written straight from the getters without
		                // convertToNull; only the two element fields and the formatted create date
		                // are converted.
		                row.createCell((short) 1).setCellValue(po.getCorpId());
			            row.createCell((short) 2).setCellValue(po.getProjectName());
			            row.createCell((short) 3).setCellValue(po.getVSpCode());
			            row.createCell((short) 4).setCellValue(po.getSmsServices());
			            row.createCell((short) 5).setCellValue(po.getMmsServices());
			            row.createCell((short) 6).setCellValue(po.getWappushServices());
			            row.createCell((short) 7).setCellValue(po.getWapServices());
			            row.createCell((short) 8).setCellValue(FrameworkUtil.getDateStringByPattern(po.getCreateDate(),"yyyy-MM-dd HH:mm:ss")); 
			            row.createCell((short) 9).setCellValue(po.getFlag()); 
			            row.createCell((short) 10).setCellValue(convertToNull(po.getElement1())); 
			            row.createCell((short) 11).setCellValue(convertToNull(po.getElement2())); 
		                i++;
		            }
		            
		            
		            // Same naming scheme as the other writers, with "Monitoring" as the stem.
		            String name=WapPropertiesTool.getPropertiesValueByKey("wap.backup.address")+"Monitoring"+FrameworkUtil.getDateStringByPattern("yyyyMMdd")+".xls";

					log.info("-------name-------"+name);
					
		            // 将文件存到指定位置
	                FileOutputStream fileOut = new FileOutputStream(name);
	                try {
	                	wb.write(fileOut);
	                } finally {
	                	fileOut.close();
	                }
					
				}
				// Unlike the other writers, deletion here clears every record of the class with
				// one call rather than deleting the exported list item by item.
				if(convertToNull(delflag).equals("1")){
					sxWapMonitoringService.deleteAll(SxWapMonitoring.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Despite the name, it goes back the given number of days, not just one. A null or non-numeric
	 * value makes Long.parseLong throw, which the calling writer catches, skipping that whole
	 * backup. The product is computed in long, because parseLong yields a long.
	 */
	private String getYesterday(String days) {  
		Date d = new Date();
		// Formats in the JVM default time zone, so the cutoff day follows the server's local
		// calendar.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date(d.getTime() - Long.parseLong(days) * 24*60*60*1000l));  
	}  
	
	/**
	 * 判断字符串是否为null或"null"，如果是则设置为空字符串
	 */
	private String convertToNull(String str) {
		// Also applied to the flags and to string fields, so a missing value and the text "null"
		// are treated alike as empty.
		if (str == null || str.equals("null")) {
			str = "";
		}
		return str;
	}
}
