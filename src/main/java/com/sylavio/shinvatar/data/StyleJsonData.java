/*
 * Maps the detail document for one style: data holds its id, name, purchase flag, thumbnail,
 * price, version and an array of parts. Each part describes one tab, such as its type, display
 * order and selector flags. Parts are read-only except for their tab list, which setTab_list can
 * replace.
 */
package com.sylavio.shinvatar.data;

public class StyleJsonData {
	private Data data;

	public class Data {
		private String style_id;
		private String style_name;
		/**
		 * The purchase state is a string, not a boolean, so callers compare text.
		 */
		private String is_purchase;
		private String style_thumbnail;
		private int style_price;
		private int style_ver;

		private StyleParts[] parts;
		
		public String getStyle_id() {
			return style_id;
		}
		
		public String getStyle_name() {
			return style_name;
		}
		
		public String getIs_purchase() {
			return is_purchase;
		}
		
		public int getStyle_price() {
			return style_price;
		}
		
		/**
		 * Despite its name, this returns the parts array.
		 */
		public StyleParts[] getList() {
			return parts;
		}
		
		public String getStyle_thumbnail() {
			return style_thumbnail;
		}
		
		public int getStyle_ver() {
			return style_ver;
		}
	}
	
	public class StyleParts {
		
		private String show_tab;
		private String type_name;
		private String[][] tab_list;
		private String tab_name;
		private String tab_image;
		private String type;
		private int    order;
		private String none;
		/**
		 * Both selector flags are strings as well, like is_purchase.
		 */
		private String is_color_selector;
		private String is_move_selector;
		
		public String getShow_tab() {
			return show_tab;
		}

		public String getType_name() {
			return type_name;
		}
		public String getTab_name() {
			return tab_name;
		}
		public String getTab_image() {
			return tab_image;
		}
		public String getType() {
			return type;
		}
		public int getOrder() {
			return order;
		}
		public String getNone() {
			return none;
		}
		public String getIs_color_selector() {
			return is_color_selector;
		}
		public String getIs_move_selector() {
			return is_move_selector;
		}
		
		public String[][] getTab_list() {
			return tab_list;
		}
		
		/**
		 * The only setter in these mappings; it replaces the whole two-dimensional array
		 * reference.
		 */
		public void setTab_list(String[][] list){
			this.tab_list = list;
		}
	}
	
	
	public Data getData()
	{
		return data;
	}
}
