/*
 * Holds one advertisement roll per playback point: two pre-roll candidates, a pause roll, a post
 * roll and a middle roll. Each roll is built from a URL in the advertisement given to the
 * constructor, and the start methods pass their calls on to these rolls. Middle-roll points must
 * be registered with initializeWasShown before wasMiddleRollShown or startMiddleRolls is called,
 * because both read the map that method creates. Parcelling writes the five rolls in a fixed
 * order, and the private constructor reads them back in that same order.
 */
package com.elbenia.ctc.ui.advertising;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.elbenia.ctc.api.TracksHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AdvProxy implements Parcelable{
	private AdvProxyRoll mPreRoll;
	private AdvProxyRoll mPreRoll2;
	private AdvProxyRoll mPauseRoll;
	private AdvProxyRoll mPostRoll;
	private AdvProxyRoll mMiddleRoll;
	private TracksHelper.Midrolls mMidrools;
	
	public AdvProxy(TracksHelper.Advertisement advertisement) {
		initURLs(advertisement);
	}
	
	//показываем прероллы
	public void startPreRolls(Activity activity) {
		// show returns false once the first pre-roll has already been launched, so the second URL
		// is tried only on a later call; after both have played, nothing starts.
		if(!mPreRoll.show(activity)) {
			mPreRoll2.show(activity);
		}
	}
	
	public void startPauseRolls(Activity activity) {
		mPauseRoll.show(activity);
	}
	
	// points are given in seconds and stored as milliseconds
	public void initializeWasShown(ArrayList<Double> wasMidrolls) {
		// A new map replaces any earlier one, so every point goes back to not shown. For example,
		// 12.5 s becomes key 12500, and the int cast truncates, so 0.0015 s becomes 1. Points that
		// map to the same millisecond share one key.
		mMiddleRoll.mOneShowMap = new HashMap<Integer, Boolean>();
		for(int i=0; i<wasMidrolls.size(); i++){
			mMiddleRoll.mOneShowMap.put((int) (wasMidrolls.get(i) * 1000.0), false);
		}
	}
	
	/**
	 * level must be a millisecond key already registered by initializeWasShown.
	 */
	public boolean wasMiddleRollShown(int level) {
		return mMiddleRoll.mOneShowMap.get(level);
	}
	
	public void startMiddleRolls(Activity activity, int level) {
		mMiddleRoll.showMiddleRoll(activity, level);
	}
	
	public void startPostRolls(Activity activity) {
		mPostRoll.show(activity);
	}
	
	private void initURLs(TracksHelper.Advertisement advertisement) {
		// Both pre-roll candidates come from the same pre-roll entry, using its first and second
		// URL.
		mPreRoll = new AdvProxyRoll(advertisement.getPre_roll().getUrl1());
		mPreRoll2 = new AdvProxyRoll(advertisement.getPre_roll().getUrl2());
		
		mPauseRoll = new AdvProxyRoll(advertisement.getPause_roll().getUrl1());
		
		mPostRoll = new AdvProxyRoll(advertisement.getPost_roll().getUrl1());
		
		mMiddleRoll = new AdvProxyRoll(advertisement.getMid_roll().getUrl1());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the private constructor.
		dest.writeParcelable(mPreRoll, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(mPreRoll2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(mPauseRoll, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(mPostRoll, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(mMiddleRoll, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}
	
	private AdvProxy(Parcel in) {
		mPreRoll = in.readParcelable(getClass().getClassLoader());
		mPreRoll2 = in.readParcelable(getClass().getClassLoader());
		mPauseRoll = in.readParcelable(getClass().getClassLoader());
		mPostRoll = in.readParcelable(getClass().getClassLoader());
		mMiddleRoll = in.readParcelable(getClass().getClassLoader());
	}
	
	public static final Parcelable.Creator<AdvProxy> CREATOR = new Parcelable.Creator<AdvProxy>() {
		
				public AdvProxy createFromParcel(Parcel in){
					return new AdvProxy(in);
				}
				
				public AdvProxy[] newArray(int size){
					return new AdvProxy[size];
				}
	};	
}
