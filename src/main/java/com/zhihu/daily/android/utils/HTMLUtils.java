/*
 * Prepares article HTML for image handling and lists the images it contains, using Jsoup.
 * replaceImgTagInHTML moves each img src into zhimg-src and each header element's style into
 * localstyle. findImgFromHTML reads attributes back to build ZHImage entries, so the names passed
 * to it and the hardcoded localstyle must match what was written.
 */
package com.zhihu.daily.android.utils;

import android.text.TextUtils;

import com.zhihu.daily.android.model.ZHImage;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HTMLUtils {

    public static final String IMG_CLASS_AVATAR = "avatar";
    public static final String IMG_CLASS_HEADPHOTO = "article-show-header";

    public static final String IMG_SRC = "src";
    public static final String IMG_SRC_SMALL = "small-src";
    public static final String IMG_SRC_ZH = "zhimg-src";


    /**
     * Adds one entry for each img with a non-empty imgSrc attribute, flagged when the img has the
     * avatar class, then one header-photo entry per header element with a localstyle. Jsoup's attr
     * returns an empty string for missing attributes, so the length check is what skips them.
     */
    public static List<ZHImage> findImgFromHTML(String pHtml, String imgSrc, String imgSrcSmall) {
        List<ZHImage> imgSourceList = new ArrayList<ZHImage>();
        ZHImage zhImage;
        Document doc = Jsoup.parse(pHtml);
        Elements eles = doc.getElementsByTag("img");
        for (Element ele : eles) {
            String name = ele.attr(imgSrc);
            String smallname = ele.attr(imgSrcSmall);
            if ((name != null && name.length() > 0)) {
                if (ele.hasClass(IMG_CLASS_AVATAR)) {
                    zhImage = new ZHImage(name, smallname, true);
                } else {
                    zhImage = new ZHImage(name, smallname, false);
                }
                imgSourceList.add(zhImage);
            }
        }
        Elements headdiv = doc.getElementsByClass(IMG_CLASS_HEADPHOTO);
        for (Element ele : headdiv) {
            String style = ele.attr("localstyle");
            if (!TextUtils.isEmpty(style)) {
                try {
                    // Takes the text between the first '(' and the first ')'; a localstyle of
                    // "background-image:url(a.jpg)" yields a.jpg. If ')' is missing or comes
                    // before '(', substring throws and that element is skipped.
                    int s = style.indexOf('(');
                    int e = style.indexOf(')');
                    String name = style.substring(s + 1, e);
                    zhImage = new ZHImage(name, null, false);
                    zhImage.setIsHeadPhoto(true);
                    imgSourceList.add(zhImage);
                } catch (Exception e) {
                }
            }
        }
        return imgSourceList;
    }

    /**
     * Every img, avatar or not, has src moved to zhimg-src (set empty when src was absent), and
     * header styles move to localstyle. Returns doc.html(), the whole re-serialized document
     * including the html and body wrappers that Jsoup.parse adds.
     */
    public static String replaceImgTagInHTML(String pHtml, boolean ignoreAvatar) {
        Document doc = Jsoup.parse(pHtml);
        Elements eles = doc.getElementsByTag("img");
        for (Element ele : eles) {
            String name = ele.attr("src");
            ele.attr(IMG_SRC_ZH, name);
            ele.removeAttr("src");
        }
        Elements headdiv = doc.getElementsByClass(IMG_CLASS_HEADPHOTO);
        for (Element ele : headdiv) {
            String style = ele.attr("style");
            ele.attr("localstyle", style);
            ele.removeAttr("style");
        }
        return doc.html();
    }
}
