package com.fenlazo.wap.tool.poi;

import java.io.File;
import java.util.List;

public interface IPoiRead {
	public static final String DOC_WORD_FILEPATH=System.getProperty("user.dir")+File.separator+".."+File.separator+".."+File.separator
	  +"web"+File.separator+"wap"+File.separator+"downtemp"+File.separator+"lib"+File.separator+"image"+File.separator+"image.doc";
	
	public static final String FILE_EXTENSION_TXT="txt";
	public static final String FILE_EXTENSION_DOC="doc";
	public static final String FILE_EXTENSION_PDF="pdf";
	
	//=== 判断文件是否存在=====
	boolean  isFileExist(String fileFullPathAndName);
	/**读取某附件的内容
	 * 
	 * @param objFilePath 附件的完整文件路径
	 * @return
	 */
	String objReadContent(String objFilePath);
	
/**POI读取excel文档
 * 
 * @param fileFullPath  文件路径
 * @param sheetName    读取excel 的sheet表名称
 * @param rowNum   从第几行开始读取excel
 * @param cellNum  从第几列开始读取excel
 * @return 返回excel 里面读取的数据
 */
List<List> readFromExcel(String fileFullPath,String sheetName,int rowNum,short cellNum);
}
