/*
 * Pulls plain text out of attachment files and reads HSSF sheet rows into lists of strings.
 * objReadContent picks a reader from the extension of the last path segment: .doc files go through
 * HWPF, and .txt files are read line by line. Text read from a .doc is cleaned by removing
 * DOCVARIABLE field codes, every '&', and every occurrence of the first character of a reference
 * document at DOC_WORD_FILEPATH. getPDFContent extracts PDF text with PDFBox, and readFromExcel
 * turns numeric and string cells into strings. A static block picks a property key by path
 * separator and loads FILEPATH from it once per class load.
 */
package com.fenlazo.wap.tool.poi;

import com.fenlazo.wap.action.session.ISessionService;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.TextPiece;
import org.apache.poi.hwpf.model.TextPieceTable;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Section;
import org.pdfbox.cos.COSDocument;
import org.pdfbox.pdfparser.PDFParser;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDDocumentInformation;
import org.pdfbox.util.PDFTextStripper;

public class PoiReadImpl implements IPoiRead {
	 private static final Log log = LogFactory.getLog(PoiReadImpl.class);
	 
	 public static String PATH_KEY = "";
	 public static String FILEPATH = "";
	 
	 
	 static{
		 //判断系统环境是windows还是linux
		 if(File.separator.equals("/")){
			 // A "/" separator selects the linux key; any other separator selects the windows key.
			 PATH_KEY = "wap.download.file.linux.path";
		 }else{
			 PATH_KEY = "wap.download.file.windows.path";
		 }
		 
		 //获取文件路径
		 FILEPATH=WapPropertiesTool.getPropertiesValueByKey(PATH_KEY);
	 }
	 
	private ISessionService isessionService;
	
	/**
	 * 这里只支持word2003及以下版本的文档结尾正规的doc文档，
	 * 对于word2007及以上版本后缀为docx文档及后缀不正规的doc文档无法解析
	 * 目前只支持读取结构化的文档
	 * @param wordDocPath
	 * @return
	 */
	private String wordReader(String wordDocPath){
		// Stays "" if opening or parsing fails, which leads to the fallback message at the end.
		String wordText = "";
		FileInputStream input = null;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			
			log.debug("wordDocPath = " + wordDocPath);
			InputStream inputStream = input = new FileInputStream(new File(wordDocPath));
			
			// Copies the whole file into memory in 512-byte chunks, and HWPF then parses the byte
			// array.
			ByteArrayOutputStream byteOS = new ByteArrayOutputStream();    
			byte[] buffer = new byte[512];    
			int count;    
			while ((count = inputStream.read(buffer)) != -1) {    
			    byteOS.write(buffer, 0, count);    
			}    
			byteOS.close();          
			byte[] allBytes = byteOS.toByteArray();
			InputStream byteIS = new ByteArrayInputStream(allBytes);  
			log.debug(byteIS.available());
			HWPFDocument hwpfDocument = new HWPFDocument(byteIS);
			Range range = hwpfDocument.getRange();
			hwpfDocument.getTextTable();
			log.debug("range.numSections())" + range.numSections());
			// Walks sections, then paragraphs, then character runs, and appends each run's text in
			// document order.
			for (int i = 0; i < range.numSections(); i++) {
				Section section = range.getSection(i);
				log.debug("range.getSection(" + i +")" + range.getSection(i));
					for (int j = 0; j < section.numParagraphs(); j++) {
						Paragraph paragraph = section.getParagraph(j);
						for (int k = 0; k < paragraph.numCharacterRuns(); k++) {  
					        CharacterRun characterRen = paragraph.getCharacterRun(k);  
					        String text = characterRen.text();  
							stringBuffer.append(text);
						}  
					}
			}  
			log.info("wordText = " + wordText);
			// Removes field codes such as DOCVARIABLE "v1" \* MERGEFORMAT. The Java literal
			// becomes the regex \\\*, which matches a literal backslash followed by an asterisk.
			wordText = stringBuffer.toString().replaceAll("DOCVARIABLE \"[0-9a-zA-Z]*\" \\\\\\* MERGEFORMAT","");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{   
	        try {
				if (null != input) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	        	
	     }   
		//以下代码是某些文档是图片格式或者其他文档格式的情况下读出结果为假，但是它始终会有乱码字符，所有作此操作
		String imageCharacter = returnDocImageSpecialCharacter();
		log.debug(wordText.length());
		wordText = wordText.replaceAll(imageCharacter, "");
		wordText = wordText.replaceAll("&", "");
		log.debug(wordText.length());
		
		//无法显示word文档判断
		if(wordText.equals("") || wordText.length() ==1){
			wordText ="附件内容为图片格式，目前系统无法解析显示，请谅解！";
		}
		
		return wordText;
	}
	
	/**
	 * Tests existence by opening the file for reading. Directories and unreadable files also raise
	 * FileNotFoundException, so they report false too.
	 */
	public boolean  isFileExist(String fileFullPathAndName){
		//=== 判断文件是否存在=====
		boolean  isExist =true;
		FileInputStream input = null;
			try {
				input = new FileInputStream(new File(fileFullPathAndName));
			} catch (FileNotFoundException e) {
				isExist=false;
			} catch (IOException e) {
				e.printStackTrace();
			}finally{   
		        try {
					if (null != input) {
						input.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
		        	
		     }  
	
	  return isExist; 
  }
	
	
	/**
	 * Uses the platform default charset and appends "\n" after every line, so CRLF endings become
	 * "\n" and non-empty files end with a newline. A missing file yields "", and an I/O error
	 * yields the text read so far.
	 */
	private String txtReader(String txtPath){
		String txtValue = "";
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(
                    new FileInputStream(new File(txtPath))));
            String line;
            while ((line = in.readLine()) != null) {
            	txtValue += line + "\n";
            }
        } catch (FileNotFoundException e) {
            System.out.println("没有找到文件:" + txtPath);
        } catch (IOException e) {
            System.out.println("IO操作异常,文件=" + txtPath);
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        log.debug("txtValue = " + txtValue);
        log.debug(txtValue.length());
        return txtValue;
	}
	 
	public String objReadContent(String objFilePath) {
		objFilePath=objFilePath==null?"":objFilePath;
		log.debug("objFilePath==========" + objFilePath);
		log.debug("File.separator========" + File.separator);
		// StringUtils.split treats the separator as a delimiter and drops empty tokens, so
		// "/data/a.doc" gives ["data","a.doc"]. A bare name with no separator has length 1 and
		// returns "".
		String[] subfilePath = StringUtils.split(objFilePath, File.separator);
		int length = subfilePath.length;
		String content = "";
		if(length > 1){
			String fileName = subfilePath[length-1];
			//判断是否为fileName是否有后缀
			if(null == fileName || "".equals(fileName)){
			}else{
				// The extension is the last dot-separated token and is compared case-sensitively:
				// "r.v2.txt" gives "txt", while "a.DOC" matches nothing. A name without a dot, or
				// any other extension including pdf, returns "".
				String[] nameAndextension = StringUtils.split(fileName, ".");
				if(nameAndextension.length<2){
					//不处理
					
				}else{
					String extension = nameAndextension[nameAndextension.length-1];
					//如果是word文档的话
					if(IPoiRead.FILE_EXTENSION_DOC.equals(extension)){
						content = wordReader(objFilePath);
						if(content.equals("")){
							//无法显示word文档判断
							content="附件内容为图片格式，目前系统无法解析显示，请谅解！";
						}
					}else if(IPoiRead.FILE_EXTENSION_TXT.equals(extension)){   //如果是txt文档的话
						content = txtReader(objFilePath);
					}
				}
			}
		}
		return content;
	}
	
	
	/**
	 * Returns null when parsing fails or the document is encrypted. If text extraction fails,
	 * docText stays null and null is returned.
	 */
	public  String getPDFContent(String file)
	  {
	    COSDocument cosDoc = null;
	    try
	    {
	      FileInputStream fileStream = new FileInputStream(file);
	      cosDoc = parseDocument(fileStream);
	    }
	    catch (IOException e)
	    {
	      closeCOSDocument(cosDoc);
	      System.out.println("无法处理该PDF文档");
	      return null;
	    }
	    //加密
	    if (cosDoc.isEncrypted())
	    {
	      if (cosDoc != null)
	        closeCOSDocument(cosDoc);
	      System.out.println("该PDF文档是加密文档，无法处理");
	      return null;
	    }

	    String docText = null;
	    String title = null;
	    try
	    {
	      PDFTextStripper stripper = new PDFTextStripper();
	      docText = stripper.getText(new PDDocument(cosDoc));
	    }
	    catch (IOException e)
	    {
	      closeCOSDocument(cosDoc);
	      System.out.println("无法处理该PDF文档");
	    }
	    PDDocument pdDoc = null;
	    try {
	      pdDoc = new PDDocument(cosDoc);
	      PDDocumentInformation docInfo = pdDoc.getDocumentInformation();
	      if ((docInfo.getTitle() != null) && (!docInfo.getTitle().equals(""))) {
	        title = docInfo.getTitle();
	      }
	    }
	    catch (Exception e) {
	      closeCOSDocument(cosDoc);
	      closePDDocument(pdDoc);
	      System.err.println("无法取得该PDF文档的元数据" + e.getMessage());
	    }
	    finally {
	      // Both documents are closed on every path that reaches the metadata step.
	      closeCOSDocument(cosDoc);
	      closePDDocument(pdDoc);
	    }
	    return docText;
	  }
	  
	  /**
	   * parse() must run before getDocument().
	   */
	  private COSDocument parseDocument(InputStream is) throws IOException
	  {
	    PDFParser parser = new PDFParser(is);
	    parser.parse();
	    return parser.getDocument();
	  }
	  
	  /**
	   * Ignores null and swallows close errors, so callers can call it repeatedly during cleanup.
	   */
	  private void closeCOSDocument(COSDocument cosDoc)
	  {
	    if (cosDoc != null)
	      try {
	        cosDoc.close();
	      }
	      catch (IOException e)
	      {
	      }
	  }

	  private void closePDDocument(PDDocument pdDoc)
	  {
	    if (pdDoc != null)
	      try {
	        pdDoc.close();
	      }
	      catch (IOException e)
	      {
	      }
	  }
	 
	//用POI读Excel表格里面的数据
	public List<List> readFromExcel(String fileFullPath,String sheetName,int rowNum,short cellNum){
		// Each inner list holds the string values of one row, starting at column cellNum.
		List<List> lists=new ArrayList<List>();
		try{
		 // HSSFWorkbook reads only the binary .xls format.
		 HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(fileFullPath));
			   // getSheet returns null for an unknown name. The resulting NullPointerException is
			   // caught and rethrown as IllegalStateException.
			   HSSFSheet sheet = book.getSheet(sheetName);
			   
			   // getLastRowNum is a 0-based index, so adding 1 gives an exclusive bound. If the
			   // last row is index 9 and rowNum is 2, rows 2 to 9 are read, which is 8 rows.
			   int a=sheet.getLastRowNum()+1;
			   for(int i=rowNum;i<a;i++){
			    List list=new ArrayList();
			    HSSFRow row = sheet.getRow(i);
			    // Rows absent from the sheet are skipped rather than added as empty lists, so list
			    // positions need not match sheet row numbers.
			    if(row == null){
			     continue;
			    }
			    // getLastCellNum is already one past the last cell index, so it serves directly as
			    // the exclusive bound.
			    int b=row.getLastCellNum();
			    for(short j=cellNum;j<b;j++){
			     HSSFCell cell = row.getCell(j);
			     if(cell == null){
			      continue;
			     }
			     switch(cell.getCellType()){
			     case HSSFCell.CELL_TYPE_NUMERIC:
			      // Casting to long truncates any fraction: 12345.0 becomes "12345" and 2.9
			      // becomes "2".
			      list.add((long)cell.getNumericCellValue()+"");
			      break;
			     case HSSFCell.CELL_TYPE_STRING:
			      list.add(cell.getStringCellValue());
			      break;
			     // Formula, boolean, blank and error cells are dropped, which shifts later values
			     // to lower indexes.
			     default:
			     }
			    }
			    // A present row is added even when none of its cells produced a value.
			    lists.add(list);
			   }
		}catch(Exception e){
			// Any failure, such as a missing file, a bad format or an unknown sheet, surfaces as
			// IllegalStateException with the original cause.
			throw new IllegalStateException("Cannot read " + fileFullPath, e);
		}
		
		
		
		return lists;
		
		
	}
	
	/**
	 * 返回某些文档是图片格式或者其他文档格式的情况下读出结果为假，但是它始终会有乱码字符的开头特殊字符串，
	 * 通过hwpf 获取出来的第一个 字符
	 * @return
	 */
	private String returnDocImageSpecialCharacter(){
		
		// Concatenates every text piece of the reference document at DOC_WORD_FILEPATH, a path
		// built from user.dir. If the file cannot be read, it returns "".
		String wordText = "";
		FileInputStream input = null;
		try {
			input = new FileInputStream(new File(DOC_WORD_FILEPATH));
			HWPFDocument hwpfDocument = new HWPFDocument(input);
			TextPieceTable textPieceTable = hwpfDocument.getTextTable();  
			List<TextPiece> list = textPieceTable.getTextPieces();  
			for (TextPiece piece : list) {  
				    wordText = wordText + piece.getStringBuffer().toString();    
			} 
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{   
	        try {
				if (null != input) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	        	
	     }		
		
		//截第一个字符
		
		if(wordText.length() > 0){
			// Keeps only the first UTF-16 character.
			wordText=wordText.substring(0,1);
		}
		
		
		return wordText;
	}
	 
}
