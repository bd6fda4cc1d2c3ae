/*
 * Plays a YouTube video chosen by a string extra. onCreate reads the user id and grid position,
 * takes the extra as key, and starts asynchronous player initialization with this activity as
 * listener. The player library then calls onInitializationSuccess, which uses key to pick one link
 * list from the application object, pulls a video id out of each link with a regular expression
 * and loads it. On failure it calls onInitializationFailure, which shows a recovery dialog or a
 * toast. Returning from that dialog runs initialization again through onActivityResult, so every
 * successful path still relies on key having been set in onCreate.
 */
package com.example.myapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.Toast;

import com.alx.brainpowers.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Hosts a YouTubePlayerView, which the YouTube Android Player API only allows inside a
 * YouTubeBaseActivity, and receives that view's initialization callbacks itself.
 */
public class PlayVedioActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    /**
     * Grid position copied from the application object in onCreate and printed to stdout; nothing
     * else in this class reads it.
     */
    String position;

    /**
     * Request code passed to the recovery dialog; onActivityResult compares against it to know the
     * dialog has closed and the player should be initialized again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Player view from the layout, bound in onCreate after setContentView and initialized there.
     */
    private YouTubePlayerView youTubeView;

    /**
     * Value of the "breathingexe" intent extra; onInitializationSuccess compares it,
     * case-sensitively, against a fixed set of keys to choose which link list to play.
     */
    String key;
    JSONObject jOb;
    Toolbar toolbar;
    /**
     * Private preferences file "mindpower", opened in onCreate only to read the stored user id.
     */
    SharedPreferences preferences;
    int userid;

    /**
     * Application-wide object that supplies the grid position and every link list the branches
     * below read.
     */
    ApplicationBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast succeeds only when the app's Application class is ApplicationBean; otherwise
        // onCreate throws ClassCastException before any view is set up.
        bean=(ApplicationBean)getApplicationContext();

        preferences = getSharedPreferences("mindpower",
                MODE_PRIVATE);
        // Falls back to 0 when no "userid" entry has been stored; the value is only printed
        // afterwards.
        userid=preferences.getInt("userid",0);
        System.out.println("====================user id in play vedio activity is========================="+userid);

        position=bean.getGridposiition();

        System.out.println("====================grid view position in play vedio is========================="+position);

        // Hides the status bar for this window so the player gets the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before the findViewById calls below, which return null until the layout is
        // inflated.
        setContentView(R.layout.activity_play_vedio);

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtubeplayer);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Brain Powers");
        toolbar.setTitleTextColor(Color.WHITE);

        // The launching intent must carry extras containing a "breathingexe" string; whatever it
        // holds becomes the branch selector used once the player is ready.
        key = getIntent().getExtras().getString("breathingexe");
        System.out.println("===================vedio common key is===========================" + key);
        System.out.println(youTubeView+"==========developer key is===========================");

        // Initialization completes asynchronously; no video is loaded here, only in the listener
        // callback that follows.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    /**
     * Called by the player library when the view cannot get a player, for example when the YouTube
     * service on the device cannot serve it.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {

        // For errors the user can resolve, shows the library's own dialog; its closing comes back
        // through onActivityResult with RECOVERY_DIALOG_REQUEST, which triggers a second
        // initialization.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The error_player string resource is a format pattern, and the reason's toString
            // fills its placeholder before the long toast shows it.
            String errorMessage = String.format(
                    getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks the link list that matches key, extracts an id from each link and asks the player to
     * load it in minimal style. Each match calls loadVideo in turn, so with several links the last
     * matching one is the final load request.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        // When the player was restored from saved state it keeps its earlier video, so nothing is
        // loaded here.
        if (!wasRestored) {

            // Keys are checked in this order, and each selects a different getter on the
            // application object and a different link getter on ImagePathPassBean.
            if (key.equals("introductionforparents")) {

                System.out.println("================vedio id is not null for introduction of parents==================");
                // For this key the links come from getImagepath, read through the same-named
                // getter on each entry.
                ArrayList<ImagePathPassBean> introductionforparents = bean.getImagepath();
                // Only a null list shows the toast; an empty list skips the loop and loads nothing
                // without any message.
                if(introductionforparents!=null) {
                    for (ImagePathPassBean parentsintro : introductionforparents) {
                        System.out.println("======================parents introduction link is========================" + parentsintro.getImagepath());

                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(parentsintro.getImagepath());//url is youtube url for which you want to extract the id.
                        // find takes the first match in the link; a link with none of the four
                        // prefixes is only logged and skipped.
                        if (matcher.find()) {
                            player.loadVideo(matcher.group());
                            // MINIMAL style leaves the player with only a time bar and play/pause
                            // controls.
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                        } else {
                            System.out.println("=================error in parents introduction=============");
                        }

                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"No data found",Toast.LENGTH_SHORT).show();
                }


            } else if (key.equals("introductionforkids")) {

                System.out.println("================vedio id is not null for introduction of kids==================");
                // Kids introduction links come from getVediolink and are read with
                // getVediolinkforexcercise.
                ArrayList<ImagePathPassBean> introductionforkids = bean.getVediolink();

                if(introductionforkids!=null) {
                    // Same extraction and load steps as the parents branch, applied to each kids
                    // link in list order.
                    for (ImagePathPassBean kidsintrolink : introductionforkids) {
                        System.out.println("======================kids introduction vedio link is========================" + kidsintrolink.getVediolinkforexcercise());
                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(kidsintrolink.getVediolinkforexcercise());//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {
                            player.loadVideo(matcher.group());
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                        } else {

                            System.out.println("=================error in kids introduction=========");
                        }
                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();
                }

            }
            else if (key.equals("breathingexcercise")) {

                System.out.println("================vedio id is not null for first breathing excercise==================");
                // Uses the brain exercise list, read per entry with getVediolinkforbrainexcercise.
                ArrayList<ImagePathPassBean> firstbrainexcercise = bean.getBraiexcercisevediolink();

                if(firstbrainexcercise!=null) {
                    for (ImagePathPassBean brainexcercisevedio : firstbrainexcercise) {
                        System.out.println("======================first brain excercise vedio link is========================" + brainexcercisevedio.getVediolinkforbrainexcercise());

                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(brainexcercisevedio.getVediolinkforbrainexcercise());//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {
                            player.loadVideo(matcher.group());
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                        } else {

                            System.out.println("=================error in first breathing excercise=========");
                        }
                    }
                }

                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();
                }


            }
            else if (key.equals("advancenurofitness")) {
                System.out.println("================vedio id is not null for first advance nuro fitness==================");
                // The "advancenurofitness" key reads the brain gym list and each entry's
                // getVediolinkforbraingym.
                ArrayList<ImagePathPassBean> firstnurofitness = bean.getBraingymvediolink();

                if(firstnurofitness!=null) {
                    for (ImagePathPassBean firstfitnesslink : firstnurofitness) {
                        System.out.println("======================first advance nuro fitness vedioi link is========================" + firstfitnesslink.getVediolinkforbraingym());

                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(firstfitnesslink.getVediolinkforbraingym());//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {

                            player.loadVideo(matcher.group());
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

                        } else {

                            System.out.println("=================error in first advance nuro fitness========");
                        }
                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();

                }



            } else if (key.equals("breathingexcercise1")) {
                System.out.println("================vedio id is not null for second breathing excercise==================");
                // The "breathingexcercise1" key plays links from getImagepathforlook.
                ArrayList<ImagePathPassBean> secondbreathing = bean.getImagepathforlook();
                if(secondbreathing!=null) {
                    for (ImagePathPassBean secondexcercise : secondbreathing) {
                        System.out.println("======================first second breathing excercise link is========================" + secondexcercise.getImagepathforlook());

                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(secondexcercise.getImagepathforlook());//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {
                            player.loadVideo(matcher.group());
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                        } else {

                            System.out.println("=================error in second breathing=========");
                        }

                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();

                }
            }


            else if (key.equals("advancenurofitness1")) {
                System.out.println("================vedio id is not null for second advance nuro fitness==================");
                // The "advancenurofitness1" key plays links from the dot video list via
                // getVediolinkfordot.
                ArrayList<ImagePathPassBean> dotvedio = bean.getDotvediolink();
                if(dotvedio!=null) {
                    for (ImagePathPassBean dotvediolink : dotvedio) {
                        System.out.println("======================second advance nuro fitness vedio link is========================" + dotvediolink.getVediolinkfordot());

                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(dotvediolink.getVediolinkfordot() );//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {
                            // Reached only after find succeeded, when group() holds the matched
                            // text.
                            if(matcher.group()!=null)
                            {
                                player.loadVideo(matcher.group());
                                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                            }

                        } else {

                            System.out.println("=================error in second advance nuro fitness============");
                        }
                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();
                }
            }
            else if (key.equals("practicesession1")) {
                System.out.println("================vedio id is not null for second practice session==================");
                // The "practicesession1" key reads the colour list and each entry's
                // getImagepathforcolour.
                ArrayList<ImagePathPassBean> practicevedio = bean.getImagepathlistforcolor();
                if(practicevedio!=null) {
                    for (ImagePathPassBean practicelink : practicevedio) {
                        System.out.println("====================== vedio link in second practice is========================" + practicelink.getImagepathforcolour());

                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(practicelink.getImagepathforcolour());//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {
                            if(matcher.group()!=null)
                            {
                                player.loadVideo(matcher.group());
                                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                            }

                        } else {
                            System.out.println("=================error in second practice seswsion=========");

                        }

                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();
                }

            } else if (key.equals("parentguideline")) {
                System.out.println("================vedio id is not null for parent guide line==================");
                // Parent guideline links come from getVediolinkforparentgudeline and are read with
                // getVediolinkforparentguideline.
                ArrayList<ImagePathPassBean> practicevedio = bean.getVediolinkforparentgudeline();

                if(practicevedio!=null) {
                    for (ImagePathPassBean practicelink : practicevedio) {
                        System.out.println("====================== vedio link for parent guideline is========================" + practicelink.getVediolinkforparentguideline());
                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(practicelink.getVediolinkforparentguideline());//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {
                            if(matcher.group()!=null)
                            {
                                player.loadVideo(matcher.group());
                                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                            }

                        } else {
                            System.out.println("=================error in parent guide line===============");

                        }

                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();
                }
            }
            else if (key.equals("nurofitness")) {
                System.out.println("================vedio id is not null for nuro fitness is==================");
                // The "nurofitness" key reads getVediolinkfornuro and each entry's
                // getVediolinkfornurofitness.
                ArrayList<ImagePathPassBean> practicevedio = bean.getVediolinkfornuro();
                if(practicevedio!=null) {
                    for (ImagePathPassBean practicelink : practicevedio) {
                        System.out.println("====================== vedio link for nuro fitness is========================" + practicelink.getVediolinkfornurofitness());
                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(practicelink.getVediolinkfornurofitness());//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {
                            if(matcher.group()!=null) {
                                player.loadVideo(matcher.group());
                                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                            }

                        } else {

                            System.out.println("=================error in  nuro fitness=========");
                        }
                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();
                }


            } else if (key.equals("observesun")) {
                System.out.println("================vedio id is not null for observe sun==================");
                // The "observesun" key plays links from getVediolinkforobserveshiningsun.
                ArrayList<ImagePathPassBean> practicevedio = bean.getVediolinkforobserveshiningsun();
                if(practicevedio!=null) {
                    for (ImagePathPassBean practicelink : practicevedio) {
                        System.out.println("====================== vedio link for observe shining sun is========================" + practicelink.getVediolinkforobservesun());
                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(practicelink.getVediolinkforobservesun());//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {
                            if(matcher.group()!=null) {
                                player.loadVideo(matcher.group());
                                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                            }

                        } else {
                            System.out.println("=================error in observe shining sun=========");
                        }
                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();
                }
            }
            else  if (key.equals("practicesessionforfirstmodule")) {
                System.out.println("================vedio id is not null for first module practice session==================");
                // Reads the same concentration list as the "practicesession" branch below, so both
                // keys play the same links.
                ArrayList<ImagePathPassBean> practicevedio = bean.getImagepathforconcentarion();
                if(practicevedio!=null) {
                    for (ImagePathPassBean practicelink : practicevedio) {
                        System.out.println("====================== vedio link for first module practice session is========================" + practicelink.getImagepathforconcentration());
                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(practicelink.getImagepathforconcentration());//url is youtube url for which you want to extract the id.
                        // This branch has no else, so links without a recognised prefix are
                        // skipped without any log line.
                        if (matcher.find()) {
                            if(matcher.group()!=null) {
                                player.loadVideo(matcher.group());
                                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                            }

                        }

                    }
                }
                else
                {
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();
                }
            }
            else if (key.equals("practicesession"))
            {
                System.out.println("================vedio id is not null for first practice session==================");
                // Same list and getter as the "practicesessionforfirstmodule" branch above.
                ArrayList<ImagePathPassBean> practicevedio = bean.getImagepathforconcentarion();
                if(practicevedio!=null) {
                    for (ImagePathPassBean practcevediolink : practicevedio) {
                        System.out.println("======================first practice session link is========================" + practcevediolink.getImagepathforconcentration());

                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);

                        Matcher matcher = compiledPattern.matcher(practcevediolink.getImagepathforconcentration());//url is youtube url for which you want to extract the id.
                        if (matcher.find()) {
                            // Here the matched id is loaded without the null check used in several
                            // branches above, which changes nothing because group() after a
                            // successful find returns the match.
                            player.loadVideo(matcher.group());
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                        } else {

                            System.out.println("=================error in  first practice session============");
                        }
                    }

                }
                else
                {
                    // As in every branch, the toast appears only for a null list, not for an empty
                    // one.
                    Toast.makeText(PlayVedioActivity.this,"NO data found",Toast.LENGTH_LONG).show();
                }
            }
        }

    }


    /**
     * Any other request code and every result code are ignored; after the recovery dialog
     * initialization is retried whatever the user chose.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Starts initialization again on the same view, so a success here goes through
            // onInitializationSuccess with the key read in onCreate.
            getYouTubePlayerProvider().initialize(
                    "YOUR_YOUTUBE_API_KEY",
                    this);
        }
    }

    /**
     * Returns the layout's player view as the Provider used to retry initialization. It is looked
     * up again rather than read from youTubeView, and both refer to the view with id
     * youtubeplayer.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtubeplayer);
    }

}
