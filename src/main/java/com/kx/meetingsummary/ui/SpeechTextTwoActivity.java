/*
 * Records speech while the user holds a button, then offers to turn the recording into text and
 * appends the result to an editable box. A touch on the record button must pass permission, login
 * and free-use checks before ACTION_DOWN starts AudioRecorder2 and a countdown. Lifting the
 * finger, leaving the button or the timer running out all end in setLayoutGone, which opens the
 * convert dialog. The dialog's ok sends the recorder's byte stream to BaiDuUtils2, and each
 * success raises the saved usage count that the free-use check reads.
 */
package com.kx.meetingsummary.ui;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kx.meetingsummary.HttpBaiDu.BaiDuUtils2;
import com.kx.meetingsummary.R;
import com.kx.meetingsummary.dialog.LoginDialog;
import com.kx.meetingsummary.util.AudioRecorder2;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.io.ByteArrayOutputStream;

public class SpeechTextTwoActivity extends BasisBaseActivity {
    /**
     * Request code passed to PermissionUtils for the record-audio request.
     */
    private int code=1104;
    private TextView time;
    private EditText msg;
    /**
     * Screen position of the record button. It is read on the first touch that passes the checks
     * and reused for every later bounds check.
     */
    private int[] location;
    private View layout;
    private AudioRecorder2 audioRecorder;
    private CommonDialog dialog;
    private CountDownTimer timer;
    /**
     * Press start time in ms; setLayoutGone compares against it to tell a tap from a hold.
     */
    private long startTime;
    private CommonDialog vipDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_speech_text);

        vipDialog=new CommonDialog(this);
        vipDialog.setDesc("非VIP用户并且已经免费使用一次转换功能了，开通VIP无限转换哦。");
        vipDialog.setOk("前往开通");
        vipDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                startActivity(new Intent(getApplicationContext(),VipActivity.class));
            }
        });
        time = findViewById(R.id.tv_two_time);
        msg = findViewById(R.id.et_speech_text_msg);
        layout = findViewById(R.id.fl_two_qt);
        audioRecorder = AudioRecorder2.getInstance();
    }

    @Override
    protected void initData() {
        dialog = new CommonDialog(this);
        dialog.setDesc("是否把录音转成文字？");
        dialog.setOk("转换");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                ByteArrayOutputStream stream = audioRecorder.getStream();
                // A null stream means nothing was recorded, so no request is sent.
                if(stream==null){
                    Toaster.toast("没有录到语音哦");
                    return;
                }
                showLoadLayout();
                BaiDuUtils2.AudioToTxt(stream, new BaseHttpListener() {
                    @Override
                    public void success(Object o) {
                        // Counts a finished conversion; the touch handler reads this count to send
                        // non-VIP users to the VIP dialog.
                        SPUtils.saveNumber("语音转文字");
                        // The text is appended rather than replaced, so several recordings build
                        // one text, and the cursor is moved to its end.
                        msg.post(()->{
                            String text = msg.getText().toString();
                            msg.setText(text+(String) o);
                            msg.setSelection(msg.getText().toString().length());
                        });
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String error) {
                        removeLoadLayout();
                        Toaster.toast(error);
                    }
                });
            }
        });
        findViewById(R.id.iv_speech_text_fz).setOnClickListener(this);
        findViewById(R.id.iv_speech_text_sb).setOnTouchListener((v, event) -> {
            // Returning false for the permission and login checks leaves the touch unconsumed, so
            // the rest of that gesture is not delivered here and no recording starts.
            if(!PermissionUtils.isPermission(this, "该操作需要录音权限，用于语音转文字功能",new String[]{Manifest.permission.RECORD_AUDIO},code)){
                return false;
            }
            if(!SPUtils.isLogin()){
                LoginDialog.login(this);
                return false;
            }
            // A non-VIP user who already has a saved conversion sees the VIP dialog; returning
            // true consumes the gesture without recording.
            if(SPUtils.getNumber("语音转文字")>0&&!SPUtils.isVip()){
                vipDialog.myShow();
                return true;
            }

            if(location==null){
                location=new int[2];
                v.getLocationOnScreen(location);
            }
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if ((!(event.getRawX() < location[0]) && !(event.getRawX() > location[0] + v.getWidth()))||(!(event.getRawY() < location[1]) && !(event.getRawY() > location[1] + v.getHeight()))) {
                        startTime=System.currentTimeMillis();
                        layout.setVisibility(View.VISIBLE);
                        audioRecorder.startRecord();
                        setTimer();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setLayoutGone();
                    break;
                // Moving the finger off the button ends the recording as if it had been lifted;
                // moves inside the button are consumed with no change.
                case MotionEvent.ACTION_MOVE:
                    if ((!(event.getRawX() < location[0]) && !(event.getRawX() > location[0] + v.getWidth()))&&(!(event.getRawY() < location[1]) && !(event.getRawY() > location[1] + v.getHeight()))) {
                        return true;
                    }else{
                        setLayoutGone();
                    }
                    break;
            }
            return true;
        });

    }

    private void setTimer() {
        if(timer!=null){
            timer.cancel();
        }
        time.setText("1s");
        // Caps a recording at 59 s. onTick gets the time left in ms, so at l = 58999, l/1000 is 58
        // and the label shows 60-58-1 = 1s; at l = 29999 it shows 31s.
        timer = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long l) {
                time.setText((60-l/1000-1)+"s");
            }

            @Override
            public void onFinish() {
                setLayoutGone();
            }
        };
        timer.start();
    }

    /**
     * Cancels the timer, stops the recorder and hides the overlay. A press shorter than 1500 ms
     * shows a hint instead of the convert dialog. Does nothing once the overlay is hidden.
     */
    private void setLayoutGone() {
        // A move off the button followed by ACTION_UP calls this twice; the guard limits the
        // recorder stop and the dialog to the first call.
        if(layout.getVisibility()==View.GONE) return;
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        audioRecorder.stopRecord();
        layout.setVisibility(View.GONE);
        if(System.currentTimeMillis()-startTime<1500)
        Toaster.toast("请长按说话");
        else
        dialog.myShow();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()){
            case R.id.iv_speech_text_fz:
                DataUtils.copy(msg.getText().toString());
                Toaster.toast("复制成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shared recorder instance before the activity is torn down.
        audioRecorder.release();
        super.onDestroy();
    }
}
