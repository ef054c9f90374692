package com.galdetia.sdk;

public class Galdetia$LoginProgress {
		public boolean login_in_progress = false;
		public int error_code = 0;
		public String error_message = "";
		public String user_email = "";
		public Integer mutex = 0;
		final Galdetia outer;
		
		public Galdetia$LoginProgress(Galdetia outer) {
			super();
			this.outer = outer;
		}

}
