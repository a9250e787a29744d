/*
 * Groups the per-screen configuration sections of one JSON payload into nested classes that hold
 * only fields. Most sections share one shape, a list of DynamicGroup entries under unifyEntries,
 * plus lists and strings for that screen. There is no logic here, and Gson leaves any section or
 * list that is missing from the JSON as null, so readers have to check each level before using it.
 */
package com.brineno.libcommon.entity;

import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libcommon.dynamic.DynamicGroup;

import java.util.List;

/**
 * Each field holds one screen's section, and every one of them may be null.
 */
public class Config {
    public HomeConfig homeConfig;
    public MaterialConfig materialConfig;
    public StoreConfig storeConfig;
    public LocalConfig localLifeConfig;
    public ShopConfig shopConfig;
    public ProfileConfig profileConfig;
    public SearchConfig searchConfig;
    public OrderConfig orderConfig;
    public WebViewConfig webviewConfig;
    public ElemeConfig elemeConfig;
    public MeituanConfig meituanConfig;
    /**
     * This field uses the shared PubConfig shape, which adds entries and two help image URLs to
     * the tips list.
     */
    public PubConfig meituanPubConfig;
    public CoinConfig coinConfig;
    public BusinessSchoolConfig businessSchoolConfig;
    /**
     * A second alipayAuthUrl also sits in StoreConfig; the two fields are independent, and the
     * callers decide which one is read.
     */
    public String alipayAuthUrl;

    /**
     * 首页调色板
     */
    public static class SkinInfo {
        //主色
        public String primaryColor;

        //提现页面文字色
        public String primaryTextColor;

        //首页背景图
        public String homeTopBg;
    }

    /**
     * 首页配置
     */
    public static class HomeConfig {

        //入口
        public List<DynamicGroup> unifyEntries;

        /**
         * Holds the colour and background strings for the home page, stored as raw strings and not
         * parsed here.
         */
        public SkinInfo skinInfo;

        public DynamicEntry wxminiEntry;
    }

    /**
     * 素材圈配置
     */
    public static class MaterialConfig {

        //入口
        public List<DynamicGroup> unifyEntries;

        //品类列表
        public List<GoodsMaterialsType> goodItemCircleList;
    }

    /**
     * 商品列表（含淘宝、简码、商品信息）
     */
    public static class StoreConfig {

        //入口
        public List<DynamicGroup> unifyEntries;

        //入口
        public List<DynamicGroup> topUnifyEntries;

        /**
         * Uses the Parcelable ItemCategory, so these categories can be passed between Android
         * components.
         */
        public List<ItemCategory> itemCategories;

        //热销包邮、9.9包邮、热销榜单
        public List<ShopListItem> shopList;

        /**
         * A list of rule strings kept exactly as received; nothing here checks or compiles them.
         */
        public List<String> taobaoTpwdRuleList;

        public String alipayAuthUrl;

        /**
         * 消息队列执行间隔 事件
         */
        public int msgQueryInterval;

        /**
         * 用户特殊ID配置
         */
        public UserSpecialIdConfig userSpecialIdConfig;


        /**
         * Both values are URL strings; how openId is taken out of successUrlPattern is up to the
         * caller.
         */
        public static class UserSpecialIdConfig {
            /**
             * tbk推广授权js地址
             */
            public String tbkShareAuthUrl;

            /**
             * 授权成功跳转url pattern，通过该pattern中拿到openId
             */
            public String successUrlPattern;
        }
    }

    /**
     * 本地生活配置
     */
    public static class LocalConfig {

        //入口
        public List<DynamicGroup> unifyEntries;

        //搜索推荐词汇
        public List<String> searchRecommendList;
    }

    /**
     * 商品分类信息（品牌,拼多多、京东、唯品会、淘宝）
     */
    public static class ShopConfig {

        /**
         * 拼多多分类信息
         */
        public ShopCategoryConfig pddConfig;
        /**
         * The only platform-specific field outside the four ShopCategoryConfig blocks.
         */
        public String pddTipsImgUrl;

        /**
         * 京东分类信息
         */
        public ShopCategoryConfig jdConfig;

        /**
         * 唯品会分类信息
         */
        public ShopCategoryConfig wphConfig;

        /**
         * 淘宝分类信息
         */
        public ShopCategoryConfig tbConfig;

        /**
         * 弹窗搜索
         */
        public List<PopupSearchEntry> popUpSearchShopList;

        /**
         * 品牌
         */
        public List<ItemCategory> brandItemCategories;


        /**
         * One shape reused for pddConfig, jdConfig, wphConfig and tbConfig, each pairing entries
         * with categories.
         */
        public static class ShopCategoryConfig {

            //入口
            public List<DynamicGroup> unifyEntries;

            public List<ItemCategory> itemCategories;
        }
    }

    /**
     * 搜索推荐配置
     */
    public static class SearchConfig {

        public String searchTips;

        public List<String> searchRecommendList;

        // 搜索方式列表
        public List<SearchEntry> entries;

        public String tutorial;

        /**
         * 底部入口
         */
        public List<DynamicGroup> unifyEntries;


        /**
         * The meaning of target is not fixed here; type selects one of the four behaviours in the
         * comment below.
         */
        public static class SearchEntry {
            public String url;
            public String target;
            /**
             * （1 默认入口，入口跳转Url打开方式）
             * （2 二级入口，搜索栏点击后弹出的顶部Dialog）
             * （3 首页置顶活动，首页区别于推荐栏目的独立瀑布流最上一屏）
             * （4 粘性Tab，强制Web页显示，无顶部Tab栏，无搜索图标)
             */
            public int type;
        }
    }

    /**
     * 个人模块入口
     */
    public static class ProfileConfig {
        public List<DynamicGroup> unifyEntries;

        //云森林客服入口
        public DynamicEntry moheAppActiveEntry;

        //注册协议
        public String registrationServiceUrl;

        //隐私政策协议
        public String privacyServiceUrl;

        /**
         * A plain display string shown alongside the two agreement URLs.
         */
        public String companyName;                         //公司名称
    }


    /**
     * vip专区入口
     */
    public static class VipConfig {

        /**
         * Same entry-group shape as the other sections, with a second group list and one single
         * entry.
         */
        public List<DynamicGroup> unifyEntries;

        public List<DynamicGroup> favorableGoodsEntries;

        public DynamicEntry vaultEntry;


    }

    /**
     * webviewConfig
     */
    public static class WebViewConfig {

        //需要过滤的url schema
        public List<String> urlSchemeIgnoreList;

        //需要将http(s) url前缀换为scheme前缀的列表
        public List<String> urlSchemeRedirectList;

        //webview download需要拦截的文件扩展名
        public List<String> urlDownloadRegexList;

        /**
         * These keys and ids are plain strings passed through as received.
         */
        public String tbAppKey;
        public String tbGlobalPid;
        public String tbGlobalAdzoneId;
        public String tbShopAdzoneId;

        public String jdLoginRule;

        //忽略拦截的剪切板内容
        public List<String> ignoreClipbPatternList;

        /**
         * Each rule is an ItemRule, whose fields are defined in that class.
         */
        public List<ItemRule> itemRuleList;

    }

    /**
     * order config
     */
    public static class OrderConfig {

        //需要展示的订单列表分内容
        public List<String> tipsList;

        //提交订单的正则规则
        public String tbSubmitRule;

        //花呗分期
        public DynamicEntry fqEntry;
    }


    /**
     * eleme config
     */
    public static class ElemeConfig {
        //需要展示的订单列表分内容
        public List<String> tipsList;
    }

    public static class MeituanConfig {
        //需要展示的订单列表分内容
        public List<String> tipsList;
    }

    /**
     * Shared shape that extends the tips-list configs with entry groups and two help image URLs.
     */
    public static class PubConfig {
        //需要展示的订单列表分内容
        public List<String> tipsList;

        public List<DynamicGroup> unifyEntries;

        public String helpImg;
        public String moneyHelpImg;
    }

    /**
     * 金币配置
     */
    public static class CoinConfig {

        //金币中心
        public List<DynamicGroup> unifyEntries;
    }

    /**
     * 弹窗搜索
     */
    public static class PopupSearchEntry {

        public String icon;
        /**
         * An int platform code, matched against the shopType fields used elsewhere, such as
         * Goods.shopType.
         */
        public int shopType;

    }

    /**
     * Pairs an int type with its display title for the material categories.
     */
    public static class GoodsMaterialsType {
        public int type;
        public String title;
    }


    public static class BusinessSchoolConfig {
        public List<DynamicGroup> unifyEntries;
    }

    /**
     * extInfo carries the shopType code separately from the display fields.
     */
    public static class ShopListItem {
        public String id;
        public String shopName;
        public String desc;
        public ShopListExtInfo extInfo;

        public static class ShopListExtInfo {
            public int shopType;
        }
    }


}
