/*
 * Shared palettes of hex color strings for avatar parts, a mixed background list and survey
 * category keys, all held in public static arrays that any class can read or replace.
 */
package com.sylavio.shinvatar.data;

public class ColorValueConstent {
    /**
     * 46 entries: white first, then the same 45 colors that make up color_value_brows, in the same
     * order.
     */
    public static String[] cloth_color_value = {"#ffffff","#c9190a","#e5322f","#b73e48","#f05c7f","#ff636e","#f06d7c","#f8635f","#e95428","#ff7d46",
            "#f08a27","#edaa65","#f3b93d","#ffa574","#ffc199" ,"#ffd7d6","#ffafac","#ffdac2","#f2d499",
            "#f3d796","#f7ee65","#9dcd59","#3ac515","#427232","#758571","#05482c","#3a423c","#7cc6c4",
            "#bcc1da","#bed3ed","#383e66","#242d64","#e09ed1","#c076ff","#964ca1","#c38634","#7d6331",
            "#624436","#6f5043","#744437","#6e3316","#544640","#3d313b","#cecdcd","#31343e","#212121"};
    /**
     * 46 hex colors in an order of their own.
     */
    public static String[] hair_deco_value = {"#f59798","#f89290","#eb939b","#feadc0","#ffbdc2","#fbadb6","#f8635f","#f7ab95","#fdbea4","#fcc591",
            "#f7d6b4","#fcdc96","#ffd4bd","#ffe3d1","#fff1f1","#ffdbda","#ffefe4","#fff0d2","#f9eccf",
            "#fffbb7","#cfeda5","#90f992","#8fd395","#c3cdc3","#559c8c","#9bac9f","#bbeeed","#e3e6f4",
            "#e5f0fe","#8e94c0","#6d78be","#f5cbeb","#d8b0df","#ddb4ff","#edc189","#bda26e","#b48f7e",
            "#ba9989","#c3968b","#bf7e5f","#a6948c","#b59fb2","#efefef","#8d95ab","#8b8b8b","#64607b"};
    /**
     * Equal to color_value_brows with #3d364b appended, giving 46 entries; the first 45 indexes
     * match between the two.
     */
    public static String[] color_value_hair = {"#c9190a","#e5322f","#b73e48","#f05c7f","#ff636e","#f06d7c","#f8635f","#e95428","#ff7d46",
            "#f08a27","#edaa65","#f3b93d","#ffa574","#ffc199" ,"#ffd7d6","#ffafac","#ffdac2","#f2d499",
            "#f3d796","#f7ee65","#9dcd59","#3ac515","#427232","#758571","#05482c","#3a423c","#7cc6c4",
            "#bcc1da","#bed3ed","#383e66","#242d64","#e09ed1","#c076ff","#964ca1","#c38634","#7d6331",
            "#624436","#6f5043","#744437","#6e3316","#544640","#3d313b","#cecdcd","#31343e","#212121","#3d364b"};
    /**
     * cloth_color_value without its leading white, 45 entries, so index i here is index i+1 there.
     */
    public static String[] color_value_brows= {"#c9190a","#e5322f","#b73e48","#f05c7f","#ff636e","#f06d7c","#f8635f","#e95428","#ff7d46",
    "#f08a27","#edaa65","#f3b93d","#ffa574","#ffc199" ,"#ffd7d6","#ffafac","#ffdac2","#f2d499",
        "#f3d796","#f7ee65","#9dcd59","#3ac515","#427232","#758571","#05482c","#3a423c","#7cc6c4",
        "#bcc1da","#bed3ed","#383e66","#242d64","#e09ed1","#c076ff","#964ca1","#c38634","#7d6331",
        "#624436","#6f5043","#744437","#6e3316","#544640","#3d313b","#cecdcd","#31343e","#212121"};

    /**
     * 52 entries: the first 20 are plain names, with trans_bg at index 4, and the last 32 are hex
     * codes, so code reading it has to tell the two kinds apart, e.g. by the leading #.
     */
    public static String[] bg_value = {"bg_color_11","bg_color_15","bg_color_16","bg_color_17","trans_bg","bg_color_18","bg_color_19","bg_color_14","bg_color_12","bg_color_13","bg_color_09","bg_color_10","bg_color_06","bg_color_07","bg_color_08","bg_color_01","bg_color_02","bg_color_03","bg_color_04","bg_color_05",
            "#fefce8","#fcf6c1","#fcf3b5","#fbf58a","#edf6e7","#e5f1e2","#eaf1c2","#d3e8c1","#b0dbb7","#c3da5d","#e1f0fb","#e2f4f8","#add5f2","#d7d1da","#e1deef","#d6dee0","#e9d6d0",
            "#6eb4e3","#edb4d4","#f8bb90","#f65800","#f77f02","#f79700","#f9cd00","#f9e500","#faff00","#bfff00","#09ff00","#00ff7c","#00ffaa","#00ffe3","#00d2ff"};

    //설문 창 매니저 카테고리
    public static String[] survey_category = { "survey_4_1","survey_4_2","survey_4_3","survey_4_4","survey_4_5", "survey_4_6"};

    // 00.피부
    public static String[] color_value_skin= { "#ffe9e5","#fbe7e5", "#fedfda","#feede3","#f5d6ce","#efd1bd","#eac6b8","#e9beaf","#e4b5a4",
            "#dcae9c","#d39d8c","#be906f","#785840","#b38c72","#c4e7f2","#939bac","#acd58e","#4e7853","#f9f3e8",
            "#fcefd9","#fff2e2","#e7d1ac","#d1bf9c","#a6916e","#78694f","#bed639","#fede5e","#ffebec","#e4c29d","#f7a59c",
            "#ef9496","#1b90e3","#ffffff"};
    // 02.눈
    public static String[] color_value_eyes = {"#987264", "#748f60","#575786","#6194cd","#918e75","#bd2325","#202020","#f7c61b","#a1d86c","#99bfff","#ff96d4"};
    /**
     * 42 entries. The seven values #212121, #3d313b, #31343e, #7d6331, #624436, #544640 and
     * #cecdcd, all taken from cloth_color_value, come first, followed by that list's run from
     * #c9190a through #c38634 in the same order.
     */
    public static String[] color_value_bubble = {"#212121","#3d313b","#31343e","#7d6331","#624436","#544640","#cecdcd","#c9190a","#e5322f","#b73e48","#f05c7f","#ff636e","#f06d7c","#f8635f",
            "#e95428","#ff7d46","#f08a27","#edaa65","#f3b93d","#ffa574","#ffc199" ,"#ffd7d6","#ffafac","#ffdac2","#f2d499",
            "#f3d796","#f7ee65","#9dcd59","#3ac515","#427232","#758571","#05482c","#3a423c","#7cc6c4",
            "#bcc1da","#bed3ed","#383e66","#242d64","#e09ed1","#c076ff","#964ca1","#c38634"};



}
