/*
 * Shows the detail of one item chosen by the "id" and "type" intent extras that open() writes.
 * getData picks one of three API calls by type. "kj" renders course content as HTML text in the
 * TextView. "recommend" and every other type load the returned HTML into the WebView. When that
 * item's file id ends in "pdf", the file is downloaded into the external cache and shown in the
 * PDFView, with the WebView hidden. MyWebViewClient adds a viewport tag and full-width image style
 * after each page load, and sends links ending in ".pdf" through the same download-and-display
 * path, with cacheFilePath keeping every download target directly inside the cache directory.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.CourseWareNewsBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.NewsBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_NewsOutData;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {

    /**
     * Only the "kj" branch writes here; the other types render into the WebView instead.
     */
    private TextView contentView;
    private PDFView pdfView;
    private WebView webView;
    /**
     * Prefix and suffix wrapped around the course content before Html.fromHtml parses it; only the
     * "kj" branch uses htmlHead and htmlEnd.
     */
    private String htmlHead = "<html><head>" +
            "<meta name=\\\"viewport\\\" content=\\\"maximum-scale=1.0,minimum-scale=1.0,user-scalable=0,width=device-width,initial-scale=1.0\\\">" +
            "<p align=\\\"center\\\";font-size=\\\"170\\\"></p>" +
            "<p style=\\\"line-height:26px; font-size:14px; text-indent:2em;\\\">";
    private String htmlEnd = "</p>" +
            "</meta></head></html>";
    private NewsBean newsBean;

    /**
     * Puts in the two extras that getData and the PDF file naming read; getData calls equals on
     * "type", so that extra must not be null.
     */
    public static void open(Context context, String id, String type) {
        Intent i = new Intent(context, NewsDetailActivity.class);
        i.putExtra("id", id);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    private String wordTempUrl = "http://203.0.113.22:8080/fileService/20180104/751973b2c4304c92a389aade900ed198.docx";
    private String wordServerUrl = "https://view.officeapps.live.com/op/view.aspx?src=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find no views.
        setContentView(R.layout.wasu_activity_newsdetail);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        ((TextView) findViewById(R.id.tv_common_title)).setText("详情");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentView = (TextView) findViewById(R.id.contentView);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With caching off, each open shows what the server currently returns, and the utf-8
        // default matches the encoding passed to loadDataWithBaseURL.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);//是否可以缩放，默认true
        webSettings.setUseWideViewPort(false); //设置此属性，可任意比例缩放。大视图模式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        //防止图片显示不了
        webSettings.setLoadsImagesAutomatically(true);
        // The client is set before getData starts, so content loaded by the callbacks already gets
        // the onPageFinished styling and PDF link handling.
        webView.setWebViewClient(new MyWebViewClient());
        // Called last because its callbacks write into the views looked up above.
        getData();
    }

    /**
     * Each branch subscribes an APIUtils.Result whose error shows the server message and whose
     * success fills the views; which endpoint is used depends only on the "type" extra.
     */
    public void getData() {
        if (getIntent().getStringExtra("type").equals("kj")) {
            WASU_PageApi.courseDetail(getIntent().getStringExtra("id"))
                    .subscribe(new APIUtils.Result<WASU_Data<CourseWareNewsBean>>() {
                        @Override
                        public void error(String msg) {
                            showErrorMessage(msg);
                        }

                        @Override
                        public void success(WASU_Data<CourseWareNewsBean> body) {
                            // Only the first courseware entry's course content is shown, so the
                            // list is expected to hold at least one entry.
                            contentView.setText(Html.fromHtml(htmlHead+body.getCourseWare().get(0).getCourse().getContent()+htmlEnd));
                        }
                    });
        }
        //type为recommend时调用推荐详情接口
        else if(getIntent().getStringExtra("type").equals("recommend")){
            WASU_PageApi.recommendedFindById(getIntent().getStringExtra("id"))
                    .subscribe(new APIUtils.Result<WASU_NewsOutData<NewsBean>>() {
                        @Override
                        public void error(String msg) {
                            showErrorMessage(msg);
                        }
                        @Override
                        public void success(WASU_NewsOutData<NewsBean> body) {
                            // The server's HTML string is loaded with empty base and history URLs,
                            // so relative links in it have no base to resolve against.
                            webView.loadDataWithBaseURL("", body.getRows().getContent(), "text/html", "UTF-8", "");
                            // The PDF check needs a non-empty file id ending in "pdf": ".../a.pdf"
                            // passes and "a.docx" does not, and the file id itself is used as the
                            // download URL.
                            if(!TextUtils.isEmpty(body.getRows().getFile_id())&&body.getRows().getFile_id().endsWith("pdf")){
                                showPdf(body.getRows().getFile_id());
                            }
                        }
                    });
        }
        else {
            // Any type other than "kj" and "recommend" lands here and is handled like "recommend",
            // only with a different lookup endpoint.
            WASU_PageApi.findNewsById(getIntent().getStringExtra("id"))
                    .subscribe(new APIUtils.Result<WASU_NewsOutData<NewsBean>>() {
                        @Override
                        public void error(String msg) {
                            showErrorMessage(msg);
                        }
                        @Override
                        public void success(WASU_NewsOutData<NewsBean> body) {
                            webView.loadDataWithBaseURL("", body.getRows().getContent(), "text/html", "UTF-8", "");
                            if(!TextUtils.isEmpty(body.getRows().getFile_id())&&body.getRows().getFile_id().endsWith("pdf")){
                                showPdf(body.getRows().getFile_id());
                            }
                        }
                    });
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // No presenter; all data comes straight from WASU_PageApi calls in getData.
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * These PDFView listener interfaces are implemented with empty bodies, so page, draw and load
     * events cause nothing here.
     */
    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * Builds a path under the external cache directory, then canonicalizes both it and the
     * directory. It returns null if the canonical parent is not exactly the cache directory or if
     * canonicalizing throws. For example "news12.pdf" gives cache/news12.pdf and is returned,
     * "../x.pdf" resolves outside and gives null, and "a/b.pdf" has parent cache/a and also gives
     * null.
     */
    private String cacheFilePath(String name) {
        File cacheDir = getExternalCacheDir();
        String path = new File(cacheDir, name).getAbsolutePath();
        try {
            File base = cacheDir.getAbsoluteFile().getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            // Comparing canonical files means ".." segments and symbolic links are resolved before
            // the parent check.
            if (!base.equals(target.getParentFile())) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return path;
    }

    private void displayFromFile(String filePath, String fileName) {
        // Hiding the WebView leaves the PDFView to show; filePath is the downloader's target path.
        webView.setVisibility(View.GONE);
        pdfView.fromFile(new File(filePath))
                .load();
    }

    //pdf加载
    public void showPdf(String url) {
        // A random suffix makes each call's file name distinct, e.g. type "recommend", id "12" and
        // nextInt -345 give "recommend12-345.pdf".
        Random random=new Random();
        Log.i("pdfUrl", url);
        String pdfPath = cacheFilePath(getIntent().getStringExtra("type") + getIntent().getStringExtra("id")+random.nextInt() + ".pdf");
        // A rejected path shows the download-failure message and no download is started.
        if (pdfPath == null) {
            showErrorMessage("下载失败!请检查网络");
            return;
        }
        // Shown before the download starts so the user sees loading feedback while the file
        // arrives.
        showErrorMessage("正在加载...");
        // setup must run before getImpl so the downloader is bound to this context.
        FileDownloader.setup(this);
        FileDownloader.getImpl().create(url)
                .setPath(pdfPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.i("downProgress", soFarBytes + ":" + totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.i("pdfPath", task.getTargetFilePath());
                        displayFromFile(task.getTargetFilePath(), "");
                    }

                    // Pause, error and warn all show the same network-failure message, with no
                    // retry, and the WebView stays visible.
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        showErrorMessage("下载失败!请检查网络");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        showErrorMessage("下载失败!请检查网络");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        showErrorMessage("下载失败!请检查网络");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        Log.i("downProgress", "connected");
                    }
                }).start();
    }

    /**
     * Inner class so it can reach the activity's intent, cacheFilePath, displayFromFile and the
     * download message helper.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs JavaScript that appends a viewport meta and an "img{width:100%}" style to the
            // head of the loaded page. It depends on JavaScript having been enabled in onCreate.
            webView.loadUrl("javascript:(function(){var objs = document.head;" +
                    "var meta = document.createElement(\"meta\");" +
                    "var sty = document.createElement(\"style\");" +
                    "meta.innerHTML = 'name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1.0, maximum-scale=1.0, user-scalable=0\"';" +
                    "sty.innerHTML = 'img{width:100%}';" +
                    "objs.appendChild(meta);" +
                    "objs.appendChild(sty);})()");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A PDF link is downloaded and shown natively instead of being opened in the WebView.
            if (url.endsWith(".pdf")) {
                Log.i("pdfUrl", url);
                // Unlike showPdf there is no random suffix, so repeated taps on the same item
                // write to the same path.
                String pdfPath = cacheFilePath(getIntent().getStringExtra("type") + getIntent().getStringExtra("id") + ".pdf");
                if (pdfPath == null) {
                    showErrorMessage("下载失败!请检查网络");
                    // If the path is rejected, the link is loaded in the WebView instead of being
                    // downloaded.
                    view.loadUrl(url);
                    return true;
                }
                showErrorMessage("正在加载...");
                // Same download listener behaviour as in showPdf, bound to the outer activity as
                // the context.
                FileDownloader.setup(NewsDetailActivity.this);
                FileDownloader.getImpl().create(url)
                        .setPath(pdfPath)
                        .setListener(new FileDownloadListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                Log.i("downProgress", soFarBytes + ":" + totalBytes);
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                Log.i("pdfPath", task.getTargetFilePath());
                                displayFromFile(task.getTargetFilePath(), "");
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                showErrorMessage("下载失败!请检查网络");
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                showErrorMessage("下载失败!请检查网络");
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                showErrorMessage("下载失败!请检查网络");
                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                                Log.i("downProgress", "connected");
                            }
                        }).start();
                // Returning true tells the WebView the link is handled, so it does not also
                // navigate to it.
                return true;
            }
            // Other links are loaded explicitly in this same WebView, and returning true keeps
            // that the only load.
            view.loadUrl(url);
            return true;
        }
    }

}
