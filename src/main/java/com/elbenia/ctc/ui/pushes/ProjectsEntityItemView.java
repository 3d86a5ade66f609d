/*
 * A list row with one switch that changes a project's state on the server: a subscription when the
 * list type is 1, an alarm when it is 2. setContentView binds the row to a ProjectsEntity and a
 * ListData, and both must be set before the switch changes, because the handlers read them. A
 * change shows a progress dialog, or for turning an alarm on first asks for a time. subscribe then
 * sends the request off the UI thread, and onSubscribed, back on the UI thread, removes the
 * dialog, stores the final state in the entity and refreshes the adapter.
 */
package com.elbenia.ctc.ui.pushes;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ProjectsEntity;
import com.elbenia.ctc.netutils.Pinnable;
import com.elbenia.ctc.netutils.ProgressDialogInstance;
import com.elbenia.ctc.netutils.ViewMapperItemView;
import com.elbenia.ctc.utils.gcm.GCMUtils;
import com.elbenia.ctc.utils.gcm.StdRestAnswer;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.BooleanUtils;
import org.jraf.android.backport.switchwidget.Switch;

@EViewGroup(R.layout.list_item_pushes_subscription)
public class ProjectsEntityItemView extends FrameLayout
	implements ViewMapperItemView, Pinnable
{

	@Bean
	GCMUtils gcm;
	@ViewById
	Switch $isSubscribed;
	ListData listData;
	ProjectsEntity projectsEntity;

	public ProjectsEntityItemView(Context context, AttributeSet set, int defStyle)
	{
		super(context, set, defStyle);
	}

	public ProjectsEntityItemView(Context context)
	{
		super(context);
	}

	public ProjectsEntityItemView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	@CheckedChange
	void $isSubscribed(CompoundButton button, final boolean isChecked)
	{
		final Activity activity = (Activity) getContext();
		// Nothing happens when the new state equals the entity's, so rebinding in setContentView
		// sends no request. Nothing happens either while ProgressDialogInstance reports a dialog
		// for this activity.
		if (isChecked != projectsEntity.subscribed() && !ProgressDialogInstance.isExistsFor(activity))
		{
			// This window flag is cleared again in onSubscribed once the request has finished.
			activity.getWindow().addFlags(4194304);
			if (listData.type == 1)
			{
				ProgressDialogInstance.show(activity, "\u041F\u043E\u0434\u043E\u0436\u0434\u0438\u0442\u0435", "\u0418\u0434\u0451\u0442 \u0437\u0430\u0433\u0440\u0443\u0437\u043A\u0430...");
				subscribe(isChecked, 0);
			} else
			if (listData.type == 2)
			{
				// Turning an alarm off sends a time of 0. Turning it on sends nothing until the
				// dialog's button reports a time.
				if (!isChecked)
				{
					ProgressDialogInstance.show(activity, "\u041F\u043E\u0434\u043E\u0436\u0434\u0438\u0442\u0435", "\u0418\u0434\u0451\u0442 \u0437\u0430\u0433\u0440\u0443\u0437\u043A\u0430...");
					subscribe(isChecked, 0);
				} else
				{
					(new SetRemindingTimeDialog(projectsEntity.title(), activity, new com.elbenia.ctc.ui.pushes.SetRemindingTimeDialog.Listener() {

						public void onTimeSetted(int time)
						{
							ProgressDialogInstance.show(activity, "\u041F\u043E\u0434\u043E\u0436\u0434\u0438\u0442\u0435", "\u0418\u0434\u0451\u0442 \u0437\u0430\u0433\u0440\u0443\u0437\u043A\u0430...");
							subscribe(isChecked, time);
						}
					})).show();
				}
			}
		}
	}

	@Background
	void subscribe(boolean subscribtion, int time)
	{
		StdRestAnswer answer = null;
		boolean success = false;
		if (listData.type == 1)
		{
			// The context must be a SubscriptionsPushesActivity, since its client makes the call.
			// setSubscription gets no wanted state or time. With a type other than 1 or 2 the
			// answer stays null, which counts as failure.
			answer = ((SubscriptionsPushesActivity)getContext()).client.setSubscription(gcm.regId(), projectsEntity.id);
		} else
		if (listData.type == 2)
			answer = ((SubscriptionsPushesActivity)getContext()).client.setAlarm(gcm.regId(), projectsEntity.id, time);
		// BooleanUtils.isTrue treats a null status as false, so a missing status is a failure. For
		// example, a request to switch on that fails reports false.
		if (answer != null && BooleanUtils.isTrue(answer.status))
			success = true;
		// on failure the switch goes back to its previous state
		if (!success)
		{
			if (!subscribtion)
				subscribtion = true;
			else
				subscribtion = false;
		}
		onSubscribed(subscribtion);
	}

	/**
	 * REUSE runs this directly when the caller is already on the UI thread, otherwise it is posted
	 * there.
	 */
	@UiThread(propagation=UiThread.Propagation.REUSE)
	void onSubscribed(boolean isSubscribed)
	{
		ProgressDialogInstance.cancel(getContext());
		((Activity)getContext()).getWindow().clearFlags(4194304);
		projectsEntity.subscribed(isSubscribed);
		// The entity now holds the final state, and the adapter refresh redraws the rows from it.
		listData.adapter.notifyDataSetChanged();
	}

	public ViewGroup setContentView(Object oListItemData, Object oListData)
	{
		// Both casts are unchecked. A wrong item or list data type throws ClassCastException.
		listData = (ListData)oListData;
		projectsEntity = (ProjectsEntity)oListItemData;
		// Both fields are assigned before this call, so any change callback it fires compares
		// against the new entity and returns without a request.
		$isSubscribed.setChecked(projectsEntity.subscribed());
		$isSubscribed.setText(projectsEntity.title);
		return this;
	}

}
