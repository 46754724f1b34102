/*
 * JSON envelope that Gson fills; successful is transient, so the JSON never sets it and only
 * MakeWebRequests does.
 */
package com.braradex.braradex.webtv.network.mvvm.model;

import java.util.List;

public class ApiResponse<T> {
    public int status_code;
    public long timestamp;
    public String extra_data;
    public List<T> response_object;
    public transient boolean successful;

    public boolean isSuccessful() {
        return successful;
    }
}
