/*
 * Sends a form POST on the shared Volley queue and reports to a progress-dialog handler. onStart
 * runs before queuing; on success onFinish then onSuccess get the status, headers and body; on
 * failure the handler's error callback runs. VolleySingleton.initialize must run first.
 */
package com.fenvozo.mini.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.fenvozo.mini.task.SdkAsyncHttpProgressBarResponseHandler;

import java.util.Map;

public class TwitterRestClient {
    public static void post(String url, final Map<String, String> params, final SdkAsyncHttpProgressBarResponseHandler handler) {
        handler.onStart();
        VolleySingleton.getRequestQueue().add(new Request<NetworkResponse>(Request.Method.POST, url, handler) {
            @Override
            protected Map<String, String> getParams() {
                // Volley's default body encodes these pairs as a URL-encoded form.
                return params;
            }

            @Override
            protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
                // A null cache entry keeps the reply out of Volley's cache.
                return Response.success(response, null);
            }

            @Override
            protected void deliverResponse(NetworkResponse response) {
                handler.onFinish();
                handler.onSuccess(response.statusCode, response.headers, response.data);
            }
        });
    }
}
