/*
 * Drives the generator screen: it loads an article's details into the view, pages material types
 * by cursor, and turns the user's title, episode and chosen material into a prepareWithId call.
 * Font, background music and subtitle position arrive through listeners registered with
 * RecommendConfigHandler. Each change is stored on the presenter, refreshes the draft label and is
 * read back when generate runs. The stored article also supplies the copy-link URL and the source
 * type saved with each generation record. destroy stops and releases the shared MediaPlayer,
 * cancels the countdown timer and unregisters the listeners before the base cleanup runs.
 */
package com.brineno.riddlegenerator.activity.generator

import android.media.MediaPlayer
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.activity.GeneratorBasePresenter
import com.brineno.riddlegenerator.database.DatabaseManager
import com.brineno.riddlegenerator.entity.Article
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.Episode
import com.brineno.riddlegenerator.entity.FontInfo
import com.brineno.riddlegenerator.entity.MaterialTypeInfoList
import com.brineno.riddlegenerator.entity.recordCreate
import com.brineno.riddlegenerator.handler.BgmChangeListener
import com.brineno.riddlegenerator.handler.FontChangeListener
import com.brineno.riddlegenerator.handler.RecommendConfigHandler
import com.brineno.riddlegenerator.handler.SrtPositionChangeListener
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.popup.CopyLinkPopup
import com.brineno.riddlegenerator.storage.UserStore

class GeneratorPresenter(
    activity: FragmentActivity, view: GeneratorContact.GeneratorView, id: String
) : GeneratorBasePresenter<Any, GeneratorContact.GeneratorView>(activity, 1, view),
    GeneratorContact.GeneratorPresenter {
    /**
     * Id fixed at construction. loadArticle requests it, and generate falls back to it before any
     * article has loaded.
     */
    val articleId = id

    /**
     * Fetches the article asynchronously, tied to the lifecycle owner, then stores it and fills
     * each view field. Null text falls back to an empty string and a null source type to 1.
     * FavCallback and UnFavCallback call this again after a toggle to refresh the counts.
     */
    fun loadArticle() {
        val lifecycleOwner = mLifeCycleOwner
        val params = ApiImpl.buildCommonParams(Pair("id", articleId))
        val callback = object : ToastErrorJsonCallback<Article>() {
            override fun onResponse(data: Article?) {
                // The cast throws on null data before the article or any view field is updated.
                val article = data as Article
                this@GeneratorPresenter.article = article

                view.showTitle(article.title ?: "")
                view.showType(article.sourceType ?: 1)
                view.showDescription(article.articleDesc ?: "")
                view.showLikeCount("${article.likeCount}")
                view.showFavCount("${article.collectCount}")
                view.showCommentCount("${article.commentCount}")
                view.showPopularity("${article.popularityIndex}")

                // Only a value of exactly 1 counts as favourited. For example, 0 or null shows it
                // as not favourited.
                view.showFavourite(article.isFavorite == 1)
            }
        }

        // Request params carry the user's credentials and the app id besides the given ones
        val requestParams = HttpParams()
        requestParams.put("uid", UserStore.userId)
        requestParams.put("token", UserStore.token)
        requestParams.put("appId", "YOUR_APP_ID")
        if (params != null) {
            requestParams.putAll(params)
        }
        // loadArticle returns at once, so article keeps its previous value until this callback
        // runs.
        QidianHttpWrapper.getInstance()
            .postAsync(
                lifecycleOwner,
                "https://api.example/api/v1/wallpaper/generator/article/info",
                requestParams,
                callback
            )
    }

    /**
     * Copies the loaded article's URL to the clipboard and then shows the popup. Before any
     * article loads, the URL passed is null.
     */
    fun showCopyLinkPopup() {
        StringUtils.copyToClipboard(article?.articleUrl, "")
        val popupInfo = PopupInfo()
        val popupView: BasePopupView = CopyLinkPopup(activity)
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    /**
     * Reads the font, music and subtitle position last set by the listeners, then picks the
     * material source from the view. If the needed selection is missing, a toast asks for it and
     * nothing is prepared.
     */
    fun generate(title: String, episode: Episode) {
        // If no article has loaded yet, the id given to the presenter is passed on.
        val articleId: String = this.article?.id ?: this.articleId

        val fontUrl: String? = this.font?.url
        val bgmInfo: BgmInfoWrapper? = this.bgm
        val srtPosition: Int? = this.srtPosition

        // Generate type: 2 for a material template, 1 for custom material
        if (view.isReady()) {
            val selectMaterialType = view.getSelectedType()
            if (selectMaterialType == null) {
                StringUtils.showToast(CommonApplication.context, "请选择素材模板")
                return
            }
            // For example, with template T chosen, this passes type 2, T and no keywords. The
            // custom branch below passes type 1, no template and the keyword list.
            prepareWithId(
                articleId,
                title,
                episode,
                fontUrl,
                bgmInfo,
                true,
                srtPosition,
                2,
                selectMaterialType,
                null
            )
        } else {
            val selectKeywords = view.getSelectedKeywords()
            if (selectKeywords.isEmpty()) {
                StringUtils.showToast(CommonApplication.context, "请选择自定义素材")
                return
            }
            prepareWithId(
                articleId,
                title,
                episode,
                fontUrl,
                bgmInfo,
                true,
                srtPosition,
                1,
                null,
                selectKeywords
            )
        }
    }

    /**
     * Saves a generation record through execute, pairing the given file paths with the loaded
     * article's source type. That source type is null if no article has loaded.
     */
    override fun startGenerateTask(
        mediaPath: String?,
        path: String,
        soundPath: String?,
        soundExt: String?,
        thumbPath: String?,
        srtPath: String?,
        dstMediaPath: String?,
        extra: String?
    ) {
        execute({
            DatabaseManager.getInstance()
                .insert(
                    recordCreate(
                        mediaPath,
                        article?.sourceType,
                        soundPath,
                        soundExt,
                        thumbPath,
                        srtPath,
                        dstMediaPath,
                        extra
                    )
                )
            // Result of the background task. The empty handler below does nothing with it, so the
            // view is not told when the insert completes.
            true
        }, { })
    }

    /**
     * Each listener stores its new value on the presenter and then refreshes the draft label, so
     * the label follows the latest change.
     */
    private val fontListener = object : FontChangeListener {
        override fun onFontInfoChanged(fontInfo: FontInfo) {
            this@GeneratorPresenter.font = fontInfo
            updateConfigLabel(this@GeneratorPresenter)
        }
    }

    private val bgmListener = object : BgmChangeListener {
        override fun onBgmInfoChanged(bgmInfo: BgmInfoWrapper) {
            this@GeneratorPresenter.bgm = bgmInfo
            updateConfigLabel(this@GeneratorPresenter)
        }
    }

    private val srtPositionListener = object : SrtPositionChangeListener {
        override fun onSrtPositionChanged(position: Int) {
            this@GeneratorPresenter.srtPosition = position
            updateConfigLabel(this@GeneratorPresenter)
        }
    }

    /**
     * Listeners are added before tryUseDefault, so any change the defaults trigger can already
     * reach them.
     */
    fun registerListeners() {
        RecommendConfigHandler.addFontChangeListener(fontListener)
        RecommendConfigHandler.addBgmChangeListener(bgmListener)
        RecommendConfigHandler.addSrtPositionChangeListener(srtPositionListener)

        RecommendConfigHandler.tryUseDefault()
    }

    /**
     * The default label shows only when no font or music is set and the subtitle position is
     * exactly 1. A null position counts as configured, so a font change while the position is
     * still null gives the configured label.
     */
    private fun updateConfigLabel(presenter: GeneratorPresenter) {
        val label = if (presenter.font == null && presenter.bgm == null && presenter.srtPosition == 1) {
            "使用默认配置"
        } else {
            "已配置"
        }
        presenter.view.showDraft(label)
    }

    /**
     * A fresh load sends an empty cursor and replaces the list. With more set, it sends the cursor
     * saved from the last response and appends. Each response overwrites nextCursor.
     */
    fun loadMaterials(more: Boolean) {
        val params = HttpParams("cursor", if (more) nextCursor else "")
        ApiImpl.getMaterialTypeList(activity, params, object : ToastErrorJsonCallback<MaterialTypeInfoList>(true) {
            override fun onResponse(data: MaterialTypeInfoList?) {
                val infoList = data as MaterialTypeInfoList
                nextCursor = infoList.cursor
                val materialList = infoList.list ?: ArrayList()
                // A null list becomes an empty one and is written back, so the view never receives
                // null.
                infoList.list = materialList

                view.onPageLoaded()
                if (more) {
                    view.appendMaterialTypes(materialList)
                } else {
                    view.showMaterialTypes(materialList)
                }
            }
        })
    }

    /**
     * Called by PlayCountdownTimer when its time runs out. The isPlaying check skips stop when
     * nothing is playing.
     */
    fun stopPlaying() {
        if (player.isPlaying) {
            player.stop()
        }
    }

    /**
     * Playback stops before release, and the listeners are removed so the handler no longer
     * updates this presenter. The player cannot be used after release.
     */
    override fun destroy() {
        if (player.isPlaying) {
            player.stop()
        }
        countdownTimer3?.cancel()

        player.release()

        RecommendConfigHandler.removeFontChangeListener(fontListener)
        RecommendConfigHandler.removeBgmChangeListener(bgmListener)
        RecommendConfigHandler.removeSrtPositionChangeListener(srtPositionListener)

        super.destroy()
    }

    /**
     * One player per presenter, used by stopPlaying and released in destroy.
     */
    internal val player = MediaPlayer()

    /**
     * Null until loadArticle's first response, and replaced on each reload.
     */
    internal var article: Article? = null
    internal var countdownTimer3: SecondsCountdownTimer? = null

    /**
     * Cursor from the last material response, null before any response.
     */
    private var nextCursor: String? = null

    /**
     * Null until the matching listener fires.
     */
    private var font: FontInfo? = null
    private var bgm: BgmInfoWrapper? = null
    private var srtPosition: Int? = null
}
