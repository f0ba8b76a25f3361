/*
 * A process-wide singleton holds one TextToSpeech engine. init must run before speakText, because
 * the engine field is assigned only there.
 */
package com.norvolia.server.neweserver.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks announcements through the system text-to-speech engine in Chinese. init(Context) starts
 * the engine once; later calls keep the running one.
 */
public class AudioUtils {

    private static AudioUtils instance;
    private TextToSpeech textToSpeech;

    private AudioUtils() {
    }

    public static synchronized AudioUtils getInstance() {
        if (instance == null) {
            instance = new AudioUtils();
        }
        return instance;
    }

    public void init(Context context) {
        if (textToSpeech != null) {
            return;
        }
        // The application context keeps the engine from holding on to an activity that started it.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The Chinese locale is set only when the engine reports success; otherwise
                    // the engine keeps its default language.
                    textToSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    public void speakText(String text) {
        // QUEUE_FLUSH drops any announcement still pending in favour of this one, and the text
        // itself serves as the utterance id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }
}
