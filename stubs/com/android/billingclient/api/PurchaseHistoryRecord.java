// Stand-in for the Play Billing library's PurchaseHistoryRecord (com.android.billingclient:billing),
// which is not served by Maven Central: it holds the record's JSON, as the app reads it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    public final JSONObject mAxUBF55eYkp7K4mh2U4Z6Z;

    public PurchaseHistoryRecord(String jsonPurchaseInfo) throws JSONException {
        mAxUBF55eYkp7K4mh2U4Z6Z = new JSONObject(jsonPurchaseInfo);
    }
}
