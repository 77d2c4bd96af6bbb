/*
 * Settings screen that adds up the on-disk size of three image cache folders and shows it with the
 * app version, then turns each row tap into an action. The actions are clearing those caches,
 * opening permission settings, opening web pages, binding a phone number, logging out and deleting
 * the account. Logging out and deleting the account both blank the user_id, login_status and token
 * entries in the "login" preferences, open MainTabActivity and close this screen. Account deletion
 * first asks for confirmation, then calls the server, and clears local state only after a success
 * reply.
 */
package com.teltadex.ui;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeTra.network.response.ResponseBaseInfo;
import com.common.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.ui.binding.SettingBinding;

import dialog.ConfirmDialog;

import display.ErrorLogger;
import display.FileDeleteUtil;
import display.FileSizeUtil;

import java.io.File;

import api.ApiClient;
import api.SharedPrefsUtil;

import observer.ResponseObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.disposables.Disposable;

import rx.RxSchedulers;

import util.GlideCacheUtil;
import util.PermissionUtil;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout leftArrow ;
	private TextView cacheSize ; 
	private RelativeLayout clearCache , checkUpdate , share , about , permission , serviceAgreement , privacyPolicy ;

	private TextView versionText ;

	private RelativeLayout exit;
	private RelativeLayout accountCancellation;
	/**
	 * Holds this activity so anonymous listeners can pass it as a Context, where "this" would mean
	 * the listener.
	 */
	private SettingActivity self ;

	/**
	 * Generated view binding, used directly for the phone-binding row and the version text.
	 */
	SettingBinding binding;


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating the binding and setting its root as the content view must come before the
		// findViewById calls below, or they would find no views.
		binding = SettingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Registers the screen in the application's activity list; onDestroy removes it again so
		// the list stays balanced.
		MainApplication.addActivity(this);
		self = this ;
		leftArrow = (RelativeLayout) findViewById(R.id.rl_left_arrow);
		cacheSize = (TextView) findViewById(R.id.cache_size) ; 
		clearCache = (RelativeLayout) findViewById(R.id.rl_clear_chche);
		checkUpdate = (RelativeLayout) findViewById(R.id.rl_check_update);
		share = (RelativeLayout) findViewById(R.id.rl_share);
		about = (RelativeLayout) findViewById(R.id.rl_about);
		permission = (RelativeLayout) findViewById(R.id.rl_permission);
		serviceAgreement = (RelativeLayout) findViewById(R.id.service_agreement);
		privacyPolicy = (RelativeLayout) findViewById(R.id.privacy_policy);
		versionText = (TextView) findViewById(R.id.tv_version);
		accountCancellation = (RelativeLayout) findViewById(R.id.accountCancellation);

		// 退出賬號
		exit = (RelativeLayout) findViewById(R.id.rl_exit);
		leftArrow.setOnClickListener(this);
		clearCache.setOnClickListener(this);
		checkUpdate.setOnClickListener(this);
		share.setOnClickListener(this);
		about.setOnClickListener(this);
		permission.setOnClickListener(this);
		serviceAgreement.setOnClickListener(this);
		privacyPolicy.setOnClickListener(this);
		exit.setOnClickListener(this);
		accountCancellation.setOnClickListener(this);
		binding.rlBindPhone.setOnClickListener(this);



		// A long press on the version text passes that view to ErrorLogger.takeLogScreen.
		binding.tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				ErrorLogger.takeLogScreen(binding.tvVersion);

				// Returning false leaves the long press unconsumed, so the view's other handlers
				// still get the event.
				return false;
			}
		});




		long imageCacheDirSize = FileSizeUtil.getDirSize(MainApplication.imageCacheDir.getPath()) ;
		// Starts at 0 so that, if reading the folder fails, the total simply leaves this folder
		// out.
		long diskCacheDirSize = 0 ;
		try{
			// 获取 Glide 图片磁盘缓存大小
 			diskCacheDirSize = FileSizeUtil.getDirSize(activity.getCacheDir() + "/image_manager_disk_cache") ;
		}catch (Exception e){
			e.printStackTrace();
		}
		long picassoDirSize = 0;
		try{
			picassoDirSize = FileSizeUtil.getDirSize(activity.getCacheDir() + "/picasso-cache") ;
		}
		catch (Exception e){
			e.printStackTrace();
		}



		// Universal Image Loader falls back to the cache folder itself, which already holds the other two.
		if (MainApplication.imageCacheDir.equals(activity.getCacheDir())) diskCacheDirSize = picassoDirSize = 0;
		// For example, 2 MB + 3 MB + 1 MB is passed as one byte count and shown as a single
		// formatted size. When the two folders above were zeroed, only the first folder's size is
		// shown.
		String cacheSizeStr = FileSizeUtil.formatSize(imageCacheDirSize + diskCacheDirSize + picassoDirSize)  ;
		cacheSize.setText(cacheSizeStr);
		versionText.setText("v"+MainApplication.versionName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MainApplication.removeActivity(this);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// One Intent is shared by every case that only needs to set a target class and extras.
		Intent intent = new Intent() ;
		switch(v.getId()) {
		// 左箭头-关闭界面
		case R.id.rl_left_arrow:
			finish();
			break;
		case R.id.rl_clear_chche:
			ImageLoader.getInstance().clearDiskCache();
			// Clears three stores: the image loader's disk cache, Glide's cache and the
			// picasso-cache folder.
			new GlideCacheUtil().clearImageCache(activity);
			FileDeleteUtil.deleteDir(activity.getCacheDir() + "/picasso-cache") ;
			// The size label is blanked rather than measured again.
			cacheSize.setText("");
			showToast("缓存已清除");
			break ;
		case R.id.rl_permission:
			PermissionUtil.openPermissionSettings(self);
			break ;
		case R.id.service_agreement:
			intent.setClass(self, NewsWebviewActivity.class);
			intent.putExtra("newsType", "content");
			intent.putExtra("newsId", "12");
			startActivity(intent);
			new Intent() ;
			break ;
		case R.id.privacy_policy:
			intent.setClass(self, NewsWebviewActivity.class);
			intent.putExtra("newsType", "content");
			intent.putExtra("newsId", "10");
			startActivity(intent);
			break ;
		case R.id.rl_about:
			intent.setClass(self, NewsWebviewActivity.class);
			intent.putExtra("newsType", "about");//关于我们
			intent.putExtra("newsId", "9");
			startActivity(intent);
			break ;
		case R.id.rl_exit:
			//退出账号
			SharedPrefsUtil.putString(getApplicationContext(),"login","user_id","");
			SharedPrefsUtil.putString(getApplicationContext(),"login","login_status","");
			SharedPrefsUtil.putString(getApplicationContext(),"login","token","");
			showToast("已退出账号");
			// Opens the main tab screen, then finishes this one so Back does not return to
			// settings.
			startActivity(new Intent(this, MainTabActivity.class));
			finish();
			break;

		case R.id.rlBindPhone:
			intent.setClass(self,BindPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.accountCancellation:
			new ConfirmDialog(self)
					.setType(ConfirmDialog.TYPE_CONFIRM).setTitle("")
					.setConfirmText("确认").setConfirmTextSize(17).setConfirmTextColor(Color.parseColor("#fe484a"))
					.setCancelTextSize(17).setCancelTextColor(Color.parseColor("#939393"))
					.setMessage("账户销户后不可恢复，请确认是否销户")
					.setMessageTextSize(16)
					.setMessageTextColor(Color.parseColor("#000000"))
					.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
						@Override
						public void onConfirm(View v) {
							// The server call runs only when the user confirms; cancelling does
							// nothing more.
							requestLogOff();
						}
					}).show();
			break;
		}
	}


	//注销当前用户
	private void requestLogOff() {
		// The request body is an empty JSON object; the user is identified only by the stored
		// token.
		MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
		String jsonData="{}";
		RequestBody body=RequestBody.create(mediaType,jsonData);
		// The token is read again at call time, so it reflects the current login state.
		ApiClient.getService().userLoginOff(SharedPrefsUtil.getString(MainApplication.instance,"login","token"),body)
				.compose(RxSchedulers.getInstance().applySchedulers())
				.subscribe(new ResponseObserver<ResponseBaseInfo>() {
					@Override
					public void onComplete() {
						Log.d(TAG, "请求成功");
					}

					@Override
					public void onSubscribe(Disposable d) {
						Log.d(TAG, "开始采用subscribe连接");
					}

					@Override
					public void onNext(ResponseBaseInfo responseInfo) {
						Log.d("ContentValues", responseInfo.toString());

						// Only the code "1" counts as success; any other code is just logged and
						// the user stays logged in.
						if ("1".equals(responseInfo.getCode()))
						{
							SharedPrefsUtil.putString(getApplicationContext(),"login","user_id","");
							SharedPrefsUtil.putString(getApplicationContext(),"login","login_status","");
							SharedPrefsUtil.putString(getApplicationContext(),"login","token","");
							SettingActivity.this.showToast("已注销账户");
							// Mirrors the logout steps: clear the stored login data, open the main
							// tab screen and close settings.
							Intent intent=new Intent(self, MainTabActivity.class);
							startActivity(intent);
							finish();
						}
					}

					@Override
					public void onError(Throwable e) {
						// A failed request is only logged. No login data changes and the user sees
						// no message.
						Log.d(TAG, "请求失败");
						ErrorLogger.log(TAG, e);
					}
						});
	}

}
