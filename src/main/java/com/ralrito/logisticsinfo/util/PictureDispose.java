/*
 * Prepares photos for saving. It reads the EXIF rotation, rotates a Bitmap, and re-encodes it as
 * JPEG at a new path, with a quality chosen from the source file size. saveBefore chains these
 * steps: it decodes the file at a quarter of its size in each dimension, turns it by
 * readPictureDegree, and passes it to saveJPGE_After. It returns the new path, or "" when the file
 * can't be decoded. scaleBitmap works on its own and stretches a Bitmap to an exact width and
 * height.
 */
package com.ralrito.logisticsinfo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureDispose {
	
	/**
	 * 图片旋转的方法
	 * @param angle 图片要旋转的角度
	 * @param bitmap 要被旋转的图片
	 * @return 最终图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        //创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
	
	/**
	 * 读取图片属性：旋转的角度
	 * @param path 图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
        int degree  = 0;
        try {
                ExifInterface exifInterface = new ExifInterface(path);
                // A missing tag reads as NORMAL. That value, and any orientation other than the
                // three below (flipped ones, for example), leaves degree at 0.
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
        } catch (IOException e) {
                // A file that can't be read also yields 0, so the image is not rotated.
                e.printStackTrace();
        }
        return degree;
	}
	
	/**
	 * 压缩图片的方法
	 * @param path 图片路径
	 * @param newPath 新图片放置的路径
	 * @return
	 */
	public static String saveBefore(String path, String newPath) {
		
		String photoPath = "";
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = null;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled; no pixels load and
		// the call returns null.
		BitmapFactory.decodeFile(path, options);
		float hh = 960f;// 这里设置高度为960f
		float ww = 960f;// 这里设置宽度为960f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		float per = 1;
		if (options.outHeight > options.outWidth) {
			// Example: a 3000x4000 photo gives per = 4000 / 960, about 4.17.
			per = options.outHeight / hh;
		} else {
			per = options.outWidth / ww;
		}
		if (per < 1) {
			per = 1;
		}

		int w = (int) (options.outWidth / per);
		int h = (int) (options.outHeight / per);
		if (1 < w || w == 0) {
			w = 1;
		}
		if (1 < h || h == 0) {
			h = 1;
		}
		Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		// The decode uses this fixed factor of 4 on each side, so a 4000x3000 file loads as
		// 1000x750.
		options.inSampleSize = 4; // 设置缩放比例
		// 重新读入图片
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, options);
		// 利用Bitmap对象创建缩略图
		if (bitmap != null) {
			int degree = readPictureDegree(path);// 读取旋转角度
			bitmap = rotaingImageView(degree, bitmap);
			photoPath = saveJPGE_After(bitmap, path, newPath);
		}
		if (photoPath == null) {
			photoPath = "";
		}

		return photoPath;

	}
	
	/**
	 * @param bitmap
	 * @param old_path
	 * @param newPath
	 */
	public static String saveJPGE_After(Bitmap bitmap, String old_path, String newPath) {
		File delFile = new File(old_path);
		long fileLen = 0;
		try {
			FileInputStream fis = new FileInputStream(delFile);
			// For a local file, available() gives its length in bytes. If the file can't be
			// opened, fileLen stays 0 and quality stays 80.
			fileLen = (long) fis.available();
			fis.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		fileLen = fileLen / 1024;
		int qNum = 80;
		// 超过250KB时按20000/KB计算质量
		if (fileLen > 250) {
			// Examples: 300 KB gives 20000 / 300 = 66, and 500 KB gives 40, which is raised to 50
			// below. Files of 250 KB or less keep 80.
			qNum = (int) (20000 / fileLen);
		}
		// 质量下限为50
		if (qNum < 50) {
			qNum = 50;
		}

		try {
			FileOutputStream out = new FileOutputStream(newPath);

			if (bitmap.compress(Bitmap.CompressFormat.JPEG, qNum, out)) {
				out.flush();
				out.close();
			}
		} catch (Exception e) {
			Log.e("SDClient", "saveJPGE_After e=" + e.getMessage());
		}
		
		// newPath is returned whether or not the JPEG was written.
		return newPath;
	}
	
	/**
	 * 图片缩放
	 * 
	 * @param srcBitmap
	 * @param toWidth
	 * @param toHeight
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap srcBitmap, int toWidth, int toHeight) {
		Bitmap newBitmap = null;
		// A null source gives null instead of throwing.
		if (srcBitmap == null) {
			return newBitmap;
		}
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		int newWidth = toWidth;
		int newHeight = toHeight;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// Each axis scales on its own, so the aspect ratio is not kept: 200x100 to 100x100 uses
		// 0.5 and 1.0.
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height,
				matrix, true);
		return newBitmap;
	}
}
