package com.zenvero.commons.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Loads pictures into ImageViews through Universal Image Loader (set up by the application).
 * defaultRes shows while loading and when the URL is empty or fails; -1 shows nothing.
 */
public class ImageUtil {

	/**
	 * Loads url, decoded for a target of width by height pixels.
	 */
	public static void display(String url, ImageView view, int width, int height, int defaultRes) {
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options(defaultRes, true),
				new ImageSize(width, height), null, null);
	}

	/**
	 * Loads url, decoded for a target of width by width pixels.
	 */
	public static void display(String url, ImageView view, int width, int defaultRes) {
		display(url, view, width, width, defaultRes);
	}

	/**
	 * Loads url, decoded for the size of the view.
	 */
	public static void display(String url, ImageView view, int defaultRes) {
		ImageLoader.getInstance().displayImage(url, view, options(defaultRes, true));
	}

	/**
	 * Loads the local file at path, decoded at about 1/sampleSize of its width and height.
	 */
	public static void displaylocal(String path, ImageView view, int sampleSize, int defaultRes) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		ImageSize size = new ImageSize(Math.max(1, bounds.outWidth / sampleSize), Math.max(1, bounds.outHeight / sampleSize));
		ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), new ImageViewAware(view),
				options(defaultRes, false), size, null, null);
	}

	/**
	 * The URL of the picture's thumbnail scaled to width pixels wide (the image host's imageView2
	 * query).
	 */
	public static String getThumbUrlw(String url, int width) {
		return url + "?imageView2/2/w/" + width;
	}

	private static DisplayImageOptions options(int defaultRes, boolean cacheOnDisk) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(cacheOnDisk);
		// Resource ids are positive; CenterFragment passes -1 for no default picture.
		if (defaultRes > 0) {
			builder.showImageOnLoading(defaultRes)
					.showImageForEmptyUri(defaultRes)
					.showImageOnFail(defaultRes);
		}
		return builder.build();
	}

}
