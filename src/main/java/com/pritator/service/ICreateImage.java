package com.pritator.service;

import java.util.ArrayList;

/**
 * 由返回 xml 中 content/page/chart 的数据项生成图表图片
 */
public interface ICreateImage {

	/**
	 * 每个 chart 生成一张图片，写在 wap.image.file.*.path 下
	 * @return 图片文件名列表，与 chart 的顺序一一对应
	 */
	public ArrayList createImageReturnFilePathArrays(String modelXml);
}
