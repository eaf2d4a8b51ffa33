/*
 * Loads template links from a JSON array at a configurable URL with Volley and shows them as a
 * three-column grid of OnlineTemplatesAdapter cells, while also driving a progress layout and an
 * error panel. Callers set url and subItemsList, then call refresh. With a connected network,
 * refresh clears the earlier links and sends the request; otherwise the error panel shows a
 * network-error image. A response hides the progress and error views and rebuilds the adapter,
 * while a Volley error shows the panel with a different image. The panel's button retries by
 * showing the grid again and calling refresh.
 */
package com.telbeZa.photoblend.LoadOnlineTemplates;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.telbeZa.photoblend.LoadOnlineLogos.ClearCaches;
import com.telbeZa.photoblend.LoadOnlineLogos.LoadImageRequest;
import com.telbeZa.photoblend.LoadOnlineLogos.OnlineItems;
import com.telbeZa.photoblend.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyTemplatesLoader {

    RequestQueue requestQueue;
    JsonArrayRequest jsonArrayRequest;
    String url;
    String subItemsList;
    /**
     * Grows across responses. refresh clears it before each request, so calling loadData on its
     * own appends to the previous links.
     */
    ArrayList<String> mList = new ArrayList<>();
    Context context;
    RecyclerView recyclerView;
    OnlineTemplatesAdapter adapter;
    /**
     * The error panel, shown by both error paths and hidden on success or retry; imageView and
     * button are its picture and retry control.
     */
    LinearLayout linearLayout;
    /**
     * This class only ever hides this layout: on a response, on a network error and on a failed
     * request.
     */
    LinearLayout progressLay;
    ImageView imageView;
    Button button;

    public VolleyTemplatesLoader(Context context, RecyclerView recyclerView,LinearLayout linearLayout,
                                 LinearLayout progressLay, ImageView imageView, Button button) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.linearLayout = linearLayout;
        this.progressLay = progressLay;
        this.imageView = imageView;
        this.button = button;
    }

    public void refresh() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no default network, so both the null case and the
        // not-connected case go to the same error panel.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            if (networkInfo.isConnected()) {

                if (mList != null) {
                    mList.clear();
                    ClearCaches clearCaches = new ClearCaches(context);
                    loadData();
                } else {
                    ClearCaches clearCaches = new ClearCaches(context);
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

        // The listeners run asynchronously after the request completes and are delivered on the
        // main thread by Volley's default, so they update views directly.
        jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Hidden before the loop, so an empty array hides the progress view too.
                        progressLay.setVisibility(View.GONE);
                        // Hides the error panel so that a successful retry leaves only the grid in
                        // view.
                        linearLayout.setVisibility(View.GONE);
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject jsonObject = response.getJSONObject(i);

                                // A JSONException for a missing key skips only that element. For
                                // example, if three objects come back and the second lacks the
                                // field, the grid has two cells.
                                String image_name_link = jsonObject.getString(subItemsList);

                                mList.add(image_name_link);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Built once after the loop, so it holds every parsed link in order, and
                        // an empty array replaces the earlier templates with none.
                        loadAdapter(mList);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure, including an HTTP error status or a body that is not a JSON array,
                // ends up here.
                internalError();
                error.printStackTrace();
            }
        });
        LoadImageRequest.getmInstance(context).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Maps each link to an OnlineItems in order; empty input yields an empty grid.
     */
    static ArrayList<OnlineItems> gendata(ArrayList<String> catagorisList) {
        ArrayList<OnlineItems> list = new ArrayList<>();

        for (int i = 0; i < catagorisList.size(); i++) {
            list.add(new OnlineItems(catagorisList.get(i)));
        }


        return list;
    }


    public void loadAdapter(ArrayList<String> mList) {
        adapter = new OnlineTemplatesAdapter(gendata(mList), context);
        // Three columns. A new layout manager and adapter on every load resets the scroll position
        // and repoints the static template list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }


    public void checkNetworkErrors() {

        // Swaps the grid for the error panel, which then shows the network-error picture.
        progressLay.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ntwrkerre));

        // Replaces any earlier listener, so repeated errors still leave a single retry action. The
        // retry shows the grid before calling refresh, so another failure hides it again.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClearCaches clearCaches = new ClearCaches(context);
                linearLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                refresh();

            }
        });
    }

    public void internalError() {

        // Same layout swap as the network-error path, but showing R.drawable.errer.
        progressLay.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.errer));

        // The retry reruns refresh, which checks connectivity first, so retrying while offline
        // lands in checkNetworkErrors instead of a new request.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClearCaches clearCaches = new ClearCaches(context);

                linearLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                refresh();

            }
        });
    }

}
