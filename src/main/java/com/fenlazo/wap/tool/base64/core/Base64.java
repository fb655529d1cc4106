/*
 * Encodes bytes to standard Base64 text, optionally gzipping them first, and decodes such text
 * back. decode unzips on its own when the decoded bytes start with the gzip header, so callers do
 * not pass the GZIP flag back when decoding.
 */
package com.fenlazo.wap.tool.base64.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Base64 编解码：附件内容在远程系统与网关之间以 base64 文本传送，可先经 gzip 压缩
 */
public class Base64 {

	/** encodeBytes 的选项：编码前先 gzip 压缩 */
	public static final int GZIP = 2;

	/**
	 * 编码字节；options 含 GZIP 时先压缩
	 */
	public static String encodeBytes(byte[] source, int options) {
		byte[] data = source;
		// GZIP is a bit flag, so it is tested with a mask, and any other bits in options are
		// ignored.
		if ((options & GZIP) != 0) {
			try {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(zipped);
				gzip.write(source);
				// close() finishes the gzip stream and writes its trailer; reading zipped before
				// this would give incomplete data.
				gzip.close();
				data = zipped.toByteArray();
			} catch (IOException e) {
				// If compression fails, the raw bytes are encoded instead, so the output is then
				// plain Base64.
				data = source;
			}
		}
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * 解码 base64 文本（忽略其中的换行与空白）；内容为 gzip 数据时自动解压
	 */
	public static byte[] decode(String s) {
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
		// wrapped text decodes.
		byte[] data = java.util.Base64.getMimeDecoder().decode(s);
		// 0x1f 0x8b are the two gzip magic bytes; masking with 0xff turns Java's signed bytes into
		// 0..255 before comparing.
		if (data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
			try {
				GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = gzip.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} catch (IOException e) {
				// Data that has the gzip header but cannot be unzipped is returned exactly as
				// decoded.
				return data;
			}
		}
		return data;
	}
}
