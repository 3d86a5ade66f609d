/*
 * Fetches banner data and fires control requests over HTTP on background AsyncTasks.
 * loadRalteVioData starts an XmlLoadingTask that requests the URL with the user-id cookie, parses
 * the body with RalteVioXmlParser and reports the outcome through RalteVioDataCallback on the UI
 * thread. The control loaders issue cookieless GETs and ignore the outcome. Every request goes
 * through getHttpResponse, which builds a fresh DefaultHttpClient with a lenient cookie spec each
 * time. The user id is shared through AdManager: it is read before a request and written back from
 * the cookie store afterwards.
 */
package ru.raltevio.android;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BasicExpiresHandler;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

/**
 * Загружает данные о баннерах с переданного Url и контроли.
 * 
 */
@SuppressWarnings("deprecation")
class RalteVioDataLoader {

	/**
	 * Name of the cookie carrying the user id; it is both sent with banner requests and read back
	 * from the cookie store after them.
	 */
	private static final String UID_COOKIE_NAME = "luid1";
	static final boolean LOCAL_LOG = false;
	static final boolean LOCAL_LOGV = false;
	
	/**
	 * Uses execute(), so on platforms where AsyncTask defaults to a serial executor, banner loads
	 * run one after another; the running task is returned to the caller.
	 */
	@SuppressLint("NewApi")
	static XmlLoadingTask loadRalteVioData(URI url, RalteVioDataCallback callback, int timeout) {
		Log.d("SSLTEST","url:"+url);
		XmlLoadingTask xmlLoadingTask = new XmlLoadingTask(callback, timeout);
		xmlLoadingTask.execute(url);
		return xmlLoadingTask;
	}
	
	/**
	 * Control requests use the thread pool executor, so they run in parallel instead of queuing
	 * behind banner loads on the serial executor.
	 */
	@SuppressLint("NewApi")
	static void loadControlPixel(URI pixelUrl) {
		ControlLoadingTask getPixelTask = new ControlLoadingTask();
		getPixelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pixelUrl);
	}
	
	@SuppressLint("NewApi")
	static void loadExpandControl(URI controlUrl) {
		ControlLoadingTask loadExpandControlTask = new ControlLoadingTask();
		loadExpandControlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, controlUrl);
	}
	
	@SuppressLint("NewApi")
	static void loadCloseControl(URI controlUrl) {
		ControlLoadingTask loadCloseControlTask = new ControlLoadingTask();
		loadCloseControlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, controlUrl);
	}

	/**
	 * Выполняет получение ответа для переданного Url.
	 * 
	 * @param url
	 *            Целевой Url
	 * @param useCookies
	 *            Использовать ли Cookies в запросе
	 * @param timeout
	 *            Таймаут запроса
	 * @return HttpResponse Ответ от сервера
	 * @throws ClientProtocolException
	 *             Ошибка протокола
	 * @throws IOException
	 *             При возникновении ошибки ввода-вывода
	 */
	private static HttpResponse getHttpResponse(URI url, boolean useCookies, int timeout) throws IOException {
		Log.d("SSLTEST","getHttpResponse");
		DefaultHttpClient client = new DefaultHttpClient();
		// Because a new client is built on each call, the lenient spec has to be registered again
		// each time before the policy below can select it.
		client.getCookieSpecs().register("lenient", new CookieSpecFactory() {
			@Override
			public CookieSpec newInstance(HttpParams params) {
				return new LenientCookieSpec();
			}
		});
		HttpClientParams.setCookiePolicy(client.getParams(), "lenient");

		try {
			// The timeouts are set on the request rather than on the client; in milliseconds, and
			// 0 means no timeout, which is what the control loaders pass.
			HttpParams httpParams = new BasicHttpParams();
			HttpClientParams.setRedirecting(httpParams, true);
			HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
			HttpConnectionParams.setSoTimeout(httpParams, timeout);

			HttpGet get = new HttpGet(url);
			get.setParams(httpParams);

			HttpContext context = new BasicHttpContext();
			HttpResponse response;
			if (useCookies) {
				Log.d("SSLTEST","usecookies");
				// Cookie с идентификатором пользователя передаётся и сохраняется вручную.
				final BasicCookieStore cookieStore = new BasicCookieStore();
				final String userId = AdManager.getUserId();
				Log.d("SSLTEST","uid:"+userId);
				// With no stored user id, no cookie is sent, and an id the server sets in its
				// response is still picked up by the loop below.
				if (userId != null) {
					BasicClientCookie cookie = new BasicClientCookie(UID_COOKIE_NAME, userId);
					// The domain is the request host so the store matches the cookie to this
					// request.
					cookie.setDomain(url.getHost());
					cookieStore.addCookie(cookie);
				}
				context.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

				// Executing with the context makes the client both send the store's cookies and
				// put Set-Cookie results into the same store.
				response = client.execute(get, context);

				// The store still holds the cookie added above, so with no new cookie from the
				// server the same id is written back; a server cookie with the same name, domain
				// and path replaces it in BasicCookieStore and its value gets saved instead.
				for (Cookie c : cookieStore.getCookies()) {
					if (UID_COOKIE_NAME.equals(c.getName())) {
						Log.v("SSLTEST:","COOKIE:"+c.toString());
						AdManager.setUserId(c.getValue());
						Log.v("SSLTEST:","SETUSERID:"+c.getValue());
					}
				}
			} else {
				// Without a context the client uses its own cookie store, so the user id is
				// neither sent nor updated.
				response = client.execute(get);
			}
			return response;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Спецификация cookie, подставляющая фиксированную дату истечения.
	 */
	private static class LenientCookieSpec extends BrowserCompatSpec {

		/**
		 * Any Expires value the server sends is ignored and the parent parser is fed a fixed date
		 * string in the registered pattern, so an unparseable Expires never raises
		 * MalformedCookieException and every cookie with that attribute gets the same expiry.
		 */
		public LenientCookieSpec() {
			registerAttribHandler(ClientCookie.EXPIRES_ATTR, new BasicExpiresHandler(new String[] {"EEE, dd-MMM-yyyy HH:mm:ss z"}) {
				@Override
				public void parse(SetCookie cookie, String value) throws MalformedCookieException {
					super.parse(cookie, "Mon, 13-Jan-2031 22:23:01 GMT");
				}
			});
		}
	}

	/**
	 * Загрузчик контроля(pixel, expand, close).
	 * 
	 */
	private static class ControlLoadingTask extends AsyncTask<URI, Integer, String> {

		private static final String TAG = "ControlLoadingTask";

		/**
		 * Sends a cookieless GET with no timeout; the status line is read but not used, every
		 * exception is dropped, and the result is always null.
		 */
		@Override
		protected String doInBackground(URI... pixelUrl) {
			String result = null;
			URI url = pixelUrl[0];
			try {
				HttpResponse response = getHttpResponse(url, false, 0);

				response.getStatusLine();
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (Throwable e) {
			}
			return result;
		}
	}

	/**
	 * Загрузчик XML документа.
	 * 
	 */
	static class XmlLoadingTask extends ErrorHandlingAsyncTask<URI, Integer, RalteVioData> {

		private static final String TAG = "XmlLoadingTask";

		/**
		 * Held weakly so a pending request does not keep the callback alive; if it has been
		 * collected by the time the task finishes, the result is dropped.
		 */
		private final WeakReference<RalteVioDataCallback> mCallbackReference;
		private int mTimeout;

		public XmlLoadingTask(RalteVioDataCallback callback, int timeout) {
			// If callback is null we must discard this task completely (why
			// would we issue an HTTP request if we can't process the result?)
			if (callback == null)
				throw new IllegalArgumentException("Callback is null.");

			mCallbackReference = new WeakReference<RalteVioDataCallback>(callback);
			this.mTimeout = timeout;
		}

		/**
		 * Any failure leaves result null and stores the cause with setError, which onPostExecute
		 * uses to choose onDataFailed.
		 */
		@Override
		protected RalteVioData doInBackground(URI... uri) {
			RalteVioData result = null;
			URI url = uri[0];
			try {
				HttpResponse response = getHttpResponse(url, true, mTimeout);

				StatusLine statusLine = response.getStatusLine();
				Log.v("SSLTEST", "Status: " + statusLine + ", url=" + url.toString());
				final HttpEntity entity = response.getEntity();
				if (entity == null) {
					setError(new IOException("HttpEntity is null"));
				} else {
					// The whole body is read into a string before consuming the entity, which
					// releases the connection.
					String xmlString = EntityUtils.toString(entity);
					// Consume content to release the connection
					entity.consumeContent();

					result = RalteVioXmlParser.parseAdsData(xmlString);
				}
			} catch (ClientProtocolException e) {
				Log.d(TAG, "ClientProtocolException", e);
				setError(e);
			} catch (IOException e) {
				Log.d(TAG, "IOException", e);
				setError(e);
			} catch (SAXException e) {
				Log.d(TAG, "ParsingException", e);
				setError(e);
			} catch (Throwable e) {
				setError(e);
			}
			return result;
		}

		/**
		 * Runs on the UI thread and dispatches three ways: null result goes to onDataFailed, a
		 * result flagged as no banner goes to onNoBanner, anything else goes to onDataReceived.
		 */
		@Override
		protected void onPostExecute(RalteVioData result) {
			RalteVioDataCallback callback = mCallbackReference.get();
			if (callback != null) {
				if (result == null)
					callback.onDataFailed(getError());
				else {
					if (result.isNoBanner()){
						callback.onNoBanner();
					}else{
						callback.onDataReceived(result);
					}
				}
			}
		}
	}

	/**
	 * Смотрите {@link AsyncTask}
	 * 
	 * @param <Params>
	 *            Исходные данные
	 * @param <Progress>
	 *            Прогресс
	 * @param <Result>
	 *            Результат
	 */
	private static abstract class ErrorHandlingAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask orders those two, so the
		 * UI thread sees the value set on the worker.
		 */
		private Throwable error;

		protected void setError(Throwable error) {
			this.error = error;
		}

		protected Throwable getError() {
			return error;
		}
	}

	/**
	 * Интерфейс для взаимодействия с блоком
	 */
	public interface RalteVioDataCallback {
		/**
		 * For each XmlLoadingTask at most one of these three methods is called, on the UI thread,
		 * and none if the callback has been collected.
		 */
		void onDataReceived(RalteVioData adsData);

		void onDataFailed(Throwable error);

		void onNoBanner();
	}
}
