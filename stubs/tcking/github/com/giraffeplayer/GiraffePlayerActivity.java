// Stand-in for the GiraffePlayer video player (a renderer, not rebuilt): play starts this activity
// with the url, which it shows in the platform's VideoView.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class GiraffePlayerActivity extends Activity {
    public static Config configPlayer(Activity activity) {
        return new Config(activity);
    }

    public static class Config {
        private final Activity activity;

        Config(Activity activity) {
            this.activity = activity;
        }

        public void play(String url) {
            activity.startActivity(new Intent(activity, GiraffePlayerActivity.class).putExtra("url", url));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
