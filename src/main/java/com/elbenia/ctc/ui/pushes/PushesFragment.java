/*
 * Notifications screen. After its views exist it sets the title and sets up the action bar without
 * a back button. Its two click handlers open SubscriptionsPushesActivity with type 1 or 2, the
 * values the subscription rows branch on.
 */
package com.elbenia.ctc.ui.pushes;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.SmartSherlockFragment;
import com.elbenia.ctc.utils.Sharer_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_pushes)
public class PushesFragment extends SmartSherlockFragment {

	@StringRes
	String notifications;
	
	 @AfterViews
	void init() {
		setTitleText(notifications);
		Sharer_.getInstance_(activity).setBack(false).initWithActionBar(this);
	}
	
	 @Click
	void subscriptions(){
		 SubscriptionsPushesActivity_.intent(this).type(1).start();
	}
	
	@Click
	void reminders(){
		SubscriptionsPushesActivity_.intent(this).type(2).start();
	}
}
