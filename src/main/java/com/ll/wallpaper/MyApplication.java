/*
 * Starts DBFlow and the toast library when the process starts, then seeds the wallpaper table
 * once. An empty 推荐 query is taken as the sign of a first start, and each JSON row becomes a Bizhi
 * that starts unliked.
 */
package com.ll.wallpaper;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.ll.wallpaper.DB.Bizhi;
import com.ll.wallpaper.DB.BizhiControl;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the database and sets up toasts. On first start the empty Bizhi table is filled from
 * res/raw/bizhi.json.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the BizhiControl query below, which reads through DBFlow.
        FlowManager.init(this);
        ToastUtils.init(this);
        // 推荐 lists every row, so an empty result means the table holds nothing.
        if (BizhiControl.getList("推荐").isEmpty()) {
            loadBizhi();
        }
    }

    private void loadBizhi() {
        try (InputStream in = getResources().openRawResource(R.raw.bizhi)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one string.
            JSONArray rows = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Bizhi bizhi = new Bizhi();
                bizhi.id = row.getInt("id");
                bizhi.status = BizhiControl.NOTLIKE;
                bizhi.kind = row.getString("kind");
                bizhi.classes = row.getString("classes");
                bizhi.url = row.getString("url");
                bizhi.name = row.getString("name");
                // Each row is written on its own as it is read.
                bizhi.insert();
            }
        } catch (Exception e) {
            // A read error or a bad row stops the loop; rows inserted before it stay.
            e.printStackTrace();
        }
    }
}
