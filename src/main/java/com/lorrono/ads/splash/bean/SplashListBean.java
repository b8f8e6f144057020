/*
 * Parses the server's splash response into status, desc and a list of SplashBean objects, and
 * turns the same structure back into JSON. jsonToBean fills this instance in place and returns it.
 * It reads only the keys that are present, so any missing key keeps its default. beanToJson writes
 * every field, defaults included, under the same keys, so its output can be read again by
 * jsonToBean.
 */
package com.lorrono.ads.splash.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏列表数据的bean
 *
 */
public class SplashListBean extends BaseBean{

    /**
     * -9999 remains when no status key was parsed; the request task acts only on status 0.
     */
    public int status = -9999;
    public String desc = "";
    public ArrayList<SplashBean> ad_list = new ArrayList<SplashBean>();
    
    /**
     * ad_list is not cleared first, so parsing twice into the same instance appends the ads again.
     */
    @Override
    public SplashListBean jsonToBean(String json) {
        // A JSONException stops parsing at the failing key. Ads already added stay in ad_list, and
        // the partly filled object is still returned rather than null.
        try {
            JSONObject jsonObject = new JSONObject(json);

            if(jsonObject.has("status"))
                status = jsonObject.getInt("status");

            if(jsonObject.has("desc"))
                desc = jsonObject.getString("desc");

            if(jsonObject.has("ad_list")){
                JSONArray jsonArray_ad = jsonObject.getJSONArray("ad_list");

                for(int i=0;i<jsonArray_ad.length();i++){

                    // A fresh bean per array element; its protected fields are set directly
                    // because the classes share a package.
                    SplashBean splashBean = new SplashBean();
                    JSONObject json_el_ad = jsonArray_ad.getJSONObject(i);

                    if(json_el_ad.has("id"))
                        splashBean.id = json_el_ad.getLong("id");

                    if(json_el_ad.has("name"))
                        splashBean.name = json_el_ad.getString("name");

                    if(json_el_ad.has("ad_src"))
                        splashBean.ad_src = json_el_ad.getString("ad_src");

                    if(json_el_ad.has("keep_time"))
                        splashBean.keep_time = json_el_ad.getInt("keep_time");

                    if(json_el_ad.has("valid_start"))
                        splashBean.valid_start = json_el_ad.getLong("valid_start");

                    if(json_el_ad.has("valid_end"))
                        splashBean.valid_end = json_el_ad.getLong("valid_end");

                    if(json_el_ad.has("ad_type"))
                        splashBean.ad_type = json_el_ad.getInt("ad_type");

                    if(json_el_ad.has("view_style"))
                        splashBean.view_style = json_el_ad.getInt("view_style");

                    // Server order is kept, which matters because getEffectiveAdImg takes the
                    // first image with a matching format code.
                    if(json_el_ad.has("image_list")){
                        JSONArray json_array_el_img = json_el_ad.getJSONArray("image_list");
                        for(int j = 0; j<json_array_el_img.length();j++){
                            SplashImgBean imgBean = new SplashImgBean();
                            JSONObject json_el_img = json_array_el_img.getJSONObject(j);

                            if(json_el_img.has("img_src"))
                                imgBean.img_src = json_el_img.getString("img_src");

                            if(json_el_img.has("img_format"))
                                imgBean.img_format = json_el_img.getString("img_format");

                            if(json_el_img.has("format_desc"))
                                imgBean.format_desc = json_el_img.getString("format_desc");

                            splashBean.image_list.add(imgBean);
                        }
                    }

                    if(json_el_ad.has("img_data_size"))
                        splashBean.img_data_size = json_el_ad.getLong("img_data_size");

                    // The ad is added only after all its keys are read, so an element that throws
                    // partway through is left out.
                    ad_list.add(splashBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String beanToJson() {

        // Stays "" if building the JSON throws.
        String jsonStr = "";

        try {

            JSONObject jsonObject_root = new JSONObject();

            // Every key is written even when it holds its default, such as status -9999 or
            // view_style -1.
            jsonObject_root.put("status", status);
            jsonObject_root.put("desc", desc);

            JSONArray jsonArray_list_el = new JSONArray();

            for(int i = 0; i<ad_list.size(); i++){
                SplashBean splashBean = ad_list.get(i);

                JSONObject json_el_ad = new JSONObject();

                json_el_ad.put("id", splashBean.id);
                json_el_ad.put("name", splashBean.name);
                json_el_ad.put("ad_src", splashBean.ad_src);
                json_el_ad.put("keep_time", splashBean.keep_time);
                json_el_ad.put("valid_start", splashBean.valid_start);
                json_el_ad.put("valid_end", splashBean.valid_end);
                json_el_ad.put("ad_type", splashBean.ad_type);
                json_el_ad.put("view_style", splashBean.view_style);

                JSONArray json_array_el_img = new JSONArray();

                for(int j= 0; j < splashBean.image_list.size(); j++){
                    SplashImgBean imgBean = splashBean.image_list.get(j);

                    JSONObject json_el_img = new JSONObject();

                    json_el_img.put("img_src", imgBean.img_src);
                    json_el_img.put("img_format", imgBean.img_format);
                    json_el_img.put("format_desc", imgBean.format_desc);

                    json_array_el_img.put(json_el_img);
                }

                // An ad with no images still gets an empty image_list array, which jsonToBean
                // reads back as an empty list.
                json_el_ad.put("image_list", json_array_el_img);
                json_el_ad.put("img_data_size", splashBean.img_data_size);

                jsonArray_list_el.put(json_el_ad);
            }

            jsonObject_root.put("ad_list", jsonArray_list_el);

            jsonStr = jsonObject_root.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
