/*
 * Holds one TV programme entry read from JSON through its SerializedName mappings and formats its
 * start time for display. getTime parses the start string into a calendar whose fields read as
 * Moscow wall-clock time, and getHour, getMinute, getMonth and getDate all format from that
 * calendar. filterProgramm keeps entries inside a day range, sorts them by start time and then
 * collapses runs of equal titles, a step that depends on the sort having come first.
 */
package com.elbenia.ctc.api;

import android.text.format.DateFormat;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.CTCApp;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class TvProgramEntity implements Serializable {

    /**
     * Narrows the generic API success callback to an array of programmes.
     */
    public interface SuccessListener extends ApiUtils.SuccessListener<TvProgramEntity[]> {
        void onSuccess(TvProgramEntity[] programs);
    }

    @SerializedName("start")
    public String StartTime;
    @SerializedName("title")
    public String Title;
    @SerializedName("ctc_project_id")
    public String CtcProjectId;

    @SerializedName("genre")
    public String Genre;

    @SerializedName("id")
    public int Id;

    @SerializedName("img")
    public String Img;

    /**
     * Parses StartTime, then shifts the instant by the raw offset of GMT (zero) plus that of
     * Europe/Moscow and returns it in a GMT calendar, so its fields give Moscow time; with a
     * three-hour offset, a start at 09:00 UTC reads back as hour 12. Returns null when the string
     * is missing or does not match the pattern.
     */
    public Calendar getTime() {
        Calendar cal = null;
        try {
            // A new formatter per call, since SimpleDateFormat instances hold parse state; the
            // trailing z takes the time zone suffix of the string.
            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
            Date mDate = simpl.parse(StartTime);
            long timeInMilliseconds = mDate.getTime();
            long eetOffset = TimeZone.getTimeZone("GMT").getRawOffset()
                    + TimeZone.getTimeZone("Europe/Moscow").getRawOffset();
            timeInMilliseconds = timeInMilliseconds + eetOffset;

            cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            cal.setTimeInMillis(timeInMilliseconds);

        } catch (Exception e) {
            // an unparsable start time yields null
        }

        return cal;
    }

    public String getHour() {
        // Two-digit hour field of the shifted calendar.
        String h = DateFormat.format("kk", getTime()).toString();
        return h;
    }

    public String getMinute() {
        String m = DateFormat.format("mm", getTime()).toString();
        return m;
    }

    /**
     * Maps the month of the start time to its name from string resources; a value matching none of
     * the branches is returned as the digits.
     */
    public String getMonth() {
        String month = DateFormat.format("MM", getTime()).toString();
        if(month.equals("01") || month.equals("1")){
            month = CTCApp.context.getResources().getString(R.string.month_january);
        }
        else if(month.equals("02") || month.equals("2")) {
            month = CTCApp.context.getResources().getString(R.string.month_february);
        }
        else if(month.equals("03") || month.equals("3")) {
            month = CTCApp.context.getResources().getString(R.string.month_march);
        }
        else if(month.equals("04") || month.equals("4")) {
            month = CTCApp.context.getResources().getString(R.string.month_april);
        }
        else if(month.equals("05") || month.equals("5")) {
            month = CTCApp.context.getResources().getString(R.string.month_may);
        }
        else if(month.equals("06") || month.equals("6")) {
            month = CTCApp.context.getResources().getString(R.string.month_june);
        }
        else if(month.equals("07") || month.equals("7")) {
            month = CTCApp.context.getResources().getString(R.string.month_jule);
        }
        else if(month.equals("08") || month.equals("8")) {
            month = CTCApp.context.getResources().getString(R.string.month_august);
        }
        else if(month.equals("09") || month.equals("9")) {
            month = CTCApp.context.getResources().getString(R.string.month_september);
        }
        else if(month.equals("10")) {
            month = CTCApp.context.getResources().getString(R.string.month_october);
        }
        else if(month.equals("11")) {
            month = CTCApp.context.getResources().getString(R.string.month_november);
        }
        else if(month.equals("12")) {
            month = CTCApp.context.getResources().getString(R.string.month_december);
        }
        return month;
    }

    public String getDate() {
        // Day of month with a trailing space, followed by the month name, e.g. "05 " plus the May
        // string.
        String date = DateFormat.format("dd ", getTime()).toString();
        date += getMonth();
        return date;
    }

    /**
     * Keeps entries whose start lies from the calendar ApiRequestBuilder.getDayFromToday gives for
     * fromDay, inclusive, up to the one for toDay, exclusive, then sorts and de-duplicates the new
     * list; the input list itself is left as it was.
     */
    public static ArrayList<TvProgramEntity> filterProgramm(List<TvProgramEntity> programm, int fromDay, int toDay) {
        ArrayList<TvProgramEntity> onlyTodayVideo = new ArrayList<>();
        for (TvProgramEntity post : programm) {
            if (post.getTime().getTimeInMillis() >= ApiRequestBuilder.getDayFromToday(fromDay).getTimeInMillis()
                    && post.getTime().getTimeInMillis() < ApiRequestBuilder.getDayFromToday(toDay).getTimeInMillis())
                onlyTodayVideo.add(post);
        }

        Collections.sort(onlyTodayVideo, new Comparator<TvProgramEntity>() {
            @Override
            public int compare(TvProgramEntity programmPost, TvProgramEntity programmPost2) {
                // Long.signum turns the millisecond difference into -1, 0 or 1, since casting a
                // long difference straight to int could overflow and flip the sign.
                return Long.signum(programmPost.getTime().getTimeInMillis() - programmPost2.getTime().getTimeInMillis());
            }
        });
        // Must follow the sort, because only neighbouring entries are compared.
        removeDuplicates(onlyTodayVideo);

        return onlyTodayVideo;
    }

    /**
     * Removes in place every entry whose title equals that of the last kept entry, so a run of
     * same-title slots keeps only its earliest: A 10:00, A 10:30, B 11:00, A 12:00 becomes A
     * 10:00, B 11:00, A 12:00.
     */
    private static void removeDuplicates(List<TvProgramEntity> response) {
        Iterator<TvProgramEntity> i = response.iterator();
        TvProgramEntity lastPost = null;
        while (i.hasNext()) {
            TvProgramEntity currentPost = i.next();
            if (lastPost != null && lastPost.Title.equals(currentPost.Title))
                i.remove();
            else
                lastPost = currentPost;
        }
    }
}
