/*
 * Carries a batch of news items and the display timeout and next-fetch interval sent with it; each
 * item may carry a DynamicEntry and a shopType code.
 */
package com.brineno.libcommon.entity;

import com.brineno.libcommon.dynamic.DynamicEntry;

import java.util.List;

public class NewsInfo {
    public int timeout;
    public int nextGetInterval;
    public List<NewsItem> newsList;

    public static class NewsItem {
        public String id;
        public String text;
        public String avatar;
        public String thumbnail;
        public DynamicEntry entry;
        public int shopType;
        public String msgContent;
        public String content;
    }
}
