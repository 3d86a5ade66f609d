/*
 * Shows a project's special page, either as a live web page or as native views built from an HTML
 * fragment. init closes the screen when there is no projectId and otherwise requests the page
 * through Api. On success it fetches urlPromPixel if given and only logs the reply, then sets the
 * title and picks a mode by loadfromurl. In web mode an injected script adds a marker to
 * target=_blank links, and shouldOverrideUrlLoading sends marked links to an outside browser and
 * loads the rest in place. In native mode an AsyncTask parses the cleaned HTML with Jsoup and
 * posts one Runnable per supported tag to the main-thread Handler, which appends views to mainBody
 * in document order.
 */
package com.elbenia.ctc.ui.specpage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.SpecPageEntity;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.utils.Sharer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@EActivity(R.layout.spec_fragment)
public class SpecPage extends SmartSherlockActivity {
    public final String TAG = "HELL";
    public Elements        titles;
    @ViewById ScrollView     scrollView;
    @ViewById WebView        webView;
    @ViewById ProgressBar    progressBar;
    @ViewById LinearLayout   mainBody;

    /**
     * Shown until the page loads; after that spec.name replaces it.
     */
    @Extra
    String actionBarTitle  = "";
    @Extra
    String projectId;

    /**
     * Set in init before parse, because the NewThread constructor reads it to get the inflater.
     */
    Context ctx;

    @Bean
    Sharer sharer;

    /**
     * Shared by the pixel request and the image loading in img.
     */
    AQuery aq = new AQuery(this);
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted from
     * doInBackground run on the UI thread.
     */
    Handler handler = new Handler();
    Api api;

    @AfterViews
    void init() {
        setTitleText(actionBarTitle);
        iPhoneActionBar();
        sharer.initWithActionBar(this);

        // With no projectId, api and ctx stay null and the screen closes.
        if (StringUtils.isEmpty(projectId)) finish();
        else {
            api = new Api(this, this);
            ctx = SpecPage.this;
            parse();
        }
    }

    /**
     * Bound by name to the view with id gotoActor; it only logs.
     */
    @Click
    void gotoActor() {
        Log.e("CLICK", "GOTO ACTOR!!!!!!!!!");
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the screen only when there is none.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    private void parse() {
        api.specpage(projectId, new ApiUtils.SuccessListener<SpecPageEntity>() {
            @Override
            public void onSuccess(SpecPageEntity spec) {
                // A null response or a false status closes the screen.
                if (spec != null && spec.status) {
                    Log.v("PROM_PIXEL", String.valueOf(spec.urlPromPixel));
                    // A blank pixel URL skips the request.
                    if (StringUtils.isNotBlank(spec.urlPromPixel)) {
                        aq.ajax(spec.urlPromPixel, String.class, new AjaxCallback<String>() {
                            @Override
                            public void callback(String url, String object, AjaxStatus status) {
                                Log.v("PROM_PIXEL", "loaded: " + object);
                            }
                        });
                    }

                    setTitleText(spec.name);
                    iPhoneActionBar();

                    if(spec.loadfromurl) {

                        // An empty url shows nothing new and leaves the progress bar up.
                        if (!spec.url.equals("")) {

                            Log.d("HELL_SPEC", "WEB VIEW");

                            scrollView.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            webView.getSettings().setBuiltInZoomControls(true);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            webView.getSettings().setUseWideViewPort(true);
                            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                            webView.setScrollbarFadingEnabled(true);
                            webView.getSettings().setSupportMultipleWindows(true);
                            webView.getSettings().setJavaScriptEnabled(true);
                            // Every load goes to the network and skips the cache.
                            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                            webView.loadUrl(spec.url);
                            webView.setInitialScale(1);

                            webView.setWebViewClient(new WebViewClient(){
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    // Runs after every finished page, including pages loaded
                                    // below, so each page's blank-target links get the marker. The
                                    // marker goes at the end of the href, so a marked link is the
                                    // original address followed by it.
                                    Log.d("HELL", "setWebViewClient:onPageFinished " + url);

                                    //Добавляем специальный хвост для внешних ссылок, чтобы
                                    //в дальнейшем в обработчике онклика их отличить
                                    //и перебросить в системный дефолтный браузер.
                                    view.loadUrl("javascript:(function() { " +
                                            "var anchors = document.getElementsByTagName('a'); " +
                                            "for ( var i in anchors ) {" +
                                                "if (anchors[i].getAttribute('target') == '_blank'){" +
                                                    "var link = anchors[i].getAttribute('href');" +
                                                    "anchors[i].removeAttribute('target');" +
                                                    "anchors[i].setAttribute('href',link+'externallinkzx159753');" +
                                            "}}" +
                                        " })()");
                                    super.onPageFinished(view, url);
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Log.d("HELL", "Пользователь нажал на ссылку: ["+url+"]");

                                    //Разбираемся со ссылками для откыртия во внешнем браузере
                                    String link;
                                    //Если в конце ссылки есть хвостик, значит это внешняя ссылка
                                    if(url.indexOf("externallinkzx159753")!=-1){
                                        // The marker is plain letters and digits, so replaceAll
                                        // treats it literally and restores the original address.
                                        link = url.replaceAll("externallinkzx159753", "");
                                        Log.d("HELL", "Открываем реальную ссылку снаружи: ["+link+"]");
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                        // A chooser lets the user pick the browser app each time.
                                        startActivity(Intent.createChooser(browserIntent, "Выбор браузера"));
                                    }else{
                                    //Если в конце ссылки нет хвостика - это обычный переход внутри вебвью
                                        Log.d("HELL", "Открываем реальную ссылку локально: ["+url+"]");
                                        webView.loadUrl(url);
                                    }
                                    return true;
                                }
                            });

                            // Hidden as soon as loading starts, not when the page finishes.
                            progressBar.setVisibility(View.GONE);
                        }
                    }else{
                        Log.d("HELL_SPEC", "SCROLL VIEW");

                        scrollView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);

                        // Unescapes &lt; and &gt;, drops CR, LF and tab, removes &quot; outright
                        // and removes every backslash. For example "&lt;p&gt;a\tb&lt;/p&gt;"
                        // becomes "<p>ab</p>".
                        final String html = spec.html
                                .replaceAll("&lt;","<")
                                .replaceAll("&gt;",">")
                                .replaceAll("\r","")
                                .replaceAll("\n","")
                                .replaceAll("\t","")
                                .replaceAll("&quot;","")
                                .replaceAll("\\\\","");

                        try{
                            // Hidden as soon as the task starts; views then appear as the posted
                            // Runnables run. If starting fails, the screen closes.
                            new NewThread(html).execute();
                            progressBar.setVisibility(View.GONE);
                       }
                       catch (Exception err){
                           Log.d("HELL_SP", "new NewThread(html).execute() = "+err.getStackTrace());
                           finish();
                       }


                    }





                } else
                    finish();
            }
        });
    }

    /**
     * Парсинг строки на слайсы
     */
    public class NewThread extends AsyncTask<String, Void, String> {

        /**
         * Cleaned HTML; it is parsed in doInBackground, not on the UI thread.
         */
        private String html;
        private LayoutInflater inflater;

        public NewThread(String _html){
            html = _html;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Each factory stores its node through setNode on the anonymous Runnable, and the Runnable
         * builds the view later on the main thread. Html.fromHtml on the inner HTML keeps inline
         * formatting. Only paragraphs get LinkMovementMethod, so only their links respond to taps.
         */
        private Runnable p(Element node) {
            return new Runnable() {

                Element node;

                public Runnable setNode(Element node) {
                    this.node = node;
                    return this;
                }

                @Override
                public void run() {
                    RelativeLayout r = (RelativeLayout) inflater.inflate(R.layout.spec_tag_p, null, false);
                    TextView tagP = (TextView) r.findViewById(R.id.tagP);
                    tagP.setText(Html.fromHtml(node.html()));
                    tagP.setMovementMethod(LinkMovementMethod.getInstance());
                    mainBody.addView(r);
                }
            }.setNode(node);
        }

        private Runnable h1(Element node) {
            return new Runnable() {

                Element node;

                public Runnable setNode(Element node) {
                    this.node = node;
                    return this;
                }

                @Override
                public void run() {
                    RelativeLayout r = (RelativeLayout) inflater.inflate(R.layout.spec_tag_h1, null, false);
                    TextView tagH1 = (TextView) r.findViewById(R.id.tagH1);
                    tagH1.setText(Html.fromHtml(node.html()));
                    mainBody.addView(r);
                }
            }.setNode(node);
        }

        private Runnable h2(Element node) {
            return new Runnable() {

                Element node;

                public Runnable setNode(Element node) {
                    this.node = node;
                    return this;
                }

                @Override
                public void run() {
                    RelativeLayout r = (RelativeLayout) inflater.inflate(R.layout.spec_tag_h2, null, false);
                    TextView tagH2 = (TextView) r.findViewById(R.id.tagH2);
                    tagH2.setText(Html.fromHtml(node.html()));
                    mainBody.addView(r);
                }
            }.setNode(node);
        }

        private Runnable h3(Element node) {
            return new Runnable() {

                Element node;

                public Runnable setNode(Element node) {
                    this.node = node;
                    return this;
                }

                @Override
                public void run() {
                    RelativeLayout r = (RelativeLayout) inflater.inflate(R.layout.spec_tag_h3, null, false);
                    TextView tagH3 = (TextView) r.findViewById(R.id.tagH3);
                    tagH3.setText(Html.fromHtml(node.html()));
                    mainBody.addView(r);
                }
            }.setNode(node);
        }

        /**
         * n 0, used for ul items, leaves the number view as the layout has it. A positive n writes
         * "n.", so the third ol child shows "3.".
         */
        private Runnable li(int n, Element node) {
            return new Runnable() {
                int n;
                Element node;

                public Runnable setNode(int n, Element node) {
                    this.node = node;
                    this.n = n;
                    return this;
                }

                @Override
                public void run() {
                    RelativeLayout r = (RelativeLayout) inflater.inflate(R.layout.spec_tag_li, null, false);
                    TextView tagOl = (TextView) r.findViewById(R.id.tagLi);
                    tagOl.setText(Html.fromHtml(node.html()));
                    if (n > 0) {
                        TextView numbers = (TextView) r.findViewById(R.id.npp);
                        numbers.setText(String.format("%s.", n));
                    }
                    mainBody.addView(r);
                }
            }.setNode(n, node);
        }

        /**
         * Loads src through AQuery with memory and file caching on, no target width, no fallback
         * image, and a fade-in for network loads. A tap handler is added only when the img element
         * has its own href attribute.
         */
        private Runnable img(Element node) {
            return new Runnable() {
                Element node;

                public Runnable setNode(Element node) {
                    this.node = node;
                    return this;
                }

                @Override
                public void run() {
                    RelativeLayout r = (RelativeLayout) inflater.inflate(R.layout.spec_tag_img, null, false);
                    ImageView tagImg = (ImageView) r.findViewById(R.id.tagImg);
                    aq.id(tagImg).image(node.attr("src"), true, true, 0, 0, null, AQuery.FADE_IN_NETWORK);

                    if (!node.attr("href").equals("")) {
                        tagImg.setTag(node.attr("href"));
                        tagImg.setClickable(true);
                        tagImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("HELL_SP", "ИМГ КЛИК: " + v.getTag());
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.getTag().toString())));
                                } catch (ActivityNotFoundException e) {
                                    // No installed app handles this link; the tap does nothing.
                                }
                            }
                        });
                    }
                    mainBody.addView(r);
                }
            }.setNode(node);
        }

        /**
         * br and hr need no node, only a fixed layout.
         */
        private Runnable br() {
            return new Runnable() {
                @Override
                public void run() {
                    mainBody.addView(inflater.inflate(R.layout.spec_tag_br, null, false));
                }
            };
        }

        private Runnable hr() {
            return new Runnable() {
                @Override
                public void run() {
                    mainBody.addView(inflater.inflate(R.layout.spec_tag_hr, null, false));
                }
            };
        }

        /**
         * Walks the tree recursively. Tags not listed are descended into, so content inside html,
         * body or div reaches the cases above. A matched tag is rendered whole and not descended.
         * Every direct child of ul or ol becomes a list row, whatever its tag. The Handler runs
         * posts in order, so views follow document order.
         */
        private void addChilds(Elements node) {
            if (node != null) {

                for (Element x : node) {
                    if (x.nodeName().equals("p")) {
                        handler.post(p(x));
                    } else if (x.nodeName().equals("h1"))
                        handler.post(h1(x));

                    else if (x.nodeName().equals("h2"))
                        handler.post(h2(x));

                    else if (x.nodeName().equals("h3"))
                        handler.post(h3(x));

                    else if (x.nodeName().equals("br"))
                        handler.post(br());

                    else if (x.nodeName().equals("hr"))
                        handler.post(hr());

                    else if (x.nodeName().equals("img"))
                        handler.post(img(x));

                    else if (x.nodeName().equals("ul")) {
                        for (Element ul : x.children())
                            handler.post(li(0, ul));
                    } else if (x.nodeName().equals("ol")) {
                        int npp = 1;
                        for (Element ol : x.children())
                            handler.post(li(npp++, ol));
                    } else {
                        addChilds(x.children());
                    }
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {


                // Jsoup.parse wraps the fragment in html, head and body, so the walk starts at the
                // html element and reaches body's content through recursion.
                addChilds(Jsoup.parse(html).children());
                // Nothing is passed on, because all UI work was already posted to the Handler.
                return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

}
