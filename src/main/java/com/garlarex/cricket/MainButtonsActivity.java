package com.garlarex.cricket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garlarex.live.cricket.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MainButtonsActivity extends Activity {
    private InterstitialAd admob;
    private ProgressDialog dialog;
    private boolean clickflag=false;
    private boolean inMaintenance;
    static String clicked_url;
    static JSONObject config=null;
    private String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buttonslayout);
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked_url=getResources().getString(R.string.app_url)+"1.html";
                clickPostAction(1);
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked_url=getResources().getString(R.string.app_url)+"2.html";
                clickPostAction(2);
            }
        });
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked_url=getResources().getString(R.string.app_url)+"3.html";
                clickPostAction(3);
            }
        });
        findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked_url=getResources().getString(R.string.app_url)+"4.html";
                clickPostAction(4);
            }
        });
        findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked_url=getResources().getString(R.string.app_url)+"5.html";
                clickPostAction(5);
            }
        });
        findViewById(R.id.button6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked_url=getResources().getString(R.string.app_url)+"6.html";
                clickPostAction(6);
            }
        });
        findViewById(R.id.button7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked_url=getResources().getString(R.string.app_url)+"7.html";
                clickPostAction(7);
            }
        });
        findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked_url=getResources().getString(R.string.app_url)+"8.html";
                clickPostAction(8);
            }
        });

        try{
            Date Date1=new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date Date2 = sdf.parse("12-04-2018 14:23:14");
            if (Date1.compareTo(Date2) < 0)
            {initVal();}
            else{
                dialog = new ProgressDialog(this);
                dialog.setMessage("Please wait.");
                dialog.setCancelable(false);
                dialog.show();

                firstAppSeq();
            }
        }catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("SetTextI18n")
    private void initVal() {
        if(dialog!=null&&dialog.isShowing()){dialog.dismiss();}
        inMaintenance=true;
         ((Button)findViewById(R.id.button1)).setText("IPL News");
        ((Button)findViewById(R.id.button2)).setText("IPL Schedule");
        ((Button)findViewById(R.id.button3)).setText("IPL Live Score");
        ((Button)findViewById(R.id.button4)).setText("IPL Points Table");
        ((Button)findViewById(R.id.button5)).setText("Ptv Sports");
        ((Button)findViewById(R.id.button6)).setText("Ten Sports");
        ((Button)findViewById(R.id.button7)).setText("Star Sports");
        ((Button)findViewById(R.id.button8)).setText("IPL Live Tv");
    }

    public void clickPostAction(int buttonNo){
            try{
                if(!inMaintenance){
                    clicked_url =config.getString("url"+buttonNo);
                }
                if(buttonNo==8){
                    loadHtml();
                }else{
                    clickflag=true;
                    if(admob!=null&&admob.isLoaded()){
                        admob.show();
                        admobAd();
                    }else{
                        admobAd();
                        loadHtml();
                    }

                }

            }catch (Exception e){e.printStackTrace();}
    }

    public void loadHtml(){
        try {
            if(clicked_url.contains("saso_channel")||clicked_url.contains("FASTURL")){
                Intent intent = new Intent(this, NativePlayerActivity.class);
                intent.putExtra("strurl", clicked_url);
                startActivity(intent);
            }else if(clicked_url.contains("SHARE_APP_USING")){
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody =  "IPL 2018 Live TV Channels. Download now @\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share using..."));
            }else if(clicked_url.contains("open_native")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clicked_url)));
            }else{
                Intent intent = new Intent(this, SportsActivity.class);
                intent.putExtra("strurl", clicked_url);
                startActivity(intent);
            }
        } catch (Exception e) {
            Intent intent = new Intent(this, SportsActivity.class);
            intent.putExtra("strurl", "test");
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(clickflag){
            clickflag=false;
            AudienceFbAd.audienceNetworkAd(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog!=null&&dialog.isShowing()){dialog.dismiss();}
    }

    private void firstAppSeq(){
        RequestQueue firstReqQue = Volley.newRequestQueue(this);
        JsonObjectRequest firstObjReq = new JsonObjectRequest(Request.Method.GET, getResources().getString(R.string.lookup_id),null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject resultant) {
                        firstReqQue.stop();
                        try {
                            countryCode = resultant.getString("countryCode");
                        } catch (Exception ignored) {}finally {
                            if(countryCode == null || countryCode.trim().length()<=0){
                                countryCode="NA";
                            }
                            else{
                                countryCode=countryCode.trim();
                            }
                            initPSLApp();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                firstReqQue.stop();
                initPSLApp();
            }
        });
        firstObjReq.setRetryPolicy(new DefaultRetryPolicy(
                27000,
                2,//2 number of retries
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        firstReqQue.add(firstObjReq);
    }

    private void initPSLApp(){
        RequestQueue pslReqQu = Volley.newRequestQueue(this);
        String urlCon="https://s3.amazonaws.com/example-bucket/example-config.txt";
        JsonObjectRequest pslReqObj = new JsonObjectRequest(Request.Method.GET, urlCon, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pslReqQu.stop();
                try {
                    config=response;
                    String stringVal=config.getString("online_all").trim();
                    inMaintenance=true;
                    if(stringVal.contains("online_all")){
                        inMaintenance=false;
                    }else {
                        for (String s : config.getString("online_all").split(",")) {
                            if (s.equalsIgnoreCase(countryCode)) {
                                inMaintenance = false;
                            }
                        }
                    }
                    AudienceFbAd.audienceNetworkAd(MainButtonsActivity.this);
                    admobAd();
                    if(inMaintenance){
                        initVal();
                    }else{
                        ((Button)findViewById(R.id.button1)).setText(config.getString("name1"));
                        ((Button)findViewById(R.id.button2)).setText(config.getString("name2"));
                        ((Button)findViewById(R.id.button3)).setText(config.getString("name3"));
                        ((Button)findViewById(R.id.button4)).setText(config.getString("name4"));
                        ((Button)findViewById(R.id.button5)).setText(config.getString("name5"));
                        ((Button)findViewById(R.id.button6)).setText(config.getString("name6"));
                        ((Button)findViewById(R.id.button7)).setText(config.getString("name7"));
                        ((Button)findViewById(R.id.button8)).setText(config.getString("name8"));
                        if(dialog!=null&&dialog.isShowing()){dialog.dismiss();}
                    }
                }catch (Exception e){e.printStackTrace();if(dialog!=null&&dialog.isShowing()){dialog.dismiss();}}

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pslReqQu.stop();
                if(dialog!=null&&dialog.isShowing()){dialog.dismiss();}
                AlertDialog.Builder builder = new AlertDialog.Builder(MainButtonsActivity.this);
                builder.setTitle("Error");
                builder.setMessage("No Internet Connection.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainButtonsActivity.this.finish();

                    }
                });

                builder.create().show();
            }
        });
        pslReqObj.setShouldCache(false);
        pslReqQu.add(pslReqObj);
    }

    private void admobAd(){
        try{
            String adID = config.getString("gog_nwk");
            if (adID != null && adID.trim().length() >= 2){
                admob = new InterstitialAd(this);
                admob.setAdUnitId(adID);
                AdRequest adRequest = new AdRequest.Builder().build();
                admob.loadAd(adRequest);
                admob.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        loadHtml();
                    }
                });
            }
        }catch (Exception e){Log.d("MainButtonsActivity", "Error : "+e.getMessage());}
    }
}
