/*
 * Maps an id to its item string through the parallel idList and itemList arrays; null or unknown
 * ids give null.
 */
package com.sylavio.shinvatar.data;

public class InAppItemList {
    static String[] idList = {"mywtc_remove_ads","none"};
    static String[] itemList = {"mywtc_remove_ads","none"};
    public static String getInAppItem(String id){
        String item = null;
        if(id != null)
            for(int i=0;i<idList.length;i++){
                if(id.equals(idList[i])) item = itemList[i];
            }
        return  item;
    }
}
