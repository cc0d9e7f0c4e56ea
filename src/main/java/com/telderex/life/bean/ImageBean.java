/*
 * Describes an image by height, width, format and file size, each wrapped in its own class holding
 * one string, so a width is read as ImageWidth.value.
 */
package com.telderex.life.bean;

public class ImageBean {

	public ImageHeightBean ImageHeight;
	public ImageWidthBean ImageWidth;
	public FormatBean Format;
	public FileSizeBean FileSize;

	public static class ImageHeightBean {
		public String value;
	}

	public static class ImageWidthBean {
		public String value;
	}

	public static class FormatBean {
		public String value;
	}

	public static class FileSizeBean {
		public String value;
	}
}
