/*
 * Wraps Android's TextToSpeech behind a load/unload lifecycle and a speak call. startLoading
 * begins asynchronous engine creation, and onInit tries Korean before marking the engine ready.
 * speak acts only on a ready, live engine, and stopLoading shuts that engine down so a later
 * startLoading builds a new one.
 */
package net.fenvinex.android.lastmile.common.common.service;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import net.fenvinex.android.lastmile.common.base.Loadable;

/**
 * 텍스트를 음성으로 읽어주는 클래스.
 */
public interface TextToSpeaker extends Loadable {
  /**
   * Interface fields are implicitly public static final, so every caller shares this one creator.
   */
  TextToSpeakerCreator creator = TextToSpeakerCreator.INSTANCE;

  /**
   * @return 엔진이 준비되어 읽기를 요청한 경우 true, 그렇지 않으면 false
   */
  boolean speak(String text);

  final class TextToSpeakerCreator {
    static final TextToSpeakerCreator INSTANCE = new TextToSpeakerCreator();

    private TextToSpeakerCreator() {
    }

    /**
     * Each call makes a separate wrapper with its own engine state.
     */
    public final TextToSpeaker create(final Context context) {

      return new TextToSpeakerImpl(context);
    }

    private static final class TextToSpeakerImpl implements TextToSpeaker {
      private final Context context;

      private final EngineInitListener listener;

      /**
       * ready becomes true in onInit whatever the outcome, so after a failed init it is true with
       * a null engine; getEngine then returns null and start() returns early.
       */
      final class EngineInitListener implements TextToSpeech.OnInitListener {
        private boolean ready;

        private TextToSpeech engine;

        public final TextToSpeech getEngine() {
          if (ready) {
            return engine;
          }
          else {
            return null;
          }
        }

        public final void start() {
          if (ready) {
            return;
          }
          // The engine gets the application context rather than the given one. Initialization
          // finishes later in onInit, and getEngine returns null until then.
          this.engine = new TextToSpeech(context.getApplicationContext(), this);
        }

        @Override
        public void onInit(int status) {
          if (status == TextToSpeech.ERROR) {
            engine = null;
          }
          else {
            TextToSpeech engine = this.engine;
            // 한국어를 쓸 수 없으면 엔진의 기본 언어를 그대로 쓴다.
            if (engine != null
                && engine.isLanguageAvailable(Locale.KOREAN) != TextToSpeech.LANG_MISSING_DATA
                && engine.isLanguageAvailable(Locale.KOREAN) != TextToSpeech.LANG_NOT_SUPPORTED) {
              try {
                engine.setLanguage(Locale.KOREAN);
              }
              catch (Exception e) {
                // A failing setLanguage drops the engine, so speak returns false for this wrapper.
                this.engine = null;
              }
            }
          }
          this.ready = true;
        }

        public EngineInitListener() {
        }
      }

      @Override
      public void stopLoading() {
        EngineInitListener listener = this.listener;
        // Acts only on a ready engine. Clearing engine and ready afterwards lets the next
        // startLoading create a fresh TextToSpeech.
        TextToSpeech engine = listener.getEngine();
        if (engine != null) {
          engine.shutdown();
          listener.engine = null;
          listener.ready = false;
        }
      }

      @Override
      public void startLoading() {
        this.listener.start();
      }

      @Override
      public boolean speak(String text) {
        TextToSpeech engine = this.listener.getEngine();
        if (engine != null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH drops anything still queued. On API 21+ the utterance id is the
            // context's hash code, so every call from one wrapper uses the same id.
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(context.hashCode()));
          }
          else {
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null);
          }
          return true;
        }
        return false;
      }

      public TextToSpeakerImpl(Context context) {
        this.context = context;
        this.listener = new EngineInitListener();
      }

    }

  }
}
