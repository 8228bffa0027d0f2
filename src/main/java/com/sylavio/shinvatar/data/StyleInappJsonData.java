/*
 * Has the same shape as the event mapping but for in-app styles. data lists styles with id,
 * thumbnail, a string array and parts, and each part holds a type name and a two-dimensional tab
 * list. It has getters and no setters.
 */
package com.sylavio.shinvatar.data;

public class StyleInappJsonData {

	private Data data;
	
	public class Data {
		private StyleData[] list;
		
		public StyleData[] getList() {
			return list;
		}
	}

	public class StyleData {
		private String style_id;
		private String style_thumbnail;
		private String[] sytle_inapp_list;
		private StyleParts[] parts;
		
		public StyleParts[] getParts() {
			return parts;
		}
		public String getStyle_id() {
			return style_id;
		}
		public String getStyle_thumbnail() {
			return style_thumbnail;
		}
		/**
		 * Returns field sytle_inapp_list, whose spelling differs from this getter's.
		 */
		public String[] getStyle_inapp_list() {
			return sytle_inapp_list;
		}
	}
	
	public class StyleParts {
		private String[][] tab_list;
		private String type_name;
		public String getType_name() {
			return type_name;
		}
		public String[][] getTab_list() {
			return tab_list;
		}
	}
	
	public Data getData() {
		return data;
	}
}
