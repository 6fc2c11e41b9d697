/*
 * Reads the reader's pages aloud with the platform TextToSpeech engine and shows a bottom panel
 * for choosing a voice and setting the speech rate. initSpeech must run before speak. It creates
 * the engine, whose onInit later fills the voice list, and it installs the progress listener. Each
 * speak call flushes the queue with one page's text. When that utterance ends, onDone turns the
 * page on the UI thread, and the reading page then calls speak for the new page. The speaking
 * flag, shared by these callbacks, ends the chain at the last page, on an error, or on stopSpeech.
 */
package com.ralnelin.reader.readpage;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.TtsVoiceAdapter;
import com.ralnelin.reader.been.C;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 听书：用系统 TextToSpeech 朗读当前页，读完翻到下一页（翻页后阅读页再调用 speak）。
 * 面板可选发音人、调语速、退出听书。
 */
public class ReadSpeechDialog extends PopupWindow implements TextToSpeech.OnInitListener, BaseQuickAdapter.OnRecyclerViewItemClickListener,
        SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.read_speech_ll_menu)
    RelativeLayout read_speech_ll_menu;
    @BindView(R.id.recyclerView_TTSVoiceName)
    RecyclerView recyclerView_TTSVoiceName;
    @BindView(R.id.seekBar_TTSSpeed)
    SeekBar seekBar_TTSSpeed;

    private final Activity activity;
    private final PageController pageController;
    private TextToSpeech tts;
    /**
     * voices and voiceNames are parallel lists filled together in onInit, so one adapter position
     * indexes both; the adapter shows voiceNames directly, so it must be notified after they
     * change.
     */
    private final List<Voice> voices = new ArrayList<>();
    private final List<String> voiceNames = new ArrayList<>();
    private final TtsVoiceAdapter voiceAdapter = new TtsVoiceAdapter(voiceNames);
    /**
     * True while page-to-page reading should go on; onDone turns the page only while it is set, so
     * stopSpeech during an utterance ends the chain.
     */
    private boolean speaking;

    public ReadSpeechDialog(Activity activity, PageController pageController) {
        super(activity);
        this.activity = activity;
        this.pageController = pageController;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_read_speech, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);

        recyclerView_TTSVoiceName.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_TTSVoiceName.setAdapter(voiceAdapter);
        voiceAdapter.setOnRecyclerViewItemClickListener(this);
        // The bar runs from 0 to twice the default and starts at the default, so in
        // onProgressChanged the middle maps to rate 1.0 and the right end to 2.0.
        seekBar_TTSSpeed.setMax(C.TTS_DEFAULT_SPEED * 2);
        seekBar_TTSSpeed.setProgress(C.TTS_DEFAULT_SPEED);
        seekBar_TTSSpeed.setOnSeekBarChangeListener(this);
    }

    public void initSpeech() {
        // The engine initializes asynchronously and calls onInit on this object; until then the
        // voice list stays empty.
        tts = new TextToSpeech(activity, this);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // onDone arrives on a TTS background thread, so the page turn is moved to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 读完一页翻下一页；到书末停止
                        if (speaking && !pageController.turnNext()) {
                            speaking = false;
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                // Any error ends the chain, so a later onDone will not turn the page.
                speaking = false;
            }
        });
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            return;
        }
        tts.setLanguage(Locale.CHINA);
        voices.clear();
        voiceNames.clear();
        if (tts.getVoices() != null) {
            for (Voice voice : tts.getVoices()) {
                // Keeps every voice whose language is Chinese, whatever its country, to match the
                // CHINA locale set above.
                if (Locale.CHINESE.getLanguage().equals(voice.getLocale().getLanguage())) {
                    voices.add(voice);
                    voiceNames.add(voice.getName());
                }
            }
        }
        voiceAdapter.notifyDataSetChanged();
    }

    /** 朗读第 page 页；页还没排好（换章加载中）时等下一次 onPageChanged */
    public void speak(int page) {
        // The flag is set before the null check so the chain stays active while a chapter is still
        // loading and no text is ready yet.
        speaking = true;
        String text = pageController.getPageText(page);
        if (tts != null && text != null) {
            // QUEUE_FLUSH drops whatever was still being read, so a manual page change restarts
            // reading at the new page; the utterance id names the page, but onDone does not use
            // it.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, new Bundle(), "page" + page);
        }
    }

    public void stopSpeech() {
        speaking = false;
        if (tts != null) {
            tts.stop();
        }
    }

    public void release() {
        // Clears speaking and stops playback first, then shuts the engine down and drops it, so
        // later speak or slider calls skip the null engine.
        stopSpeech();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** 退出听书：交给阅读页的返回键处理（停止朗读、恢复阅读模式） */
    public void onMenuClick(View v) {
        dismiss();
        activity.onBackPressed();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (tts != null) {
            // position comes from the adapter built on voiceNames, which is index-aligned with
            // voices.
            tts.setVoice(voices.get(position));
        }
        voiceAdapter.setSelectedPosition(position);
        voiceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (tts != null) {
            // The rate is progress divided by the default, and a progress of 0 is raised to 1 so
            // the rate never reaches zero; if the default were 10, progress 5 would give 0.5 and
            // progress 20 would give 2.0.
            tts.setSpeechRate(Math.max(1, progress) / (float) C.TTS_DEFAULT_SPEED);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
