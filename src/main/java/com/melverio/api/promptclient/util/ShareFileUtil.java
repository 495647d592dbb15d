/*
 * Copies a bundled asset out to one file on external storage, named after the package with a .jpg
 * suffix under the melverio folder, and returns that file's absolute path, or null when an
 * IOException occurs.
 */
package com.melverio.api.promptclient.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareFileUtil {

	/**
	 * Process-wide flag set on the first call; once it is set, a call that finds the file already
	 * present returns its path without opening the asset again.
	 */
	private static boolean _isChecked;
	private final static String FILE_FOLDER="melverio/";	
	public static String getShareFileFromAsset(Context context,String fileInAsset){
		try {
		File tempf = new File(Environment.getExternalStorageDirectory(), FILE_FOLDER+context.getPackageName()+".jpg");
		if(!_isChecked || !tempf.exists()){
		_isChecked = true;
        final AssetManager am = context.getResources().getAssets();
        final InputStream is = am.open(fileInAsset);
		{
			if(!tempf.exists()){
				File parent = tempf.getParentFile();
				if(parent!=null){
					parent.mkdirs();
				}
				tempf.createNewFile();
				byte[] buffer = new byte[4096];
				int readed =0;
				BufferedInputStream bin = new BufferedInputStream(is, 8*1024);
				BufferedOutputStream bout = null;
				try{
				bout =  new BufferedOutputStream(new FileOutputStream(tempf), 8*1024);
				// Copies in 4096-byte chunks until read reports -1 at the end of the asset.
				while((readed= bin.read(buffer))!=-1){
					bout.write(buffer, 0, readed );
				}
				bout.flush();
				}finally{
				// Closing the buffered wrapper also closes the asset stream beneath it.
				closeQuietly(bin);
				closeQuietly(bout);
				}
			}else{
				// Sizes are compared through available(), and equal counts are taken to mean the
				// copy is current; a mismatch falls through to the delete-and-retry branch below.
				int sourceSize =  is.available();
				
				InputStream is2 = new FileInputStream(tempf);
				int desSize =   is2.available();
				closeQuietly(is2);
				if(sourceSize == desSize){
					closeQuietly(is);
					return tempf.getAbsolutePath();
				}else{
					// The stale file is deleted, and the call over again copies the asset afresh.
					closeQuietly(is);
					tempf.delete();
					return getShareFileFromAsset(context, fileInAsset);
				}
			}
		}
		}
		return tempf.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
				return null;
			}
	}

	/**
	 * Closes c, swallowing an IOException; a stream that was never opened (null) is passed over.
	 */
	public static void closeQuietly(final Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {

		}
	}
}
