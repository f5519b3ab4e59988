/*
 * Application entry point for react-native-navigation. It supplies the React packages, the
 * JavaScript entry module and the bundle location. Every native module in the app, including the
 * local Alipay and IM bridges, reaches React Native through the package list built here. The
 * bundle path comes from CodePush, so updates it has downloaded take the place of the bundled
 * JavaScript.
 */
package com.solvinor.zhimekaimen;

import android.support.annotation.Nullable;

import cn.jpush.reactnativejpush.JPushPackage;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.microsoft.codepush.react.CodePush;
import com.reactnativenavigation.NavigationApplication;
import com.solvinor.zhimekaimen.AMapGeolocation.AMapGeolocationPackage;
import com.solvinor.zhimekaimen.AliPay.AliPayPackage;
import com.solvinor.zhimekaimen.BackHome.BackHomePackage;
import com.solvinor.zhimekaimen.IMChat.IMChatPackage;
import com.solvinor.zhimekaimen.ImagePicker.PickerPackage;
import com.solvinor.zhimekaimen.MobStat.MobStatPackage;
import com.solvinor.zhimekaimen.Sound.SoundPackage;
import com.solvinor.zhimekaimen.TencentShare.TencentSharePackage;
import com.theweflex.react.WeChatPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import io.sentry.RNSentryPackage;

import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.reactnative.camera.RNCameraPackage;

public class MainApplication extends NavigationApplication implements ReactApplication {
	@Override
	public boolean isDebug() {
		// Hard-coded to false, so the navigation library always treats the app as a release build.
		return false;
	}

	@Nullable
	@Override
	public List<ReactPackage> createAdditionalReactPackages() {
		// All additional packages come from getPackages. The navigation library adds its own
		// packages separately.
		return getPackages();
	}

	@Nullable
	@Override
	public String getJSMainModuleName() {
		// The module name "index" must match the JavaScript entry file the bundle is built from.
		return "index";
	}

	@Override
	@Nullable
	public String getJSBundleFile() {
		// CodePush chooses between its downloaded bundle and the one shipped in the APK.
		return CodePush.getJSBundleFile();
	}

	protected List<ReactPackage> getPackages() {
		// A fresh list and fresh package instances are built on every call. RNSentryPackage and
		// CodePush receive this application instance.
		return Arrays.<ReactPackage>asList(
				new BackHomePackage(),
				new LottiePackage(),
				new SvgPackage(),
				new RNSentryPackage(this), // Initialize the plugin
				new AMapGeolocationPackage(),
				new SplashScreenReactPackage(),
				new JPushPackage(false, false),
				new WeChatPackage(),
				new PickerPackage(),
				new RNViewShotPackage(),
				new RNDeviceInfo(),
				new MobStatPackage(),
				new IMChatPackage(),
				new AliPayPackage(),
				new SoundPackage(),
				new RNFetchBlobPackage(),
				new TencentSharePackage(),
				new RNCameraPackage(),
				new CodePush("CODEPUSH_DEPLOYMENT_KEY_PLACEHOLDER", MainApplication.this, false)
		);
	}
}
