/*
 * Lazily creates one Volley RequestQueue per process and hands it out, built from the application
 * context so the static instance holds no activity.
 */
package com.telbeZa.photoblend.LoadOnlineLogos;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class LoadImageRequest {

    private static LoadImageRequest mInstance;
    private final RequestQueue requestQueue;

    private LoadImageRequest(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so two first callers cannot build two queues; the context passed on any later
     * call is ignored.
     */
    public static synchronized LoadImageRequest getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LoadImageRequest(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
