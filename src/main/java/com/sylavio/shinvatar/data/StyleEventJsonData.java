/*
 * Maps a style-event document: data holds a list of styles, each with an id, a thumbnail name, an
 * array of event strings and parts. Each part is a type name plus a two-dimensional tab list.
 * Every field is private, with getters only.
 */
package com.sylavio.shinvatar.data;

public class StyleEventJsonData {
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
		private String[] sytle_event_list;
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
		 * Reads field sytle_event_list; the field and getter names are spelled differently.
		 */
		public String[] getStyle_event_list() {
			return sytle_event_list;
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
	
	public Data getData()
	{
		return data;
	}
}
