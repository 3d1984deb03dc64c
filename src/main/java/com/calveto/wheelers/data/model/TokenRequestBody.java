/*
 * Builds a request body of account ids and an external listener id, serialized under the
 * snake_case keys set by @SerializedName.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TokenRequestBody {
    @SerializedName("account_ids")
    private List<String> accountIds = new ArrayList<>();

    @SerializedName("external_listener_id")
    private String externalListenerId;

    public List<String> getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(List<String> accountIds) {
        this.accountIds = accountIds;
    }

    public String getExternalListenerId() {
        return externalListenerId;
    }

    public void setExternalListenerId(String externalListenerId) {
        this.externalListenerId = externalListenerId;
    }

    /**
     * Copies each entry of jsonArray, in order, as a string. An entry for which getString throws
     * is skipped without notice, so the list can be shorter than the array. A null array throws at
     * length().
     */
    public TokenRequestBody(JSONArray jsonArray, String externalListenerId) {
        int length = jsonArray.length();
        for (int i = 0; i < length; i++)
            try {
                this.accountIds.add(jsonArray.getString(i));
            } catch (JSONException ignored) {
            }

        this.externalListenerId = externalListenerId;
    }
}
