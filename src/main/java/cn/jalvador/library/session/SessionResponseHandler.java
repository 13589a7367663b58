/*
 * Handles the reply to the logout request that SessionManager sends. A success body is decoded
 * with the platform default charset and passed to Logger at debug level. Failures are left to the
 * AsyncHandler behaviour.
 */
package cn.jalvador.library.session;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;

import org.apache.http.Header;

final class SessionResponseHandler extends AsyncHandler {
	
	SessionResponseHandler(final Context context){
		super(context);
	}

	@Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		Logger.instance.debug(new String(responseBody));
	}


	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
	}
	

}
