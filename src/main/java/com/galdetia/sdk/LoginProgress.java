/*
 * Login state: whether a login is running, its error code and message, the user's email, and an
 * Integer named mutex.
 */
package com.galdetia.sdk;

public class LoginProgress {
		public boolean login_in_progress = false;
		public int error_code = 0;
		public String error_message = "";
		public String user_email = "";
		public Integer mutex = 0;
		final Galdetia galdetia;
		
		public LoginProgress(Galdetia galdetia) {
			super();
			this.galdetia = galdetia;
		}

}
