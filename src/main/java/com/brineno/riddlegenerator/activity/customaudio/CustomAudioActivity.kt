/*
 * Shows a paged list of material types and lets the user pick one local audio file. It then asks
 * for a keyword and passes the keyword and the file to the presenter to start recognition. The
 * presenter is built in onCreate with this activity as its view. It pushes pages in through
 * showMaterialTypes and appendMaterialTypes and reads the user's choice back through
 * getSelectedKeywords, getSelectedType and isReady, which all read the adapter. The views and the
 * adapter are bound before the first loadMaterials call because those callbacks write to them, and
 * the presenter is destroyed in onDestroy.
 */
package com.brineno.riddlegenerator.activity.customaudio

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.permission.Permission
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.widgets.GlideEngine
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.adapter.MaterialTypeAdapter
import com.brineno.riddlegenerator.entity.MaterialTypeInfo
import com.brineno.riddlegenerator.maker.MediaScannerUtil
import com.brineno.riddlegenerator.popup.KeywordPopup

import io.reactivex.functions.Consumer

import java.io.File

@Route(path = "/pages/customAudio")
class CustomAudioActivity : BaseActivity(), Contact.CustomAudioView {
    /**
     * All of these lateinit fields are assigned only in onCreate, so any callback that reaches
     * them before that throws UninitializedPropertyAccessException.
     */
    lateinit var linearConfig: View
    lateinit var txtConfig: TextView
    lateinit var presenter: CustomAudioPresenter
    lateinit var recyclerView: AutoLoadMoreRecyclerView
    lateinit var adapter: MaterialTypeAdapter
    lateinit var importText: TextView
    lateinit var generateText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_custom_audio)

        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.img_back).setOnClickListener {
            onBackClick(it)
        }

        // The activity is passed twice, once as the context and once as the
        // Contact.CustomAudioView that receives results.
        presenter = CustomAudioPresenter(this, this)

        recyclerView = findViewById(R.id.recycler)
        generateText = findViewById(R.id.txt_generate)
        importText = findViewById(R.id.txt_import)
        linearConfig = findViewById(R.id.linear_config)
        txtConfig = findViewById(R.id.txt_config)

        // The adapter owns the selection state, which the presenter later reads back through the
        // view methods below.
        adapter = MaterialTypeAdapter(this)
        recyclerView.adapter = adapter

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // Adds list spacing of 16 design units, converted for this screen by
        // UiUtil.scaleDesignWidth.
        recyclerView.addItemDecoration(
            CommonItemDecoration(
                1, 0, UiUtil.scaleDesignWidth(
                    this, 16f
                )
            )
        )
        //AutoLoadMoreRecyclerView有更多的监听
        recyclerView.addLoadMoreListener {
            onLoadMore()
        }
        (recyclerView.itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false

        // 点击配置
        linearConfig.setOnClickListener {
            onConfigClick(it)
        }

        findViewById<View>(R.id.linear_audio_record).setOnClickListener {
            onRecordClick(it)
        }

        // false requests the first page, while the load-more paths pass true, and listeners are
        // registered only after this first request.
        presenter.loadMaterials(false)
        presenter.registerListeners()
    }

    /**
     * On every return to the screen, external storage is rescanned for audio so that newly added
     * files can appear in the picker. A failed broadcast is only logged.
     */
    override fun onResume() {
        super.onResume()
        val path = Environment.getExternalStorageDirectory().absolutePath
        MediaScannerUtil.scanFile(path, "audio/*")
        try {
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
                        File(path)
                    )
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows the file name and rebinds the generate button to this file. Each call replaces the
     * previous listener, so only the last picked file is used, and the file's existence is checked
     * when the button is tapped.
     */
    fun showImportedAudio(fileName: String, musicFilePath: String) {

        try {
            val file = File(musicFilePath)
            importText.text = fileName

            generateText.setOnClickListener {
                onAudioFileClick(file, it)
            }
        } catch (e: Exception) {
            StringUtils.showToast(CommonApplication.instance, "音频文件获取失败")
            e.printStackTrace()
        }
    }

    override fun onPageLoaded() {
        // Clears the noMore stop flag, so load-more can fire again.
        recyclerView.resetNoMore()
    }

    override fun getSelectedKeywords(): List<String> {
        return adapter.selectedPaths
    }

    override fun showAudioTitle(title: String) {
        txtConfig.text = title
    }

    /**
     * Replaces the list contents. For example, a first page of 5 types is non-empty and under 8,
     * so another page is fetched right away, while pages of 0 or 8 types fetch nothing more.
     */
    override fun showMaterialTypes(types: List<MaterialTypeInfo>) {
        adapter.setTypes(types)

        // 如果素材太少，触发加载更多
        if (types.isNotEmpty() && types.size < 8) {
            presenter.loadMaterials(true)
        }
    }

    /**
     * An empty page sets the noMore flag, which stops further load-more calls until onPageLoaded
     * clears it.
     */
    override fun appendMaterialTypes(types: List<MaterialTypeInfo>) {
        adapter.appendTypes(types)
        recyclerView.setNoMore(types.isEmpty())
    }

    override fun getSelectedType(): MaterialTypeInfo? {
        return adapter.selectedType()
    }

    override fun isReady(): Boolean {
        return adapter.hasSelection()
    }

    fun onLoadMore() {
        presenter.loadMaterials(true)
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Runs only after RECORD_AUDIO is granted and otherwise shows a toast. The sandbox engine
     * copies the chosen file into app storage and reports the source path with its copy.
     */
    fun onRecordClick(view: View) {
        QdPermission(this)
            .requestEach(Manifest.permission.RECORD_AUDIO)
            .subscribe(Consumer { perm: Permission ->
                if (perm.granted) {
                    // 授予权限
                    // 3: audio only, 1: single selection
                    PictureSelector.create(this).openGallery(3)
                        .setImageEngine(GlideEngine.InstanceHolder.instance).isDisplayCamera(false)
                        .setSelectionMode(1)
                        .setSandboxFileEngine { context: Context?, srcPath: String?, mineType: String?, call: OnKeyValueResultCallbackListener? ->
                            call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
                        }
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>?) {
                                // A null or empty result does nothing, and from a non-empty result
                                // only the first item is used.
                                if (!result.isNullOrEmpty()) {
                                    val localMedia = result.first()

                                    val fileName = localMedia.fileName
                                    // realPath is passed on rather than the sandbox copy's path.
                                    val path = localMedia.realPath
                                    // 记录音频文件路径
                                    showImportedAudio(
                                        fileName,
                                        path
                                    )
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                } else {
                    StringUtils.showToast(CommonApplication.instance, "请打开录音权限")
                }
            })
    }

    fun onImportClick(view: View) {
        StringUtils.showToast(CommonApplication.instance, "请导入音频")
    }

    /**
     * If the file still exists, a KeywordPopup asks for a keyword, and confirming it starts
     * recognition on that file. Otherwise the label is reset and the generate button is rebound to
     * only show a toast, until a new file is picked.
     */
    fun onAudioFileClick(file: File, view: View) {
        if (file.exists()) {
            val popupInfo = PopupInfo()
            val popupView: BasePopupView = KeywordPopup(this, object : KeywordPopup.ConfirmCallback {
                override fun onConfirm(keyword: String) {
                    presenter.startRecognition(keyword, file)
                }
            })
            val popupType = PopupType.Center
            popupView.popupInfo = popupInfo
            popupView.show()
        } else {
            importText.text = "导入音频（仅支持mp3格式）"
            generateText.setOnClickListener {
                onImportClick(it)
            }
        }
    }

    /**
     * Opens the config screen with generate type 2 and the subtitle option set to true. A title
     * chosen there is shown through showAudioTitle.
     */
    fun onConfigClick(view: View) {
        QidianRouter.getInstance().getArouter().build("/pages/customConfig")
            .withInt("/app/generateType", 2)
            .withBoolean("/app/showSrtEnable", true)
            .navigation(this)
    }

    /**
     * The presenter is released before super.onDestroy, so it stops calling back into views that
     * are being torn down.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }
}
