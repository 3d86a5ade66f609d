/*
 * Plays a full-screen video ad described by a server response and fires tracking GET requests for
 * the ad's events. Each onResume requests the ad from the roll URL passed in the intent, and the
 * success listener parses it into advClick. play then resolves the video path through
 * Redirect.RedirectTask, whose callback starts the VideoView at the stored _seek and _isStart.
 * Once the player is prepared, a one-second Timer counts down the ad time, reveals the skip
 * control after the close time and finishes the activity at zero. The Timer thread and the UI
 * thread share advClick, countDownTime, activityPause and canBack.
 */
package com.elbenia.ctc.ui.advertising;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.elbenia.ctc.R;
import com.elbenia.ctc.adv.AdvHelper;
import com.elbenia.ctc.adv.Click;
import com.elbenia.ctc.adv.Video;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.basic.Redirect;
import com.elbenia.ctc.ui.specpage.SpecPage_;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

public class VideoAdvPlayerActivity extends Activity
        implements Redirect.OnRedirectListener, Redirect.OnRedirectErrorListener {
    private static final String TAG = "HELL_ADV";
    public ProgressBar progressBar = null;
    /**
     * Intent extra keys; of the three, only ADV_ROLL_URL is read, in onCreate.
     */
    public static String ID = "id_extra";
    public static String URL = "url_extra";
    public static String ADV_ROLL_URL = "adv_roll_url_extra";

    /**
     * Playback position in milliseconds, set by play and by onPause, and handed to seekTo after
     * the redirect completes.
     */
    int _seek = 0;
    /**
     * Set by play before the redirect starts, so onRedirectCompleted can pass it on.
     */
    Boolean _isStart; // автозапуск
    /**
     * Parsed ad response, null until the first successful request; read by the touch handler, the
     * countdown and every tracking call.
     */
    private Click advClick;
    private String mAdvURL;

    VideoView myVideoView;
    TextView tvDownTimer, tvSkip;
    RelativeLayout skipControl;
    Timer countDownTimer;
    /**
     * countDownTime is the remaining seconds, decremented on the Timer thread; countDownTimeInit
     * keeps the starting value so their difference gives the seconds already elapsed.
     */
    Integer countDownTime, countDownTimeInit;
    /**
     * Created during field initialisation on the UI thread; Timer ticks post view changes through
     * it, because views may only be touched on that thread.
     */
    private Handler handler = new Handler();
    /**
     * While true, Timer ticks do nothing, so the countdown freezes while the activity is paused.
     */
    Boolean activityPause = false;
    /**
     * Back presses are swallowed until the countdown sets this, at the same moment the skip
     * control appears.
     */
    boolean canBack = false;
    private AlertDialog clickActionDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "ADV_____  onCreate(" + savedInstanceState + ")");

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoview_activity);

        skipControl = (RelativeLayout) findViewById(R.id.skipControl);
        tvDownTimer = (TextView) findViewById(R.id.tvDownTimer);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        // The skip control stays hidden until the close time has elapsed.
        tvSkip.setVisibility(View.GONE);
        tvDownTimer.setText("");

        myVideoView = (VideoView) findViewById(R.id.videoView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Only stores the URL; the ad request itself is made in onResume.
        mAdvURL = extras.getString(ADV_ROLL_URL);
    }

    @Override
    public void onBackPressed() {
        if (canBack == true) {
            super.onBackPressed();
        }
    }

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(TAG, "ADV_____  PLAYER onCompletion");
            VideoAdvPlayerActivity.this.finish();
        }
    };

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(TAG, "ADV_____  PLAYER onPrepared");
            progressBar.setVisibility(View.GONE);
            showAdvControlPanel();
        }
    };

    @Override
    public void onRedirectCompleted(String url) {
        Log.d(TAG, "ADV_____  onRedirectCompleted(String url): " + url);
        startPlayByUrl(url, _seek, _isStart);
    }

    @Override
    public void onRedirectError(Exception e) {
        Log.d(TAG, "ADV_____  onRedirectError: " + e);
        finish();
    }

    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "ADV_____  PLAYER OnErrorListener !!!!");
            // Returning false leaves the error to VideoView's default handling instead of claiming
            // it as handled.
            return false;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        activityPause = true;
        // The position is read before pause() and kept in _seek, the value onRedirectCompleted
        // later passes to seekTo.
        _seek = myVideoView.getCurrentPosition();
        Log.d(TAG, "ADV_____  onPause() _seek=" + _seek);
        myVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityPause = false;
        Log.d(TAG, "ADV_____  onResume() advUrl=" + mAdvURL);
        // A fresh ad request goes out on every resume, including the first one after onCreate;
        // without the extra, no request is made.
        if (mAdvURL != null)
            AdvHelper.getRalteVioVideo(getHttpClient(), mAdvURL, reqAdvSuccessListener(), reqAdvErrorListener());
    }

    /**
     * Each call builds a new client with an empty cookie store, so no cookies carry over from one
     * request to the next.
     */
    private DefaultHttpClient getHttpClient() {
        DefaultHttpClient mHttpClient = new DefaultHttpClient();
        final CookieStore cookieStore = new BasicCookieStore();
        mHttpClient.setCookieStore(cookieStore);
        return mHttpClient;
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    // если действий по клику не больше двух - открываем первое, иначе даем диалог выбора
    private void createDialog(Click click) {
        if (click != null) {
            ArrayList<String> actionList = new ArrayList<String>();
            final ArrayList<Intent> intents = new ArrayList<Intent>();
            Video video = click.getVideo();

            if (video.getActionGoToMarket() != null && !video.getActionGoToMarket().getAction().isEmpty()) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getActionGoToMarket().getAction()));
                actionList.add("Открыть магазин");
                intents.add(marketIntent);
            }
            if (video.getActionPhoneCall() != null) {
                TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // The dial option is only offered on devices that report a phone radio.
                if (phoneManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + video.getActionPhoneCall().getAction()));
                    actionList.add("Позвонить");
                    intents.add(callIntent);
                }
            }
            if (video.getActionEmail() != null) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", video.getActionEmail().getAction(), null));
                emailIntent = Intent.createChooser(emailIntent, "Send email...");
                actionList.add("Написать письмо");
                intents.add(emailIntent);
            }
            if (video.getActionOpenSpecPage() != null) {
                Intent specPageIntent = SpecPage_.intent(this).actionBarTitle("Спецстраница").projectId("all").get();
                actionList.add("Спецстраница");
                intents.add(specPageIntent);
            }

            String link = click.getLink();
            if (link != null && !"".equals(link)) {
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                actionList.add("По умолчанию");
                intents.add(linkIntent);
            }

            // For example, a market action plus a link gives two entries, so the market intent is
            // started directly; adding an email action gives three, and the chooser is shown
            // instead.
            if (actionList.size() <= 2) {
                startActivity(intents.get(0));
                finish();
            } else {
                // даем диалог выбора действия
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                String action[] = new String[actionList.size()];
                int i = 0;
                for (String act : actionList) {
                    action[i] = act;
                    i++;
                }
                // если есть несколько действий, то даем диалог выбора
                builder.setTitle("Ваше действие...")
                        .setItems(action, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The timer is stopped before leaving, so no tick fires after the
                                // chosen action starts.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer.purge();
                                }
                                startActivity(intents.get(which));
                                finish();
                            }
                        });
                clickActionDialog = builder.create();
                clickActionDialog.show();

            }
        }
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for ACTION_DOWN keeps the VideoView receiving the rest of the
            // gesture, so the ACTION_UP branch can run.
            boolean consumed = true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "ADV_____  TOUCH to " + advClick.getLink());
                    createDialog(advClick);

                    consumed = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
            }
            return consumed;
        }
    };

    private void startPlayByUrl(String uri, int seek, Boolean isStart) {
        Log.d(TAG, "ADV_____  VIDEO: direct url = " + uri);
        // A redirect that yields no URL means there is nothing to play, so the ad closes.
        if (uri == null) {
            Log.d(TAG, "ADV_____  Выходим, ибо пустое видео"); // Ошибка при получении видео для видеопроигрывателя
            finish();
            return;
        }

        myVideoView.setVideoURI(Uri.parse(uri));

        myVideoView.setOnCompletionListener(onCompletionListener);
        myVideoView.setOnPreparedListener(onPreparedListener);
        myVideoView.setOnErrorListener(onErrorListener);
        myVideoView.setOnTouchListener(onTouchListener);

        myVideoView.requestFocus();
        // Seeking happens before start, so playback begins at the saved position; play passes 0
        // for a new ad.
        myVideoView.seekTo(seek);
        Log.d(TAG, "ADV_____  seek to = " + seek);
        if (isStart) {
            myVideoView.start();

            // The start event, pixel and adriver pixel are only reported when playback actually
            // starts here; getRequestAdvLink skips each one whose URL is null or empty.
            Log.d(TAG + "rep", "* Рекламный урлик перед стартом advEventStart:" + advClick.getVideo().getEventStart().getEventUrl());
            getRequestAdvLink(advClick.getVideo().getEventStart().getEventUrl());

            Log.d(TAG + "rep", "* Рекламный урлик перед стартом advPixel: " + advClick.getVideo().getPixel().getPath());
            getRequestAdvLink(advClick.getVideo().getPixel().getPath());

            Log.d(TAG + "rep", "* Рекламный урлик перед стартом advAdriver_pixel:" + advClick.getVideo().getAdriver_pixel().getPath());
            getRequestAdvLink(advClick.getVideo().getAdriver_pixel().getPath());

        }
    }

    /**
     * Stores seek and start flag in fields, because the path is resolved asynchronously and the
     * result arrives in onRedirectCompleted or onRedirectError.
     */
    private void play(Video video, int seek, Boolean isStart) {
        _seek = seek;
        _isStart = isStart;
        Log.d(TAG, "ADV_____  try to play: " + video.getPath());
        Redirect.RedirectTask redirectTask = new Redirect.RedirectTask(this, this);
        redirectTask.execute(video.getPath());
    }

    private Response.ErrorListener reqAdvErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "reqAdvErrorListener:onErrorResponse error=" + error);
                // Any network failure loading the ad closes the activity.
                finish();
            }
        };
    }

    private Response.Listener<String> reqAdvSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response == null) {
                    finish();
                } else {
                    try {
                        advClick = AdvHelper.getResponse(response);
                        // A missing response, an empty link or any exception while parsing all
                        // count as no ad and close the activity.
                        if (advClick == null || advClick.getLink().equals("")) {
                            finish();
                        } else {

                            play(advClick.getVideo(), 0, true);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "ADV_____  reqAdvSuccessListener exception. " + e.getMessage());
                        finish();
                    }
                }
            }
        };
    }

    // показываем панель рекламы с таймером
    private void showAdvControlPanel() {
        Log.d("TAG", "ADV_____   Показываем панель рекламы");

        // вешаем событие на типа кнопку - закрыть рекламу
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.purge();
                }
                finish();
            }
        });

        skipControl.setVisibility(View.VISIBLE); // инициируем видимость показа видео рекламы с таймером
        tvSkip.setVisibility(View.GONE);

        // The timer ticks every 1000 ms and subtracts 1 per tick, so this value is treated as
        // seconds.
        countDownTime = advClick.getVideo().getTime();
        countDownTimeInit = countDownTime;

        // onPrepared can run more than once, so any earlier timer is cancelled before a new one is
        // made and two countdowns never run together.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
        }


        countDownTimer = new Timer();
        // The delay of 0 and period of 1000 make the first tick run at once and each later one a
        // second apart.
        countDownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (!activityPause) {
                    if (countDownTime > 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A value of 7 shows as "0:07".
                                tvDownTimer.setText(String.format("0:%02d", countDownTime));
                            }
                        });
                        // With a time of 15 and a close time of 5, this turns true on the tick
                        // where countDownTime is 10; checking that tvSkip is still GONE keeps the
                        // midpoint event from firing again on every later tick.
                        if (countDownTimeInit - countDownTime >= advClick.getVideo().getCloseTime().getTime()
                                && tvSkip.getVisibility() == View.GONE) {

                            Log.d(TAG + "rep", "* Рекламный урлик перед кнопкой разрешения на выход из рекламы advEventMidpoint: " + advClick.getVideo().getEventMidpoint().getEventUrl());
                            getRequestAdvLink(advClick.getVideo().getEventMidpoint().getEventUrl());

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvSkip.setVisibility(View.VISIBLE);
                                    canBack = true;
                                }
                            });
                        }
                        --countDownTime;
                    } else {
                        // закрываем рекламный блок
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer.purge();
                                }
                                finish();
                            }
                        });
                    }
                }
            }
        }, 0, 1000);
    }


    // Дергаем рекламный урлик для учета событий показа
    private void getRequestAdvLink(String url0) {
        // Event URLs that are absent or empty are skipped, so callers may pass them unchecked.
        if (url0 == null || url0.equals("")) {
            return;
        }
        Log.d(TAG + "rep", "Дергаем рекламный URL=" + url0);

        // The queue comes from CTCVolley, backed by a client with a fresh, empty cookie store.
        RequestQueue queue = CTCVolley.getInstance(CTCApp.context)
                .getRequestQueue(getHttpClient());

        // The response body is ignored; both outcomes are only logged.
        StringRequest myReq = new StringRequest(Request.Method.GET,
                url0,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG + "rep", "Успешно дернули рекламную ссылку");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG + "rep", "Ошибка при дергании рекламной ссылки");
                    }
                });
        queue.add(myReq);
    }

    @Override
    protected void onStop() {
        // Once an ad has loaded, the end event is reported on every stop, including after a click
        // action or skip has already finished the activity.
        if (advClick != null) {
            Log.d(TAG + "rep", "* Рекламный урлик перед закрытием advEventEnd: " + advClick.getVideo().getEventEnd().getEventUrl());
            getRequestAdvLink(advClick.getVideo().getEventEnd().getEventUrl());
        }
        // An open chooser is cancelled so it does not outlive the activity's visible period.
        if (clickActionDialog != null && clickActionDialog.isShowing()) {
            clickActionDialog.cancel();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the Timer thread from posting ticks to a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
        }
        super.onDestroy();
    }
}
