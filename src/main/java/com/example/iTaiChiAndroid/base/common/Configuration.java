/*
 * Chooses the app's root storage folder and creates its image, install, portrait and music
 * subfolders. initDirectoryPath picks the external path when an SD card is present and the
 * internal files path otherwise. getRootPath re-runs that setup whenever the root folder is
 * missing. Each subfolder getter goes through getRootPath, so asking for a path can create folders
 * as a side effect.
 */
package com.example.iTaiChiAndroid.base.common;

import com.example.iTaiChiAndroid.base.util.DeviceUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;

import java.io.File;

/**
 * 系统配置类
 */
public class Configuration {
	private static final String TAG = Configuration.class.getSimpleName();
	
	/**
	 * Default used until initDirectoryPath reassigns it.
	 */
	private static String ROOT_PATH = Constant.DEFAULT_EXTERNAL_PATH + Constant.MAIN_PATH;
	
	/**
	 * 初始化文件存储目录
	 */
	public static void initDirectoryPath(){
		if(DeviceUtil.hasSDCard()){
			ROOT_PATH = Configuration.getExternalROOTPath();
		}else{
			ROOT_PATH = Configuration.getInternalROOTPath();
		}
        File systemFile = new File(Configuration.ROOT_PATH);
        // Continues when the root already exists, was just created, or DeviceUtil.isPathHasSpace
        // reports true; otherwise no subfolder is made.
        if (systemFile.exists() || systemFile.mkdirs() || DeviceUtil.isPathHasSpace(ROOT_PATH)) {
            // The second argument true limits each permission to the owner.
            systemFile.setReadable(true, true);
            systemFile.setWritable(true, true);
            systemFile.setExecutable(true, true);
            
            File installFile = new File(getInstallDirectoryPath());
    		// mkdir creates only the last level, so it depends on the root folder above existing.
    		if(!installFile.exists()){
    			installFile.mkdir();
    		}
    		File imageFile = new File(getUserImageDirectoryPath());
    		if(!imageFile.exists()){
    			imageFile.mkdir();
    		}
    		File portraitFile = new File(getPortraitDirectoryPath());
    		if(!portraitFile.exists()){
    			portraitFile.mkdir();
    		}
    		File musicFile = new File(getMusicDirectoryPath());
    		if(!musicFile.exists()){
    			musicFile.mkdir();
    		}
        }
	}
	
	public static String getRootPath(){
		// A missing root triggers a full re-initialization before the path is returned.
		if(!FileUtil.fileExists(Configuration.ROOT_PATH)){
			initDirectoryPath();
		}
		return Configuration.ROOT_PATH;
	}
	
	/**
	 * 用户图片缓存目录路径
	 * @return
	 */
	public static String getUserImageDirectoryPath(){
		return getRootPath() + Constant.IMAGE_PATH;
	}
	
	/**
	 * 软件安装路径
	 * @return
	 */
	public static String getInstallDirectoryPath(){
		return getRootPath() + Constant.INSTALL_PATH;
	}
	
	/**
	 * 获取外部默认存储路径
	 * @return
	 */
	public static String getExternalROOTPath(){
		// For example, a storage path of "/mnt/sdcard/" gives "/mnt/sdcard/iTaiChiAndroid/".
		return DeviceUtil.getExternalStorage() + Constant.MAIN_PATH;
	}
	
	/**
	 * 获取内部默认存储路径
	 * @return
	 */
	public static String getInternalROOTPath(){
		// Unlike the external path, MAIN_PATH is not appended here.
		return DeviceUtil.getInternalFilesDir();
	}
	
	/**
	 * 头像文件目录
	 * @return
	 */
	public static String getPortraitDirectoryPath(){
		return getRootPath() + Constant.PORTRAIT_PATH;
	}
	
	/**
	 * 音乐目录
	 * @return
	 */
	public static String getMusicDirectoryPath() {
		return getRootPath() + Constant.MUSIC_PATH;
	}
}
