package com.garlarex.cricket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;

import com.garlarex.live.cricket.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tcking.github.com.giraffeplayer.GiraffePlayerActivity;

public class NativePlayerActivity extends Activity{

    private WebView webView;
    private String channelPageUrl;
    private ProgressDialog showProg;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sportslayout);
        String strurl=getIntent().getExtras().getString("strurl");
        showProg = new ProgressDialog(NativePlayerActivity.this);
        showProg.setMessage("Loading...");
        showProg.setCancelable(false);
        showProg.show();
        webView = findViewById(R.id.sportslayout);
        webView.getSettings().setJavaScriptEnabled(true);
       if(strurl.contains("FASTURL")){
            showProg.dismiss();
            GiraffePlayerActivity.configPlayer(NativePlayerActivity.this).play(strurl);
            finish();
        }else{
            channelPageUrl = strurl.split(",")[1];
            new FindKeyValue().execute(strurl.split(",")[0]);
        }
    }
    private class FindKeyValue extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try{
                Document doc = Jsoup.connect(params[0]).get();
                String value = doc.select("body").html();
                channelPageUrl=channelPageUrl.replace("channel_key",value);
            }catch (Exception e){channelPageUrl="myFirstParam";}

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            new FindResultUrl().execute(channelPageUrl);
        }
    }

    private class FindResultUrl extends AsyncTask<String, Void, Void> {
        String url;
        @Override
        protected Void doInBackground(String... params) {
            try {
                Connection connect2 = Jsoup.connect(params[0]);
                connect2.referrer("http://c247.tv/");
                Document parsedDoc2 = connect2.get();
                Elements scriptElements2 = parsedDoc2.getElementsByTag("script");
                Element setupVideoScript = null,loadBalancerScript=null;
                for (int c = 0; c < scriptElements2.size(); c++) {
                    Element element1 = scriptElements2.get(c);
                    if(setupVideoScript!=null&&loadBalancerScript!=null){
                        break;
                    }else if(element1.html().contains("function setupVideo")){
                        setupVideoScript=element1;
                    }else if(element1.html().contains("loadbalancer")){
                        loadBalancerScript=element1;
                    }

                }
                if(setupVideoScript!=null&&loadBalancerScript!=null){
                    Matcher matcherObj = Pattern.compile("\":8088[^\" ]+\"").matcher(setupVideoScript.toString());
                    if (matcherObj.find()) {
                        url=matcherObj.group().replace("\"","");
                    }

                    String urlVal="";
                    matcherObj = Pattern.compile("\"http://[^\" ]+\"").matcher(loadBalancerScript.toString());
                    if (matcherObj.find()) {
                        urlVal=matcherObj.group();
                    }

                    urlVal=Jsoup.connect(urlVal.replace("\"","")).get().body().html().split("=")[1];
                    if(url!=null){url= "http://"+urlVal+url;}
                }

            } catch (Exception e) { e.printStackTrace();url=null;}

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            showProg.dismiss();
            if(url!=null){GiraffePlayerActivity.configPlayer(NativePlayerActivity.this).play(url);}
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showProg.dismiss();
        webView.destroy();
    }
}
