/*
 * Fetches the welcome-screen recommendation sized to this screen, keeps only the first entry and
 * downloads its image under PIC_DIR. It stores the local path on the entry and caches the entry as
 * JSON under FEATURED_KEY. onPostExecute only calls super, so the cached JSON and the image file
 * are what this task leaves for later use. An empty response or a failed download returns null and
 * caches nothing.
 */
package com.ralnelin.reader.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 开机启动图Task
 */
public class WelcomeFeaturedTask extends CommonAsyncTask<Void, Void, Featured> {
public static final String PIC_DIR = AppConfig.ROOT_DIR + "pic/";
/**
 * Computed once when the class loads, so image names carry the channel id.
 */
public static final String USER_SUFFIX = "_" + ChannelConfig.getInstance().getChannelId();
public static final String FEATURED_KEY = "welcome_featured";

private Context context;

public WelcomeFeaturedTask(Context c) {
 context = c;
}

@Override
protected Featured doInBackground(Void... params) {
 Map<String, Object> commonParams = RequestHelper.buildCommonParams();
 commonParams.put("sw", ScreenUtils.getScreenWidth(context));
 commonParams.put("sh", ScreenUtils.getScreenHeight(context));
 commonParams.put("osver", ChannelConfig.getInstance().getOsVersion());

 List<Featured> featureds = RequestHelper.requestList("Index/newWelcomeRecommend", commonParams, Featured.class);
 if (featureds != null && !featureds.isEmpty()) {
  Featured featured = featureds.get(0);

  // The channel suffix keeps images from different channels under separate file names.
  String picName = ReaderUtils.fileNameFromUrl(featured.webface) + USER_SUFFIX;
  String localPath = downloadImage(featured.webface, PIC_DIR, picName, false);
  if (StringUtils.isEmpty(localPath)) {
   return null;
  }
  featured.webfacelocal = localPath;
  try {
   // A failed cache write is only printed; the featured entry is still returned.
   CacheManager.getInstance().put(FEATURED_KEY, new Gson().toJson(featured));
  } catch (IOException e) {
   e.printStackTrace();
  }
  return featured;
 }
 return null;
}

/**
 * Returns the file path on success and "" on any failure; isCover is not read.
 */
private String downloadImage(String strUrl, String filePath, String fileName, boolean isCover){
	FileOutputStream fos = null;
	InputStream is = null;
	File file = null;
	try {
		file = new File(filePath+fileName);
		if(file.exists()){
			// 本地已有图片时直接使用
            LogUtils.log("getPath-->"+file.getPath()+"   getAbsolutePath-->"+file.getAbsolutePath());
            return file.getPath();
		}else{
			// This flag is only cleared when a new image has to be downloaded.
			PrefsUtil.putBoolean(ReaderApplication.getInstance().getApplicationContext(), "USER_CONFIG", "SP_BOOL_WELCOME_AD",false);
		}
		File dirFile = new File(filePath);
		if(!dirFile.exists()){
			LogUtils.log("新建文件-->"+dirFile.mkdirs());
		}
		// The file is created before connecting, so a failed connection leaves an empty file that
		// the catch blocks delete.
		fos = new FileOutputStream(file);
		HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
		conn.connect();
		is = conn.getInputStream();
		// Copies the response in 1024-byte chunks until read returns -1.
		byte[] temp = new byte[1024];
		int i;
		while((i = is.read(temp)) != -1){
			fos.write(temp, 0, i);
		}
		fos.flush();
	} catch (MalformedURLException e) {
		e.printStackTrace();
		if(file!=null && file.exists()){
			file.delete();
		}
		// The caller treats "" as a failed download.
		return "";
	} catch (IOException e) {
		e.printStackTrace();
		if(file!=null && file.exists()){
			file.delete();
		}
		return "";
	} finally{
		// A return inside finally replaces the normal return, so a failed close also deletes the
		// file and yields "".
		if(fos != null){
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				if(file!=null && file.exists()){
					file.delete();
				}
				return "";
			} finally {
				// Input is only closed in this branch, which covers every case because fos is
				// assigned before the input stream is opened.
				if(is!=null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
						if(file!=null && file.exists()){
							file.delete();
						}
						return "";
					}
				}
			}
		}
	}
	// Reached only after a full copy and clean closes.
	return file.getPath();
}



@Override
protected void onPostExecute(Featured result) {
 super.onPostExecute(result);
}

}
