/*
 * Two static helpers: one formats a byte count for display, the other creates a directory path
 * when it is absent.
 */
package com.pritator.mag.proces.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件辅助方法
 */
public class FileUtil {

	/**
	 * 文件大小的可读形式(B、KB、MB、GB)
	 */
	public static String GetFileSize(int size) {
		// The pattern #.## keeps at most two decimals and drops trailing zeros: 1536 gives 1.5KB,
		// and 1048576 gives 1MB.
		DecimalFormat df = new DecimalFormat("#.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * 目录不存在时建立
	 */
	public static void checkfolder(String dir) {
		File folder = new File(dir);
		if (!folder.exists()) {
			// mkdirs also creates any missing parent directories.
			folder.mkdirs();
		}
	}
}
