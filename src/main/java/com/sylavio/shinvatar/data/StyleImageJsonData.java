/*
 * Maps a style-image document: data carries a style id and an array of tabs. Each tab pairs a tab
 * name with a two-dimensional string array, exposed through getters only.
 */
package com.sylavio.shinvatar.data;

public class StyleImageJsonData {
	private Data data;

	public class Data {
		private String style_id;
		private StyleTabs[] tabs;
		public StyleTabs[] getTabs() {
			return tabs;
		}
		public String getStyle_id() {
			return style_id;
		}
	}
	
	public class StyleTabs {
		private String tab_name;
		private String[][] tab_list;
		public String getTab_name() {
			return tab_name;
		}
		public String[][] getTab_list() {
			return tab_list;
		}
	}
	
	public Data getData()
	{
		return data;
	}
}
