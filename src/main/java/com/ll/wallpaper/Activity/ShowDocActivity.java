/*
 * Shows one of two hosted policy pages in a WebView under the shared title bar. The SHOWDOC extra
 * does two jobs: getTitleCount displays it as the title, and loadUrl compares it with the two page
 * names to choose the URL. Any other value leaves the WebView configured but with nothing loaded.
 * A progress bar follows WebChromeClient progress and hides at 100.
 */
package com.ll.wallpaper.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ll.wallpaper.R;

/**
 * 阅读协议页面
 */
public class ShowDocActivity extends TopActivity {
    /**
     * Extra key whose value is both the title text and the page selector.
     */
    public static final String SHOWDOC = "SHOWDOC";

    private ProgressBar mProgressBar;

    @BindView(R.id.webview)
    WebView mWebView;
    private String stringExtra;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected String getTitleCount() {
        return getIntent().getStringExtra(SHOWDOC);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_show_doc;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // The parent initView calls getTitleCount, which reads the same extra.
        super.initView();
        mProgressBar = findViewById(R.id.progressBar);
        mProgressBar.setMax(100);
        stringExtra = getIntent().getStringExtra(SHOWDOC);

        // A missing extra makes key null, and key.equals in loadUrl then throws.
        loadUrl(stringExtra);
    }


    private void loadUrl(String key) {

        WebSettings webSettings = mWebView.getSettings();
        // DOM storage and JavaScript are turned on before the first loadUrl, so they apply to the
        // first page.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        mProgressBar.setVisibility(View.VISIBLE);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // Reaching 100 hides the bar; only loadUrl makes it visible again, so later
                // in-page navigation shows no progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                //在当前WebView中打开链接
                view.loadUrl(request);
                // Returning true after view.loadUrl tells the WebView that this code has handled
                // the navigation itself.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                handler.cancel();
            }
        });
        //隐私政策
        if (key.equals("隐私政策")) {
            System.out.println(getYINGSI());
            mWebView.loadUrl(getYINGSI());
        }
        //用户协议
        if (key.equals("用户协议")) {
            mWebView.loadUrl(getYONGHU());
        }
    }


    /**
     * Builds the privacy-policy URL by joining four key=value pairs with &: app name, organisation
     * name, and background and font colours as hex digits without #.
     */
    private String getYINGSI() {
        //配置 appName
        String appName = "appName=Map主题动态墙纸";
        //配置公司名称
        String corporateName = "corporateName=示例软件工作室";
        //背景颜色
        String bgColor = "bgColor=ffffff";
        //字体颜色
        String fontColor = "fontColor=000000";
        return "https://www.policy-host.example/cut-video/app/generalPolicy/currencyPrivacyPolicy1.html?" + appName + "&" + corporateName + "&" + bgColor + "&" + fontColor;
    }

    /**
     * Uses the same four parameters as getYINGSI, with the user-agreement page path.
     */
    private String getYONGHU() {
        //配置 appName
        String appName = "appName=Map主题动态墙纸";
        //配置公司名称
        String corporateName = "corporateName=示例软件工作室";
        //背景颜色
        String bgColor = "bgColor=ffffff";
        //字体颜色
        String fontColor = "fontColor=000000";
        return "https://www.policy-host.example/cut-video/app/generalPolicy/userAgreement1.html?" + appName + "&" + corporateName + "&" + bgColor + "&" + fontColor;
    }
}
