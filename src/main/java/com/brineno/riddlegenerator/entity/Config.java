/*
 * Mutable bag of settings: numeric limits, counts and intervals, a price and a flag, nullable text
 * and URL values, several nested section objects, entry objects and lists. Each member is a public
 * field with a getter and a setter that only read or assign it, so values pass through unchanged.
 * No field is validated or checked against another. Any object-typed member may be null, including
 * the boxed numbers that carry no @Nullable mark.
 */
package com.brineno.riddlegenerator.entity;

import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libcommon.entity.NewsInfo;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class Config {
    /**
     * Nullable WatermarkJs holder; it stays null until set.
     */
    @Nullable
    public WatermarkJs wallGeneratorNoWatermarkVideoJs;

    @Nullable
    public final WatermarkJs getWallGeneratorNoWatermarkVideoJs() {
        return wallGeneratorNoWatermarkVideoJs;
    }

    public final void setWallGeneratorNoWatermarkVideoJs(@Nullable final WatermarkJs wallGeneratorNoWatermarkVideoJs) {
        this.wallGeneratorNoWatermarkVideoJs = wallGeneratorNoWatermarkVideoJs;
    }

    public Integer wallGeneratorArticleWordCount;

    /**
     * Nullable URL string, only stored and returned here.
     */
    @Nullable
    public String alipayAuthUrl;

    public final Integer getWallGeneratorArticleWordCount() {
        return wallGeneratorArticleWordCount;
    }

    public final void setWallGeneratorArticleWordCount( final Integer wallGeneratorArticleWordCount) {
        this.wallGeneratorArticleWordCount = wallGeneratorArticleWordCount;
    }

    @Nullable
    public final String getAlipayAuthUrl() {
        return alipayAuthUrl;
    }

    public final void setAlipayAuthUrl(@Nullable final String alipayAuthUrl) {
        this.alipayAuthUrl = alipayAuthUrl;
    }

    /**
     * payQueryInterval and payQueryTimes are stored independently. This class gives them no units
     * and does not check that either is positive.
     */
    public Integer payQueryInterval;

    public final Integer getPayQueryInterval() {
        return payQueryInterval;
    }

    public final void setPayQueryInterval( final Integer payQueryInterval) {
        this.payQueryInterval = payQueryInterval;
    }

    public Integer payQueryTimes;

    public final Integer getPayQueryTimes() {
        return payQueryTimes;
    }

    public final void setPayQueryTimes( final Integer payQueryTimes) {
        this.payQueryTimes = payQueryTimes;
    }

    /**
     * This section object and the four below are each nullable and replaced whole by their
     * setters, so callers must check each one for null before reading its entries.
     */
    @Nullable
    public ConfigMeituanPub meituanPubConfig;

    @Nullable
    public final ConfigMeituanPub getMeituanPubConfig() {
        return meituanPubConfig;
    }

    public final void setMeituanPubConfig(@Nullable final ConfigMeituanPub meituanPubConfig) {
        this.meituanPubConfig = meituanPubConfig;
    }

    @Nullable
    public ConfigHome homeConfig;

    @Nullable
    public final ConfigHome getHomeConfig() {
        return homeConfig;
    }

    public final void setHomeConfig(@Nullable final ConfigHome homeConfig) {
        this.homeConfig = homeConfig;
    }

    @Nullable
    public ConfigLocalLife localLifeConfig;

    @Nullable
    public final ConfigLocalLife getLocalLifeConfig() {
        return localLifeConfig;
    }

    public final void setLocalLifeConfig(@Nullable final ConfigLocalLife localLifeConfig) {
        this.localLifeConfig = localLifeConfig;
    }

    @Nullable
    public ConfigProfile profileConfig;

    @Nullable
    public final ConfigProfile getProfileConfig() {
        return profileConfig;
    }

    public final void setProfileConfig(@Nullable final ConfigProfile profileConfig) {
        this.profileConfig = profileConfig;
    }

    @Nullable
    public ConfigWebView webviewConfig;

    @Nullable
    public final ConfigWebView getWebviewConfig() {
        return webviewConfig;
    }

    public final void setWebviewConfig(@Nullable final ConfigWebView webviewConfig) {
        this.webviewConfig = webviewConfig;
    }

    /**
     * The setter keeps the caller's list reference, so later edits to that list are visible
     * through the getter.
     */
    @Nullable
    public List<ArticleTag> wallArticleTagList;

    @Nullable
    public final List<ArticleTag> getWallArticleTagList() {
        return wallArticleTagList;
    }

    public final void setWallArticleTagList(@Nullable final List<ArticleTag> wallArticleTagList) {
        this.wallArticleTagList = wallArticleTagList;
    }

    /**
     * The wildcard type lets a list of any NewsItem subtype be stored here.
     */
    @Nullable
    public List<? extends NewsInfo.NewsItem> wallArticleHomeTips;

    /**
     * The unchecked cast changes only the static type and returns the same list object, so
     * elements read from it are NewsItem. Callers should only read from it, because the stored
     * list may have been built for a narrower subtype.
     */
    @Nullable
    public final List<NewsInfo.NewsItem> getWallArticleHomeTips() {
        return (List<NewsInfo.NewsItem>) wallArticleHomeTips;
    }

    public final void setWallArticleHomeTips(@Nullable final List<? extends NewsInfo.NewsItem> wallArticleHomeTips) {
        this.wallArticleHomeTips = wallArticleHomeTips;
    }

    /**
     * This string and the two below are nullable text values passed through unchanged.
     */
    @Nullable
    public String wallArticleAgentWechat;

    @Nullable
    public final String getWallArticleAgentWechat() {
        return wallArticleAgentWechat;
    }

    public final void setWallArticleAgentWechat(@Nullable final String wallArticleAgentWechat) {
        this.wallArticleAgentWechat = wallArticleAgentWechat;
    }

    @Nullable
    public String wallArticleTeamWechat;

    @Nullable
    public final String getWallArticleTeamWechat() {
        return wallArticleTeamWechat;
    }

    public final void setWallArticleTeamWechat(@Nullable final String wallArticleTeamWechat) {
        this.wallArticleTeamWechat = wallArticleTeamWechat;
    }

    @Nullable
    public String wallArticleAppShareUrl;

    @Nullable
    public final String getWallArticleAppShareUrl() {
        return wallArticleAppShareUrl;
    }

    public final void setWallArticleAppShareUrl(@Nullable final String wallArticleAppShareUrl) {
        this.wallArticleAppShareUrl = wallArticleAppShareUrl;
    }

    /**
     * The three DynamicEntry fields are independent nullable entries; any of them may be absent
     * while the others are set.
     */
    @Nullable
    public DynamicEntry wallGeneratorAgentRightEntry;

    @Nullable
    public final DynamicEntry getWallGeneratorAgentRightEntry() {
        return wallGeneratorAgentRightEntry;
    }

    public final void setWallGeneratorAgentRightEntry(@Nullable final DynamicEntry wallGeneratorAgentRightEntry) {
        this.wallGeneratorAgentRightEntry = wallGeneratorAgentRightEntry;
    }

    @Nullable
    public DynamicEntry wallGeneratorCustomerEntry;

    @Nullable
    public final DynamicEntry getWallGeneratorCustomerEntry() {
        return wallGeneratorCustomerEntry;
    }

    public final void setWallGeneratorCustomerEntry(@Nullable final DynamicEntry wallGeneratorCustomerEntry) {
        this.wallGeneratorCustomerEntry = wallGeneratorCustomerEntry;
    }

    @Nullable
    public DynamicEntry wallGeneratorAgentMaterialEntry;

    @Nullable
    public final DynamicEntry getWallGeneratorAgentMaterialEntry() {
        return wallGeneratorAgentMaterialEntry;
    }

    public final void setWallGeneratorAgentMaterialEntry(@Nullable final DynamicEntry wallGeneratorAgentMaterialEntry) {
        this.wallGeneratorAgentMaterialEntry = wallGeneratorAgentMaterialEntry;
    }

    /**
     * wallGeneratorTimesVideoCount and wallGeneratorTimesPrice are separate values, and nothing
     * here derives one from the other.
     */
    public Integer wallGeneratorTimesVideoCount;

    public final Integer getWallGeneratorTimesVideoCount() {
        return wallGeneratorTimesVideoCount;
    }

    public final void setWallGeneratorTimesVideoCount( final Integer wallGeneratorTimesVideoCount) {
        this.wallGeneratorTimesVideoCount = wallGeneratorTimesVideoCount;
    }

    public Double wallGeneratorTimesPrice;

    public final Double getWallGeneratorTimesPrice() {
        return wallGeneratorTimesPrice;
    }

    public final void setWallGeneratorTimesPrice( final Double wallGeneratorTimesPrice) {
        this.wallGeneratorTimesPrice = wallGeneratorTimesPrice;
    }

    /**
     * As a Boolean object it has three states: true, false, and null when never set. An unboxing
     * test such as if (flag) throws on null.
     */
    @Nullable
    public Boolean wallGeneratorTimesBuyEnable;

    @Nullable
    public final Boolean getWallGeneratorTimesBuyEnable() {
        return wallGeneratorTimesBuyEnable;
    }

    public final void setWallGeneratorTimesBuyEnable(@Nullable final Boolean wallGeneratorTimesBuyEnable) {
        this.wallGeneratorTimesBuyEnable = wallGeneratorTimesBuyEnable;
    }

    /**
     * Pairs with wallGeneratorOcrQueryInterval below in the same way as payQueryTimes with
     * payQueryInterval; both may be null.
     */
    public Integer wallGeneratorOcrQueryTimes;

    public final Integer getWallGeneratorOcrQueryTimes() {
        return wallGeneratorOcrQueryTimes;
    }

    public final void setWallGeneratorOcrQueryTimes( final Integer wallGeneratorOcrQueryTimes) {
        this.wallGeneratorOcrQueryTimes = wallGeneratorOcrQueryTimes;
    }

    public Integer wallGeneratorOcrQueryInterval;

    public final Integer getWallGeneratorOcrQueryInterval() {
        return wallGeneratorOcrQueryInterval;
    }

    public final void setWallGeneratorOcrQueryInterval( final Integer wallGeneratorOcrQueryInterval) {
        this.wallGeneratorOcrQueryInterval = wallGeneratorOcrQueryInterval;
    }

    /**
     * Stored as given. Nothing in this class relates it to wallGeneratorPasswordLenMax, so a
     * minimum of 12 with a maximum of 8 is accepted.
     */
    public Integer wallGeneratorPasswordLenMin;

    public final Integer getWallGeneratorPasswordLenMin() {
        return wallGeneratorPasswordLenMin;
    }

    public final void setWallGeneratorPasswordLenMin( final Integer wallGeneratorPasswordLenMin) {
        this.wallGeneratorPasswordLenMin = wallGeneratorPasswordLenMin;
    }

    public Integer wallGeneratorPasswordLenMax;

    public final Integer getWallGeneratorPasswordLenMax() {
        return wallGeneratorPasswordLenMax;
    }

    public final void setWallGeneratorPasswordLenMax( final Integer wallGeneratorPasswordLenMax) {
        this.wallGeneratorPasswordLenMax = wallGeneratorPasswordLenMax;
    }

    @Nullable
    public String wallGeneratorFromLinkTips;

    @Nullable
    public final String getWallGeneratorFromLinkTips() {
        return wallGeneratorFromLinkTips;
    }

    public final void setWallGeneratorFromLinkTips(@Nullable final String wallGeneratorFromLinkTips) {
        this.wallGeneratorFromLinkTips = wallGeneratorFromLinkTips;
    }

    /**
     * Integer limit kept beside the tips text above. Its unit and how it is enforced are not
     * defined in this class.
     */
    public Integer wallGeneratorFromLinkSecondMax;

    public final Integer getWallGeneratorFromLinkSecondMax() {
        return wallGeneratorFromLinkSecondMax;
    }

    public final void setWallGeneratorFromLinkSecondMax( final Integer wallGeneratorFromLinkSecondMax) {
        this.wallGeneratorFromLinkSecondMax = wallGeneratorFromLinkSecondMax;
    }

    /**
     * Stored separately from wallGeneratorMusicToVideoSrtSeconds; neither value is derived from
     * the other.
     */
    public Integer wallGeneratorMusicToVideoSeconds;

    public final Integer getWallGeneratorMusicToVideoSeconds() {
        return wallGeneratorMusicToVideoSeconds;
    }

    public final void setWallGeneratorMusicToVideoSeconds( final Integer wallGeneratorMusicToVideoSeconds) {
        this.wallGeneratorMusicToVideoSeconds = wallGeneratorMusicToVideoSeconds;
    }

    public Integer wallGeneratorMusicToVideoSrtSeconds;

    public final Integer getWallGeneratorMusicToVideoSrtSeconds() {
        return wallGeneratorMusicToVideoSrtSeconds;
    }

    public final void setWallGeneratorMusicToVideoSrtSeconds( final Integer wallGeneratorMusicToVideoSrtSeconds) {
        this.wallGeneratorMusicToVideoSrtSeconds = wallGeneratorMusicToVideoSrtSeconds;
    }

    /**
     * Nullable list of HelpVideo items. The setter stores the given reference without copying it.
     */
    @Nullable
    public List<HelpVideo> wallGeneratorHelpVideoList;

    @Nullable
    public final List<HelpVideo> getWallGeneratorHelpVideoList() {
        return wallGeneratorHelpVideoList;
    }

    public final void setWallGeneratorHelpVideoList(@Nullable final List<HelpVideo> wallGeneratorHelpVideoList) {
        this.wallGeneratorHelpVideoList = wallGeneratorHelpVideoList;
    }
}
