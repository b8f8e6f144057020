/*
 * Parses article HTML with Jsoup to collect image entries and to rewrite image attributes before
 * display. replaceImgTagInHTML moves each img src into zhimg-src and each header style into
 * localstyle. findImgFromHTML takes the img attribute names as arguments but always reads header
 * URLs from localstyle, so it finds header photos only in HTML already rewritten that way.
 */
package com.lorrono.baozoudaily.utils;

import android.text.TextUtils;

import com.lorrono.baozoudaily.api.bean.NewsImageBean;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HTMLUtils {

    public static final String IMG_CLASS_NOJUMP = "nojump";
    public static final String IMG_CLASS_AVATAR = "avatar";
    public static final String IMG_CLASS_VIDEOBUTTON = "play-video-button";
    public static final String IMG_CLASS_HEADPHOTO = "article-show-header";
    public static final String IMG_SRC = "src";
    public static final String VIDEO_SRC = "video-src";
    public static final String IMG_SRC_SMALL = "small-src";
    public static final String IMG_SRC_ZH = "zhimg-src";

    /**
     * Only img tags with a non-empty value in the imgSrc attribute become entries, in document
     * order. Class flags mark avatars, no-jump images and video buttons, and only video buttons
     * also get their video-src URL. Header photos are appended after all img entries.
     */
    public static List<NewsImageBean> findImgFromHTML(String html, String imgSrc, String smallImgSrc) {
        List<NewsImageBean> list = new ArrayList<>();
        Document document = Jsoup.parse(html);
        Elements es = document.getElementsByTag("img");
        for (Element e : es) {
            String src = e.attr(imgSrc);
            String src_small = e.attr(smallImgSrc);
            if (src != null && src.length() > 0) {
                NewsImageBean newsImageBean = new NewsImageBean(src, src_small);
                newsImageBean.setIsAvatar(e.hasClass(IMG_CLASS_AVATAR));
                newsImageBean.setIsNoJump(e.hasClass(IMG_CLASS_NOJUMP));
                newsImageBean.setIsVideo(e.hasClass(IMG_CLASS_VIDEOBUTTON));
                if(newsImageBean.isVideo()) {
                    String videoSrc = e.attr(VIDEO_SRC);
                    newsImageBean.setVideoUrl(videoSrc);
                }
                list.add(newsImageBean);
            }
        }

        //封面图
        Elements headerEs = document.getElementsByClass(IMG_CLASS_HEADPHOTO);
        for (Element e : headerEs) {
            String style = e.attr("localstyle");
            if(!TextUtils.isEmpty(style)) {
                String sUrl;
                try {
                    // Takes the text between the first '(' and the first ')', so "url(a.jpg)"
                    // yields "a.jpg". With no ')', substring throws and that header is skipped.
                    sUrl = style.substring(style.indexOf('(') + 1, style.indexOf(')'));
                    NewsImageBean newsImageBean = new NewsImageBean(sUrl, null);
                    newsImageBean.setIsHeadPhoto(true);
                    list.add(newsImageBean);
                } catch (Exception ex){
                }
            }
        }

        return list;
    }

    /**
     * 替换HTML里的img标签
     */
    public static String replaceImgTagInHTML(String html, boolean showImage) {
        Document doc = Jsoup.parse(html);
        Elements es = doc.getElementsByTag("img");
        for (Element e : es) {
            // With src removed the img loads nothing by itself; the URL stays in zhimg-src.
            e.attr(HTMLUtils.IMG_SRC_ZH, e.attr(IMG_SRC));
            e.removeAttr(IMG_SRC);
        }

        //封面图
        Elements headerEs = doc.getElementsByClass(IMG_CLASS_HEADPHOTO);
        for (Element e : headerEs) {
            e.attr("localstyle", e.attr("style"));
            e.removeAttr("style");
        }

        // Returns the whole parsed document, including the html, head and body elements Jsoup adds
        // around a fragment.
        return doc.html();
    }
}
