package com.garlarex.cricket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlarex.live.cricket.R;

public class SportsActivity extends Activity {
    private ProgressDialog loader;

    @SuppressLint("SetJavaScriptEnabled") @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String strurl=getIntent().getStringExtra("strurl");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sportslayout);
        loader = new ProgressDialog(SportsActivity.this);
        loader.setMessage("Loading...");
        loader.setCancelable(false);
        loader.show();
        WebView wv = findViewById(R.id.sportslayout);
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                try{
                    if(loader.isShowing()){loader.dismiss();}
                }catch (Exception e){
                    Log.d("SportsActivity", "Error : "+e.getMessage());
                }

            }
        });
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(strurl.replace("FULLSCRENMODE","").replaceAll("atiz",""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.dismiss();
    }
}
