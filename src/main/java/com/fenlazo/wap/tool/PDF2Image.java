/*
 * Renders every page of a PDF with PDFBox into a JPEG under outDir and returns each image's
 * address in page order. pdf2Image loads the document, walks its page list and writes one file per
 * page. It closes the document in a finally block, so the file is released even when a page fails
 * to render or write.
 */
package com.fenlazo.wap.tool;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDPage;

/**
 * 将 PDF 的每一页存成图片
 */
public class PDF2Image {

	/**
	 * 把 pdfPath 的每一页存为 outDir 下的 fileName_页号.jpg, 返回各图片的地址 (magURL + 图片文件名) 列表
	 */
	public List pdf2Image(String pdfPath, String outDir, String fileName, String magURL)
			throws IOException {
		List list = new ArrayList();
		PDDocument document = PDDocument.load(pdfPath);
		try {
			List pages = document.getDocumentCatalog().getAllPages();
			for (int i = 0; i < pages.size(); i++) {
				PDPage page = (PDPage) pages.get(i);
				BufferedImage image = page.convertToImage();
				// Page numbers start at 1: for fileName "doc" the third page (i = 2) becomes
				// doc_3.jpg.
				String imageName = fileName + "_" + (i + 1) + ".jpg";
				ImageIO.write(image, "jpg", new File(outDir, imageName));
				// magURL is joined exactly as given, so it must already end with whatever
				// separator the address needs.
				list.add(magURL + imageName);
			}
		} finally {
			document.close();
		}
		return list;
	}
}
