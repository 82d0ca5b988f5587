/*
 * Wraps one of many deferred calls in a single Runnable. The constructor stores a numeric selector
 * and two untyped arguments, and run() switches on the selector, casts both arguments to the types
 * that branch expects and passes them to one static method. Selectors 0 to 24 each pick a specific
 * call, and any other value goes to the default call. Callers must pair each selector with
 * matching argument types, because a mismatch only shows up when run() casts, as a
 * ClassCastException.
 */
package ads.runnables;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ironsource.bj;
import com.ironsource.c7;
import com.ironsource.dj;
import com.ironsource.dl;
import com.ironsource.e7;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.ev;
import com.ironsource.fj;
import com.ironsource.gl;
import com.ironsource.gp;
import com.ironsource.hu;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.mr;
import com.ironsource.ol;
import com.ironsource.oq;
import com.ironsource.ou;
import com.ironsource.ov;
import com.ironsource.ql;
import com.ironsource.qq;
import com.ironsource.qr;
import com.ironsource.rj;
import com.ironsource.ru;
import com.ironsource.sdk.controller.v_2;
import com.ironsource.uj;
import com.ironsource.vu;
import com.ironsource.x5;
import com.ironsource.yl;
import com.ironsource.yr;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.rewarded.LevelPlayReward;

import java.util.concurrent.CountDownLatch;

public final class TaskRunnable implements Runnable
{

	/**
	 * Selects which call run() makes.
	 */
	public final int type;

	/**
	 * First argument of the selected call.
	 */
	public final Object target;
	/**
	 * Second argument of the selected call.
	 */
	public final Object argument;

	/**
	 * The parameters come in a different order from the field declarations: baseObj becomes
	 * target, arguments becomes argument and action becomes type. Nothing is checked here.
	 */
	public TaskRunnable(Object baseObj, Object arguments, int action)
	{
		this.type = action;
		this.target = baseObj;
		this.argument = arguments;
	}

	/**
	 * Dispatches to the call selected by type.
	 */
	@Override
	public final void run() {
		// Every branch casts both fields before its call. A null passes the cast and reaches the
		// callee as is, while a wrong type fails here rather than at construction.
		switch(this.type)
		{
			case 0:
				LevelPlayNativeAd.d((LevelPlayNativeAd)this.target, (AdInfo)this.argument);
				break;
			case 1:
				LevelPlayNativeAd.e((LevelPlayNativeAd)this.target, (IronSourceError)this.argument);
				break;
			// Clears the frame and hides the second view; a GONE view takes no layout space.
			case 2:
				((FrameLayout)this.target).removeAllViews();
				((LinearLayout)this.argument).setVisibility(View.GONE);
				break;
			case 3:
				bj.i((bj)this.target, (IronSourceError)this.argument);
				break;
			case 4:
				c7.c((c7)this.target, (IronSourceError)this.argument);
				break;
			case 5:
				dj.b((dj)this.target, (rj)this.argument);
				break;
			case 6:
				dl.k((dl)this.target, (LevelPlayAdSize) this.argument);
				break;
			case 7:
				e7.c((e7)this.target, (BannerAdView) this.argument);
				break;
			case 8:
				// Only this selector takes a Runnable target and a CountDownLatch argument. Both
				// go as is to IronSourceThreadManager's static method.
				IronSourceThreadManager.b((Runnable)this.target, (CountDownLatch) this.argument);
				break;
			case 9:
				ev.f((ev)this.target, (gp)this.argument);
				break;
			case 10:
				fj.c((fj) this.target, (InterstitialAd) this.argument);
				break;
			case 11:
				gl.c((gl)this.target, (LevelPlayReward)this.argument);
				break;
			case 12:
				// Here TestSuiteActivity is the target, whereas selector 16 expects it as the
				// argument, so swapping the two fails the cast.
				hu.c((TestSuiteActivity)this.target, (LevelPlayBannerAdView)this.argument);
				break;
			case 13:
				// Selectors 13 and 14 both cast target to ol but expect different argument types,
				// ql here and LevelPlayAdError next.
				ol.e((ol)this.target, (ql) this.argument);
				break;
			case 14:
				ol.k((ol)this.target, (LevelPlayAdError) this.argument);
				break;
			case 15:
				oq.c((oq)this.target, (IronSourceError)this.argument);
				break;
			case 16:
				ou.c((ou)this.target, (TestSuiteActivity)this.argument);
				break;
			case 17:
				qq.b((qq)this.target, (IronSourceError)this.argument);
				break;
			case 18:
				ru.g((ru)this.target, (String)this.argument);
				break;
			case 19:
				v_2.i((v_2)this.target, (String) this.argument);
				break;
			case 20:
				// The target is the nested type r_2 of v_2, not v_2 as in selector 19, so these
				// two selectors need different target objects even though both take a String.
				v_2.r_2.a((v_2.r_2)this.target, (String) this.argument);
				break;
			case 21:
				uj.c((InitListener) this.target, (mr) this.argument);
				break;
			case 22:
				// The argument is cast to an array, gp[], while selector 9 expects a single gp.
				vu.j((vu)this.target, (gp[]) this.argument);
				break;
			case 23:
				x5.H((x5)this.target, (ov)this.argument);
				break;
			case 24:
				yl.a((yl)this.target, (String) this.argument);
				break;
			// Any type outside 0 to 24, including negative values, lands here, so an unintended
			// selector still runs this call and casts target to qr.
			default :
				yr.i((qr)this.target, (IronSourceError)this.argument);
				break;

		}
	}
}
