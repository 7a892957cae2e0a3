/*
 * Drives the payment screen for an inter-city order: it loads the order by its code, fetches gift
 * information, cancels orders, and pays through a pay mode the user can switch in a ChoosePayView.
 * The screen, the chooser, the current pay mode and the loaded order are fields shared by all the
 * network callbacks. The expected order is attachView and attachPayMode, then initPayMode to hook
 * up the chooser and result listener, then queryOrderInfo so that pay has an order to sign.
 * detachActivity clears the view so late callbacks update nothing.
 */
package cn.cytevex.app.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.InterCityOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.pay.paymode.IPayActivityResultMode;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.IBasePayView;
import cn.cytevex.app.pay.view.IInterCityPayView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class InterCityPayPresenter extends HelperUtil implements IPayPresenter{
	/**
	 * Mode that pay signs with; chooseMode in initPayMode replaces it, and each new value gets its
	 * own result listener.
	 */
	private IPayMode mCurrentPayMode;
	private IInterCityPayView attachView;
	private IPayMode[] payModes;
	private ChoosePayView mChoosePayView;
	/**
	 * Set only when queryOrderInfo parses a response; pay sends it to signPayResult as it stands
	 * at call time.
	 */
	private InterCityOrder mOrder;


	@Override
	public void attachView(IBasePayView attachView) {
		// The cast throws ClassCastException if the view is not an IInterCityPayView.
		this.attachView = (IInterCityPayView) attachView;
	}

	@Override
	public void attachPayMode(IPayMode defaultPayMode, IPayMode... modes) {
		// The clone is shallow, so the caller's array can change afterwards without affecting this
		// one, but the mode objects are shared; the default mode is not added to the array.
		this.payModes = modes.clone();
		this.mCurrentPayMode = defaultPayMode;
	}

	@Override
	public void getOrderDetailById(String sessionToken, long orderId) {
	}

	@Override
	public void getDiscountInfo(String sessionToken,String chooseCity) {
		getApi().giftback(sessionToken, chooseCity, new CallbackHandler() {
			@Override
			public void onSuccess(JSONObject data) {
				super.onSuccess(data);
				// If initPayMode has not run yet, the chooser is null and only the main screen
				// gets the gift text.
				if (data!=null){
					// optString returns an empty string when the key is missing, so the views
					// never receive null here.
					String giftPack=data.optString("giftPack");
					if (attachView!=null){
						attachView.refreshGift(giftPack);
					}
					if (mChoosePayView!=null){
						mChoosePayView.updateDiscountInfo(giftPack);
					}
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
			}
		});
	}


	public void queryOrderInfo(String sessionToken,String orderCode) {
		getApi().interCityQueryOrderById(sessionToken, orderCode, new CallbackHandler() {
			@Override
			public void onSuccess(JSONObject data) {
				try {
					// A missing "order" key makes getString throw, and a null data throws too; the
					// catch reports either one as error code 0 with the generic data-error text.
					mOrder= ParseHelper.parseMode(data.getString("order"), InterCityOrder.class);
					if (attachView!=null){
						attachView.refreshOrderData(mOrder);
					}
				} catch (Exception e) {
					if(attachView!=null){
						attachView.refreshOrderDataError(0, CytevexApplication.getInstance().getString(R.string.error_get_data));
					}
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				if(attachView!=null){
					attachView.refreshOrderDataError(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
				}
			}
			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				if(attachView!=null){
					attachView.refreshOrderDataError(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
				}
			}
		});
	}
    public void cancelOrder(String sessionToken , String orderCode){
        // The third argument is always an empty string here.
        getApi().interCityCancelOrder(sessionToken, orderCode, "", new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                if (attachView != null) {
                    attachView.cancelOrderSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (attachView != null) {
                    attachView.cancelOrderFail(msg);
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                if (attachView != null) {
                    // A network failure shows a fixed message, while onError passes on the
                    // server's own message.
                    attachView.cancelOrderFail("取消失败");
                }
            }
        });
    }
	@Override
	public void initPayMode(ChoosePayView choosePayView) {
		this.mChoosePayView = choosePayView;
		// With no alternative modes, this returns before a result listener is set, so no chooser
		// callback is registered.
		if (payModes == null || payModes.length == 0)
			return;
		mChoosePayView.initPayMode(mCurrentPayMode, payModes);
        // The listener goes on the default mode first; chooseMode puts a fresh one on each mode
        // the user picks later.
        setCurrentResultListener();
		mChoosePayView
				.setPayModeResult(new ChoosePayView.ChoosePayModeResult() {
					@Override
					public void chooseMode(IPayMode basePayMode) {
						mCurrentPayMode = basePayMode;
                        setCurrentResultListener();
					}
				});

	}

    /**
     * The listener reads mCurrentPayMode when the result arrives, so the mode type it reports is
     * the one current at that moment. Progress is dismissed before the result is delivered.
     */
    private void setCurrentResultListener() {
        mCurrentPayMode
                .setResultListener(new IPayMode.ValidPayResultListener() {
                    @Override
                    public void payResult(int payType, boolean isSuccess,
                                          String extraString) {
                        if (attachView != null) {
                            attachView.dismissProgress();
                            attachView.payResult(
                                    mCurrentPayMode.getPayModeType(), payType,
                                    isSuccess, extraString);
                        }
                    }

                });
    }

	@Override
	public void goToPay(String sessionToken,long orderId) {

	}
	/**
	 * The progress shown here is dismissed either by the result listener or by onActivityResult.
	 */
	public void pay(String sessionToken,String orderCode) {
		if(attachView!=null){
			attachView.showProgress(CytevexApplication.getInstance().getString(R.string.text_pay_apostrophe));
		}
		mCurrentPayMode.signPayResult(sessionToken, mOrder);

	}
	/**
	 * The result code comes first and the request code second. Only RESULT_OK with request 1000 or
	 * 2000 is passed to a mode that implements IPayActivityResultMode. Other OK requests leave the
	 * progress showing. Any non-OK result, such as RESULT_CANCELED, only dismisses the progress.
	 */
	@Override
	public void onActivityResult(int resultCode, int requestCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1000:
			case 2000:
				if (mCurrentPayMode instanceof IPayActivityResultMode) {
					((IPayActivityResultMode) mCurrentPayMode).payActivityResult(
							resultCode, data);
				}
				if (attachView != null) {
					attachView.dismissProgress();
				}
				break;

			default:
				break;
			}
			break;

		default:
			if (attachView != null) {
				attachView.dismissProgress();
			}
			break;
		}
	}
	/**
	 * After this, every callback finds attachView null and skips its view update.
	 */
	public void detachActivity() {
		attachView = null;
	}

}
