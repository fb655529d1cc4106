package com.fenlazo.framework.extcomponent.document.po;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.services.config.ConfigService;
import com.fenlazo.framework.extcomponent.document.exception.DocumentException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * 文档模块辅助类
 * </p>
 */
public class DocumentHelper {
	private static final Log logger = LogFactory.getLog(DocumentHelper.class);

	/**
	 * <p>
	 * 取得文档存储的路径（相对于EWAY_HOME），目录不存在时会创建
	 * </p>
	 * 
	 * @return 存储的路径
	 * @throws DocumentException
	 *             文档服务异常
	 */
	public static String getDocSavePath() throws DocumentException {
		ConfigService configService = (ConfigService) Framework.getEngine().getContainer()
				.getComponent("configService");
		// The path comes from config key document.store.savepath and is resolved against the
		// EWAY_HOME system property.
		String savePath = configService.getString("document.store.savepath", "");

		// A missing or empty setting is an error; there is no default directory.
		if ("".equals(savePath)) {
			logger.error("不能取得文档存储路径，请检查配置文件！");
			throw new DocumentException("不能取得文档存储路径，请检查配置文件！");
		}

		String eway_home = System.getProperty("EWAY_HOME");
		File parent = new File(eway_home);
		File file = getRealFile(parent, savePath);

		if (!file.exists()) {
			// mkdirs also creates any missing parent directories.
			file.mkdirs();
		}

		return file.getPath();
	}

	/**
	 * <p>
	 * 取得在eway_home下的文件， eg：../abc这样的路径转换成需要的路径：（eway_home）../abc
	 * </p>
	 * 
	 * @param file
	 *            构建路径方法的首地址,一般是eway_home
	 * @param filePath
	 *            构建路径的信息
	 * @return 文件
	 */
	public static File getRealFile(File file, String filePath) {
		File parent = file;

		String path = "";
		// Each character of the delimiter string is a separator, so '/', '\\' and ',' all split,
		// and the empty segments of "//" are skipped.
		StringTokenizer token = new StringTokenizer(filePath, "/,\\,//"); //$NON-NLS-1$
		while (token.hasMoreTokens()) {
			String temp = token.nextToken();
			// A leading ".." climbs from the current parent, a later one cancels the prior segment:
			// base "/opt/e" with "../abc/./d" gives "/opt/abc/d", and "abc/../d" gives "/opt/e/d".
			if (temp.equals("..")) //$NON-NLS-1$
			{
				if (path.length() > 0) {
					path = path.substring(0, path.lastIndexOf(File.separator));
				} else {
					parent = parent.getParentFile();
				}
			} else if (temp.equals(".")) //$NON-NLS-1$
			{
				continue;
			} else {
				path = path + File.separator + temp;
			}
		}

		File realFile = new File(parent, path);
		return realFile;
	}

	/**
	 * 取得按照自定义的pattern，得到时间，并且转换成字符串
	 * 
	 * @param pattern
	 *            要转换的日期的pattern
	 * @return 格式化之后的日期
	 */
	public static String getDateStringByPattern(String pattern) {
		Date date = new Date();
		return getDateStringByPattern(date, pattern);
	}

	/**
	 * 取得按照自定义的pattern，并且转换成字符串
	 * 
	 * @param date
	 *            需要转换的日期
	 * @param pattern
	 *            要转换的日期的pattern
	 * @return 格式化之后的日期
	 */
	public static String getDateStringByPattern(Date date, String pattern) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe.
		SimpleDateFormat sf = new SimpleDateFormat(pattern);
		return sf.format(date);
	}

	/**
	 * 将字符串路径转换成不以"/"开头，以"/"结尾的形式
	 * @param sPath 需要转换的字符串
	 * @return 转换后的字符串
	 */
	public static String formatPath(String sPath) {
		// Null or blank input gives "", not "/".
		if (sPath == null || "".equals(sPath.trim()))
			return "";

		// 去掉以'/'开头的表达形式
		if (sPath.charAt(0) == '/') {
			// Only one leading '/' is removed: "/a/b" becomes "a/b/", "//a" becomes "/a/".
			sPath = sPath.substring(1, sPath.length());
		}
		// 以'/'结尾。
		if (sPath.charAt((sPath.length() - 1)) != '/') {
			sPath += "/";
		}
		return sPath;
	}

	/**
     * 按照所给定的文档名取得文档的mimetype类型对象
     * @param filename 文档名
     * @return String 文档mime类型
     */
    public static String getMimetype(String filename)
    {
        final String STREAM_TYPE = "application/octet-stream";
        String fileName = normalizeString( filename );
        String sRet = null;
        // A null or blank name returns null; a name with no '.' or an unknown extension gets
        // application/octet-stream.
        if( !fileName.equals( "" ) )
        {
            int i = fileName.lastIndexOf( '.' );

            if( i == -1 )
            {
                // 没有指定扩展名，直接为二进制数据流
                sRet = STREAM_TYPE;
            }
            else
            {
                // Only the text after the last dot counts, so "a.tar.gz" looks up "gz"; the lookup
                // is case-sensitive.
                String ext = fileName.substring( i + 1, fileName.length() );
                sRet = MimeType.getMimeType( ext );
                if( sRet == null )
                {
                    sRet = STREAM_TYPE;
                }
            }
        }
        return sRet;
    }
	
	/**
	 * 如果字符串为null的话，返回一个空字符串('')，否则返回trim后的字符串
	 * @param strValue 要转换的字符穿
	 * @return 转换后的字符串
	 */
	public static String normalizeString( String strValue )
    {
        return strValue == null ? "" : strValue.trim();
    }
}
