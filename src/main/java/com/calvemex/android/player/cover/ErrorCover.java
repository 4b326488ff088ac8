/*
 * Shows network and playback error messages over the player and drives recovery. retryState, set
 * by onErrorEvent and handleNetworkState, decides whether retryPlayback asks the group for a retry
 * or a resume; the retry view, a delayed auto retry and a returning network all go through it.
 * Network state arrives three ways: it is checked on attach, rechecked on event -99001, and pushed
 * as producer data under network_state. Views are usable only between onReceiverBind and
 * onReceiverUnBind, and onErrorEvent reads the data source provider fetched on attach.
 */
package com.calvemex.android.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.tordarel.p2ptrans.P2PTrans;
import cn.tordarel.utils.common.DLString;
import cn.tordarel.utils.common.Debuger;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.MobileNetwork;
import com.calvemex.android.player.R;
import com.tencent.bugly.crashreport.CrashReport;

import event.BundleFactory;

import receiver.BaseCover;
import receiver.DataSourceProvider;

import util.StringUtil;

import network.NetworkStateHelper;

import app.log.Logger;

public class ErrorCover extends BaseCover {

    public ErrorCover(Context context) {
        super(context);
    }

    /**
     * Values of retryState. modeNone follows an error, and modeAuto follows a network failure.
     * modeRetry is set the first time any other unusable network state is seen, and modeIdle
     * applies whenever the cover is hidden.
     */
    public final int modeNone = -1;
    public final int modeIdle = 0;
    public final int modeRetry = 1;
    public final int modeAuto = 2;

    public int retryState = modeIdle;
    public int playPosition;
    @BindView(R.id.info)
    TextView mInfo;
    @BindView(R.id.retry)
    TextView mRetry;
    public DataSourceProvider dataSourceProvider;
    public Unbinder unbinder;
    /**
     * errorShown mirrors the cover's visibility and the group's error_show flag. autoRetryUsed
     * lets the modeRetry branch of handleNetworkState run only once per cover instance.
     */
    public boolean errorShown;
    public boolean autoRetryUsed = false;

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.cover_error, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();

        // Fills mInfo and mRetry, which stay null until the receiver is bound.
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // 检测网络状态
        handleNetworkState(NetworkStateHelper.getNetworkState(getContext()));
        dataSourceProvider = getDataSourceProvider();
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Releases the bindings made in onReceiverBind.
        unbinder.unbind();
    }

    @Override
    public void onErrorEvent(int errorCode, Bundle extra) {
        // Set before any check, so a later retryPlayback calls requestRetry even when extra is
        // null or the cover is already showing.
        retryState = modeNone;
        if (null != extra) {
            int info = extra.getInt("int_data");
            if (errorShown) return;
            // Info -2 shows a fixed message without a retry button and schedules no retry. Any
            // other value logs the stream's error code, if the source has a stream id, and retries
            // after 2000 ms.
            if (info == -2) {
                setErrorMessage("資源更新中...");
                mRetry.setVisibility(View.GONE);
                setErrorShown(true);
            } else {
                DataSource dataSource = dataSourceProvider.getDataSource();
                if (dataSource != null && !StringUtil.isEmpty(dataSource.getStreamId())) {
                    //获取视频流信息
                    P2PTrans.StartStreamResult startStreamResult = P2PTrans.getStreamInfo(DLString.serverPort, dataSource.getStreamId());
                    if (startStreamResult != null) {
                        P2PTrans.StreamInfo streamInfo = startStreamResult.getStream();
                        if (streamInfo != null && streamInfo.getErrorCode() != 0) {
                            Logger.d("Test play get video ErrorCode: %s   ErrorInfo:", streamInfo.getErrorCode(), streamInfo.getErrorInfo());
                            CrashReport.postCatchedException(new Throwable("get video ErrorCode:" + streamInfo.getErrorCode() + "ErrorInfo: " + streamInfo.getErrorInfo()));
                        }
                    }
                }
                //自动去重新获取
                new Handler().postDelayed(this::autoRetry, 2000);
            }
        }
    }

    @Override
    public void onPlayerEvent(int event, Bundle data) {
        // Event -99001 clears playPosition and rechecks the network. Event -99019 stores int_arg1,
        // the value the activity reads as playback position, and that value becomes the int_data
        // of later retry requests.
        switch (event) {
            case -99001:
                playPosition = 0;
                handleNetworkState(NetworkStateHelper.getNetworkState(getContext()));
                break;
            case -99019:
                playPosition = data.getInt("int_arg1");
                break;
        }
    }

    @Override
    public void onReceiverEvent(int event, Bundle data) {
    }

    /**
     * 处理網路狀態，網路變化時會任行判斷
     */
    public final void handleNetworkState(int netState) {
        // A network_resource group value of false turns off all network handling; the value counts
        // as true when unset.
        if (!getGroupValue().getBoolean("network_resource", true)) {
            return;
        }
        // Negative states show the network warning and set modeAuto, so the retry view calls
        // requestRetry.
        if (netState < 0) {
            retryState = modeAuto;
            setErrorMessage("網路狀態異常，請檢查您的網路是否正常！");
            setRetryText("重试");
            setErrorShown(true);
            return;
        }
        // States 1 and 5 hide a shown error, which also resets retryState to modeIdle.
        if (netState == 1 || netState == 5) {
            if (errorShown) {
                setErrorShown(false);
            }
            return;
        }
        if (!autoRetryUsed) {
            MobileNetwork.seen = true;
            autoRetryUsed = true;
            retryState = modeRetry;
        }
    }

    public final void autoRetry() {
        Debuger.printfError("autoRetryTimes", "自动重试");
        retryPlayback();
    }

    /**
     * Hides the cover before asking for recovery. Hiding resets retryState to modeIdle, but the
     * switch has already read it, and modeIdle does nothing. So if a retry click lands within the
     * 2000 ms after an error, the scheduled autoRetry finds modeIdle and sends nothing.
     */
    public final void retryPlayback() {
        Bundle bundle = BundleFactory.create();
        bundle.putInt("int_data", playPosition);
        switch (retryState) {
            case modeNone:
            case modeAuto:
                setErrorShown(false);
                requestRetry(bundle);
                break;
            case modeRetry:
                setErrorShown(false);
                requestResume(bundle);
                break;
        }
    }

    public final void setErrorMessage(String errorMessage) {
        mInfo.setText(errorMessage);
    }

    public final void setRetryText(String text) {
        mRetry.setText(text);
    }

    /**
     * Hiding resets retryState to modeIdle, and showing sends receiver event -111. Both record
     * error_show in the group values.
     */
    public final void setErrorShown(boolean errorShown) {
        this.errorShown = errorShown;
        setCoverVisibility(errorShown ? View.VISIBLE : View.GONE);
        if (!errorShown) {
            retryState = modeIdle;
        } else {
            notifyReceiverEvent(-111, null);
        }
        // 記錄狀態
        getGroupValue().putBoolean("error_show", errorShown);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public void onProducerData(String key, Object value) {
        super.onProducerData(key, value);
        // When state 1 arrives while an error shows, a retry is requested first, and
        // handleNetworkState then hides the cover. The value must be an Integer, or the cast
        // throws.
        if ("network_state".equals(key)) {
            int netState = (int) value;
            if (netState == 1 && errorShown) {
                Bundle bundle = BundleFactory.create();
                bundle.putInt("int_data", playPosition);
                requestRetry(bundle);
            }
            handleNetworkState(netState);
        }
    }

    @OnClick(R.id.retry)
    public void onViewClick(View view) {
        // Retry clicks take the same path as the timed auto retry.
        if (view.getId() == R.id.retry) {
            retryPlayback();
        }
    }

}
