/*
 * Extracts plain text from a .doc or .txt attachment, choosing the reader by file extension; a
 * main method prints a time-difference check. objReadContent picks the reader. wordReader buffers
 * the Word file and joins the text of its character runs. It then strips field codes, ampersands
 * and the image marker character that returnDocImageSpecialCharacter reads from a reference
 * document. Read failures are printed, not thrown.
 */
package com.fenlazo.wap.tool.poi;

import com.fenlazo.wap.tool.WapHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.TextPiece;
import org.apache.poi.hwpf.model.TextPieceTable;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Section;

public class demo {

	/**
	 * Prints only whether WapHelper.getDifferenceByMinites on the two fixed timestamps returns
	 * more than 10.
	 */
	public static void main(String[] args) {
		String timeInDB = "2009-07-24 09:12:32";
        String currentTime = "2009-07-28 20:12:32";

        long l=WapHelper.getDifferenceByMinites(currentTime, timeInDB);

        System.out.println("l---" + (l>10));
	}
	
	public String objReadContent(String objFilePath){
		// Mapping null to "" makes StringUtils.split return an empty array, so "" is returned
		// without failing.
		objFilePath = (objFilePath==null ? "" : objFilePath);

		System.out.println("objFilePath=========="+objFilePath);
		System.out.println("File.separator========"+File.separator);
		
		
		// Empty tokens are dropped, so with "/" as separator "a/b/report.doc" gives three tokens;
		// a path without a separator gives one token and returns "".
		String[] subfilePath = StringUtils.split(objFilePath, File.separator);
		int length = subfilePath.length;
		String content = "";
		if(length > 1){
			String fileName = subfilePath[length-1];//获取文件名
			
			//判断是何种格式的文件
			if(null != fileName && !"".equals(fileName)){
				String[] nameAndextension = StringUtils.split(fileName,".");
				// "README" gives one token and no reader runs; for "x.tar.txt" the last token
				// "txt" is used, and the extension match is case-sensitive.
				if(nameAndextension.length >= 2){
					String extension = nameAndextension[nameAndextension.length-1];
					if("doc".equals(extension)){
						//doc 格式的文件
						content = wordReader(objFilePath);
						if (content.equals("")) {
							content = "附件内容为图片格式，目前系统无法解析显示，请谅解！";
						}
					} 
					else if("txt".equals(extension)){
						content = txtReader(objFilePath);
					} 
				}
			}
		} 
		
		return content;
	}
	
	
	
	
	
	
	private String wordReader(String wordDocPath) {
		String wordText = "";
		FileInputStream input = null;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			
			System.out.println("wordDocPath = "+ wordDocPath);
			InputStream inputStream = input = new FileInputStream(new File(wordDocPath));

			// The file is copied into memory in 512-byte chunks and HWPFDocument parses the byte
			// array, not the file stream.
			final ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
			int count;
			final byte[] buffer = new byte[512];
			while ((count = inputStream.read(buffer)) != -1) {
				byteOS.write(buffer, 0, count);
			}
			byteOS.close();
			byte[] allBytes = byteOS.toByteArray();
			InputStream byteIS = new ByteArrayInputStream(allBytes);
			System.out.println(byteIS.available());
			HWPFDocument docA = new HWPFDocument(byteIS);
			Range range = docA.getRange();
			docA.getTextTable();
			System.out.println("range.numSections())"+range.numSections());
			// Run texts are appended in document order across every paragraph of every section,
			// with nothing inserted between them.
			for (int i = 0; i < range.numSections(); i++) {
				Section section = range.getSection(i);
				System.out.println("range.getSection("+i+")"+range.getSection(i));
				for (int j = 0; j < section.numParagraphs(); j++) {
					Paragraph paragraph = section.getParagraph(j);
					for (int k = 0; k < paragraph.numCharacterRuns(); k++) {
						CharacterRun characterRen = paragraph.getCharacterRun(k);
						String text = characterRen.text();   
						stringBuffer.append(text);   					
					}
					
				}
			}
			System.out.println("wordText = "+ wordText);
			// Drops field-code text like DOCVARIABLE "name" \* MERGEFORMAT, where name is letters
			// and digits only.
			wordText = stringBuffer.toString().replaceAll("DOCVARIABLE \"[0-9a-zA-Z]*\" \\\\\\* MERGEFORMAT", "");
			

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		String imageCharacter = returnDocImageSpecialCharacter();
		System.out.println(wordText.length());
		// This runs even after a read failure, when wordText is still "". The marker is used as a
		// regular expression.
		wordText = wordText.replaceAll(imageCharacter, "");
		wordText = wordText.replaceAll("&", "");
		System.out.println(wordText.length());
		// Text of 0 or 1 characters counts as unreadable: "A&" shrinks to "A" and gets the fixed
		// message.
		if (wordText.equals("") || wordText.length() == 1) {
			wordText = "附件内容为图片格式，目前系统无法解析显示，请谅解！";
		}

		return wordText;
	}
	
	private String txtReader(String txtPath) {
		String txtValue = "";
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(new File(txtPath))));
			String line;
			// Each line, the last included, gets a "\n", so "a\r\nb" becomes "a\nb\n"; on a read
			// error the lines read so far are returned.
			while ((line = in.readLine()) != null) {
				txtValue = txtValue + line + "\n";
			}
		} catch (FileNotFoundException e) {
			System.out.println("没有找到文件:" + txtPath);
		} catch (IOException e) {
			System.out.println("IO操作异常,文件=" + txtPath);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
		System.out.println("txtValue = "+ txtValue);
		System.out.println(txtValue.length());
		return txtValue;
	}
	
	/**
	 * Returns the first character of the text pieces of a fixed reference document. If that file
	 * cannot be read the text stays "", and "" is returned.
	 */
	private String returnDocImageSpecialCharacter(){
		String wordText = "";
		FileInputStream input = null;
		try {
			input = new FileInputStream(new File("D:\\PROJECT_WXPT\\project\\web\\wap\\downtemp\\lib\\image\\image.doc"));
			HWPFDocument docA = new HWPFDocument(input);
			TextPieceTable textPieceTable = docA.getTextTable();
			List<TextPiece> list = textPieceTable.getTextPieces();
			// Pieces join in table order, so the character kept below is the first one of the
			// first non-empty piece.
			for (TextPiece textPiece : list) {
				wordText += textPiece.getStringBuffer().toString();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (wordText.length() > 0) {
			wordText = wordText.substring(0, 1);
		}
		return wordText;
	}

}
