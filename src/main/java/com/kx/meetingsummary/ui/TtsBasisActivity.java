/*
 * Builds a speech synthesizer on a background thread and lets subclasses turn text into audio with
 * a chosen voice and speed. speak reads iconType (or zbId when iconType is null) and speakingRate
 * on every call, so a subclass changes voice or rate by setting those fields before calling it. A
 * SaveFileListener counts finished utterances in number and compares them with count. A synthesis
 * error hides the loading view and shows a toast.
 */
package com.kx.meetingsummary.ui;

import android.view.View;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.kx.meetingsummary.R;
import com.kx.meetingsummary.baidu.control.InitConfigKx;
import com.kx.meetingsummary.baidu.control.MyKxSyntherizer;
import com.kx.meetingsummary.baidu.listener.SaveFileListener;
import com.kx.meetingsummary.baidu.util.IOfflineResourceConst;
import com.kx.meetingsummary.entity.IconType;
import com.kx.meetingsummary.util.PcmToWavUtil;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.Toaster;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音合成
 * Base for speech-synthesis screens. Subclasses set count for a batch and implement
 * onSaveFinish.
 */
public abstract class TtsBasisActivity extends BasisBaseActivity {
    /**
     * volatile because the background thread in initView assigns it while UI-thread calls read it.
     */
    protected volatile MyKxSyntherizer synthesizer;
    protected PcmToWavUtil pcmToWavUtil;
    protected String appId = "YOUR_APP_ID";

    protected String appKey = "YOUR_APP_KEY";

    protected String secretKey = "YOUR_SECRET_KEY";

    protected SaveFileListener saveListener;

    protected TtsMode ttsMode = IOfflineResourceConst.DEFAULT_SDK_TTS_MODE;

    protected IconType iconType = new IconType("普通女生",R.drawable.ptnvs,"0");
    protected String zbId="0";
    /**
     * Target number of finished utterances for a batch; while it is 0, onSaveFinish is never
     * called.
     */
    protected int count=0;
    protected int speakingRate=5;
    /**
     * Utterances finished so far; onSynthesizeFinish increments it.
     */
    protected int number = 0;


    @Override
    protected void initView() {
        pcmToWavUtil = new PcmToWavUtil();
        // The engine is built on a background thread. Until that thread has assigned synthesizer,
        // speak returns -1 and pause, resume, stop and onDestroy do nothing.
        new Thread(){
            @Override
            public void run() {
                initialTtsKx();
            }
        }.start();
    }

    /**
     * 初始化引擎，需要的参数均在InitConfig类里
     *
     */
    protected void initialTtsKx() {
        // 设置sdk的log工具，默认不打开log，需要时调用
        LoggerProxy.printable(true);
        saveListener = new SaveFileListener(){
            @Override
            public void onSynthesizeFinish(String utteranceId) {
                MyLog.i("number  "+number+"    "+count);
                number++;
                // With count 3, the third finished utterance calls onSaveFinish.
                if(count==number&&count!=0){
                    onSaveFinish();
                }
            }

            @Override
            public void onError(String utteranceId, SpeechError speechError) {
                super.onError(utteranceId,speechError);
                removeLoadLayout();
                Toaster.toast("合成音频失败");
            }
        };
        synthesizer = new MyKxSyntherizer(this, getInitConfig(saveListener));
    }

    protected InitConfigKx getInitConfig(SpeechSynthesizerListener listener) {
        return new InitConfigKx(appId, appKey, secretKey, ttsMode, getParams2(), listener);
    }


    /**
     * Base engine parameters as strings: volume 15, pitch 5 and speed from speakingRate (5 by
     * default).
     */
    protected Map<String, String> getParams2(){
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_VOLUME,"15");
        params.put(SpeechSynthesizer.PARAM_SPEED,""+speakingRate);
        params.put(SpeechSynthesizer.PARAM_PITCH,"5");
        return params;
    }

    protected int speak(String text){
        if (synthesizer == null) return -1;
            Map<String, String> params = getParams2();
        // The speaker id comes from iconType, which starts with id "0"; zbId is used only when a
        // subclass sets iconType to null.
        if(iconType==null)
           params.put(SpeechSynthesizer.PARAM_SPEAKER,zbId);
        else
           params.put(SpeechSynthesizer.PARAM_SPEAKER,iconType.id);
        params.put(SpeechSynthesizer.PARAM_SPEED,""+speakingRate);
        // Parameters are reapplied on every call, so a voice or speed change takes effect on the
        // next speak.
        synthesizer.setParams(params);
       int result = synthesizer.synthesize(text);
        MyLog.e("合成结果   "+result);
        return result;
    }

    /**
     * 暂停播放。
     */
    protected void pause() {
        if (synthesizer != null) synthesizer.pause();
    }

    /**
     * 继续播放。
     *
     */
    protected void resume() {
        if (synthesizer != null) synthesizer.resume();
    }

    /**
     * 停止合成引擎。即停止播放，合成，清空内部合成队列。
     */
    protected void stop() {
        if (synthesizer != null) synthesizer.stop();
    }


    @Override
    public void baseClick(View v) {

    }

    @Override
    protected void onDestroy() {
        if (synthesizer != null) synthesizer.release();
        super.onDestroy();
    }


    protected abstract void onSaveFinish();
}
