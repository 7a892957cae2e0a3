/*
 * Drives the payment screen for a taxi order: it loads the order by id, fetches gift information,
 * and pays through a pay mode the user can switch in a ChoosePayView. The view, the chooser, the
 * current mode and the loaded order are fields that all the callbacks share. goToPay signs the
 * order that getOrderDetailById loaded. Activity request 101 starts a server-side automatic
 * payment, whose callback reloads the order or reports failure. detachActivity clears the view so
 * late responses change nothing on screen.
 */
package cn.cytevex.app.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.pay.paymode.IPayActivityResultMode;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.IBasePayView;
import cn.cytevex.app.pay.view.ITaxiPayView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxiPayPresenter extends HelperUtil implements IPayPresenter {
	private IPayMode mCurrentPayMode;
	private ITaxiPayView attachView;
	private IPayMode[] payModes;
	private ChoosePayView mChoosePayView;
	/**
	 * Set by getOrderDetailById and read by goToPay, by request 101 and by the autopay callback.
	 */
	private WalkOrder mOrder;

	@Override
	public void attachView(IBasePayView attachView) {
		this.attachView = (ITaxiPayView) attachView;
	}

	@Override
	public void attachPayMode(IPayMode defaultPayMode, IPayMode... modes) {
		// The array copy is shallow; the default mode is kept separately and not added to it.
		this.payModes = modes.clone();
		this.mCurrentPayMode = defaultPayMode;
	}

	@Override
	public void getOrderDetailById(String sessionToken, long orderId) {
		getApi().taxiQueryOrderByID(sessionToken, orderId, new CallbackHandler() {
			@Override
			public void onSuccess(JSONObject data) {
				super.onSuccess(data);
				try {
					// The driver object is copied into the order JSON so that parseWalkOrder sees
					// it inside the order. If "driver" is absent, optJSONObject gives null, and
					// org.json's put with a null value removes the key.
					JSONObject orderJS = data.getJSONObject("order");
					JSONObject driverJS = data.optJSONObject("driver");
					orderJS.put("driver", driverJS);
					// This reads back the same order object that was just changed, so the merged
					// driver is included.
					mOrder = ParseHelper.parseWalkOrder(data.getJSONObject("order"));
					if (attachView != null) {
						attachView.refreshOrderData(mOrder);
					}
				} catch (JSONException e) {
					// A missing "order" object lands here and is shown with the generic data-error
					// text and code 0.
					if (attachView != null) {
						attachView.refreshOrderDataError(0, CytevexApplication.getInstance().getString(R.string.error_get_data));
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				if (attachView != null) {
					attachView.refreshOrderDataError(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
				}
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				if (attachView != null) {
					attachView.refreshOrderDataError(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));

				}
			}

		});
	}

	@Override
	public void getDiscountInfo(String sessionToken,String chooseCity) {
		getApi().giftback(sessionToken, chooseCity, new CallbackHandler() {
			@Override
			public void onSuccess(JSONObject data) {
				super.onSuccess(data);
				if (data!=null){
					String giftPack=data.optString("giftPack");
					if (attachView!=null){
						attachView.refreshGift(giftPack);
					}
					// The chooser is null until initPayMode has run, and then only the main view
					// gets the gift text.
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
	@Override
	public void initPayMode(ChoosePayView choosePayView) {
		this.mChoosePayView = choosePayView;
		// If there are no alternative modes, no result listener or chooser callback is registered.
		if (payModes == null || payModes.length == 0)
			return;
		mChoosePayView.initPayMode(mCurrentPayMode, payModes);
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
     * Unlike the inter-city presenter, this one delivers the result before it dismisses the
     * progress. mCurrentPayMode is read when the callback fires.
     */
    private void setCurrentResultListener() {
        mCurrentPayMode
                .setResultListener(new IPayMode.ValidPayResultListener() {
                    @Override
                    public void payResult(int payType, boolean isSuccess,
                                          String extraString) {
                        if (attachView != null) {
                            attachView.payResult(
                                    mCurrentPayMode.getPayModeType(), payType,
                                    isSuccess, extraString);
                            attachView.dismissProgress();
                        }
                    }

                });
    }

	@Override
	public void goToPay(String sessionToken,long orderId) {
        if(attachView!=null){
            attachView.showProgress(CytevexApplication.getInstance().getString(R.string.text_pay_apostrophe));
        }
        // mOrder is whatever the last getOrderDetailById parsed; the orderId argument is not used
        // for signing.
        mCurrentPayMode.signPayResult(sessionToken, mOrder);

	}

	@Override
	public void onActivityResult(int resultCode, int requestCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			// Needs both a loaded order and a logged-in user; if either is missing it returns
			// without touching the progress dialog. Otherwise it shows progress and asks the
			// server to pay with the user's session token and the order id.
			case 101: {
				if (mOrder == null || getDBHelper().getUser() == null) {
					return;
				}
				if (attachView != null) {
					attachView.showProgress("免密支付中...");
				}
				getApi().taxiAliAutopay(
						getDBHelper().getUser().getSessionToken(), mOrder.getId(),
						new TaxiAliAutopayCallback());
			}
			break;
			case 1000:
			case 2000:
			// Request 3000 is handled the same way as 1000 and 2000 here.
			case 3000:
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

		// Any non-OK result, whatever the request code, only dismisses the progress.
		default:
			if (attachView != null) {
				attachView.dismissProgress();
			}
			break;
		}
	}

	/**
	 * Reports the failure through the same payResult path, using mode type 103 and pay type -1.
	 * The message is the pay-failure text followed by msg, or that text alone when msg is empty.
	 */
	private void aotoAlipayFailed(String msg) {
		if (attachView != null) {
			attachView.dismissProgress();
			attachView.payResult(103, -1, false, CytevexApplication.getInstance().getString(R.string.toast_pay_fail) + msg);
		}
	}

	public void detachActivity() {
		attachView = null;
	}

	/**
	 * An inner class, so it reads the presenter's current attachView and mOrder when each callback
	 * runs.
	 */
	class TaxiAliAutopayCallback extends CallbackHandler {
		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			// On success it hides the progress and reloads the order, and that reload refreshes
			// the screen. If the user has logged out in the meantime, it is treated as a failure
			// with no extra message.
			if (getDBHelper().getUser() != null) {
				if (attachView != null) {
					attachView.dismissProgress();
				}
				getOrderDetailById(
						getDBHelper().getUser().getSessionToken(),
						mOrder.getId());
			} else {
				aotoAlipayFailed("");
			}
		}

		@Override
		public void onError(int code, String msg) {
			super.onError(code, msg);
			aotoAlipayFailed(msg);
		}

		@Override
		public void onFailure(Throwable throwable) {
			super.onFailure(throwable);
			aotoAlipayFailed("");
		}
	}

}
