/*
 * Reads one value from a properties file located under the nearest directory named classes above
 * the class loader's root resource path. Path constants give files relative to that directory and
 * the other constants are keys for readValue; each call reloads the file, so nothing is cached.
 */
package com.ralrito.client.business.integral.commodity.vo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * @description: 根据关键字key读取properties文件的内容
 */
class PropertiesUtil {

	// 配置文件路径
	public static final String CONFIG_PATH="/config/properties/config.properties";
	public static final String PUSH_PATH="/config/properties/push.properties";

	public static final String CONFIG_LOG_INFO_PATH="log.into.path";

	// 上传图片路径
	// 上传路径(通用)
	public static final String CONFIG_PROMOTION_PIC_PATH="promotionPicPath";    //推广
	public static final String CONFIG_INFORMATION_PIC_PATH="informationPicPath";  //平台资讯
	public static final String CONFIG_WAREHOUSE_PIC_PATH="warehousePicPath";   //收货人  其他
	public static final String CONFIG_MEB_DRIVER_PIC_PATH="mebDriverPicPath";   //司机
	public static final String CONFIG_MEB_INFO_PIC_PATH="mebInfoPicPath";       //货主
	public static final String CONFIG_MEB_CONSIGNER_PIC_PATH="mebConsignerPicPath";      //托运人



	// IOS APP自动更新的配置文件plist
	public static final String IOS_DRIVER_PLIST="ios.driver.plist";
	public static final String IOS_INFO_PLIST="ios.info.plist";

	//app安装包路径
	public static final String CONFIG_KINDEDITOR_UPLOAD_PATH="kindeditor.upload.path";
	public static final String CONFIG_KINDEDITOR_UPLOAD_URL="kindeditor.upload.url";
	public static final String CONFIG_UPLOAD_APP_PATH="upload.app.path";
	public static final String CONFIG_UPLOAD_APP_URL="upload.app.url";

	/**
	 * 系统服务器路径
	 */
	public static final String CONFIG_LOCALHOST_PATH="localhost.path";

	public static final String CONFIG_NFS_PATH="nfs_path";
	public static final String CONFIG_NFS_URL="nfs_url";

	//同城的最大距离
	public static final String SAME_CITY_MAX_DISTANCE="sameCity.maxDistance";
	//不同城市的最小距离
	public static final String DIFFERENCE_CITY_MIN_DISTANCE="differenceCity.minDistance";

	/**
	 * Returns the value for key in the file at PATH under the classes directory, or null when the
	 * key is absent, the file can't be read, or no classes directory exists.
	 */
	public static String readValue(String PATH,String key) {
		Properties props = new Properties();
		FileInputStream in = null;
		String value = null;

		// 向上查找classes目录作为配置文件的根路径
		String path = Thread.currentThread().getContextClassLoader().getResource("").getPath();
		File file = new File(path);
		// Walks up until a directory named CLASSES, in any case. If none exists getParentFile
		// returns null and the method returns null.
		while(!file.getName().toUpperCase().equals("CLASSES")){
			file = file.getParentFile();
			if (file == null) {
				return null;
			}
		}
		path = file.getAbsolutePath();

		// Backslashes from Windows paths become slashes so PATH, which uses slashes, joins
		// cleanly; e.g. C:\app\WEB-INF\classes plus CONFIG_PATH gives
		// C:/app/WEB-INF/classes/config/properties/config.properties.
		path = path.replaceAll("\\\\", "/");
		path = path+PATH;
		try {
			in = new FileInputStream(path);
			props.load(in);
			value = props.getProperty(key);
			return value;
		} catch (Exception e) {
			// Any failure, including a missing file, is printed and falls through to the null
			// return below; the finally block still closes the stream, also after the return
			// inside try.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
