/*
 * Wraps one ad video URL and starts VideoAdvPlayerActivity with it, passing the URL as an extra.
 * mOneShow limits plain shows to one per roll, and mOneShowMap limits middle-roll shows to one per
 * key. show and showMiddleRoll return true only when they actually started the activity. A parcel
 * round trip carries the URL and the single-show flag.
 */
package com.elbenia.ctc.ui.advertising;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class AdvProxyRoll implements Parcelable{
	private String mUrl;
	private boolean mOneShow = false;
	/**
	 * AdvProxy fills this map directly. Keys are millisecond points, and each value stays false
	 * until that point's roll has been launched.
	 */
	public HashMap<Integer, Boolean> mOneShowMap;

	public AdvProxyRoll(String url) {
		this.mUrl = url;
	}
	
	private AdvProxyRoll(Parcel in) {
		mUrl = in.readString();
		mOneShow = (in.readByte() != 0);
	}
	
	public boolean show(Activity activity) {
		boolean mWasShown = false;
		if(!mOneShow){
			Intent mainIntent = new Intent(activity, VideoAdvPlayerActivity.class);
			mainIntent.putExtra(VideoAdvPlayerActivity.ADV_ROLL_URL, mUrl);
			activity.startActivity(mainIntent);
			mWasShown = true;
			mOneShow = true;
		}
		return mWasShown;
	}
	
	public boolean wasShown() {
		return mOneShow;
	}
	
	public boolean showMiddleRoll(Activity activity, int level) {
		boolean mWasShown = false;
		// level must be a key already put into the map by AdvProxy.initializeWasShown.
		if(!mOneShowMap.get(level)){
			Intent mainIntent = new Intent(activity, VideoAdvPlayerActivity.class);
			mainIntent.putExtra(VideoAdvPlayerActivity.ADV_ROLL_URL, mUrl);
			activity.startActivity(mainIntent);
			mWasShown = true;
			mOneShowMap.put(level, true);
		}
		return mWasShown;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mUrl);
		// The flag is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
		dest.writeByte((byte) (mOneShow? 1 : 0));
	}
	
	public static final Parcelable.Creator<AdvProxyRoll> CREATOR = new Parcelable.Creator<AdvProxyRoll>() {
		
			public AdvProxyRoll createFromParcel(Parcel in){
				return new AdvProxyRoll(in);
			}
			
			public AdvProxyRoll[] newArray(int size){
				return new AdvProxyRoll[size];
			}
};	
}
