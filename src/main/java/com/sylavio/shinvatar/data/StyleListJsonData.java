/*
 * Maps a style-list document: data holds an array of styles. Each style has an id, a thumbnail, a
 * name and an English name, a purchase flag kept as a string, and an int version, all read through
 * getters.
 */
package com.sylavio.shinvatar.data;

public class StyleListJsonData {
	private Data data;

	public class Data {
		private StyleData[] list;
		
		public StyleData[] getList() {
			return list;
		}
	}

	public class StyleData {
		private String style_id;
		private String style_thumb;
		private String style_name;
		private String style_name_en;
		private String is_purchase;
		/**
		 * The version is an int, so two versions of the same style id compare numerically.
		 */
		private int style_ver;
		
		public String getStyle_id() {
			return style_id;
		}
		public String getStyle_thumb() {
			return style_thumb;
		}
		public String getStyle_name() {
			return style_name;
		}
		public String getStyle_name_en() {
			return style_name_en;
		}
		public String getIs_purchase() {
			return is_purchase;
		}
		
		public int getStyle_ver() {
			return style_ver;
		}
	}
	
	public Data getData()
	{
		return data;
	}
}
