package cn.synevel.community.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.synevel.android.common.log.Logger;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.config.Config;
import cn.synevel.community.android.core.enumeration.OrderPageType;
import cn.synevel.community.android.ui.BaseActionBarActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActionBarActivity implements IWXAPIEventHandler {
	private static final String TAG = "";

	private IWXAPI api;
	private CommunityApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (CommunityApplication) getApplication();
		if (!application.payActivity.contains(this)) {
			application.payActivity.add(this);
		}

		setContentView(R.layout.pay_result_activity);
		api = WXAPIFactory.createWXAPI(this, Config.getAppIdForWX());
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		api.handleIntent(intent, this);
		Logger.debug(TAG, intent.toString());
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5 is the response type of a WeChat payment
		if (resp.getType() == 5) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				app.mOrderPageType = OrderPageType.PageOk;
				for (Context context : application.payActivity) {
					((Activity) context).finish();
				}

				ToastUtil.show(this, "支付成功");
				break;

			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtil.show(this, "支付操作取消！");
				ToastUtil.show(this, "支付操作取消！");
				break;

			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtil.show(this, "微信授权失败，支付失败！");
				break;

			case BaseResp.ErrCode.ERR_SENT_FAILED:
				for (Context context : application.payActivity) {
					((Activity) context).finish();
				}

				ToastUtil.show(this, "发送失败，支付失败！");
				break;

			case BaseResp.ErrCode.ERR_COMM:
				for (Context context : application.payActivity) {
					((Activity) context).finish();
				}

				ToastUtil.show(this, "支付失败！");
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				Logger.debug(TAG, "" + resp.errCode + "" + resp.errStr);
				break;

			default:
				break;
			}
		}
		finish();
	}
}
