package com.elbenia.ctc.gcm;

import com.elbenia.ctc.utils.gcm.StdRestAnswer;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * The push server: a device registers its push token, subscribes to a project's new episodes or
 * sets a reminder before its broadcast, and reads back what it is subscribed to.
 */
@Rest(rootUrl = "http://push.app.example", converters = {GsonHttpMessageConverter.class})
public interface RestClient extends RestClientErrorHandling {

    // Both device calls POST a JSON body; the other calls are GETs with the token in the query.
    @Post("/devices/android")
    StdRestAnswer registerAndroidDevice(TokenString token);

    @Post("/devices/android/change")
    StdRestAnswer changeRegisterAndroidDevice(ChangeTokenString token);

    // regId goes in as token=, so it has to be the token the device registered.
    @Get("/subscriptions/set?token={regId}&id={id}")
    StdRestAnswer setSubscription(String regId, long id);

    @Get("/alarms/set?token={regId}&id={id}&time={time}")
    StdRestAnswer setAlarm(String regId, long id, int time);

    // Subscriptions and alarms share SubscriptionsEntity as their answer type.
    @Get("/subscriptions?token={regId}")
    SubscriptionsEntity getSubscriptions(String regId);

    @Get("/alarms?token={regId}")
    SubscriptionsEntity getAlarms(String regId);
}
