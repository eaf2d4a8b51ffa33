/*
 * Fetches a JSON array from a configurable URL with Volley, takes one string field from each
 * object and shows the results as a horizontal RecyclerView of OnlineLogosAdapter thumbnails.
 * Callers set url and subItemsList, then call refresh. When a network is connected, refresh clears
 * the earlier links and runs loadData; otherwise the list is hidden. The response listener appends
 * links to mList and rebuilds the adapter, while any Volley error hides the list. Both fields are
 * read only when loadData runs and its response arrives, so set them before calling refresh.
 */
package com.telbeZa.photoblend.LoadOnlineLogos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyImageLoader {

    RequestQueue requestQueue;
    JsonArrayRequest jsonArrayRequest;
    String url;
    String subItemsList;
    /**
     * Collects links across responses and only refresh clears it, so calling loadData directly
     * appends to the links from the previous load.
     */
    ArrayList<String> mList = new ArrayList<>();
    Context context;
    RecyclerView recyclerView;
    OnlineLogosAdapter adapter;


    public VolleyImageLoader(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void refresh() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so that case is
        // checked before isConnected is called.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            if (networkInfo.isConnected()) {

                if (mList != null) {
                    // Cleared before loading, so the rebuilt adapter shows only the new response's
                    // links.
                    mList.clear();
                    mList.removeAll(mList);
                    ClearCaches clearCaches = new ClearCaches(context);
                    loadData();
                } else {
                    loadData();
                }

            } else {
                checkNetworkErrors();
            }
        } else {
            checkNetworkErrors();
        }

    }

    public void clearCaches() {
        ClearCaches clearCaches = new ClearCaches(context);
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubItemsList() {
        return subItemsList;
    }

    public void setSubItemsList(String subItemsList) {
        this.subItemsList = subItemsList;
    }


    public void loadData() {
        requestQueue = LoadImageRequest.getmInstance(context).getRequestQueue();

        // The GET runs asynchronously. With Volley's default delivery the listeners fire later on
        // the main thread, which is why they can touch views directly.
        jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject jsonObject = response.getJSONObject(i);

                                // getString throws JSONException when an object lacks the
                                // subItemsList key; only that element is skipped. For example,
                                // with [{"a":"x"},{"b":"y"}] and subItemsList "a", only "x" is
                                // added.
                                String image_name_link = jsonObject.getString(subItemsList);

                                mList.add(image_name_link);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Built once after the loop, so it shows every parsed link in response
                        // order, and an empty array replaces the previous links with none.
                        loadAdapter(mList);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on any failure, including an HTTP error status or a body that does not
                // parse as a JSON array.
                internalError();
                error.printStackTrace();
            }
        });
        LoadImageRequest.getmInstance(context).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Wraps each link in an OnlineItems, keeping order; empty input gives an empty list and an
     * adapter with no rows.
     */
    static ArrayList<OnlineItems> gendata(ArrayList<String> catagorisList) {
        ArrayList<OnlineItems> list = new ArrayList<>();

        for (int i = 0; i < catagorisList.size(); i++) {
            list.add(new OnlineItems(catagorisList.get(i)));
        }


        return list;
    }


    /**
     * Builds a new adapter and layout manager on every load, so the scroll position resets and the
     * static list in OnlineLogosAdapter points at this data.
     */
    public void loadAdapter(ArrayList<String> mList) {
        adapter = new OnlineLogosAdapter(gendata(mList), context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    public void checkNetworkErrors() {
        // Only hides the list, and loadAdapter never makes it visible, so a later successful load
        // stays hidden unless the caller shows it.
        recyclerView.setVisibility(View.GONE);
    }

    public void internalError() {
        recyclerView.setVisibility(View.GONE);
    }

}
