/*
 * Plays one video passed in the intent under "item" and shows its cover, title, category,
 * duration, description and counts. It handles manual and sensor-driven fullscreen through
 * OrientationUtils. It also lets the user favourite the video through VideoApi. Two pieces of view
 * state hold data the code relies on: ivLike's tag ("like"/"unlike") records the favourite state,
 * and tvFavCount's text is both displayed and parsed as the running count. checkCollection's
 * answer must arrive before like does anything, because only checkCollectionResult sets the first
 * tag. The isPlay and isPause flags decide whether onConfigurationChanged reacts to rotation.
 */
package com.brinerex.vmon.gsyvideoplayer;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.UmengShareUtil;
import com.brinerex.vmon.video.InteressantFactory;
import com.brinerex.vmon.video.api.VideoApi;
import com.brinerex.vmon.video.model.ItemList;
import com.brinerex.vmon.video.model.VideoCount;
import com.brinerex.vmon.video.rx.ErrorAction;
import com.brinerex.vmon.video.utils.TimeUtils;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import xyz.hanks.library.SmallBang;
import xyz.hanks.library.SmallBangListener;

public class DetailListPlayer extends BaseActivity {
    @Bind(R.id.detail_player)
    ListGSYVideoPlayer detailPlayer;
    @Bind(R.id.activity_detail_player)
    LinearLayout activityDetailPlayer;
    @Bind(R.id.video_detail_ivmo)
    SimpleDraweeView sdvDetail;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.video_detail_title)
    TextView tvTitle;
    @Bind(R.id.video_detail_time)
    TextView tvTime;
    @Bind(R.id.video_detail_desc)
    TextView tvDesc;
    @Bind(R.id.rl_fav)
    RelativeLayout rlFav;
    @Bind(R.id.video_detail_iv_fav)
    ImageView ivLike;
    @Bind(R.id.video_detail_tv_fav)
    TextView tvFavCount;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.video_detail_tv_share)
    TextView tvShareCount;
    /**
     * Becomes true on the first onPrepared and is never reset, so rotation handling stays active
     * after playback ends.
     */
    private boolean isPlay;
    private boolean isPause;
    private OrientationUtils orientationUtils;
    /**
     * Read from shared preferences, with "missing" used when no account is stored, and sent with
     * every collection request.
     */
    private String account;
    private ItemList item;
    private SmallBang mSmallBang;
    private VideoApi videoApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list_player);
        ButterKnife.bind(this);
        mSmallBang = SmallBang.attach2Window(this);
        // The intent must carry a parcelable under "item", because every later step reads
        // item.data.
        item = getIntent().getParcelableExtra("item");
        account = SharedPreferenceUtil.getInstance().getString("userAccount", "missing");
        List<GSYVideoModel> urls = new ArrayList<>();
        urls.add(new GSYVideoModel(item.data.playUrl, item.data.title));
        // The player gets a one-entry list, so it has only the single play URL and title at
        // position 0.
        detailPlayer.setUp(urls, true, 0, "");
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso loads the cover into the thumbnail view asynchronously; the view is handed to
        // the player before the image arrives.
        Picasso.with(this).load(item.data.cover.detail).into(imageView);
        detailPlayer.setThumbImageView(imageView);
        sdvDetail.setImageURI(Uri.parse(item.data.cover.blurred));
        tvTitle.setText(item.data.title);
        // Builds text such as "#Category  |  " followed by the duration, which is cast to int and
        // formatted by TimeUtils.secToTime.
        tvTime.setText("#" + item.data.category + "  |  " + TimeUtils.secToTime((int) item.data.duration));
        tvDesc.setText(item.data.description);
        resolveNormalVideoUI();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        detailPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);
        // Lets OrientationUtils change the screen orientation first, then moves the player into
        // its fullscreen window.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(DetailListPlayer.this, true, true);
            }
        });
        // Rotation stays disabled until onPrepared, so turning the device before playback starts
        // never triggers fullscreen.
        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);

            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            // Returning from fullscreen, whether by button or by back press, also restores
            // portrait orientation.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        // While the fullscreen lock is on, orientation tracking is off, so onConfigurationChanged
        // sees no sensor-driven changes.
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtil.share(DetailListPlayer.this, item.data.playUrl,
                        item.data.title, item.data.description);
            }
        });
        rlFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(v);
            }
        });
        // The provider's counts are shown first; checkCollectionResult later adds the server's
        // collection count to this text.
        tvFavCount.setText(String.valueOf(item.data.consumption.collectionCount));
        tvShareCount.setText(String.valueOf(item.data.consumption.shareCount));

        videoApi = InteressantFactory.getRetrofit().createApi(VideoApi.class);
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", account);
        param.put("videoPlayUrl", item.data.playUrl);
        // The check is keyed by account and play URL; its answer sets ivLike's first tag, which
        // enables like.
        checkCollection(param);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with isPlay, this stops orientation changes that arrive while the activity is
        // in the background from toggling fullscreen.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player instances and the orientation listener so no playback or
        // sensor callbacks outlive the activity.
        GSYVideoPlayer.releaseAllVideos();
        GSYPreViewManager.instance().releaseMediaPlayer();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A landscape change enters fullscreen only if the player is not already there. Any other
        // orientation leaves fullscreen and re-enables tracking, which undoes a lock that had
        // disabled it.
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!detailPlayer.isIfCurrentIsFullscreen()) {
                    detailPlayer.startWindowFullscreen(this, true, true);
                }
            } else {
                if (detailPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }

    private void resolveNormalVideoUI() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getTitleTextView().setText(item.data.title);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A player in its fullscreen window goes back to its place first.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        // Same exit as the back button: on Lollipop and later, finishing after the shared-element
        // transition plays it in reverse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Toggles the favourite state by ivLike's tag. Before checkCollection answers there is no tag,
     * and a tap does nothing.
     */
    public void like(View view) {
        String tag = (String) ivLike.getTag();
        if (tag == null) {
            return;
        }
        // Going from "unlike" to "like" changes the icon and tag at once, but the count update and
        // the request wait until the bang animation ends.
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
                    // The count lives only in the text, so it must hold an integer;
                    // Integer.valueOf throws otherwise. For example, "12" becomes "13".
                    int count = Integer.valueOf(String.valueOf(tvFavCount.getText()));
                    tvFavCount.setText(String.valueOf(count + 1));
                    videoApi = InteressantFactory.getRetrofit().createApi(VideoApi.class);
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("account", account);
                    param.put("videoPlayUrl", item.data.playUrl);
                    param.put("type", "add");
                    collectionCount(param);
                }
            });
        } else {
            // Removing a favourite skips the animation and updates at once; for example, "13"
            // becomes "12", followed by a "delete" request.
            ivLike.setImageResource(R.drawable.ic_action_favorites_without_padding);
            ivLike.setTag("unlike");
            int count = Integer.valueOf(String.valueOf(tvFavCount.getText()));
            tvFavCount.setText(String.valueOf(count - 1));
            HashMap<String, Object> param = new HashMap<>();
            param.put("account", account);
            param.put("videoPlayUrl", item.data.playUrl);
            param.put("type", "delete");
            collectionCount(param);
        }
    }

    /**
     * The request is tied to the activity lifecycle and runs on the IO scheduler. Null answers are
     * dropped, the result is handled on the main thread, and failures go to ErrorAction.
     */
    private void checkCollection(HashMap<String, Object> param) {
        videoApi.checkCollection(param).compose(bindToLifecycle())
                .filter(videoCount -> videoCount != null)
                .doOnNext(videoCount -> { })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoCount -> checkCollectionResult(videoCount),
                        ErrorAction.errorAction(DetailListPlayer.this));
    }

    final void checkCollectionResult(VideoCount result) {
        Log.d("MovieDetailActivity", "message ==> " + result.message);
        Log.d("MovieDetailActivity", "status ==> " + result.status);
        Log.d("MovieDetailActivity", "collection count ==> " + result.collectionCount);
        // Status 1 marks the video as already favourited for this account; any other status is
        // treated as not favourited.
        if (result.status == 1) {
            ivLike.setImageResource(R.drawable.ic_action_favorites_added_without_padding);
            ivLike.setTag("like");
        } else {
            ivLike.setImageResource(R.drawable.ic_action_favorites_without_padding);
            ivLike.setTag("unlike");
        }
        // Adds the server's count to the provider's count already shown; for example, text "10"
        // and collectionCount 3 give "13".
        int providerCount = Integer.valueOf(tvFavCount.getText().toString());
        int finalCount = providerCount + result.collectionCount;
        tvFavCount.setText(String.valueOf(finalCount));
    }

    /**
     * Sends the "add" or "delete" change built in like, with the same lifecycle binding, threading
     * and error handling as checkCollection.
     */
    private void collectionCount(HashMap<String, Object> param) {
        videoApi.collectionCount(param).compose(bindToLifecycle())
                .filter(videoCount -> videoCount != null)
                .doOnNext(videoCount -> { })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoCount -> collectionCountResult(videoCount),
                        ErrorAction.errorAction(DetailListPlayer.this));
    }

    /**
     * The answer is only logged. The icon, tag and count that like already changed stay as they
     * are, whatever status comes back.
     */
    final void collectionCountResult(VideoCount result) {
        Log.d("MovieDetailActivity", "message ==> " + result.message);
        Log.d("MovieDetailActivity", "status ==> " + result.status);
    }
}
