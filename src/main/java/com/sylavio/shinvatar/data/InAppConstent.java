/*
 * Keeps in-app purchase state in static fields shared across the process: product id strings,
 * purchase-history display strings, result codes, a hanger point count, the catalog list
 * TOTAL_PAID_INAPP_LIST and the owned list MY_PAID_INAPP_LIST. MY_PAID_INAPP_LIST starts null and
 * is loaded from Database by setMY_PAID_INAPP_LIST, which has to run before isPaidInAppItem or
 * addPaidInAppItem. The hanger count lives both in MY_HANGERS_POINT and in the MY_HANGER_POINT
 * preferences file. setMY_HANGER_POINT copies the stored value into memory, and
 * useOneHangerMyHangerPoint decrements both. Catalog entries come in through
 * addTotalPaidInappList, and their prices and names are copied onto owned items when those are
 * added.
 */
package com.sylavio.shinvatar.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.InAppData;
import com.unity3d.services.core.properties.ClientProperties;

import java.util.ArrayList;
import java.util.List;

public class InAppConstent {
    public static final String BILLING_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public static String SHINVATAR_INAPP_ITEM_OZ_ID = "item_oz_package";
    public static String SHINVATAR_INAPP_ITEM_BUKE_ID = "item_buke_package";
    public static String SHINVATAR_INAPP_ITEM_HARI_ID = "item_hari_package";
    public static String SHINVATAR_INAPP_ITEM_HARI2_ID = "item_hari2_package";
    public static String SHINVATAR_INAPP_ITEM_KANGLIM_ID = "item_kanglim_package";
    public static String SHINVATAR_INAPP_ITEM_WINTERCOAT_ID = "item_wintercoat_package";
    public static String SHINVATAR_INAPP_ADS_HANGER_20_ID = "hanger_20";
    public static String SHINVATAR_INAPP_ADS_HANGER_50_ID = "hanger_50";
    public static String SHINVATAR_INAPP_ADS_HANGER_JUNE_ID = "hanger_june";
    public static String SHINVATAR_INAPP_ADS_HANGER_JULY_ID = "hanger_july";
    public static String SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID = "hanger_august";

    public static String SHINVATAR_INAPP_ADS_HANGER_OCT_ID = "hanger_oct";
    //구매내역 표시용 변수.
    public static String CURRENT_PURCHASE_HISTORY_TITLE = "NONE";
    public static String CURRENT_PURCHASE_HISTORY_INVOICE = "NONE";
    public static String CURRENT_PURCHASE_HISTORY_DATE = "NONE";
    public static String CURRENT_PURCHASE_HISTORY_PRICE = "NONE";
    public static String CURRENT_PURCHASE_INAPP_ID = "NONE";
    //인앱 아이템 구매시 결과값 저장.
    public static int PURCHASE_RESULT_VALUE_SUCCESS = 65536;
    /**
     * Result codes rise in steps of one from the success value 65536, so each outcome has a
     * distinct int.
     */
    public static int PURCHASE_RESULT_VALUE_FAIL_USER_CANCEL = 65537;
    public static int PURCHASE_RESULT_VALUE_FAIL_SYSTEM_CANCEL = 65538;
    public static int PURCHASE_RESULT_VALUE_FAIL_ETC = 65539;
    //인앱 옷걸이 포인트등 기타 변수들
    public static int MY_HANGERS_POINT = 0; //총 옷걸이 수
    public static int TODAY_HANGER_ADS_MAX_NUMBER = 15; //광고를 하루에 보여 줄 수 있는 총 수
    //인앱 유료 아이템 및 광고 아이템 리스트 설정.
    public static String[] shinvatar_inapp_item_list = {SHINVATAR_INAPP_ITEM_WINTERCOAT_ID,SHINVATAR_INAPP_ITEM_HARI2_ID,SHINVATAR_INAPP_ITEM_HARI_ID,SHINVATAR_INAPP_ITEM_KANGLIM_ID, SHINVATAR_INAPP_ITEM_OZ_ID, SHINVATAR_INAPP_ITEM_BUKE_ID};
    /**
     * Holds only the 20 and 50 hanger ids; addPaidInAppItem skips these same two, so they never
     * reach the owned list or the database through it.
     */
    public static String[] shinvatar_inapp_ads_list = {SHINVATAR_INAPP_ADS_HANGER_20_ID,SHINVATAR_INAPP_ADS_HANGER_50_ID};
    //유저 구매 아이템 리스트와 총 유료 아이템 리스트 선언
    public static List<InAppData> TOTAL_PAID_INAPP_LIST = new ArrayList<>();
    /**
     * Null until setMY_PAID_INAPP_LIST runs; isPaidInAppItem and addPaidInAppItem throw
     * NullPointerException if called earlier.
     */
    public static List<InAppData> MY_PAID_INAPP_LIST = null;

    //****************************************************************
    //인앱정보 관련 메소드
    //****************************************************************
    //현재 보유중인 인앱들 정보 저장.
    public static void setMY_PAID_INAPP_LIST(){
        // Replaces the list reference with a fresh read of all rows; entries added by
        // addPaidInAppItem survive this because that method also inserts them into the database.
        MY_PAID_INAPP_LIST = Database.getInstance(ClientProperties.getApplicationContext()).selectAllInApp();
    }
    //옷걸이 1개를 사용하고 남은 수를 저장한다.
    public static boolean useOneHangerMyHangerPoint(Context context){
        boolean resultBool = false;
        // Only the in-memory count gates the spend, while the decrement below starts from the
        // stored value; e.g. memory 5 and stored 3 writes 2 and sets memory to 2.
        if(MY_HANGERS_POINT<=0){
            resultBool = false;
        }else{
                SharedPreferences sp = context.getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                if(sp==null){
                    resultBool = false;
                }else{
                    int nowData = sp.getInt("MY_HANGER_POINT_VALUE",0);
                    int newData = nowData-1;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("MY_HANGER_POINT_VALUE",newData);
                    // commit writes synchronously, and the memory count is updated only after this
                    // call.
                    editor.commit();
                    MY_HANGERS_POINT = newData;
                    resultBool = true;
                }
            }

        return resultBool;
    }
    //저장된 옷걸이 개수 정보를 셋팅해준다.
    public static void setMY_HANGER_POINT(Context context){

        SharedPreferences sp = context.getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
        if(sp==null){
        }else{
            // A missing key reads as 0, the same default useOneHangerMyHangerPoint uses.
            MY_HANGERS_POINT = sp.getInt("MY_HANGER_POINT_VALUE",0);
        }
    }

    public static String getInAppItemPrice(String item_id){
        String result_value = "";
        // The first catalog entry's price is the fallback, so an unknown id returns that price,
        // and an empty catalog throws IndexOutOfBoundsException.
        result_value = TOTAL_PAID_INAPP_LIST.get(0).getInapp_price();
        for(int i=0; i<TOTAL_PAID_INAPP_LIST.size(); i++){
            if(TOTAL_PAID_INAPP_LIST.get(i).getInapp_id().equals(item_id)){
                result_value = TOTAL_PAID_INAPP_LIST.get(i).getInapp_price();
                break;
            }
        }
        return result_value;
    }

    public static String getInAppItemName(String inapp_item_name){
        String result_value = "";
        // Ids not listed here, such as hanger_20 and hanger_50, map to noname.
        if(inapp_item_name.equals(SHINVATAR_INAPP_ITEM_OZ_ID)){
            result_value = "oz";
        }else if(inapp_item_name.equals(SHINVATAR_INAPP_ITEM_BUKE_ID)){
            result_value = "buke";
        }else if(inapp_item_name.equals(SHINVATAR_INAPP_ITEM_HARI_ID)){
            result_value = "hari";
        }else if(inapp_item_name.equals(SHINVATAR_INAPP_ITEM_HARI2_ID)){
            result_value = "hari2";
        }else if(inapp_item_name.equals(SHINVATAR_INAPP_ITEM_KANGLIM_ID)){
            result_value = "ganglim";
        }else if(inapp_item_name.equals(SHINVATAR_INAPP_ITEM_WINTERCOAT_ID)){
            result_value = "wintercoat";
        }else if(inapp_item_name.equals(SHINVATAR_INAPP_ADS_HANGER_JUNE_ID)){
            result_value = "junehanger";
        }else if(inapp_item_name.equals(SHINVATAR_INAPP_ADS_HANGER_JULY_ID)){
            result_value = "julyhanger";
        }else if(inapp_item_name.equals(SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID)){
            result_value = "augusthanger";
        }else if(inapp_item_name.equals(SHINVATAR_INAPP_ADS_HANGER_OCT_ID)){
            result_value = "octhanger";
        }else{
            result_value = "noname";
        }
        return result_value;
    }

    public static String getInAppItemID(String ItemKEYString){
        // Only oz and buke are recognized; any other key, hari included, falls back to the oz id,
        // and a null key throws.
        String item_id = SHINVATAR_INAPP_ITEM_OZ_ID;
        if(ItemKEYString.equals("oz")){
            item_id = SHINVATAR_INAPP_ITEM_OZ_ID;
        }else if(ItemKEYString.equals("buke")){
            item_id = SHINVATAR_INAPP_ITEM_BUKE_ID;
        }
        return item_id;
    }
    //총인앱리스트에 인앱 리스트를 셋팅
    public static void addTotalPaidInappList(InAppData inappitem){
        boolean exist_check = false;
        // Items are matched by id only, so the first entry added for an id stays, and later ones
        // with a different price or name are dropped.
        for(int i=0; i<TOTAL_PAID_INAPP_LIST.size(); i++){
            if(TOTAL_PAID_INAPP_LIST.get(i).getInapp_id().equals(inappitem.getInapp_id())){
                exist_check = true;
                break;
            }
        }
        if(!exist_check){
            TOTAL_PAID_INAPP_LIST.add(inappitem);
        }
    }

    //해당 아이템을 구매했는지 확인하는 메소드/
    public static boolean isPaidInAppItem(String InApp_Pay_Id){
        boolean ischeck=false;
        // Linear scan by id that stops at the first match.
        for(int i=0; i<InAppConstent.MY_PAID_INAPP_LIST.size(); i++){
            if(MY_PAID_INAPP_LIST.get(i).getInapp_id().equals(InApp_Pay_Id)){
                ischeck = true;
                break;
            }
        }
        return ischeck;
    }
    //해당 아이템을 구매했을시 아이템 정보 셋하는 메소드
    public static void addPaidInAppItem(InAppData paid_inapp_item){
        //아이템이 옷걸이 구매일 경우는 여기서 셋팅 하지 않는다.
        if(paid_inapp_item.getInapp_id().equals(SHINVATAR_INAPP_ADS_HANGER_20_ID)||paid_inapp_item.getInapp_id().equals(SHINVATAR_INAPP_ADS_HANGER_50_ID)){

        }else{
            // A row is inserted only when none exists for this id, so calling again with the same
            // id does not insert a second row.
            if(Database.getInstance(ClientProperties.getApplicationContext()).selectInApp(paid_inapp_item.getInapp_id()) == null){
                Database.getInstance(ClientProperties.getApplicationContext()).insertInApp(paid_inapp_item);
            }
            boolean existCheck = false;

            // Scans the whole list without breaking; only whether a match exists matters.
            for(int i=0; i<MY_PAID_INAPP_LIST.size(); i++){
                if(MY_PAID_INAPP_LIST.get(i).getInapp_id().equals(paid_inapp_item.getInapp_id())){
                    existCheck = true;
                }
            }
            if(!existCheck){
                for(int i=0; i<TOTAL_PAID_INAPP_LIST.size(); i++){
                    if(paid_inapp_item.getInapp_id().equals(TOTAL_PAID_INAPP_LIST.get(i).getInapp_id())){
                        // Price and name are copied from the catalog entry onto the caller's
                        // object before it is stored; with no catalog match, the object keeps its
                        // own values.
                        paid_inapp_item.setInapp_price(TOTAL_PAID_INAPP_LIST.get(i).getInapp_price());
                        paid_inapp_item.setInapp_name(TOTAL_PAID_INAPP_LIST.get(i).getInapp_name());
                        break;
                    }
                }
                MY_PAID_INAPP_LIST.add(paid_inapp_item);
            }
        }
    }


}
