/*
 * Manages one record list, keyed by the "pid" extra, of text, image, video and audio entries:
 * users add each kind and open existing ones. Taps in baseClick pass a login check and a usage
 * check, then open a dialog. A dialog choice either starts a picker or capture activity at once
 * or, while a permission is missing, continues in onRequestPermissionsResult under the same
 * request code. In onActivityResult, picked files are copied into app storage through File10Util,
 * saved with DBHelper.saveHistory under pid, and shown again by loadData. The path field links a
 * capture launch to its result, and selectType tells the shared camera dialog whether images or
 * video are wanted.
 */
package com.kx.meetingsummary.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.kx.meetingsummary.R
import com.kx.meetingsummary.adapter.CreateAdapter
import com.kx.meetingsummary.db.DBHelper
import com.kx.meetingsummary.dialog.AudioDialog
import com.kx.meetingsummary.dialog.CameraDialog
import com.kx.meetingsummary.dialog.LoginDialog
import com.kx.meetingsummary.dialog.SelectAudioDialog
import com.kx.meetingsummary.entity.DataEntity
import com.kx.meetingsummary.util.AudioRecorder
import com.kx.meetingsummary.util.VipUtils
import com.yc.basis.base.BasisBaseActivity
import com.yc.basis.base.RecyclerOnIntemClickListener
import com.yc.basis.dialog.BaseDialogListener
import com.yc.basis.dialog.CommonDialog
import com.yc.basis.http.BaseDownloadCallBack
import com.yc.basis.http.BaseHttpListener
import com.yc.basis.http.BasisInfo
import com.yc.basis.ui.SelectPhotoActivity
import com.yc.basis.utils.DataUtils
import com.yc.basis.utils.File10Util
import com.yc.basis.utils.FileUtilOld
import com.yc.basis.utils.MyLog
import com.yc.basis.utils.PermissionUtils
import com.yc.basis.utils.SPUtils
import com.yc.basis.utils.SystemPhoto
import com.yc.basis.utils.Toaster
import kotlinx.android.synthetic.main.activity_create.*
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class CreateNewsActivity : BasisBaseActivity() {
    /**
     * Created in initView and closed in onDestroy; every save, query and delete in this class goes
     * through it.
     */
    lateinit var helper: DBHelper
    /**
     * Request codes shared by permission requests and activity results; each branch in
     * onRequestPermissionsResult and onActivityResult matches one of these values, so two of them
     * must never be equal.
     */
    var xjPhotoCode = 1301
    var xcPhotoCode = 1302
    var ypPhotoCode = 1307
    var photoCode = 1303
    var audioCode = 1304
    var videoCode = 1305
    var xjVideoCode = 1306
    var musicCode = 1308
    /**
     * Comes from AudioRecorder.getInstance() and is released in onDestroy.
     */
    lateinit var audioRecorder: AudioRecorder
    /**
     * Parent id from the "pid" extra, -1 when the extra is absent; every saved entry and every
     * query is scoped by it.
     */
    var pid = -1
    lateinit var audioDialog: AudioDialog
    lateinit var selectAudioDialog: SelectAudioDialog
    lateinit var adapter: CreateAdapter
    lateinit var cameraDialog: CameraDialog
    /**
     * Output path of a capture: assigned before a capture activity starts and read back when its
     * result arrives; reading it before any assignment throws.
     */
    lateinit var path: String
    /**
     * 1 selects images and any other value selects video; baseClick sets it before showing
     * cameraDialog, whose shared listener reads it.
     */
    var selectType = 1
    /**
     * Backs the adapter; loadData clears and refills this same list in place, so the adapter never
     * needs a new reference.
     */
    var mData = ArrayList<DataEntity>()
    /**
     * Builds the helper, the dialogs, the adapter and the recorder that the other methods use as
     * lateinit fields.
     */
    override fun initView() {
        setContentView(R.layout.activity_create)
        pid = intent.getIntExtra("pid", -1)
        helper = DBHelper(this)
        cameraDialog = CameraDialog(this)
        cameraDialog.baseDialogListener = object : BaseDialogListener() {
            override fun ok(ok: Any?) {
                // For images the path returned by SystemPhoto.goPhotoAlbum is kept for the result;
                // for video startVideo sets path itself.
                if (ok == "相机") {
                    if (selectType == 1) {
                        path = SystemPhoto.goPhotoAlbum(this@CreateNewsActivity)
                    } else {
                        startVideo()
                    }
                } else if (ok == "相册") {
                    // When isPermission returns false, the xcPhotoCode branch of
                    // onRequestPermissionsResult repeats this same step after the grant.
                    if (PermissionUtils.isPermission(
                            this@CreateNewsActivity,
                            "该操作需要存储权限，用于获取本地图片",
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ),
                            xcPhotoCode
                        )
                    ) {
                        if (selectType == 1) {
                            val intent =
                                Intent(this@CreateNewsActivity, SelectPhotoActivity::class.java)
                            // Limiting the picker to exactly one item is why onActivityResult
                            // reads only list[0].
                            intent.putExtra("max", 1)
                            intent.putExtra("min", 1)
                            startActivityForResult(intent, photoCode)
                        } else {
                            val intent =
                                Intent(this@CreateNewsActivity, SelectVideo2Activity::class.java)
                            intent.putExtra("max", 1)
                            intent.putExtra("min", 1)
                            startActivityForResult(intent, videoCode)
                        }
                    }
                }
            }
        }
        audioDialog = AudioDialog(this)
        audioDialog.baseDialogListener = object : BaseDialogListener() {
            override fun ok(ok: Any?) {
                // ok starts recording and cancel stops it, so the dialog has to report ok before
                // cancel.
                audioRecorder.startRecord()
            }

            override fun cancel(cancel: Any?) {
                // On success the recorder hands back the recorded file path; the dialog's cancel
                // argument is stored as the end time and must be a String, or the cast throws.
                audioRecorder.stopRecord(object : BaseHttpListener() {
                    override fun success(o: Any?) {
                        val entity = DataEntity()
                        // Type 4 marks audio entries; the tap handler opens one only when it
                        // carries text.
                        entity.setType(4)
                        entity.initTime()
                        entity.setPath(o as String)
                        entity.setEndTime(cancel as String)
                        // Saving before loadData makes the new entry appear at once.
                        helper.saveHistory(entity, pid)
                        loadData()
                    }

                    override fun error(message: String?) {
                        Toaster.toast(message)
                    }
                })
            }
        }
        selectAudioDialog = SelectAudioDialog(this)
        selectAudioDialog.baseDialogListener = object : BaseDialogListener() {
            override fun ok(ok: Any?) {
                // Recording needs RECORD_AUDIO; after a grant, the audioCode branch of
                // onRequestPermissionsResult shows the recording dialog instead.
                if (ok == "录制") {
                    if (PermissionUtils.isPermission(
                            this@CreateNewsActivity,
                            "该操作需要录音权限，用于录制录音文件",
                            arrayOf(
                                Manifest.permission.RECORD_AUDIO
                            ),
                            audioCode
                        )
                    ) {
                        audioDialog.myShow()
                    }
                } else if (ok == "本地") {
                    if (PermissionUtils.isPermission(
                            this@CreateNewsActivity,
                            "该操作需要存储权限，用于获取本地音频",
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ),
                            ypPhotoCode
                        )
                    ) {
                        // SelectAudioActivity answers with an "audioPath" extra, read in the
                        // musicCode branch of onActivityResult.
                        startActivityForResult(
                            Intent(applicationContext, SelectAudioActivity::class.java),
                            musicCode
                        )
                    }
                }

            }
        }
        rlv_create.layoutManager = LinearLayoutManager(this)
        adapter = CreateAdapter(
            this, mData
        )
        rlv_create.adapter = adapter
        adapter.setActivity(this)
        adapter.setHelper(helper)
        audioRecorder = AudioRecorder.getInstance()
    }

    override fun initData() {
        // The title comes from the "name" extra.
        titleLayout.setTitleText(intent.getStringExtra("name"))
        adapter.setRecyclerOnIntemClickListener(object : RecyclerOnIntemClickListener {
            override fun onClick(view: View, i: Int) {
                // Every item tap requires login; otherwise only the login dialog appears and
                // nothing opens.
                if (!SPUtils.isLogin()) {
                    LoginDialog(this@CreateNewsActivity).myShow()
                    return
                }
                val entity = mData[i]
                when (entity.getType()) {
                    1 -> {
                        // Text entries stay free while getNumber for this key is at most 1; at 2 a
                        // non-VIP user gets the VIP dialog instead. The image, video and audio
                        // buttons in baseClick use the stricter > 0 test.
                        if (SPUtils.getNumber("文字")>1&&!VipUtils.isVip()){
                            showVip()
                            return
                        }
                        val intent =
                            Intent(this@CreateNewsActivity, TextsActivity::class.java)
                        intent.putExtra("pid", entity.getId())
                        intent.putExtra("value", entity.getText())
                        startActivity(intent)
                    }
                    2 -> {
                        // Gathers every image path in list order plus the tapped one's position so
                        // the viewer can page through all images; for entries [2:a, 1, 2:b, 2:c],
                        // tapping c gives photos [a, b, c] and index 2. If two images share a
                        // path, the later position wins.
                        val photos = java.util.ArrayList<String>()
                        var index = 0
                        for (j in mData.indices) {
                            if (mData[j].getType() == 2) {
                                photos.add(mData[j].getPath())
                                if (mData[j].getPath() == entity.getPath()) index = photos.size - 1
                            }
                        }
                        BasisInfo.startPhotoLook(photos, index)
                    }
                    3 -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(FileUtilOld.fileToUri(entity.getPath()), "video/*")
                        startActivity(intent)
                    }
                    4 -> {
                        // An audio entry opens only when it is flagged as text and its text is
                        // non-empty; otherwise the tap does nothing.
                        if (entity.isText() && !DataUtils.isEmpty(entity.getText())) {
                            if (SPUtils.getNumber("文字")>1&&!VipUtils.isVip()){
                                showVip()
                                return
                            }
                            val intent =
                                Intent(this@CreateNewsActivity, TextsActivity::class.java)
                            intent.putExtra("pid", entity.getId())
                            intent.putExtra("value", entity.getText())
                            startActivity(intent)
                        }
                    }
                }
            }
        })

    }

    fun startVideo() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // The camera app writes to the Uri passed as EXTRA_OUTPUT, so path is fixed before launch;
        // a clock value of 1234 gives "<video base>/1234.mp4".
        path =
            File10Util.getBasePath("video") + "/" + System.currentTimeMillis() + ".mp4"
        val uri = FileUtilOld.fileToUri(File(path))
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, xjVideoCode)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up entries changed while other screens were open.
        loadData()
    }

    /** The delayed reload of loadData; onDestroy removes it. */
    private val reload = object : Runnable {
        override fun run() {
            loadData()
        }
    }

    fun loadData() {
        // The list is cleared and refilled from the database, and the adapter is then told
        // everything changed.
        mData.clear()
        mData.addAll(helper.queryHistory(pid))
        adapter.notifyDataSetChanged()
        // An empty result shows the no-message view; any entry removes it.
        if (mData.size == 0) {
            showNoMessage()
        } else {
            // Collects task ids still waiting for a result: the entry must report isTaskId with a
            // non-empty id, and a text entry counts only while its text is still empty. A text
            // entry whose text is filled is skipped, while a non-text entry with an id is always
            // included.
            val strings = java.util.ArrayList<String>()
            for (i in mData.indices) {
                if (mData[i].isTaskId()) {
                    if (!DataUtils.isEmpty(mData[i].getTaskId())) {
                        if (mData[i].isText()) {
                            if (DataUtils.isEmpty(mData[i].getText())) {
                                if (mData[i].getTaskId() != null) {
                                    strings.add(mData[i].getTaskId())
                                }
                            }
                        } else {
                            if (mData[i].getTaskId() != null) {
                                strings.add(mData[i].getTaskId())
                            }
                        }
                    }
                }
            }
            if (strings.size > 0) {
                // The adapter receives the waiting ids; the reload posted 5 * 8 * 1000 = 40000 ms
                // later runs loadData again, which repeats the check while ids remain.
                adapter.getValue(strings)
                // Reload later while tasks are still pending
                rlv_create.postDelayed(reload, (5 * 8 * 1000).toLong())
            }
            removeNoMessage()
        }
    }

    fun delete(entity: DataEntity) {
        // The dialog's cancel button carries the delete label and its callback performs the
        // deletion; the ok button carries the cancel label and has no listener here.
        val commonDialog = CommonDialog(this)
        commonDialog.baseDialogListener = object : BaseDialogListener() {
            override fun cancel(cancel: Any?) {
                // deleteHistory runs before loadData so the removed entry disappears from the
                // list.
                helper.deleteHistory(entity)
                loadData()
            }
        }
        commonDialog.myShow()
        commonDialog.setDesc("删除记录之后，文件也会一起删除哦，确定删除吗?")
        commonDialog.setcancel("删除")
        commonDialog.setOk("取消")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These branches are separate ifs, and each request code matches at most one of them. A
        // picked photo needs non-null data with a "data" list; the file is copied into the "photo"
        // folder and the copy's path is saved as type 2.
        if (requestCode == photoCode && resultCode == Activity.RESULT_OK) {
            val list = data!!.getStringArrayListExtra("data")!!
            val file = File(list[0])
            // The loading layout stays up while the copy runs; both success and failure remove it.
            showLoadLayout()
            File10Util.saveFile(
                "photo",
                file.name,
                FileInputStream(file),
                object : BaseDownloadCallBack<FileOutputStream?>() {
                    override fun progress(progress: Int) {
                    }

                    override fun success(path: String) {
                        removeLoadLayout()
                        val entity =
                            DataEntity()
                        entity.setType(2)
                        entity.initTime()
                        entity.setPath(path)
                        helper.saveHistory(entity, pid)
                        loadData()
                    }

                    override fun failed() {
                        MyLog.e("选择本地图片错误")
                        Toaster.toast("选择本地图片错误")
                        removeLoadLayout()
                    }
                })

        }
        // Saves the path field as an image entry, so path must have been assigned before the
        // launch that returns with this code.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            val entity =
                DataEntity()
            entity.setType(2)
            entity.initTime()
            entity.setPath(path)
            helper.saveHistory(entity, pid)
            loadData()
        }
        // Same flow as the photo branch, except the copy goes into the "video" folder and the
        // entry is saved as type 3.
        if (requestCode == videoCode && resultCode == Activity.RESULT_OK) {
            val list = data!!.getStringArrayListExtra("data")!!
            val file = File(list[0])
            showLoadLayout()
            File10Util.saveFile(
                "video",
                file.name,
                FileInputStream(file),
                object : BaseDownloadCallBack<FileOutputStream?>() {
                    override fun progress(progress: Int) {
                    }

                    override fun success(path: String) {
                        removeLoadLayout()
                        val entity =
                            DataEntity()
                        entity.setType(3)
                        entity.initTime()
                        entity.setPath(path)
                        helper.saveHistory(entity, pid)
                        loadData()
                    }

                    override fun failed() {
                        MyLog.e("选择本地视频错误")
                        Toaster.toast("选择本地视频错误")
                        removeLoadLayout()
                    }
                })


        }
        // The file was written by the camera app to the path chosen in startVideo; only that path
        // is recorded here as type 3.
        if (requestCode == xjVideoCode && resultCode == Activity.RESULT_OK) {
            val entity =
                DataEntity()
            entity.setType(3)
            entity.initTime()
            entity.setPath(path)
            helper.saveHistory(entity, pid)
            loadData()
        }
        // An imported audio file is copied into the "audio" folder without a loading layout and
        // saved with a fixed end time of 00:00:00 rather than a measured length.
        if (requestCode == musicCode && resultCode == Activity.RESULT_OK) {
            val audioPath = data!!.getStringExtra("audioPath")
            File10Util.saveFile(
                "audio",
                File10Util.getName(audioPath),
                FileInputStream(audioPath),
                object : BaseDownloadCallBack<FileOutputStream?>() {
                    override fun progress(progress: Int) {
                    }

                    override fun success(path: String?) {
                        val entity =
                            DataEntity()
                        entity.setType(4)
                        entity.initTime()
                        entity.setPath(path!!)
                        entity.setEndTime("00:00:00")

                        helper.saveHistory(entity, pid)
                        loadData()
                    }

                    override fun failed() {
                        Toaster.toast("获取本地音频文件失败")
                    }
                })


        }
    }

    /**
     * Each branch repeats the action that was waiting on this request code, but only when
     * verificationPermission accepts the requested permissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == xjPhotoCode) {
            if (PermissionUtils.verificationPermission(this, permissions)) {
                if (selectType == 1) {
                    path = SystemPhoto.goPhotoAlbum(this)
                } else {
                    startVideo()
                }
            }
        }
        if (requestCode == xcPhotoCode) {
            if (PermissionUtils.verificationPermission(this, permissions)) {
                if (selectType == 1) {
                    val intent = Intent(this, SelectPhotoActivity::class.java)
                    intent.putExtra("max", 1)
                    intent.putExtra("min", 1)
                    startActivityForResult(intent, photoCode)
                } else {
                    val intent = Intent(this, SelectVideo2Activity::class.java)
                    intent.putExtra("max", 1)
                    intent.putExtra("min", 1)
                    startActivityForResult(intent, videoCode)
                }
            }
        }
        if (requestCode == audioCode) {
            if (PermissionUtils.verificationPermission(this, permissions)) {
                audioDialog.myShow()
            }
        }
        if (requestCode == ypPhotoCode) {
            if (PermissionUtils.verificationPermission(this, permissions)) {
                startActivityForResult(Intent(applicationContext, SelectAudioActivity::class.java), musicCode)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        adapter.pause()
    }

    override fun onDestroy() {
        // Drops a pending reload, closes the database and releases the shared recorder before the
        // base class tears down.
        rlv_create.removeCallbacks(reload)
        helper.close()
        audioRecorder.release()
        super.onDestroy()
    }

    /**
     * Its ok callback opens VipActivity; no cancel callback is set here.
     */
    fun showVip() {
        val dialog=CommonDialog(this)
        dialog.setDesc("开通VIP可以无限使用改功能哟~")
        dialog.baseDialogListener = object :BaseDialogListener(){
            override fun ok(ok: Any?) {
                startActivity(Intent(applicationContext,VipActivity::class.java))
            }
        }
        dialog.setOk("前往开通")
        dialog.myShow()
    }

    /**
     * The login check comes first, then a usage check per button, then the action. The text button
     * opens TextsActivity with the list's pid and an empty value, while an item tap passes the
     * entry's own id and text.
     */
    override fun baseClick(v: View?) {
        if (!SPUtils.isLogin()) {
            LoginDialog(this).myShow()
            return;
        }
        when (v?.id) {
            R.id.iv_create_wz -> {
                if (SPUtils.getNumber("文字")>1&&!VipUtils.isVip()){
                    showVip()
                    return
                }
                val intent = Intent(this, TextsActivity::class.java)
                intent.putExtra("pid", pid)
                intent.putExtra("value", "")
                startActivity(intent)
            }
            R.id.iv_create_tp -> {
                if (SPUtils.getNumber("图片")>0&&!VipUtils.isVip()){
                    showVip()
                    return
                }
                // Set before the dialog is shown, because the shared camera listener and the
                // xcPhotoCode permission branch both read it.
                selectType = 1
                cameraDialog.myShow()

            }
            R.id.iv_create_sp -> {
                if (SPUtils.getNumber("视频")>0&&!VipUtils.isVip()){
                    showVip()
                    return
                }
                selectType = 2
                cameraDialog.myShow()
            }
            R.id.iv_create_yp->{
                if (SPUtils.getNumber("音频")>0&&!VipUtils.isVip()){
                    showVip()
                    return
                }
                // The audio dialog offers recording or a local file; each path asks for its own
                // permission first.
                selectAudioDialog.myShow()
            }
        }
    }
}
