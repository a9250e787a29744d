/*
 * Shows one article's statistics with a paged, selectable list of material types, and lets the
 * user play the article's audio, pick an episode and keyword to generate from, toggle the
 * favourite state and open the config screen. The activity is the view half of a presenter pair.
 * onCreate binds the views, builds the presenter from the "id" extra, then asks it to load
 * materials, load the article and register listeners, and the presenter answers through the show
 * and append methods. Click handlers read and write presenter state directly: the article, the
 * media player, the countdown timer and the lifecycle owner. onDestroy hands cleanup to the
 * presenter before the activity itself is torn down.
 */
package com.brineno.riddlegenerator.activity.generator

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.util.Pair
import java.io.IOException
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.qiniu.android.utils.StringUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.ArticleType
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.GeneratorBasePresenter.GetVipThenDoCallback
import com.brineno.riddlegenerator.adapter.MaterialTypeAdapter
import com.brineno.riddlegenerator.entity.Episode
import com.brineno.riddlegenerator.entity.MaterialTypeInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.popup.EpisodeClick
import com.brineno.riddlegenerator.popup.EpisodePopup
import com.brineno.riddlegenerator.popup.KeywordPopup
import com.brineno.riddlegenerator.storage.UserStore

/**
 * 生成器页面
 * */
@Route(path = "/pages/generator")
class GeneratorActivity : BaseActivity(), GeneratorContact.GeneratorView {
    private lateinit var titleView: TextView
    private lateinit var draftView: TextView
    private lateinit var descView: TextView
    private lateinit var showView: TextView
    private lateinit var favorView: TextView
    private lateinit var commentView: TextView
    private lateinit var popularityView: TextView
    private lateinit var refreshView: SmartRefreshLayout
    private lateinit var recyclerView: AutoLoadMoreRecyclerView
    private lateinit var adapter: MaterialTypeAdapter

    /**
     * Assigned in onCreate before any listener is attached, so every handler below can use it; it
     * owns the article, player and timer that those handlers read.
     */
    private lateinit var presenter: GeneratorPresenter
    private lateinit var favorGroupView: View
    private lateinit var favorIcon: ThunderImageView
    private lateinit var favorText: TextView
    private lateinit var configGroupView: View
    private lateinit var notificationView: TextView

    companion object {
        /**
         * Puts the article id under the key "id", the same key onCreate reads back.
         */
        fun start(activity: Activity, id: String) {
            val intent = Intent(activity, GeneratorActivity::class.java)
            intent.putExtra("id", id)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generator)
        StatusBarUtil.setDefaultToolbarStatusBar(this)

        val id = intent.getStringExtra("id")
        // A missing "id" extra reaches the presenter as an empty string rather than null.
        presenter = GeneratorPresenter(this, this, id ?: "")

        findViewById<View>(R.id.backImage).setOnClickListener(::onBackClick)
        titleView = findViewById(R.id.txt_title)
        draftView = findViewById(R.id.txt_type)
        descView = findViewById(R.id.txt_desc)
        showView = findViewById(R.id.txt_like_count)
        favorView = findViewById(R.id.txt_fav_count)
        commentView = findViewById(R.id.txt_commend_count)
        popularityView = findViewById(R.id.txt_popularity)
        refreshView = findViewById(R.id.refresh)
        recyclerView = findViewById(R.id.recycler)

        favorGroupView = findViewById(R.id.linear_fav)
        favorIcon = findViewById(R.id.img_fav)
        favorText = findViewById(R.id.txt_fav)
        configGroupView = findViewById(R.id.linear_config)
        notificationView = findViewById(R.id.txt_config)

        // Pull-to-refresh makes the same loadMaterials(false) call as the first load, while
        // load-more passes true; the spinner is stopped later in onPageLoaded, not here.
        refreshView.setOnRefreshListener(::onRefresh)

        adapter = MaterialTypeAdapter(this)
        recyclerView.adapter = adapter

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The spacing passed to the divider is 16 design units, scaled to the device width by
        // UiUtil.
        recyclerView.addItemDecoration(CommonItemDecoration(1, 0, UiUtil.scaleDesignWidth(this, 16f)))
        recyclerView.addLoadMoreListener(::loadMore)

        val animator = recyclerView.itemAnimator
        // With change animations off, rebinding an item, such as a selection update, redraws it in
        // place without a cross-fade. The cast requires the list's animator to be a
        // DefaultItemAnimator.
        if (animator != null) {
            (animator as DefaultItemAnimator).supportsChangeAnimations = false
        }

        // Materials and the article are requested before listeners are registered; every view they
        // fill was bound above.
        presenter.loadMaterials(false)
        presenter.loadArticle()
        presenter.registerListeners()

        configGroupView.setOnClickListener(::onConfigClick)

        findViewById<View>(R.id.playCountImage).setOnClickListener(::onPlayClick)
        findViewById<View>(R.id.playCountText).setOnClickListener(::onVipClick)
        findViewById<View>(R.id.descImage).setOnClickListener(::onEpisodeClick)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadMaterials(false)
    }

    private fun loadMore() {
        presenter.loadMaterials(true)
    }

    private fun onConfigClick(view: View) {
        QidianRouter.getInstance().arouter.build("/pages/customConfig")
            .withInt("/app/generateType", 1).navigation(this)
    }

    /**
     * Does nothing while no article is loaded.
     */
    private fun onPlayClick(view: View) {
        val article = presenter.article
        if (article != null) {
            // Taps while audio is playing are ignored, so a running clip is never restarted.
            // reset() returns the MediaPlayer to the idle state, which setDataSource requires.
            // prepareAsync() readies the source off the UI thread, and start() is called once it is ready.
            if (!presenter.player.isPlaying) {
                try {
                    presenter.player.reset()
                    presenter.player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    presenter.player.setDataSource(article.audioUrl)
                    presenter.player.setOnPreparedListener { it.start() }
                    presenter.player.prepareAsync()
                } catch (e: IOException) {
                    return
                }
                // Each successful start stores a new 30 000 ms timer in countdownTimer3, replacing
                // the reference to any earlier one. It starts as soon as prepareAsync is queued,
                // not when playback begins. An IOException from setDataSource returns before this
                // point, so no timer is made.
                presenter.countdownTimer3 = PlayCountdownTimer(presenter, 30_000L)
                if (presenter.countdownTimer3 != null) {
                    presenter.countdownTimer3!!.start()
                }
            }
        }
    }

    /**
     * The play-count text fetches VIP info and passes the copy-link popup as the action for
     * GetVipThenDoCallback to run; the loading indicator is shown first. presenter.mContext must
     * be an Activity for the cast to succeed.
     */
    private fun onVipClick(view: View) {
        if (presenter.article != null) {
            val runnable = Runnable { presenter.showCopyLinkPopup() }
            StringUtils.showLoading(presenter.mContext as Activity, null)
            ApiImpl.getVipInfo(
                presenter.mLifeCycleOwner, GetVipThenDoCallback(runnable, presenter)
            )
        }
    }

    private fun onEpisodeClick(view: View) {
        // When the article has no episode list, one Episode is made from its audio and subtitle
        // URLs with index 0 and wrapped in a list. With a null article, both URLs are null.
        var episodeList: List<Episode>? = presenter.article?.episodeList
        if (episodeList == null) {
            episodeList = listOf(Episode(presenter.article?.audioUrl, presenter.article?.srtUrl, 0))
        }
        // Reached only when the article supplies an empty episode list, because the fallback above
        // always builds a list of one.
        if (episodeList.isEmpty()) {
            StringUtils.showToast(CommonApplication.instance, "\u6587\u7ae0\u96c6\u6570\u9519\u8bef")
            return
        }
        val popupInfo = PopupInfo()
        val popupView: BasePopupView =
            EpisodePopup(this, episodeList, object : EpisodeClick {
                // Choosing an episode opens a second, keyword popup. Its confirm passes the typed
                // keyword and the chosen episode to presenter.generate. The index argument is not
                // used.
                override fun onClick(episode: Episode, index: Int) {
                    val keywordPopupInfo = PopupInfo()
                    val keywordPopupView: BasePopupView =
                        KeywordPopup(this@GeneratorActivity, object : KeywordPopup.ConfirmCallback {
                            override fun onConfirm(keyword: String) {
                                presenter.generate(keyword, episode)
                            }
                        })
                    val keywordPopupType = PopupType.Center
                    keywordPopupView.popupInfo = keywordPopupInfo
                    keywordPopupView.show()
                }
            })
        val popupType = if (popupView is CenterPopupView) PopupType.Center else PopupType.Bottom
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Stops the refresh spinner and clears the no-more flag, so load-more can fire again after a
     * reload.
     */
    override fun onPageLoaded() {
        refreshView.finishRefresh()
        recyclerView.resetNoMore()
    }

    override fun onDestroy() {
        // The presenter is destroyed before super.onDestroy.
        presenter.destroy()
        super.onDestroy()
    }

    override fun showMaterialTypes(typeList: List<MaterialTypeInfo>) {
        adapter.setTypes(typeList)

        // A page of 1 to 7 types at once requests the next page with loadMaterials(true). For
        // example, 5 types triggers another load, while 0 or 8 and more do not.
        if (typeList.isNotEmpty() && typeList.size < 8) {
            presenter.loadMaterials(true)
        }
    }

    override fun showDraft(config: String) {
        notificationView.text = config
    }

    override fun showType(type: Int) {
        // Types 1, 2 and 3 get fixed colours. Any other type gets 0, which as an Android colour
        // int is fully transparent.
        val color = when (type) {
            1 -> Color.parseColor("#0084FF")
            2 -> Color.parseColor("#FF2B00")
            3 -> Color.parseColor("#FF6400")
            else -> 0
        }
        draftView.setBackgroundColor(color)
        // Map.getValue throws NoSuchElementException when typeNames has no entry for this type.
        draftView.text = ArticleType.typeNames.getValue(type)
    }

    override fun showLikeCount(likeCount: String) {
        showView.text = likeCount
    }

    override fun showFavCount(count: String) {
        favorView.text = count
    }

    override fun showPopularity(popularity: String) {
        popularityView.text = popularity
    }

    override fun showCommentCount(comment: String) {
        commentView.text = comment
    }

    override fun showDescription(desc: String) {
        descView.text = desc
    }

    override fun showTitle(title: String) {
        titleView.text = title
    }

    override fun appendMaterialTypes(typeList: List<MaterialTypeInfo>) {
        adapter.appendTypes(typeList)
        // An empty page marks the list as having no more items, which stops load-more until
        // onPageLoaded resets it.
        recyclerView.setNoMore(typeList.isEmpty())
    }

    override fun getSelectedType(): MaterialTypeInfo? {
        return adapter.selectedType()
    }

    /**
     * Returns the adapter's selectedPaths list as the keyword list.
     */
    override fun getSelectedKeywords(): List<String> {
        return adapter.selectedPaths
    }

    /**
     * True only while the adapter reports a selection.
     */
    override fun isReady(): Boolean {
        return adapter.hasSelection()
    }

    override fun showFavourite(selected: Boolean) {
        // The label and the icon both follow the selected flag passed in.
        favorText.text = if (selected) "\u5df2\u6536\u85cf" else "\u6536\u85cf\u6587\u7ae0"
        ThunderImageLoader(favorIcon).loadResource(if (selected) R.drawable.ic_fav else R.drawable.ic_unfav)
        // A new listener is set on every call and captures this call's selected value, so the next
        // tap acts on the state last shown: it removes the favourite if shown as selected and adds
        // it otherwise.
        favorGroupView.setOnClickListener({
            toggleFavorite(selected, this, it)
        })
    }

    /**
     * Both branches show the loading indicator and send the article id. Removal goes through
     * ApiImpl.unFavorite with UnFavCallback. Adding builds its own POST and hands the result to
     * FavCallback.
     */
    private fun toggleFavorite(selected: Boolean, activity: GeneratorActivity, view: View) {
        if (selected) {
            StringUtils.showLoading(presenter.mContext as Activity, null)
            ApiImpl.unFavorite(
                presenter.mLifeCycleOwner,
                ApiImpl.buildParams(Pair<String, Any>("id", presenter.articleId)),
                UnFavCallback(presenter)
            )
            return
        }
        StringUtils.showLoading(presenter.mContext as Activity, null)
        val httpParams = ApiImpl.buildParams(Pair<String, Any>("id", presenter.articleId))
        val url = "https://api.example" + "/api/v1/wallpaper/generator/article/favorite/add"
        val params = HttpParams()
        // The user id and token are read from UserStore when the tap happens.
        params.put("uid", UserStore.userId)
        params.put("token", UserStore.token)
        params.put("appId", "YOUR_APP_ID")
        // Merges the id parameter built by ApiImpl.buildParams into the request after the uid,
        // token and appId fields.
        params.put(httpParams)
        QidianHttpWrapper.getInstance().postAsync(presenter.mLifeCycleOwner, url, params, FavCallback(presenter))
    }
}
