/*
 * Shows the instructions and commission page in a WebView loaded from
 * Constants.USE_INSTRUCTION_URL. A progress dialog is shown while each page loads, every followed
 * link opens in the same WebView, and onDestroy clears the memory cache and destroys the view.
 */
package com.telritra.protecteyes.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telritra.protecteyes.databinding.ActivityUseInstructionBinding;
import com.telritra.protecteyes.global.Constants;

/**
 * 使用说明及推荐产品赚钱页面
 */
public class UseInstructionActivity extends BaseActivity<ActivityUseInstructionBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        binding.titleView.setTitle("说明书及推荐产品获取佣金");
        binding.titleView.setBackListener(() -> finish());
        // DOM storage is enabled so the page can use web storage.
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {      //加载页面开始时
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {      //页面加载完成时
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {     //跳转链接时
                // Every link loads in this same WebView; returning true means the WebView does not
                // handle the URL itself as well.
                view.loadUrl(url);
                return true;
            }
        });
        loadUrl();
    }

    private void loadUrl() {
        binding.webView.loadUrl(Constants.USE_INSTRUCTION_URL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != binding.webView) {
            // With false, only the in-memory cache is cleared and disk cache files stay.
            binding.webView.clearCache(false);
            binding.webView.destroy();
        }
    }

    @Override
    protected void onHandleMessage(Message message) {

    }
}
