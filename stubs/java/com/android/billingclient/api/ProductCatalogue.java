// Part of the Play Billing stand-in (not an SDK class): the products this stand-in's "store"
// knows, standing for the app's in-app product records in the Play Console. Each entry is a SKU
// id, its title and its formatted price; BillingClient.querySkuDetailsAsync answers from here.
// It holds every SKU the app queries (BillingEntireManager.getSkuDetailList, InAppConstent ids).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ProductCatalogue {

    /** One in-app product: SKU id, title and formatted price. */
    public static final class Product {
        public final String sku;
        public final String title;
        public final String price;

        Product(String sku, String title, String price) {
            this.sku = sku;
            this.title = title;
            this.price = price;
        }
    }

    private static final List<Product> PRODUCTS = Collections.unmodifiableList(Arrays.asList(
            // premium styles
            new Product("item_oz_package", "Oz Package", "₩3,300"),
            new Product("item_buke_package", "Buke Package", "₩3,300"),
            new Product("item_hari_package", "Hari Package", "₩2,500"),
            new Product("item_hari2_package", "Hari 2 Package", "₩2,500"),
            new Product("item_kanglim_package", "Ganglim Package", "₩2,500"),
            new Product("item_wintercoat_package", "Winter Coat Package", "₩2,500"),
            // hanger packs
            new Product("hanger_20", "20 Hangers", "₩1,200"),
            new Product("hanger_50", "50 Hangers", "₩2,500"),
            new Product("hanger_june", "June Hanger Pack", "₩1,000"),
            new Product("hanger_july", "July Hanger Pack", "₩1,000"),
            new Product("hanger_august", "August Hanger Pack", "₩1,000"),
            new Product("hanger_oct", "October Hanger Pack", "₩1,000")));

    private ProductCatalogue() {
    }

    /** The product with this SKU id, or null if the catalogue has none. */
    public static Product find(String sku) {
        for (Product product : PRODUCTS) {
            if (product.sku.equals(sku)) {
                return product;
            }
        }
        return null;
    }

    /** The product as the JSON a SkuDetails is built from. */
    static String toSkuDetailsJson(Product product) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", product.sku);
            json.put("title", product.title);
            json.put("price", product.price);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SkuDetails of the requested SKUs that the catalogue holds, in request order. */
    static List<SkuDetails> skuDetailsFor(List<String> skus) {
        List<SkuDetails> result = new ArrayList<>();
        if (skus == null) {
            return result;
        }
        for (String sku : skus) {
            Product product = find(sku);
            if (product == null) {
                continue;
            }
            try {
                result.add(new SkuDetails(toSkuDetailsJson(product)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }
}
