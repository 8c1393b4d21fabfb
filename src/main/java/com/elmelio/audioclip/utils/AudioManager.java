/*
 * Reads the device's audio and video entries from the MediaStore through a shared ContentResolver
 * and turns them into lists of beans. A lazily created singleton holds the resolver, so
 * getInstance must run before the list methods or the static thumbnail lookup. Each list skips
 * rows whose file no longer exists on disk and closes its cursor whatever happens.
 */
package com.elmelio.audioclip.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.entity.VideoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioManager {

	private static AudioManager mInstance;
	/**
	 * Guards the first creation so that two concurrent first calls build one instance.
	 */
	private static Object mLock = new Object();
	private static ContentResolver mContentResolver;
	/**
	 * Keeps the context passed on the very first call; contexts from later calls are ignored.
	 */
	private static Context mContext;

	public static AudioManager getInstance(Context context) {
		if (mInstance == null) {
			synchronized (mLock) {
				if (mInstance == null) {
					mInstance = new AudioManager();
					AudioManager.mContext = context;
					mContentResolver = mContext.getContentResolver();
				}
			}
		}
		return mInstance;
	}

	
	public List<AudioBean> getMusics() {
		// Sorted by the MediaStore title key, so the order follows titles rather than file names.
		String sortOrder = MediaStore.Audio.Media.TITLE_KEY;
		Cursor cursor = null;
		List<AudioBean> audios = new ArrayList<AudioBean>();
		try {
			cursor = mContentResolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
					null, sortOrder);
			// A null cursor or a missing column throws here, and the catch returns whatever rows
			// were gathered so far, possibly none.
			while (cursor.moveToNext()) {
				String data = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                File f = new File(data);
                if(!f.exists()) {   //过滤不存在的音频文件
                    continue;
				}
				String name = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
				String album = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
				String artist = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
				long size = cursor.getLong(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				int duration = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
				int id = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
				AudioBean am = new AudioBean(name, data, album, artist, size, duration);
				audios.add(am);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return audios;
	}


	/**
	 * Follows the same pattern as getMusics: a failure ends the scan early and returns the partial
	 * list.
	 */
	public List<VideoBean> getVideos() {
		List<VideoBean> list=new ArrayList<>();
		Cursor mCursor=null;

		try {
			// Videos are sorted by plain title.
			String sortOrder = MediaStore.Video.Media.TITLE;
			mCursor =mContentResolver.query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
					null, sortOrder);
			while (mCursor.moveToNext()) {

				String path=mCursor.getString(mCursor.getColumnIndexOrThrow(
						MediaStore.Video.Media.DATA));
				if(!FileUtils.isExists(path)){  //过滤不存再的视频
					continue;
				}
				int id=mCursor.getInt(mCursor.getColumnIndexOrThrow(
						MediaStore.Video.Media._ID));
				String name=mCursor.getString(mCursor.getColumnIndexOrThrow(
						MediaStore.Video.Media.DISPLAY_NAME));
				String resolution=mCursor.getString(mCursor.getColumnIndexOrThrow(
						MediaStore.Video.Media.RESOLUTION));

				long size=mCursor.getLong(mCursor.getColumnIndexOrThrow(
						MediaStore.Video.Media.SIZE));
				long duration=mCursor.getLong(mCursor.getColumnIndexOrThrow(
						MediaStore.Video.Media.DURATION));
				long date=mCursor.getLong(mCursor.getColumnIndexOrThrow(
						MediaStore.Video.Media.DATE_MODIFIED));
				// Each bean carries the id, path, display name, resolution, size, modification
				// date and duration, in the constructor's order.
				list.add(new VideoBean(id,path,name,resolution,size,date,duration));
            }
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return list;
	}

	/**
	 * 根据视频的id号获取视频的缩略图
	 */
	public static Bitmap getVideoThumbnail(int id) {
		// Returns null when the lookup fails, and relies on getInstance having set the resolver
		// first.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Asks for the micro thumbnail kind, decoded as ARGB_8888.
			bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContentResolver,
					id, MediaStore.Images.Thumbnails.MICRO_KIND, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
