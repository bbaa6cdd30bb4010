/*
 * Shows the detail screen for one video, received as the "item" parcelable extra, and fills the
 * title, category, duration, description, cover images and collection and share counts from it.
 * After binding views, onCreate asks the server whether the stored account has collected the
 * video. The answer sets ivLike's tag to "like" or "unlike" and adds a server count to the
 * collection count on screen. Taps on the like icon, count or fav row go to like, which reads that
 * tag, flips it, moves the shown count by one and sends an add or delete request. Other taps open
 * the player, open the related screen, or finish.
 */
package com.brinerex.vmon.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinerex.vmon.R;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.video.api.VideoApi;
import com.brinerex.vmon.video.model.ItemList;
import com.brinerex.vmon.video.model.VideoCount;
import com.brinerex.vmon.video.rx.ErrorAction;
import com.brinerex.vmon.video.utils.TimeUtils;
import com.brinerex.vmon.video.widget.ParallaxScrimageView;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import xyz.hanks.library.SmallBang;
import xyz.hanks.library.SmallBangListener;

public class MovieDetailActivity extends RxAppCompatActivity implements
                                                             View.OnClickListener {

    /**
     * Every text, image URL and request parameter comes from item.data, so a launch without the
     * "item" extra throws at the first item.data access in onCreate.
     */
    private ItemList item;
    private ImageView videoPlay;
    private SmallBang mSmallBang;
    /**
     * Its tag, "like" or "unlike", is the only record of the collected state;
     * checkCollectionResult sets it first and like flips it.
     */
    private ImageView ivLike;
    private TextView tvCollectionCount;
    private TextView tvShareCount;
    private RelativeLayout rlFav;
    private RelativeLayout rlShare;
    private VideoApi videoApi;
    /**
     * Read once in onCreate from shared preferences under "userAccount", with "missing" as the
     * default, and sent as "account" in every request.
     */
    private String account;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = SharedPreferenceUtil.getInstance().getString("userAccount", "missing");
        setContentView(R.layout.movie_detail_activity_v2);

        ParallaxScrimageView backdrop = (ParallaxScrimageView) findViewById(R.id.backdrop);
        ImageButton back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        item = getIntent().getParcelableExtra("item");
        TextView title = (TextView) findViewById(R.id.video_detail_title);
        TextView time = (TextView) findViewById(R.id.video_detail_time);
        TextView desc = (TextView) findViewById(R.id.video_detail_desc);
        title.setText(item.data.title);
        // The duration is cast to int before formatting, so a fractional duration such as 125.7 is
        // truncated to 125 seconds.
        time.setText(item.data.category + " | " + TimeUtils.secToTime(((int) item.data.duration)));
        desc.setText(item.data.description);
        videoPlay = (ImageView) findViewById(R.id.video_play);
        videoPlay.setOnClickListener(this);

        // This listener removes itself on its first call and returns true so that frame still
        // draws; it has no other effect.
        backdrop.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                backdrop.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        Picasso.with(this)
               .load(item.data.cover.detail)
               .into(backdrop);

        SimpleDraweeView videoDetailIvmo = (SimpleDraweeView) findViewById(R.id.video_detail_ivmo);
        videoDetailIvmo.setImageURI(Uri.parse(item.data.cover.blurred));

        // Attached to the window here so like can play its burst over whichever view was tapped.
        mSmallBang = SmallBang.attach2Window(this);
        ivLike = (ImageView) findViewById(R.id.video_detail_iv_fav);
        ivLike.setOnClickListener(this);
        tvCollectionCount = (TextView) findViewById(R.id.video_detail_tv_fav);
        // The shown count starts at the value carried in item; checkCollectionResult later adds
        // the server's count to this text, and like adjusts it by one.
        tvCollectionCount.setText(String.valueOf(item.data.consumption.collectionCount));
        tvCollectionCount.setOnClickListener(this);
        tvShareCount = (TextView) findViewById(R.id.video_detail_tv_share);
        tvShareCount.setText(String.valueOf(item.data.consumption.shareCount));

        rlFav = (RelativeLayout) findViewById(R.id.rl_fav);
        rlFav.setOnClickListener(this);
        rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        rlShare.setOnClickListener(this);
        findViewById(R.id.author).setOnClickListener(this);

        // Created before checkCollection because that request needs it; the add path in like
        // creates it again.
        videoApi = InteressantFactory.getRetrofit().createApi(VideoApi.class);
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", account);
        param.put("videoPlayUrl", item.data.playUrl);
        // This request has no "type" entry, unlike the add and delete requests sent by like.
        checkCollection(param);
    }

    @Override
    public void onBackPressed() {
        // Super is not called here. The play button shrinks over 300 ms, then the activity
        // finishes, with its exit transition from Lollipop on.
        videoPlay.animate().scaleX(0f).scaleY(0f)
                 .setInterpolator(new FastOutSlowInInterpolator())
                 .setDuration(300L)
                 .setListener(new AnimatorListenerAdapter() {
                     @Override
                     public void onAnimationEnd(Animator animation) {
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                             finishAfterTransition();
                         } else {
                             finish();
                         }
                     }
                 })
                 .start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_play:
                // The player receives the whole item parcelable under the same "item" key.
                Intent intent = new Intent(MovieDetailActivity.this, com.brinerex.vmon.gsyvideoplayer.DetailListPlayer.class);
                intent.putExtra("item", item);
                startActivity(intent);
                break;
            case R.id.author:
                Intent relatedIntent = new Intent(MovieDetailActivity.this, RelatedActivity.class);
                // The related screen receives only the video id, not the whole item.
                relatedIntent.putExtra("id", item.data.id);
                startActivity(relatedIntent);
                break;
            case R.id.back:
                // Below Lollipop there is no exit transition, so the activity just finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;
            case R.id.video_detail_iv_fav:
            case R.id.video_detail_tv_fav:
            case R.id.rl_fav:
                like(v);
                break;
        }
    }

    /**
     * The view argument is only the origin of the burst animation; the icon and count updated are
     * always ivLike and tvCollectionCount.
     */
    public void like(View view) {
        String tag = (String) ivLike.getTag();
        // Only the exact tag "unlike" takes the add path, and "like" the delete path. Before
        // checkCollection answers there is no tag, and a tap does nothing.
        if (tag == null) {
            return;
        }
        // On the add path the icon and tag change at once, but the count increase, toast and add
        // request wait until the burst animation finishes.
        if ("unlike".equals(tag)) {
            ivLike.setImageResource(R.drawable.ic_action_favorites_added_without_padding);
            ivLike.setTag("like");
            mSmallBang.bang(view);
            mSmallBang.setmListener(new SmallBangListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // The count is parsed back from the TextView, so the text is the only running
                    // count; for example "12" becomes "13".
                    int count = Integer.valueOf(String.valueOf(tvCollectionCount.getText()));
                    tvCollectionCount.setText(String.valueOf(count + 1));
                    Toast.makeText(MovieDetailActivity.this, "已加入收藏", Toast.LENGTH_SHORT).show();

                    // 添加收藏
                    videoApi = InteressantFactory.getRetrofit().createApi(VideoApi.class);
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("account", account);
                    param.put("videoPlayUrl", item.data.playUrl);
                    // The "type" entry is the only difference between add and delete requests to
                    // the same collectionCount call.
                    param.put("type", "add");
                    collectionCount(param);
                }
            });
        } else {
            // The delete path updates the icon, tag and count at once, with no animation.
            ivLike.setImageResource(R.drawable.ic_action_favorites_without_padding);
            ivLike.setTag("unlike");

            // 更新收藏数量
            int count = Integer.valueOf(String.valueOf(tvCollectionCount.getText()));
            // For example, a shown count of 13 becomes 12 before the delete request is sent.
            tvCollectionCount.setText(String.valueOf(count - 1));

            // 更新服务器数值
            HashMap<String, Object> param = new HashMap<>();
            param.put("account", account);
            param.put("videoPlayUrl", item.data.playUrl);
            param.put("type", "delete");
            collectionCount(param);
        }
    }

    private void checkCollection(HashMap<String, Object> param) {
        // bindToLifecycle ties the request to this activity's lifecycle. Null replies are dropped,
        // so checkCollectionResult never gets null. The call runs on the io scheduler and the
        // result is delivered on the main thread so it can touch views. Errors go to ErrorAction.
        videoApi.checkCollection(param).compose(this.bindToLifecycle())
              .filter(videoCount -> videoCount != null)
              .doOnNext(videoCount -> {

              })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::checkCollectionResult, ErrorAction.errorAction(this));
    }

    /**
     * A status of 1 marks the video as collected and sets the tag to "like". Any other status sets
     * "unlike". Until this runs the tag is null and like ignores taps.
     */
    final void checkCollectionResult(VideoCount result) {
        Log.d("MovieDetailActivity", "message ==> " + result.message);
        Log.d("MovieDetailActivity", "status ==> " + result.status);
        Log.d("MovieDetailActivity", "collection count ==> " + result.collectionCount);
        if (result.status == 1) {
            ivLike.setImageResource(R.drawable.ic_action_favorites_added_without_padding);
            ivLike.setTag("like");
        } else {
            ivLike.setImageResource(R.drawable.ic_action_favorites_without_padding);
            ivLike.setTag("unlike");
        }
        // 检查收藏数
        int providerCount = Integer.valueOf(tvCollectionCount.getText().toString());
        // The server count is added to the count already shown, not used in its place; for example
        // 40 from the item plus 3 from the server shows 43.
        int finalCount = providerCount + result.collectionCount;
        tvCollectionCount.setText(String.valueOf(finalCount));
    }

    private void collectionCount(HashMap<String, Object> param) {
        // Same threading, lifecycle binding and null filtering as checkCollection.
        videoApi.collectionCount(param).compose(this.bindToLifecycle())
              .filter(videoCount -> videoCount != null)
              .doOnNext(videoCount -> {
              })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::collectionCountResult, ErrorAction.errorAction(this));
    }

    /**
     * The reply is only logged, so the icon and count set by like stay as they are whatever the
     * server answers.
     */
    final void collectionCountResult(VideoCount result) {
        Log.d("MovieDetailActivity", "message ==> " + result.message);
        Log.d("MovieDetailActivity", "status ==> " + result.status);
    }
}
