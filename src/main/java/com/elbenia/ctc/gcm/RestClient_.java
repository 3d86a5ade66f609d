/*
 * Each endpoint builds its path template and a map of URL variables, then goes through the one
 * shared exchange helper, so the root address and error handling sit in a single place. POST calls
 * send their token object as the JSON body and no URL variables. GET calls send no body and carry
 * the token, project id and time as query variables. With no error handler set, a failure is
 * thrown to the caller instead of answering null.
 */
package com.elbenia.ctc.gcm;

import com.elbenia.ctc.data.api.ServerAddress;
import com.elbenia.ctc.utils.gcm.StdRestAnswer;

import java.util.HashMap;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * AndroidAnnotations' implementation of RestClient over Spring's RestTemplate; its root address
 * goes through ServerAddress.route. A failed call goes to the error handler, when one is set, and
 * then answers null.
 */
public final class RestClient_
    implements RestClient
{

    /**
     * The base that every path is joined to by plain concatenation, so each path begins with a
     * slash.
     */
    private String rootUrl;
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;

    public RestClient_() {
        rootUrl = ServerAddress.route("http://push.app.example");
        restTemplate = new RestTemplate();
        // Clearing the default converters leaves Gson as the only one, so bodies and answers are
        // read and written as JSON only.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler arg0) {
        this.restErrorHandler = arg0;
    }

    /**
     * Joins the root and the path, fills the {name} placeholders from urlVariables and returns the
     * decoded body. Only Spring's RestClientException is caught, so any other exception passes
     * straight through.
     */
    private <T> T exchange(String path, HttpMethod method, Object body, Class<T> answerType, HashMap<String, Object> urlVariables) {
        try {
            return restTemplate.exchange(rootUrl.concat(path), method, new HttpEntity<Object>(body), answerType, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            }
            // With no handler, the exception goes on to the caller.
            throw e;
        }
    }

    @Override
    public StdRestAnswer registerAndroidDevice(TokenString token) {
        // A POST body needs no URL variables, so an empty map is passed.
        return exchange("/devices/android", HttpMethod.POST, token, StdRestAnswer.class, new HashMap<String, Object>());
    }

    @Override
    public StdRestAnswer changeRegisterAndroidDevice(ChangeTokenString token) {
        return exchange("/devices/android/change", HttpMethod.POST, token, StdRestAnswer.class, new HashMap<String, Object>());
    }

    @Override
    public StdRestAnswer setSubscription(String regId, long id) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("regId", regId);
        // RestTemplate expands the map into the query string: regId "abc" and id 42 give
        // /subscriptions/set?token=abc&id=42.
        urlVariables.put("id", id);
        return exchange("/subscriptions/set?token={regId}&id={id}", HttpMethod.GET, null, StdRestAnswer.class, urlVariables);
    }

    @Override
    public StdRestAnswer setAlarm(String regId, long id, int time) {
        // Every placeholder in the template needs a key in this map, or RestTemplate throws while
        // expanding the URL.
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("regId", regId);
        urlVariables.put("id", id);
        urlVariables.put("time", time);
        return exchange("/alarms/set?token={regId}&id={id}&time={time}", HttpMethod.GET, null, StdRestAnswer.class, urlVariables);
    }

    @Override
    public SubscriptionsEntity getSubscriptions(String regId) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("regId", regId);
        // A null answer means the error handler already took the failure; getAlarms reads the same
        // SubscriptionsEntity shape.
        return exchange("/subscriptions?token={regId}", HttpMethod.GET, null, SubscriptionsEntity.class, urlVariables);
    }

    @Override
    public SubscriptionsEntity getAlarms(String regId) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("regId", regId);
        return exchange("/alarms?token={regId}", HttpMethod.GET, null, SubscriptionsEntity.class, urlVariables);
    }

}
